package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.OpeningHoursRangeBO
import es.braratra.elvatec.data.bo.StoreOpeningHoursBO

/**
 * A store's opening hours as the server lists them, one entry per day: the day of the week (1
 * Sunday to 7 Saturday) and its periods, e.g. "2 10:00-14:00 17:00-21:00". Entries that do not
 * read so are left out; no entries give a store with no periods.
 */
object StoreOpeningHoursMapper {

    private val PERIOD = Regex("(\\d{1,2}:\\d{2})-(\\d{1,2}:\\d{2})")

    @JvmStatic
    fun dtoToBO(openingHours: List<String>?): StoreOpeningHoursBO = StoreOpeningHoursBO().apply {
        openingHours.orEmpty().forEach { entry ->
            val day = entry.trim().substringBefore(' ').toIntOrNull()
            if (day != null && day in 1..7) {
                val ranges = PERIOD.findAll(entry).map { match ->
                    OpeningHoursRangeBO().apply {
                        openingTime = match.groupValues[1]
                        closingTime = match.groupValues[2]
                    }
                }.toMutableList()
                if (ranges.isNotEmpty()) {
                    schedule[day] = ranges
                }
            }
        }
    }
}
