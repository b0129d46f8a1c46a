/*
 * Produces chat opening-hours text either for every day in the work group's weekly schedule or
 * only for today, chosen by a boolean resource. getScheduleTextForIndicatedDay turns each day into
 * "dayname | from - to", and SEPARATOR divides the name from the hours. The weekly path formats
 * the days in key order, then folds the list so that runs of consecutive days with identical hours
 * collapse into one range entry. Separate entries are divided by blank lines.
 */
package es.braratra.elvatec.ui.chat.presentation_utils

import android.text.format.DateFormat

import es.braratra.elvatec.R
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.ChatOpenHour
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.WorkGroupConfigurationBO
import es.braratra.elvatec.util.ResourceUtil

import java.util.Calendar
import java.util.TimeZone

class DaylyChatScheduleFormatter(workGroupConfigurationBO: WorkGroupConfigurationBO) :
        ChatScheduleFormatter(workGroupConfigurationBO) {

    override fun getScheduleText(): String {
        // The single-day path uses the weekday of the device's current date.
        return if (ResourceUtil.getBoolean(R.bool.should_show_chat_schedule_of_every_day_of_the_week))
            getGrouppedDaysWithSameOpeningHours(getFormattedSortedWeeklyDays())
        else
            getScheduleTextForIndicatedDay(Calendar.getInstance()[Calendar.DAY_OF_WEEK])
    }

    // Merges consecutive days sharing the same opening hours into a single range
    private fun getGrouppedDaysWithSameOpeningHours(weeklySortedDaysList: List<String>?): String {
        // A null list gives an empty string. The fold starts from the first day's text, and closed
        // days (empty strings) are skipped.
        return weeklySortedDaysList?.reduceIndexed { index, accumulator, current ->
            if (current.isEmpty())
                accumulator
            else if (index > 0) {
                // The current day is compared with its neighbour in the list, not with the
                // accumulator. So a day that follows a closed day always starts a new block.
                if (hasBothDaysSameOpeningHours(weeklySortedDaysList[index - 1], current))
                    // replaceBeforeLast rewrites only the open block's label before its last
                    // SEPARATOR and keeps its hours. With "Monday | 09:00 - 18:00" and Tuesday and
                    // Wednesday equal, Tuesday leaves the label "Monday", and Wednesday, being
                    // last, turns it into "Monday" plus the R.string.to text for Wednesday.
                    accumulator.replaceBeforeLast(SEPARATOR, getValueForCurrentDay(accumulator, weeklySortedDaysList[index - 1], current, getNextDayOrEmptyStringIfLast(index, weeklySortedDaysList)))
                else
                    appendCurrentDayFullValueToAccumulator(accumulator, current)
            } else {
                appendCurrentDayFullValueToAccumulator(accumulator, current)
            }
        } ?: ""
    }

    private fun getNextDayOrEmptyStringIfLast(index: Int, weeklySortedDaysList: List<String>) =
        if (index < weeklySortedDaysList.size - 1)
            weeklySortedDaysList[index + 1]
        else ""

    private fun appendCurrentDayFullValueToAccumulator(acc: String, currentDay: String) =
            acc + (if (acc.isNotEmpty()) "\n\n" else "") + currentDay.capitalize()

    private fun getValueForCurrentDay(acc: String, beforeDay: String, currentDay: String, nextDay: String) =
        if (hasCurrentDaySameOpeningHoursThanContiguousDays(beforeDay, currentDay, nextDay))
            /**
             * Inside a run the label only loses its trailing space; a later day writes the range
             * end.
             */
            acc.substringBeforeLast(SEPARATOR).trim()
        else
            acc.substringBeforeLast(SEPARATOR) + " ${ResourceUtil.getString(R.string.to, getDayNameOnly(currentDay.capitalize()))}"

    private fun getDayNameOnly(currentDay: String): String {
        return if (currentDay.contains(SEPARATOR))
            currentDay.split(SEPARATOR)[0]
        else
            currentDay
    }

    private fun hasCurrentDaySameOpeningHoursThanContiguousDays(beforeDay: String, currentDay: String, nextDay: String) =
        hasBothDaysSameOpeningHours(beforeDay, currentDay) && hasBothDaysSameOpeningHours(currentDay, nextDay)

    private fun getFormattedSortedWeeklyDays(): List<String>? {
        // toSortedMap orders by weekday key, so Sunday (1) comes first and Saturday (7) last. A
        // null anywhere in the chain gives null.
        return workGroupConfigurationBO.workgroupMatchingLanguage?.weeklySchedule?.toSortedMap()?.map {
            getScheduleTextForIndicatedDay(it.key)
        }
    }

    /**
     * Strings without SEPARATOR, such as closed days, never match. Index 1 is the " from - to"
     * part.
     */
    private fun hasBothDaysSameOpeningHours(dayBefore: String, currentDay: String) =
        dayBefore.contains(SEPARATOR) && currentDay.contains(SEPARATOR)
                && dayBefore.split(SEPARATOR)[1] == currentDay.split(SEPARATOR)[1]

    private fun getScheduleTextForIndicatedDay(dayOfWeek: Int): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Moving DAY_OF_WEEK within the current week lets DateFormat give that weekday's name in
        // the default locale.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)

        val dayText = DateFormat.format("EEEE", calendar.time).toString()

        val mondayChatSchedule = workGroupConfigurationBO.getScheduleGivenAday(dayOfWeek)
        return when {
            // This is an identity check against the EMPTY_HOUR sentinel.
            mondayChatSchedule === ChatOpenHour.EMPTY_HOUR -> ""
            else -> {
                // Passing dayOfWeek lets each time move one week ahead, as the base class decides.
                val parsedFromHour = parseTimeFromUTC(mondayChatSchedule.fromTime, dayOfWeek)
                val parsedToHour = parseTimeFromUTC(mondayChatSchedule.toTime, dayOfWeek)
                return "$dayText | $parsedFromHour - $parsedToHour"
            }
        }
    }

    companion object {
        /**
         * This must stay equal to the "|" written between the day name and the hours, since
         * grouping splits on it.
         */
        const val SEPARATOR = "|"
    }
}
