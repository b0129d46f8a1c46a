package es.braratra.elvatec.data.formatter

import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.Template
import java.util.Calendar
import java.util.Date

/**
 * Calendar-day checks and formats for delivery dates, in the device time zone. Null dates never
 * match.
 */
object DateFormatter {

    private const val HOURS_FORMAT = "HH:mm"
    private const val NEXT_DAYS = 7

    @JvmStatic
    fun isSameDay(first: Date?, second: Date?): Boolean {
        if (first == null || second == null) return false
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun isToday(date: Date?): Boolean = isSameDay(date, Date())

    @JvmStatic
    fun isTomorrow(date: Date?): Boolean = isSameDay(date, daysFromToday(1))

    /**
     * True when the date falls on one of the seven days after today.
     */
    @JvmStatic
    fun isNextSevenDays(date: Date?): Boolean = date != null && (1..NEXT_DAYS).any { isSameDay(date, daysFromToday(it)) }

    /**
     * The time of day, e.g. "18:30".
     */
    @JvmStatic
    fun getHours(date: Date?): String = DateFormatterUtil.format(date, HOURS_FORMAT, false)

    /**
     * A delivery date as the server writes it ("yyyy-MM-dd HH:mm:ss"); null when it does not
     * parse.
     */
    @JvmStatic
    fun formatDeliveryDate(deliveryDate: String?): Date? =
        DateFormatterUtil.parseOrNull(deliveryDate, Template.STRING_FULL_DATE_WITH_HOUR_MINUTES_SECONDS)

    private fun daysFromToday(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time
}
