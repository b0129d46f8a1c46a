package es.braratra.elvatec.ui.myreturns

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import es.braratra.backend.State
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.myreturns.activity.MyReturnDetailActivity
import es.braratra.elvatec.ui.order.activity.ReturnBankFormActivity
import es.braratra.elvatec.ui.order.activity.ReturnSuccessActivity
import es.braratra.elvatec.ui.order.activity.SelectReturnProductsActivity
import es.braratra.elvatec.ui.order.viewmodel.OpeningHoursViewModel
import es.braratra.elvatec.ui.purchase.PurchasesScreen
import es.braratra.elvatec.ui.widget.input.TextInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Returning the one item of an order paid in cash, from my purchases: the return type (a pick-up
 * at home), the item's reason, the refund's bank account, the request; then the return in my
 * returns, requested, and its detail; the return certificate that a store in Ukraine asks for, its
 * PDF opened from the return types; a drop-off return's points near the device, narrowed by their
 * filter's days and operators (on a device with Play services, PlayServicesLocationShadow).
 */
@RunWith(RobolectricTestRunner::class)
class ReturnJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun aReturnOfAnOrderPaidInCashTakesTheBankAccountAndShowsInMyReturns() {
        // Ana's order 90003 of the Portuguese store, paid cash on delivery
        val detail = PurchasesScreen.openPurchase(PurchasesScreen.open(10704L), "90003")
        TestApp.await("the return button") { detail.findViewById<View>(R.id.purchase_detail__btn__return)?.takeIf { it.isShown } }.performClick()

        val returnTypes = TestApp.follow(detail)
        TestApp.await("the home return") { returnTypes.findViewById<View>(R.id.return_address_row)?.takeIf { it.isShown } }.performClick()

        // The order's one unit comes chosen: only its reason is asked
        val products = TestApp.follow(returnTypes)
        TestApp.await("the order's product") { products.findViewById<CheckBox>(R.id.row_return_product__check__selected)?.takeIf { it.isChecked } }
        products.findViewById<View>(R.id.select_return_products__btn__confirm).performClick()

        val bankForm = TestApp.follow(products)
        assertTrue(bankForm is ReturnBankFormActivity)
        fill(bankForm, R.id.fragment_return_bank__input__address_name, "Ana")
        fill(bankForm, R.id.fragment_return_bank__input__address_lastname, "Garcia")
        fill(bankForm, R.id.fragment_return_bank__input__address_bank_number, "pt50000201231234567890154")
        fill(bankForm, R.id.fragment_return_bank__input__address_bank_bic, "cgdiptpl")
        bankForm.findViewById<View>(R.id.fragment_return_bank__btn__confirm).performClick()

        val success = TestApp.follow(bankForm)
        assertTrue(success is ReturnSuccessActivity)
        // The stand-in holds the return of the one coat, refunded to the account given (in capitals)
        val rma = State.table("rmas").values.map { it as JsonObject }.single { it.get("orderId").asLong == 90003L }
        assertEquals(20000110L, rma.getAsJsonArray("rmaItems")[0].asJsonObject.get("catentryId").asLong)
        assertEquals("HOMERETURN", rma.get("returnType").asString)
        val account = rma.getAsJsonObject("cashReturnForm").getAsJsonObject("returnMethodFormDTO")
        assertEquals("PT50000201231234567890154", account.get("accountNumber").asString)
        assertEquals("CGDIPTPL", account.get("bicCode").asString)

