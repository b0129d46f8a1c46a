/*
 * Parses date strings into Date and formats Date into strings with SimpleDateFormat, optionally in
 * UTC. Every parse and format call builds a new formatter through getSetUpDateFormat, using the
 * device's default locale. Parsing yields null for blank or unparseable input, and the OrCurrent
 * variants replace that null with the current time.
 */
package es.braratra.elvatec.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatterUtil {

    /** Timezones */
    const val TIME_ZONE_UTC = "UTC"

    // ////
    // Parse
    // ////

    // Supports specify if you want to parse in UTC
    @JvmStatic
    fun parseOrCurrent(dateString: String?, template: Template, inUtc: Boolean) =
        parseOrCurrent(dateString, template.get(), inUtc)

    @JvmStatic
    fun parseOrCurrent(dateString: String?, format: String, inUtc: Boolean) =
        parse(dateString, format, inUtc) ?: Date()

    @JvmStatic
    fun parseOrNull(dateString: String?, template: Template) =
        parse(dateString, template.get(), false)

    /**
     * Blank or null input returns null before any formatter is built.
     */
    @JvmStatic
    fun parse(dateString: String?, format: String, inUtc: Boolean) = if (
        dateString.isNullOrBlank()
    ){
        null
    } else {
        parse(
            dateString,
            getSetUpDateFormat(format, if (inUtc) TIME_ZONE_UTC else null)
        )
    }

    /**
     * Only ParseException is caught; SimpleDateFormat.parse may also succeed by reading just the
     * start of the string.
     */
    @JvmStatic
    private fun parse(dateString: String?, simpleDateFormat: SimpleDateFormat) = try {
        simpleDateFormat.parse(dateString)
    } catch (ex: ParseException) {
        null
    }

    // ////
    // Format
    // ////

    // Supports specify if you want to format in UTC
    @JvmStatic
    fun format(date: Date?, template: Template) = format(date, template.get(), false)
    @JvmStatic
    fun format(date: Date?, template: Template, inUtc: Boolean) = format(date, template.get(), inUtc)
    /**
     * A null date formats as an empty string rather than throwing.
     */
    @JvmStatic
    fun format(date: Date?, format: String, inUtc: Boolean) =
        if (date == null) "" else getSetUpDateFormat(format, if (inUtc) TIME_ZONE_UTC else null).format(date)


    // ////
    // Common
    // ////

    // Supports specify the time zone to use
    @JvmStatic
    fun getSetUpDateFormat(format: String, timeZone: String?) =
        SimpleDateFormat(format, Locale.getDefault()).apply {
            // A null or blank zone leaves the default time zone in place.
            if (!timeZone.isNullOrBlank()) {
                this.timeZone = TimeZone.getTimeZone(timeZone)
            }
        }

    /**
     * Also true when dateOffset equals the current instant to the millisecond.
     */
    @JvmStatic
    fun isAfterOrEqualDateThanNow(dateOffset: Date) =
        Calendar.getInstance().timeInMillis >= dateOffset.time
}
