/*
 * Builds delivery sentences from string resources that take the formatted dates as arguments, for
 * windows of one day, a few days or longer. Both dates are formatted before the sentence is
 * chosen.
 */
package es.braratra.elvatec.util.delivery_date_formatter

import es.braratra.elvatec.R
import es.braratra.elvatec.data.formatter.DateFormatter
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.Template

import java.util.Calendar
import java.util.Date

/**
 * Std class to print the right Delivery Date
 */
class StdDeliveryDatePrinter : DeliveryDatePrinter() {
    override val displayDateFormat: String
        get() {
            return Template.HUMAN_FRIENDLY_WITH_DAY_AND_MONTH.get()
        }

    override fun getDeliveryMessageDependingOnDates(minimumDate : Date, maximumDate : Date, displayDateFormat : String, keepDateFormat: Boolean) : String {
        val minimumCalendar = Calendar.getInstance()
        minimumCalendar.time = minimumDate
        val maximumCalendar = Calendar.getInstance()
        maximumCalendar.time = maximumDate
        val maximumDateString = DateUtils.format(maximumDate, displayDateFormat)
        val minimumDateString: String
        // When both dates share the Calendar month field, the minimum date uses the fixed pattern
        // "EEEE dd", a weekday name and two-digit day; otherwise it uses the full display format.
        minimumDateString = if (minimumCalendar[Calendar.MONTH] == maximumCalendar[Calendar.MONTH]) {
            DateUtils.format(minimumDate, "EEEE dd")
        } else {
            DateUtils.format(minimumDate, displayDateFormat)
        }
        val result: String
        // Order matters: a window starting tomorrow and under three days long says it arrives
        // before the maximum date, but only after the single-day tomorrow case has been ruled out.
        result = if (DateFormatter.isTomorrow(maximumDate) && DateFormatter.isSameDay(minimumDate,maximumDate)) {
            ResourceUtil.getString(R.string.cronos_shipping_time_tomorrow)
        } else if (DateFormatter.isTomorrow(minimumDate) && maximunDateIsLessThanThreeDaysOfMinimun(minimumDate, maximumDate)) {
            ResourceUtil.getString(R.string.arrive_before_of_X, maximumDateString)
        } else if (DateFormatter.isToday(maximumDate)) {
            ResourceUtil.getString(R.string.cronos_shipping_time_today)
        } else if (DateFormatter.isSameDay(minimumDate,maximumDate)) {
            ResourceUtil.getString(R.string.will_arrive_on_the_x, minimumDateString)
        } else {
            ResourceUtil.getString(R.string.it_will_arrive_between, minimumDateString, maximumDateString)
        }
        return result
    }

    private fun maximunDateIsLessThanThreeDaysOfMinimun(minimumDate: Date, maximumDate: Date): Boolean {
        // Whole days come from integer division of the millisecond gap by 86,400,000: a gap of 2
        // days 23 hours gives 2 and passes, while exactly 3 days gives 3 and fails.
        return (maximumDate.time - minimumDate.time) / (1000 * 60 * 60 * 24) < 3
    }
}
