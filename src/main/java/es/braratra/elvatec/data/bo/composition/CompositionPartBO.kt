package es.braratra.elvatec.data.bo.composition

/**
 * One part of a product (shell, lining...) and the materials it is made of.
 */
data class CompositionPartBO(
    val components: List<CompositionComponentBO?>?,
    val description: String?
)
