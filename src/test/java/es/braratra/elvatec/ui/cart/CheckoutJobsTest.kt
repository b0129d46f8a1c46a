package es.braratra.elvatec.ui.cart

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.backend.routes.CheckoutRoutes
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.cart.activity.CartActivity
import es.braratra.elvatec.ui.order.activity.OrderConfirmationActivity
import es.braratra.elvatec.ui.order.activity.OrderSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The cart and the checkout from the app's start: the store chosen, the user logged in, a line
 * put in the cart as the product screen does it, then the screens one after the other.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutJobsTest {

    private val blouseSku = 20000210L // Silk blouse, 69.90; home delivery costs 4.95 under 150

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theCartShowsTheAddedLineAndAQuantityChangeRepricesIt() {
        val cart = openCart(TestApp.launchInStore())

        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L) } }
        assertTrue(shownTexts(cart).contains("Silk blouse"))

        row(cart, R.id.cart_recycler, 0).findViewById<View>(R.id.cart_add_amount).performClick()

        TestApp.await("the repriced total") { text(cart, R.id.cart_price).takeIf { it == price(2 * 6990L) } }
    }

    @Test
    fun aValidPromotionCodeLowersTheTotalAndAWrongOneIsRefused() {
        val cart = openCart(TestApp.launchInStore())
        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L) } }
        cart.findViewById<View>(R.id.cart__container__promotion).performClick()
        val promotion = TestApp.follow(cart)
        val code = promotion.findViewById<EditText>(R.id.promotion_input__input__code)
        val apply = promotion.findViewById<View>(R.id.promotion_input__button__apply)

        code.setText("NOPE")
        apply.performClick()
        val refusal = TestApp.await("the refusal") {
            promotion.findViewById<TextView>(R.id.promotion_input__label__error).takeIf { it.isShown }?.text?.toString()
        }
        assertEquals("The promotion code is not valid", refusal)
        assertEquals(price(6990L), text(cart, R.id.cart_price))

        code.setText("UTQ10")
        apply.performClick()
        TestApp.await("the discounted total") { text(cart, R.id.cart_price).takeIf { it == price(6990L - 699L) } }
    }

    @Test
    fun aPaidCardOrderIsConfirmedAndTheStandInHoldsIt() {
        CheckoutRoutes.acceptPayments()
        val summary = toSummary()

        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()

        val confirmation = TestApp.follow(summary)
        assertEquals(OrderConfirmationActivity::class.java, confirmation.javaClass)
        val order = CheckoutRoutes.orders().single()
        assertEquals(6990L + 495L, order.get("totalOrder").asLong)
        assertTrue(text(confirmation, R.id.order_confirmation__label__order_number).contains(order.get("id").asString))
        TestApp.await("the order's total") { text(confirmation, R.id.order_confirmation__label__total).takeIf { it.contains(price(6990L + 495L)) } }
    }

    @Test
    fun anUnpaidOrderShowsThePaymentErrorAndMakesNoOrder() {
        val summary = toSummary()

        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()

        val message = TestApp.await("the payment error") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_text)?.text?.toString()
        }
        assertEquals(summary.getString(R.string.payment_error), message)
        assertTrue(CheckoutRoutes.orders().isEmpty())
    }

    /** Home delivery to the user's address and a Visa card, up to the order summary. */
    private fun toSummary(): Activity {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        val cart = openCart(home)
        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L) } }
        cart.findViewById<View>(R.id.cart_next).performClick()

        val groups = TestApp.follow(cart)
        row(groups, R.id.recycler, 0).performClick() // home delivery
        val addresses = TestApp.follow(groups)
        row(addresses, R.id.select_address__list__addresses, 0).performClick()
        val payments = TestApp.follow(addresses)
        row(payments, R.id.payment_methods__list__methods, 0).performClick() // Visa
        payments.findViewById<EditText>(R.id.payment_methods__input__card_holder).setText("Ana Garcia")
        payments.findViewById<EditText>(R.id.payment_methods__input__card_number).setText("4111 1111 1111 1111")
        payments.findViewById<EditText>(R.id.payment_methods__input__expiration_month).setText("12")
        payments.findViewById<EditText>(R.id.payment_methods__input__expiration_year).setText("2099")
        payments.findViewById<EditText>(R.id.payment_methods__input__cvv).setText("123")
        payments.findViewById<View>(R.id.payment_methods__button__use_card).performClick()

        val summary = TestApp.follow(payments)
        assertEquals(OrderSummaryActivity::class.java, summary.javaClass)
        TestApp.await("the summary's total") { text(summary, R.id.order_summary__label__total).takeIf { it.endsWith(price(6990L + 495L)) } }
        return summary
    }

    /** A blouse in the cart (as the product screen adds it), then the cart opened from [from]. */
    private fun openCart(from: Activity): Activity {
        var added = false
        DIManager.getAppComponent().cartRepository.addListToCart(listOf(CartItemBO(200002L, blouseSku, 1L, null))) {
            added = added || it.data != null
        }
        TestApp.await("the line added") { added.takeIf { it } }
        CartActivity.startActivity(from)
        return TestApp.follow(from)
    }

    private fun price(cents: Long): String = DIManager.getAppComponent().formatManager.getFormattedPrice(cents)

    private fun text(screen: Activity, id: Int): String = screen.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** The row at [position] of the list [listId], once the list shows it. */
    private fun row(screen: Activity, listId: Int, position: Int): View = TestApp.await("row $position of the list") {
        screen.findViewById<RecyclerView>(listId)?.takeIf { (it.adapter?.itemCount ?: 0) > position }?.let { list ->
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            list.findViewHolderForAdapterPosition(position)?.itemView
        }
    }

    private fun shownTexts(screen: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(screen.window.decorView)
        return texts
    }
}
