package es.braratra.elvatec.ui.purchase

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity
import es.braratra.elvatec.ui.purchase.adapter.MyPurchasesAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs F46-47: my purchases, an order's detail and its cancelling, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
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
