/*
 * Turns a delivery window given by a minimum and a maximum date into one display string, and
 * OyshoDeliveryDatePrinter reuses it with only its own format. Both dates are formatted first,
 * then special cases replace or join those strings.
 */
package es.braratra.elvatec.util.delivery_date_formatter

import es.braratra.elvatec.R
import es.braratra.elvatec.data.formatter.DateFormatter
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.Template

import java.util.Date

/**
 * Default class to print the right Delivery Date
 */
open class DefaultDeliveryDatePrinter : DeliveryDatePrinter() {
    override val displayDateFormat: String
        get() {
            return Template.HUMAN_FRIENDLY_WITH_DAY_AND_MONTH.get()
        }

    override fun getDeliveryMessageDependingOnDates(minimumDate : Date, maximumDate : Date, displayDateFormat : String, keepDateFormat: Boolean) : String {
        // If the requested pattern throws, the date is formatted again with the day-and-month
        // template instead.
        var result = try {
            DateUtils.format(minimumDate, displayDateFormat)
        } catch (e: Exception) {
            DateUtils.format(minimumDate, Template.HUMAN_FRIENDLY_WITH_DAY_AND_MONTH.get())
        }
        val maximumDateString = try {
            DateUtils.format(maximumDate, displayDateFormat)
        } catch (e: Exception) {
            DateUtils.format(maximumDate, Template.HUMAN_FRIENDLY_WITH_DAY_AND_MONTH.get())
        }
        // Checked in order: a window lying wholly on tomorrow gives the tomorrow text; a maximum
        // date of today gives the today text with its hours; two different days give "min - max";
        // one other day keeps the minimum string alone.
        if (DateFormatter.isTomorrow(maximumDate) && DateFormatter.isSameDay(minimumDate,maximumDate)) {
            result = ResourceUtil.getString(R.string.cronos_shipping_time_tomorrow)
        } else if (DateFormatter.isToday(maximumDate)) {
            result = ResourceUtil.getString(R.string.cronos_shipping_time_today,
                    DateFormatter.getHours(maximumDate))
        } else if (!DateFormatter.isSameDay(minimumDate,maximumDate)) {
            result = String.format("%s - %s", result, maximumDateString)
        }
        return result
    }
}
