package es.braratra.elvatec.ui.cart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.backend.routes.CheckoutRoutes
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.cart.activity.CartActivity
import es.braratra.elvatec.ui.cart.activity.WaitingRoomActivity
import es.braratra.elvatec.ui.common.activity.SuccessActivity
import es.braratra.elvatec.ui.order.activity.OrderConfirmationActivity
import es.braratra.elvatec.ui.order.activity.OrderSummaryActivity
import es.braratra.elvatec.ui.widget.input.PhoneInputView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun theCheckoutsHelpSendsACallBackRequestAndThanksTheUser() {
        val groups = toShippingGroups()
        groups.findViewById<View>(R.id.widget_checkout_toolbar__view__help_indicator).performClick()
        val form = TestApp.follow(groups)
        form.findViewById<PhoneInputView>(R.id.to_call__input__phone1).setValue("600123456")

        form.findViewById<View>(R.id.to_call__btn__send).performClick()

        val thanks = TestApp.follow(form)
        assertEquals(SuccessActivity::class.java, thanks.javaClass)
        assertEquals(thanks.getString(R.string.thank_contact_you), text(thanks, R.id.success__label__message))
        val call = CheckoutRoutes.clickToCalls().single()
        assertEquals("600123456", call.get("phone").asString)
        assertEquals(DIManager.getAppComponent().cartRepository.shoppingCartValue!!.id.toString(), call.get("orderNumber").asString)
        assertEquals(DIManager.getAppComponent().sessionData.store.selectedLanguage.code, call.get("languageCode").asString)
    }

    @Test
    fun aBusyStoreSendsTheCheckoutToTheWaitingRoom() {
        CheckoutRoutes.queue(7, 30)
        val groups = toShippingGroups()

        val waitingRoom = TestApp.follow(groups)

        assertEquals(WaitingRoomActivity::class.java, waitingRoom.javaClass)
        assertEquals(waitingRoom.getString(R.string.waiting_room_position, 7), text(waitingRoom, R.id.waiting_room__label__position))
    }

    @Test
    fun deliveryDayAndTimeChosenFromTheSummaryGoOnTheOrdersShipping() {
        val summary = toSummary()
        summary.findViewById<View>(R.id.order_summary__container__delivery_date).performClick()
        val request = shadowOf(summary).peekNextStartedActivityForResult().intent
        val dates = TestApp.follow(summary)
        val hour = dates.findViewById<View>(R.id.defined_delivery_date__input__hour)
        TestApp.await("the first day's first time range") {
            hour.findViewById<TextView>(R.id.defined_delivery_date_selector__label__value).text?.toString()?.takeIf { it.isNotEmpty() }
        }

        dates.findViewById<View>(R.id.apply_btn).performClick()
        shadowOf(summary).receiveResult(request, Activity.RESULT_OK, shadowOf(dates).resultIntent)
        val shown = TestApp.open(Intent(summary, OrderSummaryActivity::class.java)) // the summary as it shows again

        val chosen = DIManager.getAppComponent().cartRepository.chekoutRequestValue.shippingBundle!!.requestDeliveryInfo!!
        val firstWorkingDay = Calendar.getInstance().apply {
            do add(Calendar.DAY_OF_MONTH, 1) while (get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
        }
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(firstWorkingDay.time), chosen.requestDeliveryDate)
        assertEquals("M", chosen.requestDeliveryDateRange)
        assertTrue(text(shown, R.id.order_summary__label__delivery_date).endsWith(" · 09:00 - 14:00"))
    }

    @Test
    fun giftOptionsChosenFromTheSummaryGoOnTheCart() {
        val summary = toSummary()
        summary.findViewById<View>(R.id.order_summary__container__gift).performClick()
        val gift = TestApp.follow(summary)
        TestApp.await("the gift options") { gift.findViewById<CompoundButton>(R.id.gift_options__check__ticket) }.isChecked = true
        gift.findViewById<CompoundButton>(R.id.gift_options__check__message).isChecked = true
        gift.findViewById<EditText>(R.id.gift_options__input__message).setText(" Happy birthday ")

        gift.findViewById<View>(R.id.toolbar_ok).performClick()

        TestApp.await("the options saved") { gift.isFinishing.takeIf { it } }
        val cart = DIManager.getAppComponent().cartRepository.shoppingCartValue!!
        assertEquals("Happy birthday", cart.giftMessage)
        assertEquals("true", cart.giftTicket)
        val shown = TestApp.open(Intent(summary, OrderSummaryActivity::class.java))
        TestApp.await("the summary's gift row") { text(shown, R.id.order_summary__label__gift).takeIf { it == shown.getString(R.string.gift_ticket) + " · Happy birthday" } }
    }

    /** The logged-in user's cart with the blouse, continued to the shipping method groups. */
    private fun toShippingGroups(): Activity {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        val cart = openCart(home)
        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L) } }
        cart.findViewById<View>(R.id.cart_next).performClick()
        return TestApp.follow(cart)
    }

    /** Home delivery to the user's address and a Visa card, up to the order summary. */
    private fun toSummary(): Activity {
        val groups = toShippingGroups()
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
        val cart = TestApp.follow(from)
        // The cart screen asks for the cart again as it opens (the cart, then its items' stock):
        // that answer is in before the test taps (it could otherwise land after the answer to a
        // change and show the cart before it).
        TestApp.await("the cart screen's cart") { DIManager.getAppComponent().cartRepository.shoppingCart.value?.takeIf { it.status == Status.SUCCESS } }
        return cart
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
