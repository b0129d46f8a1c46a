/*
 * These tests drive my purchases in store 10704 and the default store. They cover the paged "all"
 * tab, the store and online tabs, an order's cancel, tracking and ticket screens, and a store
 * receipt's detail with its PDF. Screens are reached through PurchasesScreen. Every asynchronous
 * result goes through TestApp.await, and TestApp.follow takes the activity that the last tap
 * started. The page helper selects a tab and lays out the window until that tab's fragment is
 * resumed and its list holds items.
 */
package es.braratra.elvatec.ui.purchase

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import es.braratra.elvatec.FileImageDecoderShadow
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.ReceiptBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity
import es.braratra.elvatec.ui.purchase.activity.ReceiptDetailActivity
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.ui.purchase.adapter.MyPurchasesAdapter
import es.braratra.elvatec.ui.purchase.adapter.TrackingAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * My purchases from my account: every purchase once in the "all" tab (a page more at its end), the
 * store ones and the online ones in their tabs; an order's detail, its cancelling, its shipment
 * tracking, its paperless ticket; a store receipt's detail and its PDF ticket.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileImageDecoderShadow::class])
class MyPurchasesJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun eachPurchaseShowsOnceAndEachTabItsOwnKind() {
        // Ana's 11 orders of the Portuguese store (a wallet store) and her 2 store receipts
        val purchases = PurchasesScreen.open(10704L)
        // Tab 0 is the "all" tab.
        val all = page(purchases, 0)
        fun numbers(list: RecyclerView) = (list.adapter as MyPurchasesAdapter).items.map { it.purchaseNumber }
        // There are 13 purchases in all (11 orders and 2 receipts), and the first page holds 12 of
        // them.
        TestApp.await("the first page") { numbers(all).takeIf { it.size == 12 } }
        // The set size equals the list size only when no purchase number repeats.
        assertEquals(12, numbers(all).toSet().size)

        // At the list's end, the next page of orders
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        // The list needs a measured size before scrollBy can move it.
        all.layout(0, 0, 1080, 600)
        // A 100000 px scroll overshoots to the list's end, which makes the list load the next
        // page.
        all.scrollBy(0, 100000)
        // The one remaining purchase brings the list to 13.
        val both = TestApp.await("the next page") { numbers(all).takeIf { it.size == 13 } }
        assertEquals(13, both.toSet().size)

