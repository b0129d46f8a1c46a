/*
 * Mutable record of one day: its date text, weekday label, format and permitted ranges.
 */
package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.dto.AllowedDateRangeBO

data class AllowedDayBO(
    var dateTime: String?,
    var weekDayDescription: String?,
    var dateTimeFormat: String?,
    var allowedRanges: List<AllowedDateRangeBO>
)
