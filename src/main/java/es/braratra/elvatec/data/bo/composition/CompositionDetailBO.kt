package es.braratra.elvatec.data.bo.composition

/**
 * The composition of a product, part by part.
 */
data class CompositionDetailBO(
    val parts: List<CompositionPartBO?>?
)
