/*
 * Base class for chat schedule formatters, which turn a work group's UTC opening times into
 * display strings. Subclasses implement getScheduleText and call parseTimeFromUTC for each time.
 * That method parses the time with the workgroup chat-hour template and copies its hour, minute
 * and second onto today's date in a UTC calendar. When a weekday is passed, it may move the result
 * one week ahead. Finally it formats the result with the TIME template.
 */
package es.braratra.elvatec.ui.chat.presentation_utils

import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.WorkGroupConfigurationBO
import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.Template

import java.util.Calendar
import java.util.TimeZone

abstract class ChatScheduleFormatter(protected var workGroupConfigurationBO: WorkGroupConfigurationBO) {

    protected fun parseTimeFromUTC(timeUTC: String, dayOfWeek: Int? = null): String {

        val calendarToFormat = Calendar.getInstance()

        val dateFormattedLocalPermanentDate = DateFormatterUtil.parseOrCurrent(timeUTC, Template.WORKGROUP_CHAT_HOUR, false)

        calendarToFormat.time = dateFormattedLocalPermanentDate

        // Copies the parsed hour, minute and second onto today's date in UTC
        val dateCalendarParsed = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        dateCalendarParsed.set(Calendar.HOUR_OF_DAY, calendarToFormat.get(Calendar.HOUR_OF_DAY))
        dateCalendarParsed.set(Calendar.MINUTE, calendarToFormat.get(Calendar.MINUTE))
        dateCalendarParsed.set(Calendar.SECOND, calendarToFormat.get(Calendar.SECOND))

        // With no dayOfWeek the date stays today. With one, a week is added when
        // targetDayIsANonWeekendNextWeekDay holds.
        return dayOfWeek?.let {
            return@let if (targetDayIsANonWeekendNextWeekDay(it)) {
                val nextWeekCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                nextWeekCalendar.time = dateCalendarParsed.time
                nextWeekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
                formatCalendar(nextWeekCalendar)
            } else formatCalendar(dateCalendarParsed)
        } ?: run { return formatCalendar(dateCalendarParsed) }
    }

    /**
     * Calendar.SUNDAY is 1, so a Sunday target never shifts. Any other target shifts when today
     * comes later in the week: target Tuesday (3) with today Friday (6) gives true.
     */
    private fun targetDayIsANonWeekendNextWeekDay(targetWeekDay: Int): Boolean {
        val todayWeekDay: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        return targetWeekDay > Calendar.SUNDAY && (todayWeekDay == 0 || todayWeekDay > targetWeekDay)
    }

    private fun formatCalendar(nextWeekCalendar: Calendar): String =
        DateFormatterUtil.format(nextWeekCalendar.time, Template.TIME)

    abstract fun getScheduleText(): String
}
