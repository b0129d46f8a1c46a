package es.braratra.elvatec.util

/**
 * Dates given as text, written again in another format (the device locale's names).
 */
object DateFormatUtils {

    /**
     * [date] read with [inputFormat] and written with [outputFormat], e.g. "2020-01-15" with
     * "yyyy-MM-dd" and "dd/MM/yyyy" gives "15/01/2020"; "" when the date is missing or does not
     * read with [inputFormat].
     */
    @JvmStatic
    fun stringToDate(date: String?, inputFormat: String?, outputFormat: String): String {
        if (date == null || inputFormat == null) {
            return ""
        }
        return DateUtils.format(DateUtils.format(date, inputFormat), outputFormat) ?: ""
    }
}
