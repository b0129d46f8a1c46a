package es.braratra.elvatec.data.dto

/**
 * One hour range a delivery day allows: the code sent back with the order and its description.
 */
data class AllowedDateRangeBO(
    var rangeCode: String?,
    var rangeDescription: String?
)
