package es.braratra.elvatec.data.comparator

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem

/**
 * Orders purchases newest first by their purchase date; purchases without a readable date go last.
 */
class MyPurchaseItemDateComparator : Comparator<MyPurchaseItem> {

    override fun compare(o1: MyPurchaseItem, o2: MyPurchaseItem): Int {
        val date1 = o1.purchaseDate
        val date2 = o2.purchaseDate
        return when {
            date1 == null && date2 == null -> 0
            date1 == null -> 1
            date2 == null -> -1
            else -> date2.compareTo(date1)
        }
    }
}
