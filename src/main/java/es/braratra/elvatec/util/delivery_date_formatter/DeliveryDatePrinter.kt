package es.braratra.elvatec.util.delivery_date_formatter

import es.braratra.elvatec.R
import es.braratra.elvatec.data.formatter.DateFormatter
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.Template

import java.util.Date

/**
 * Abstract class to define base methods to print Delivery date depending on what flavour call the class
 */
abstract class DeliveryDatePrinter {

    /**
     * Pattern each flavour supplies as its own display format.
     */
    abstract val displayDateFormat: String

    /**
     *  Get the string dates depending on the format
     *  @param minimumDate
     *  @param maximumDate
     *  @param displayDateFormat
     *  @param keepDateFormat
     *  @return String message to display depending on parameters
     */
    abstract fun getDeliveryMessageDependingOnDates(minimumDate : Date, maximumDate : Date, displayDateFormat : String, keepDateFormat: Boolean) : String

    /**
     * Get Date in the correct format, related to today, tomorrow...
     * @param date Date to format
     * @param displayDateFormat
     * @return Formated data in string
     */
    open fun getDeliveryMessageDependingOnDate(date: Date, displayDateFormat: String): String {
        var result = DateUtils.format(date, displayDateFormat)
        // Tomorrow is checked before the seven-day window, so tomorrow shows its own text rather
        // than the full date. Dates outside both keep the pattern passed in.
        if (DateFormatter.isTomorrow(date)) {
            result = ResourceUtil.getString(R.string.cronos_shipping_time_tomorrow)

        } else if (DateFormatter.isNextSevenDays(date)) {
            result = DateUtils.format(date, Template.FULL_DATE.get())
        }
        return result
    }
}
