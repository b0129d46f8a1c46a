package es.braratra.elvatec.ui.purchase

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.FileImageDecoderShadow
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs F46-48, F51 and F53: my purchases, an order's detail, its cancelling, its shipment tracking,
 * its paperless ticket and a store receipt's detail, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileImageDecoderShadow::class])
class MyPurchasesJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theUsersOrdersShowInMyPurchasesAndOneOpensItsDetail() {
        val purchases = openMyPurchases()
        val list = purchasesList(purchases)
        // Ana's two seed orders, newest first, each once
        assertEquals(listOf("90002", "90001"), (list.adapter as MyPurchasesAdapter).items.map { it.purchaseNumber })

        val detail = openOrder(purchases, list, "90001")
        assertEquals(detail.getString(R.string.purchase_detail_purchase_number, "90001"),
            detail.findViewById<TextView>(R.id.purchase_detail__label__number).text.toString())
        assertEquals(detail.getString(R.string.purchase__purchase_state_in_transit),
            detail.findViewById<TextView>(R.id.purchase_detail__label__status).text.toString())
    }

    @Test
    fun cancellingAnOrderInProcessShowsItCancelled() {
        val purchases = openMyPurchases()
        val detail = openOrder(purchases, purchasesList(purchases), "90002")
        val status = detail.findViewById<TextView>(R.id.purchase_detail__label__status)
        assertEquals(detail.getString(R.string.purchase__purchase_state_in_process), status.text.toString())

        detail.findViewById<View>(R.id.purchase_detail__btn__cancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_ok).performClick()

        val cancelled = detail.getString(R.string.purchase__purchase_state_canceled)
        TestApp.await("the cancelled status") { status.text.toString().takeIf { it == cancelled } }
    }

    @Test
    fun aSentOrdersTrackingShowsTheCarriersStepsGroupedThenTheDeliveryToCome() {
        val purchases = openMyPurchases()
        val detail = openOrder(purchases, purchasesList(purchases), "90001")
        detail.findViewById<View>(R.id.purchase_detail__btn__tracking).performClick()
        val tracking = TestApp.follow(detail)

        val steps = TestApp.await("the tracking steps") {
            (tracking.findViewById<RecyclerView>(R.id.tracking__recycler)?.adapter as? TrackingAdapter)?.items
        }
        // In the warehouse once, with the carrier twice (one step, two dates), delivery not reached yet
        assertEquals(listOf(tracking.getString(R.string.order_sub_status_101_in_warehouse), tracking.getString(R.string.order_sub_status_1_in_courier),
            tracking.getString(R.string.order_sub_status_2_delivered)), steps.map { it.status })
        assertEquals(listOf(1, 2, 0), steps.map { it.updateList.size })
    }

    @Test
    fun aPaperlessOrdersTicketShowsTheQrAndTheBarcodeTheServerDrew() {
        val purchases = openMyPurchases()
        val detail = openOrder(purchases, purchasesList(purchases), "90001")
        detail.findViewById<View>(R.id.purchase_detail__btn__ticket).performClick()
        val ticket = TestApp.follow(detail)

        // The stand-in draws a 21x21 QR and a 95x30 barcode for the order
        val qr = TestApp.await("the QR") { (ticket.findViewById<ImageView>(R.id.qr_code)?.drawable as? BitmapDrawable)?.bitmap }
        val barcode = TestApp.await("the barcode") { (ticket.findViewById<ImageView>(R.id.bar_code)?.drawable as? BitmapDrawable)?.bitmap }
        assertEquals(listOf(21, 21, 95, 30), listOf(qr.width, qr.height, barcode.width, barcode.height))
    }

    @Test
    fun aStoreReceiptShowsItsArticlesTotalAndTheQrOfItsCode() {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        ReceiptDetailActivity.startActivity(home, "T-0001-7701")
        val receipt = TestApp.follow(home)

        val articles = TestApp.await("the articles") {
            receipt.findViewById<RecyclerView>(R.id.receipt_detail__list__receipts)?.adapter?.takeIf { it.itemCount > 0 }
        }
        assertEquals(2, articles.itemCount)
        // coat 19900 + scarf 3900, in cents
        assertEquals(FormatManager.getInstance().getFormattedPrice(23800f),
            receipt.findViewById<TextView>(R.id.receipt_footer_detail__label__total_product).text.toString())
        val qr = TestApp.await("the receipt's QR") { receipt.findViewById<ImageView>(R.id.receipt_detail__image__qr)?.drawable }
        assertTrue(qr.intrinsicWidth > 0)
    }

    private fun openMyPurchases(): Activity {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        DIManager.getAppComponent().navigationManager.goToMyPurchases(home)
        return TestApp.follow(home)
    }

    private fun purchasesList(purchases: Activity): RecyclerView = TestApp.await("the purchases") {
        purchases.findViewById<RecyclerView>(R.id.my_purchases__list__purchases)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
    }

    private fun openOrder(purchases: Activity, list: RecyclerView, number: String): Activity {
        val position = (list.adapter as MyPurchasesAdapter).items.indexOfFirst { it.purchaseNumber == number }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val detail = TestApp.follow(purchases)
        assertTrue(detail is PurchaseDetailActivity)
        TestApp.await("the order") {
            detail.findViewById<TextView>(R.id.purchase_detail__label__number)?.text?.takeIf { it.isNotEmpty() }
        }
        return detail
    }
}
