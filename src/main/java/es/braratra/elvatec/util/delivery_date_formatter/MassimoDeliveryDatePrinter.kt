/*
 * Builds delivery date texts whose day part depends on the country, with labels for today and
 * tomorrow. Both public methods pick a case from how the dates relate to now and to each other.
 * The date text itself comes from getDateFormatByCountry, either a full date or a comma-led short
 * part appended after a label, and getFormattedDate labels each end of a range on its own.
 */
package es.braratra.elvatec.util.delivery_date_formatter

import es.braratra.elvatec.R
import es.braratra.elvatec.data.formatter.DateFormatter
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.Template

import java.util.Date

/**
 * Massimo class to print the right Delivery Date
 */
class MassimoDeliveryDatePrinter : DeliveryDatePrinter() {

    override val displayDateFormat: String
        get() {
            return Template.HUMAN_FRIENDLY_OTHER_DAY_DEFAULT.get()
        }

    override fun getDeliveryMessageDependingOnDates(minimumDate : Date, maximumDate : Date, displayDateFormat : String, keepDateFormat: Boolean) : String {
        var result: String

        // keepDateFormat skips every today and tomorrow check, so both ends print in the full
        // country format as "A - B".
        if (keepDateFormat) {
            result = getFormattedDate(minimumDate, displayDateFormat, keepDateFormat) +
                    " - " + getFormattedDate(maximumDate, displayDateFormat, keepDateFormat)

        } else if (DateFormatter.isTomorrow(maximumDate) && DateFormatter.isSameDay(minimumDate,maximumDate)) {
            // The label is joined with the short part built from the minimum date, for example the
            // tomorrow text followed by ", " and that date.
            result = ResourceUtil.getString(R.string.tomorrow) +
                    getDateFormatByCountry(false, minimumDate)
        } else if (DateFormatter.isToday(maximumDate)) {
            result = ResourceUtil.getString(R.string.today) +
                    getDateFormatByCountry(false, minimumDate)
        } else if (DateFormatter.isSameDay(minimumDate,maximumDate)) {
            // One day that is neither today nor tomorrow prints once in the full country format,
            // with no range.
            result = getDateFormatByCountry(true, minimumDate)
        } else {
            // For different days, each end is formatted on its own, so a window from today to a
            // later day reads as the today label with its short part, a dash, then the later date
            // in full.
            result = getFormattedDate(minimumDate, displayDateFormat, keepDateFormat) +
                    " - " + getFormattedDate(maximumDate, displayDateFormat, keepDateFormat)

        }
        return result
    }

    /**
     * Labels a single range end; with keepDateFormat, and for any date that is neither today nor
     * tomorrow, the result is the full country format.
     */
    private fun getFormattedDate(date: Date, displayDateFormat: String, keepDateFormat: Boolean): String {
        var formattedDate: String
        if (keepDateFormat) {
            formattedDate = getDateFormatByCountry(true, date)
        } else {
            if (DateFormatter.isToday(date)) {
                formattedDate = ResourceUtil.getString(R.string.today) +
                        getDateFormatByCountry(false, date)
            } else if (DateFormatter.isTomorrow(date)) {
                formattedDate = ResourceUtil.getString(R.string.tomorrow) +
                        getDateFormatByCountry(false, date)
            } else if (DateUtils.getDaysFromNow(date) <= 7 && DateUtils.getDaysFromNow(date) >= 0) {
                formattedDate = getDateFormatByCountry(true, date)
            } else {
                formattedDate = getDateFormatByCountry(true, date)
            }
        }
        return formattedDate
    }

    override fun getDeliveryMessageDependingOnDate(date: Date, displayDateFormat: String): String {
        var result = DateUtils.format(date, displayDateFormat)
        // Tomorrow is tested before today; a date within the next seven days gets the full country
        // format, and any other date keeps the plain displayDateFormat text.
        if (DateFormatter.isTomorrow(date)) {
            result = ResourceUtil.getString(R.string.tomorrow) + getDateFormatByCountry(false, date)

        } else if (DateFormatter.isToday(date)) {
            result = ResourceUtil.getString(R.string.today) + getDateFormatByCountry(false, date)

        } else if (DateFormatter.isNextSevenDays(date)) {
            result = getDateFormatByCountry(true, date)
        }
        return result
    }


    /**
     * Canada and USA, China and Korea, and all other countries each have two templates:
     * isDefaultDay picks the full one, otherwise the short one is returned with a leading ", " so
     * it can follow a label.
     */
    private fun getDateFormatByCountry(isDefaultDay: Boolean, date: Date): String {
        return if (CountryUtils.isCanada() || CountryUtils.isUSA()) {
            if (isDefaultDay) {
                DateUtils.getGlobalDateFormatResult(date, Template.HUMAN_FRIENDLY_OTHER_DAY_CA_USA.get())
            } else {
                ", " + DateUtils.getGlobalDateFormatResult(date, Template.HUMAN_FRIENDLY_TODAY_TOMORROW_CA_USA.get())
            }
        } else if (CountryUtils.isChina() || CountryUtils.isKorea()) {
            if (isDefaultDay) {
                DateUtils.getGlobalDateFormatResult(date, Template.HUMAN_FRIENDLY_OTHER_DAY_ZH_KO.get())
            } else {
                ", " + DateUtils.getGlobalDateFormatResult(date, Template.HUMAN_FRIENDLY_TODAY_TOMORROW_ZH_KO.get())
            }
        } else {
            if (isDefaultDay) {
                DateUtils.getGlobalDateFormatResult(date, Template.HUMAN_FRIENDLY_OTHER_DAY_DEFAULT.get())
            } else {
                ", " + DateUtils.getGlobalDateFormatResult(date, Template.HUMAN_FRIENDLY_TODAY_TOMORROW_DEFAULT.get())
            }
        }
    }
}
