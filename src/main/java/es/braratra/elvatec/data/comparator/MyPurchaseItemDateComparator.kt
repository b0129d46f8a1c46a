package es.braratra.elvatec.data.comparator

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Orders purchases newest first by their purchase date. Dates come as "yyyy-MM-dd'T'HH:mm:ss",
 * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; purchases without a readable date go last.
 */
class MyPurchaseItemDateComparator : Comparator<MyPurchaseItem> {

    override fun compare(o1: MyPurchaseItem, o2: MyPurchaseItem): Int {
        val date1 = parse(o1.purchaseDate)
        val date2 = parse(o2.purchaseDate)
        return when {
            date1 == null && date2 == null -> 0
            date1 == null -> 1
            date2 == null -> -1
            else -> date2.compareTo(date1)
        }
    }

    private fun parse(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        for (pattern in PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(date)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }

    companion object {
        private val PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
    }
}
