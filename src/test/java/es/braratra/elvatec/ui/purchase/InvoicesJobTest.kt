package es.braratra.elvatec.ui.purchase

import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.purchase.activity.ListInvoiceActivity
import es.braratra.elvatec.ui.purchase.adapter.ListInvoiceAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job F49: an order's invoices, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class InvoicesJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun aSentOrderHasItsInvoice() {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        ListInvoiceActivity.startActivity(home, 90001L)
        val invoices = TestApp.follow(home)

        val adapter = TestApp.await("the invoices") {
            invoices.findViewById<RecyclerView>(R.id.invoice_list__recycler)?.adapter as? ListInvoiceAdapter
        }
        assertEquals(listOf("F-90001"), adapter.items.map { it.invoiceNumber })
    }
}
