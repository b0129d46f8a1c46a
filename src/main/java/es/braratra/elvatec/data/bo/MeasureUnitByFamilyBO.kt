package es.braratra.elvatec.data.bo

/**
 * The unit the products of a family are measured in.
 */
data class MeasureUnitByFamilyBO(
    val family: Int?,
    val measureUnit: String?
)