        success.findViewById<View>(R.id.return_success__btn__my_returns).performClick()
        val myReturns = TestApp.follow(success)
        val returns = TestApp.await("my returns") {
            myReturns.findViewById<RecyclerView>(R.id.my_returns__list__recycler)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        assertEquals(1, returns.adapter!!.itemCount)
        // Requested: a return (RMA) waiting for the shop
        TestApp.tapPosition(returns, 0)
        assertEquals(myReturns.getString(R.string.return_status_requested),
            returns.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.row_my_return__label__status).text.toString())
        val returnDetail = TestApp.follow(myReturns)
        assertTrue(returnDetail is MyReturnDetailActivity)
        val number = returnDetail.getString(R.string.number_of_order, rma.get("id").asString)
        TestApp.await("the return's number") {
            returnDetail.findViewById<TextView>(R.id.my_returns_detail_order_header__label__number)?.text?.toString()?.takeIf { it == number }
        }
    }

    @Test
    fun theReturnCertificateThatAStoreInUkraineAsksForOpensAsAPdf() {
        // Ana's order 90004 of the Ukrainian store: its return asks for the return certificate
        val detail = PurchasesScreen.openPurchase(PurchasesScreen.open(10707L), "90004")
        TestApp.await("the return button") { detail.findViewById<View>(R.id.purchase_detail__btn__return)?.takeIf { it.isShown } }.performClick()

        val returnTypes = TestApp.follow(detail)
        val link = TestApp.await("the certificate's link") {
            returnTypes.findViewById<View>(R.id.select_return_type__btn__return_certificate)?.takeIf { it.isShown }
        }
        val pdf = TestApp.pdfShownBy(returnTypes) { link.performClick() }
        assertTrue(pdf, "Return certificate" in pdf)
    }

    @Test
    @Config(shadows = [PlayServicesLocationShadow.ShadowBuilder::class, PlayServicesLocationShadow.ShadowFusedLocationApi::class])
    fun aDropOffReturnsOperatorFilterKeepsTheDropPointsOfTheOperatorChosen() {
        val points = openDropPointsFilter()

        // Open on Monday and Friday, of SEUR
        TestApp.await("the days") { points.findViewById<CheckBox>(R.id.opening_hours__check__monday) }.performClick()
        points.findViewById<CheckBox>(R.id.opening_hours__check__friday).performClick()
        points.findViewById<View>(R.id.opening_dropoff__button__labels_and_operators).performClick()
        val operators = TestApp.await("the operators") {
            points.findViewById<RecyclerView>(R.id.select_return_drop_off_point__list__providers)?.takeIf { (it.adapter?.itemCount ?: 0) == 2 }
        }
        TestApp.tapPosition(operators, 1)
        points.findViewById<View>(R.id.opening_dropoff__button__apply_filters).performClick()
        points.onBackPressed()

        assertEquals(listOf("Locker Atocha"), TestApp.await("the points of SEUR") { shownPoints(points).takeIf { it.size < 2 } })
        // The point chosen goes on to the products of the return
        TestApp.tapPosition(points.findViewById(R.id.select_droppoint__list__points), 0)
        assertTrue(TestApp.follow(points) is SelectReturnProductsActivity)
    }

    @Test
    @Config(shadows = [PlayServicesLocationShadow.ShadowBuilder::class, PlayServicesLocationShadow.ShadowFusedLocationApi::class])
    fun theDaysFilterKeepsTheDropPointsOpenOnThemOnceTheListShowsAgain() {
        // Kiosk Sol closes on Sundays
        val points = openDropPointsFilter()
        TestApp.await("the days") { points.findViewById<CheckBox>(R.id.opening_hours__check__sunday) }.performClick()
        points.findViewById<View>(R.id.opening_dropoff__button__apply_filters).performClick()
        assertEquals(points.getString(R.string.day_sunday), points.findViewById<TextView>(R.id.opening_dropoff__label__opening_hours_days).text.toString())
        points.onBackPressed()

        // The list shows again with the points that the last answer gave (none asked for again without the days)
        val answer = ViewModelProvider(points as FragmentActivity).get(OpeningHoursViewModel::class.java).getFilteredHoursLiveData()
        TestApp.await("the last answer") { answer.value?.takeIf { it.status == Status.SUCCESS } }
        assertEquals(listOf("Locker Atocha"), shownPoints(points))
    }

    /**
     * A drop-off return of Ana's order 90003 in the Portuguese store, on a device with Play
     * services and its location allowed: the drop points near it (CORREOS's Kiosk Sol and SEUR's
     * Locker Atocha), then their filter opened by its button.
     */
    private fun openDropPointsFilter(): Activity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val detail = PurchasesScreen.openPurchase(PurchasesScreen.open(10704L), "90003")
        TestApp.await("the return button") { detail.findViewById<View>(R.id.purchase_detail__btn__return)?.takeIf { it.isShown } }.performClick()
        val returnTypes = TestApp.follow(detail)
        TestApp.await("the drop-off return") { returnTypes.findViewById<View>(R.id.return_dropoff_row)?.takeIf { it.isShown } }.performClick()
        returnTypes.findViewById<View>(R.id.return_dropoff).performClick()
        val points = TestApp.follow(returnTypes)
        TestApp.await("the drop points near the device") { shownPoints(points).takeIf { it.size == 2 } }
        points.findViewById<View>(R.id.select_droppoint__btn__filter).performClick()
        return points
    }

    private fun shownPoints(screen: Activity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.select_droppoint__list__points)?.takeIf { it.isShown && it.adapter != null } ?: return listOf("-", "-", "-")
        TestApp.layOut(list)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.row_drop_point__label__name).text.toString()
        }
    }

    private fun fill(screen: Activity, id: Int, value: String) {
        TestApp.await("field $id") { screen.findViewById<TextInputView>(id) }.setValue(value)
    }
}
