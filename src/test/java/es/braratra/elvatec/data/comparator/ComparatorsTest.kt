/*
 * Plain JUnit tests. Each test sorts a fixture list with one comparator and checks the resulting
 * order. The order and receipt helpers return both kinds as MyPurchaseItem, so the comparator has
 * to handle a mixed list.
 */
package es.braratra.elvatec.data.comparator

import es.braratra.elvatec.data.bo.ReceiptBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.vo.InfoVO
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The orders the purchase list, the length selector and the care rows are shown in.
 */
class ComparatorsTest {

    private fun order(id: Long, date: String?): MyPurchaseItem = WalletOrderBO().apply { this.id = id; this.date = date }
    private fun receipt(id: Long, date: String?): MyPurchaseItem = ReceiptBO().apply { this.id = id; this.date = date }

    @Test
    fun purchasesGoNewestFirstWithUnreadableDatesLast() {
        // The dates come in three formats (with a "T", with a space, date only), plus one null and
        // one unreadable date.
        val purchases = mutableListOf(
            order(1, "2024-01-10T09:00:00"),
            receipt(2, "2024-03-05 18:30:00"),
            order(3, null),
            receipt(4, "2024-02-01"),
            order(5, "not a date")
        )

        purchases.sortWith(MyPurchaseItemDateComparator())

        // The newest come first: 2 (5 March), then 4 (1 February), then 1 (10 January). The null
        // date (3) and the unreadable one (5) come last, in their input order.
        assertEquals(listOf(2L, 4L, 1L, 3L, 5L), purchases.map { (it as? WalletOrderBO)?.id ?: (it as ReceiptBO).id })
    }

    @Test
    fun lengthsGoFromShortestToLongest() {
        val sizes = listOf("tall", "regular", null, "petite", "standard", "long").map { SizeBO().apply { sizeType = it } }

        val sorted = sizes.sortedWith(SizeTypeComparator()).map { it.sizeType }

        // The order is by length, not alphabetical: a missing type first, then petite, regular,
        // standard, tall and long.
        assertEquals(listOf(null, "petite", "regular", "standard", "tall", "long"), sorted)
    }

    @Test
    fun informationRowsGoCompositionThenCareThenZones() {
        val rows = listOf(
            InfoVO(InfoVO.TYPE_CARE, "Wash cold", "wash"),
            InfoVO(InfoVO.TYPE_COMPOSITION_BY_ZONE, "Lining", "Lining: 100% silk"),
            InfoVO(InfoVO.TYPE_COMPOSITION, "Outer", "60% wool"),
            InfoVO(InfoVO.TYPE_CARE, "Do not bleach", "bleach")
        )

        val sorted = rows.sortedWith(InfoVOComparator()).map { it.primaryText }

        // Composition comes first, then the care rows in their input order ("Wash cold" before "Do
        // not bleach"), then composition by zone last.
        assertEquals(listOf("Outer", "Wash cold", "Do not bleach", "Lining"), sorted)
    }
}