        // Tab 1 lists only the store receipts, in number order.
        val store = (page(purchases, 1).adapter as MyPurchasesAdapter).items
        assertEquals(listOf("T-0001-7701", "T-0002-7702"), store.map { it.purchaseNumber })
        assertTrue(store.all { it is ReceiptBO })
        // Tab 2 lists all 11 orders and nothing else.
        val online = (page(purchases, 2).adapter as MyPurchasesAdapter).items
        assertEquals(11, online.size)
        assertTrue(online.all { it is WalletOrderBO })
    }

    @Test
    fun cancellingAnOrderInProcessShowsItCancelled() {
        // Order 90002 starts in process, which is the state in which the cancel button is used
        // here.
        val detail = openOrder("90002")
        val status = detail.findViewById<TextView>(R.id.purchase_detail__label__status)
        assertEquals(detail.getString(R.string.purchase__purchase_state_in_process), status.text.toString())

        // Cancel opens a confirmation dialog, and its OK button confirms the cancel.
        detail.findViewById<View>(R.id.purchase_detail__btn__cancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_ok).performClick()

        val cancelled = detail.getString(R.string.purchase__purchase_state_canceled)
        // The status text changes only after the cancel call returns, so it is polled rather than
        // read once.
        TestApp.await("the cancelled status") { status.text.toString().takeIf { it == cancelled } }
    }

    @Test
    fun aSentOrdersTrackingShowsTheCarriersStepsGroupedThenTheDeliveryToCome() {
        // Order 90001 is in transit, so its tracking and ticket buttons lead somewhere.
        val detail = openOrder("90001")
        assertEquals(detail.getString(R.string.purchase__purchase_state_in_transit),
            detail.findViewById<TextView>(R.id.purchase_detail__label__status).text.toString())
        detail.findViewById<View>(R.id.purchase_detail__btn__tracking).performClick()
        val tracking = TestApp.follow(detail)

        // The block polls until the tracking list has a TrackingAdapter with items.
        val steps = TestApp.await("the tracking steps") {
            (tracking.findViewById<RecyclerView>(R.id.tracking__recycler)?.adapter as? TrackingAdapter)?.items
        }
        // In the warehouse once, with the carrier twice (one step, two dates), delivery not reached yet
        assertEquals(listOf(tracking.getString(R.string.order_sub_status_101_in_warehouse), tracking.getString(R.string.order_sub_status_1_in_courier),
            tracking.getString(R.string.order_sub_status_2_delivered)), steps.map { it.status })
        // Each step holds one date per update: 1 in the warehouse, 2 with the carrier and 0 for
        // the delivery not yet reached.
        assertEquals(listOf(1, 2, 0), steps.map { it.updateList.size })
    }

    @Test
    fun aPaperlessOrdersTicketShowsTheQrAndTheBarcodeTheServerDrew() {
        val detail = openOrder("90001")
        detail.findViewById<View>(R.id.purchase_detail__btn__ticket).performClick()
        val ticket = TestApp.follow(detail)

        // The stand-in draws a 21x21 QR and a 95x30 barcode for the order
        val qr = TestApp.await("the QR") { (ticket.findViewById<ImageView>(R.id.qr_code)?.drawable as? BitmapDrawable)?.bitmap }
        val barcode = TestApp.await("the barcode") { (ticket.findViewById<ImageView>(R.id.bar_code)?.drawable as? BitmapDrawable)?.bitmap }
        // All four sizes are compared in one list, so a failure shows every size at once.
        assertEquals(listOf(21, 21, 95, 30), listOf(qr.width, qr.height, barcode.width, barcode.height))
    }

    @Test
    fun aStoreReceiptShowsItsTotalItsTicketNumberItsShopAndItsPdfTicket() {
        val purchases = PurchasesScreen.open(10704L)
        // The receipt sits in the store tab, so that tab's list is passed in and the "all" list is
        // not searched.
        val receipt = PurchasesScreen.openPurchase(purchases, "T-0001-7701", page(purchases, 1))
        assertTrue(receipt is ReceiptDetailActivity)

        val articles = TestApp.await("the articles") {
            receipt.findViewById<RecyclerView>(R.id.receipt_detail__list__receipts)?.adapter?.takeIf { it.itemCount > 0 }
        }
        // The coat and the scarf are the receipt's two articles.
        assertEquals(2, articles.itemCount)
        // coat 199,00 + scarf 39,00; the ticket number is in the receipt's QR code
        assertEquals(FormatManager.getInstance().getFormattedPrice(238f),
            receipt.findViewById<TextView>(R.id.receipt_footer_detail__label__total_product).text.toString())
        // The header text is the ticket-number string filled with "007701", then uppercased.
        assertEquals(receipt.getString(R.string.ticket_number_header, "007701").uppercase(),
            receipt.findViewById<TextView>(R.id.receipt_detail__label__header_ticket_number).text.toString())
        // The QR image arrives separately, and this waits until it has a drawable.
        TestApp.await("the receipt's QR") { receipt.findViewById<ImageView>(R.id.receipt_detail__image__qr)?.drawable }
        // The shop that issued it
        assertEquals("Madrid Serrano - Calle de Serrano 24, 28001, Madrid", receipt.findViewById<TextView>(R.id.receipt_detail__label__header_store).text.toString())
        // The header puts the shop name before the address, while this label holds only the
        // address.
        assertEquals("Calle de Serrano 24, 28001, Madrid", receipt.findViewById<TextView>(R.id.receipt_detail__label__store).text.toString())

        val link = receipt.findViewById<TextView>(R.id.cart_summary_shipping_label)
        // The electronic-ticket link must be visible and carry its text before it is tapped.
        assertTrue(link.isShown && link.text.toString() == receipt.getString(R.string.electronic_ticket))
        val pdf = TestApp.pdfShownBy(receipt) { link.performClick() }
        // The PDF must name the receipt's ticket and the same 238.00 total shown on screen.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("Ticket T-0001-7701 total 238.00 EUR"))
    }

    /** The list of the purchases' tab [position], once tapped and shown. */
    private fun page(purchases: Activity, position: Int): RecyclerView {
        val tabs = purchases.findViewById<TabLayout>(R.id.my_purchases__tabs__purchase_types)
        // Clicking the tab's own view selects that tab.
        tabs.getTabAt(position)!!.view.performClick()
        // Each poll idles the main looper for 100 ms and then lays out the window at 1080x1920,
        // which lets the pager create and resume the tab's fragment. The fragment is found by the
        // tag "f" followed by the position. The poll returns only once that fragment's list holds
        // at least one item.
        return TestApp.await("the tab's purchases") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val root = purchases.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            (purchases as FragmentActivity).supportFragmentManager.findFragmentByTag("f$position")?.takeIf { it.isResumed }?.view
                ?.findViewById<RecyclerView>(R.id.my_purchases__list__purchases)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
    }

    private fun openOrder(number: String): Activity {
        // This uses the default store from PurchasesScreen.open.
        val detail = PurchasesScreen.openPurchase(PurchasesScreen.open(), number)
        assertTrue(detail is PurchaseDetailActivity)
        // The order number label stays empty until the order loads, so a non-empty label means the
        // screen is filled.
        TestApp.await("the order") { detail.findViewById<TextView>(R.id.purchase_detail__label__number)?.text?.takeIf { it.isNotEmpty() } }
        return detail
    }
}
