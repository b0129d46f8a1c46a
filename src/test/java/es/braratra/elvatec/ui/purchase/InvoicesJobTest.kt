/*
 * This test follows an order's invoices from my purchases through to the PDF viewer. It opens
 * purchase 80010 in store 10704, taps the detail's invoices button and follows to
 * ListInvoiceActivity. It lays out that screen's list, reads the label of each of the two rows,
 * then taps the second row and reads the PDF that was shown.
 */
package es.braratra.elvatec.ui.purchase

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.purchase.activity.ListInvoiceActivity
import es.braratra.elvatec.ui.purchase.adapter.ListInvoiceAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An order sent in two parcels, from my purchases: its detail's invoices list a row per parcel, and
 * a row's PDF reaches the PDF viewer from the app's files.
 */
@RunWith(RobolectricTestRunner::class)
class InvoicesJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun anOrdersInvoicesShowARowEachAndARowsPdfReachesTheViewer() {
        val detail = PurchasesScreen.openPurchase(PurchasesScreen.open(10704L), "80010")
        // The detail loads asynchronously. await keeps polling until the button exists and is
        // shown before clicking it.
        TestApp.await("the invoices button") { detail.findViewById<View>(R.id.purchase_detail__btn__invoices)?.takeIf { it.isShown } }.performClick()

        val invoices = TestApp.follow(detail)
        assertTrue(invoices is ListInvoiceActivity)
        val list = TestApp.await("the invoices") {
            invoices.findViewById<RecyclerView>(R.id.invoice_list__recycler)?.takeIf { it.adapter is ListInvoiceAdapter }
        }
        // Without a layout pass, findViewHolderForAdapterPosition returns null and the !! below
        // throws.
        TestApp.layOut(list)
        // A row drawn for each parcel's invoice
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.row_invoice_list__label__number).text.toString() }
        // Each label is the invoice string, a space, then the parcel's invoice number.
        assertEquals(listOf("F-80010-1", "F-80010-2").map { invoices.getString(R.string.invoice) + " " + it }, rows)

        // Position 1 is the second parcel, so the PDF must name F-80010-2.
        val pdf = TestApp.pdfShownBy(invoices) { TestApp.tapPosition(list, 1) }
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("Invoice F-80010-2 order 80010 total 39.00 EUR"))
    }
}
