package es.braratra.elvatec.data.bo.composition

/**
 * One material of a part and its share, as text ("100%").
 */
data class CompositionComponentBO(
    val material: String?,
    val percentage: String?
)
