/*
 * Exercises the cart and checkout screens under Robolectric against the in-process Backend, with
 * the shadows listed in @Config. Tests reach a screen through chained helpers: toShippingGroups,
 * toAddresses, toPayments, toSummary and payByCard each call the one before and follow the
 * activity the tap started. storeId, method and withCardHolder are passed down that chain, and
 * they set the total each step waits for. Assertions read three places: the screens' views, the DI
 * component's cart repository and session, and what the backend's State tables and CheckoutRoutes
 * recorded. Amounts are cents, turned into text by the app's own formatManager so that expected
 * texts match the screens.
 */
package es.braratra.elvatec.ui.cart

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.tagmanager.TagManager
import com.google.android.gms.wallet.Wallet
import com.google.gson.JsonArray
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView
import com.google.gson.JsonObject
import com.quaravo.searchview.SearchView
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.backend.routes.CheckoutRoutes
import com.quaravo.ecommerce.uterque.R as UterqueR
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.bo.ShippingPickUpBO
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.FirebaseEvents
import es.braratra.elvatec.ui.order.activity.SummaryDeliveryCartItemListActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.purchase.adapter.MyPurchasesAdapter
import es.braratra.elvatec.ui.cart.activity.WaitingRoomActivity
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.book.NoPlayServicesShadow
import es.braratra.elvatec.ui.cart.activity.IndomErrorCartActivity
import es.braratra.elvatec.ui.common.activity.SuccessActivity
import es.braratra.elvatec.ui.order.activity.OrderConfirmationActivity
import es.braratra.elvatec.ui.order.activity.OrderSummaryActivity
import es.braratra.elvatec.ui.order.activity.PaymentMethodsActivity
import es.braratra.elvatec.ui.order.activity.ShippingMethodsChangedActivity
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.PhoneInputView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The cart and the checkout from the app's start: the store chosen, the user logged in, a line
 * put in the cart as the product screen does it, the cart opened from the home's bar, then the
 * screens one after the other.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoPlayServicesShadow::class, NoGeocoderShadow::class, FirebaseEvents::class])
class CheckoutJobsTest {

    /**
     * Amounts in this class are cents: the blouse is 6990 and standard home delivery 495, so a
     * one-blouse standard order totals 7485.
     */
    private val blouseSku = 20000210L // Silk blouse, 69.90; home delivery costs 4.95 under 150
    /**
     * Its 3990 cents are added to the expected totals whenever withCardHolder is true.
     */
    private val cardHolderSku = 20000810L // Leather card holder, 39.90: from the leather workshop, three days after the blouse

    @Before
    fun setUp() {
        TestApp.start()
        // The user taps: no view takes the focus as the screens open (a cart row's button held it
        // as the cart emptied under the checkout, and its scroll view's layout failed on it).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    @After
    fun tearDown() {
        // Clears the ready-to-pay token and the Klarna approval a test may have set, so the next
        // test starts without them.
        Wallet.setReadyToPay(null)
        KlarnaPaymentView.approveNextAuthorizations(null)
        TestApp.stop()
    }

    @Test
    fun theCartShowsTheAddedLineAndAQuantityChangeRepricesIt() {
        val home = TestApp.launchInStore()
        addBlouse()
        val cart = openCart(home)

        // Polls until the total equals the app's own formatting of 6990 cents, so the check
        // doesn't depend on the currency or locale.
        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L) } }
        assertTrue(shownTexts(cart).contains("Silk blouse"))

        // The add-amount button on the only row raises the quantity to 2, which makes the total
        // 13980 cents.
        row(cart, R.id.cart_recycler, 0).findViewById<View>(R.id.cart_add_amount).performClick()

        TestApp.await("the repriced total") { text(cart, R.id.cart_price).takeIf { it == price(2 * 6990L) } }
    }

    @Test
    fun theEditModeKeepsTheSummaryHiddenWhenALinesQuantityChanges() {
        val home = TestApp.launchInStore()
        addBlouse()
        val cart = openCart(home)
        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L) } }

        // The toolbar's edit button: the lines' edit controls show, the summary with its button goes
        shadowOf(cart).clickMenuItem(R.id.cart__menu__edit)
        // Edit mode is confirmed by the summary no longer being shown, before any quantity
        // changes.
        TestApp.await("the edit mode") { cart.findViewById<View>(R.id.cart_summary).takeIf { !it.isShown } }
        row(cart, R.id.cart_recycler, 0).findViewById<View>(R.id.cart_add_amount).performClick()

        TestApp.await("the repriced total") { text(cart, R.id.cart_price).takeIf { it == price(2 * 6990L) } }
        // Checked after the reprice, so the refreshed cart did not bring the summary back.
        assertFalse(cart.findViewById<View>(R.id.cart_summary).isShown)
    }

    @Test
    fun aValidPromotionCodeLowersTheTotalAndAWrongOneIsRefused() {
        val home = TestApp.launchInStore()
        addBlouse()
        val cart = openCart(home)
        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L) } }
        // The promotion container opens the code screen, which TestApp.follow returns.
        cart.findViewById<View>(R.id.cart__container__promotion).performClick()
        val promotion = TestApp.follow(cart)
        val code = promotion.findViewById<EditText>(R.id.promotion_input__input__code)
        val apply = promotion.findViewById<View>(R.id.promotion_input__button__apply)

        code.setText("NOPE")
        apply.performClick()
        // Waits until the error label is shown and takes its text; while it is hidden the lambda
        // yields null and the poll goes on.
        val refusal = TestApp.await("the refusal") {
            promotion.findViewById<TextView>(R.id.promotion_input__label__error).takeIf { it.isShown }?.text?.toString()
        }
        assertEquals("The promotion code is not valid", refusal)
        // The refusal leaves the cart untouched at 6990 cents.
        assertEquals(price(6990L), text(cart, R.id.cart_price))

        code.setText("UTQ10")
        apply.performClick()
        // UTQ10 takes 699 cents, a tenth of the blouse, so the total drops from 6990 to 6291.
        TestApp.await("the discounted total") { text(cart, R.id.cart_price).takeIf { it == price(6990L - 699L) } }
    }

    @Test
    fun aPaidCardOrderIsConfirmedAndTheStandInHoldsIt() {
        // Without acceptPayments the payment is refused, as
        // anUnpaidOrderShowsThePaymentErrorAndMakesNoOrder shows.
        CheckoutRoutes.acceptPayments()
        val summary = toSummary()

        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()

        val confirmation = TestApp.follow(summary)
        assertEquals(OrderConfirmationActivity::class.java, confirmation.javaClass)
        // single() requires exactly one order to have been recorded.
        val order = CheckoutRoutes.orders().single()
        // Blouse plus standard delivery: 6990 + 495 = 7485 cents.
        assertEquals(6990L + 495L, order.get("totalOrder").asLong)
        assertEquals("Visa **** 1111", order.getAsJsonArray("paymentMethods")[0].asJsonObject.get("name").asString)
        // The order number label holds the id with other text around it, so only containment is
        // checked.
        assertTrue(text(confirmation, R.id.order_confirmation__label__order_number).contains(order.get("id").asString))
        TestApp.await("the order's total") { text(confirmation, R.id.order_confirmation__label__total).takeIf { it.contains(price(6990L + 495L)) } }
    }

    @Test
    fun theConfirmedOrderReachesEveryAnalyticsClientAsThePurchase() {
        CheckoutRoutes.acceptPayments()
        val summary = toSummary()
        // Events logged on the way to the summary are cleared so that only the purchase's events
        // are found. The data layer's pushes are counted for the same reason and are skipped below
        // with drop.
        FirebaseEvents.logged.clear()
        val pushes = TagManager.getInstance(summary).dataLayer.pushes.size

        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()

        TestApp.follow(summary)
        val orderId = CheckoutRoutes.orders().single().get("id").asLong
        val firebase = TestApp.await("Firebase's purchase") { FirebaseEvents.named("ecommerce_purchase").firstOrNull() }
        assertEquals(orderId.toString(), firebase.getString("transaction_id"))
        // 7485 cents in currency units is 74.85, compared with a tolerance of 0.001.
        assertEquals(74.85, firebase.getDouble("value"), 0.001)
        val item = firebase.getParcelableArrayList<android.os.Bundle>("items")!!.single()
        assertEquals("Silk blouse", item.getString("item_name"))
        assertEquals(69.9, item.getDouble("price"), 0.001)
        @Suppress("UNCHECKED_CAST")
        val purchase = TestApp.await("tag manager's purchase") {
            // Only the pushes made after the count taken before the tap are searched for the
            // purchase event.
            TagManager.getInstance(summary).dataLayer.pushes.drop(pushes).firstOrNull { it["event"] == "purchase" }
        }.let { (it["ecommerce"] as Map<String, Any?>)["purchase"] as Map<String, Any?> }
        // The action field holds the order's numeric id and the 74.85 revenue.
        assertEquals(mapOf("id" to orderId, "revenue" to 74.85), purchase["actionField"])
        // The line's price in currency units, as the revenue
        assertEquals(69.9f, (purchase["products"] as List<Map<String, Any?>>).single()["price"])
        // A third record, kept in a backend table under the event CH, has to carry the same order
        // id.
        val meccano = TestApp.await("Meccano's purchase") { State.table("meccano").values.map { it as JsonObject }.firstOrNull { it["event"].asString == "CH" } }
        assertEquals(orderId, meccano["orderid"].asLong)
    }

    @Test
    fun theConfirmationOpensMyPurchasesWithTheNewOrder() {
        CheckoutRoutes.acceptPayments()
        val summary = toSummary()
        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()
        val confirmation = TestApp.follow(summary)

        // The button has to be shown before it is tapped, because performClick would fire on a
        // hidden view too.
        confirmation.findViewById<View>(R.id.order_confirmation__button__my_purchases).also { assertTrue(it.isShown) }.performClick()

        val purchases = TestApp.follow(confirmation)
        val orderId = CheckoutRoutes.orders().single().get("id").asString
        // Polls until the adapter holds an order whose purchaseNumber is the new id as text; a
        // missing list or adapter gives an empty list and the poll goes on.
        TestApp.await("the new order in my purchases") {
            (purchases.findViewById<RecyclerView>(R.id.my_purchases__list__purchases)?.adapter as? MyPurchasesAdapter)
                ?.items.orEmpty().firstOrNull { it.purchaseNumber == orderId }
        }
    }

    @Test
    fun anUnpaidOrderShowsThePaymentErrorAndMakesNoOrder() {
        // No acceptPayments here, so the backend refuses the payment.
        val summary = toSummary()

        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()

        // The error comes in a dialog: the latest dialog's text view is read, and it is null until
        // a dialog appears.
        val message = TestApp.await("the payment error") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_text)?.text?.toString()
        }
        assertEquals(summary.getString(R.string.payment_error), message)
        // The refusal leaves no order recorded.
        assertTrue(CheckoutRoutes.orders().isEmpty())
    }

    @Test
    fun theCheckoutsHelpSendsACallBackRequestAndThanksTheUser() {
        val groups = toShippingGroups()
        groups.findViewById<View>(R.id.widget_checkout_toolbar__view__help_indicator).performClick()
        val form = TestApp.follow(groups)
        // Only the phone is filled before sending.
        form.findViewById<PhoneInputView>(R.id.to_call__input__phone1).setValue("600123456")

        form.findViewById<View>(R.id.to_call__btn__send).performClick()

        val thanks = TestApp.follow(form)
        assertEquals(SuccessActivity::class.java, thanks.javaClass)
        assertEquals(thanks.getString(R.string.thank_contact_you), text(thanks, R.id.success__label__message))
        val call = CheckoutRoutes.clickToCalls().single()
        assertEquals("600123456", call.get("phone").asString)
        // The call request carries the cart's id as its order number and the store's selected
        // language code.
        assertEquals(DIManager.getAppComponent().cartRepository.shoppingCartValue!!.id.toString(), call.get("orderNumber").asString)
        assertEquals(DIManager.getAppComponent().sessionData.store.selectedLanguage.code, call.get("languageCode").asString)
    }

    @Test
    fun theCheckoutsHelpTellsTheStoresFreeSupportPhone() {
        val groups = toShippingGroups()
        groups.findViewById<View>(R.id.widget_checkout_toolbar__view__help_indicator).performClick()
        val form = TestApp.follow(groups)

        // The Spanish store's support phone, as the stand-in gives it
        val info = text(form, R.id.to_call__label__info)
        assertTrue(info, info.contains("+34 900 000 000"))
    }

    @Test
    fun aBusyStoreSendsTheCheckoutToTheWaitingRoom() {
        // The queue is set before the checkout is reached, and its 7 comes back as the position
        // the waiting room shows.
        CheckoutRoutes.queue(7, 30)
        val groups = toShippingGroups()

        // The next activity started from the groups screen is the waiting room instead of a
        // shipping step.
        val waitingRoom = TestApp.follow(groups)

        assertEquals(WaitingRoomActivity::class.java, waitingRoom.javaClass)
        assertEquals(waitingRoom.getString(R.string.waiting_room_position, 7), text(waitingRoom, R.id.waiting_room__label__position))
    }

    @Test
    fun deliveryDayAndTimeChosenFromTheSummaryGoOnTheOrdersShipping() {
        val summary = toSummary()
        assertTrue(summary.findViewById<View>(R.id.order_summary__container__delivery_date).isShown)
        summary.findViewById<View>(R.id.order_summary__container__delivery_date).performClick()
        // The intent is peeked before follow so that the result can be delivered for it later with
        // receiveResult. Robolectric doesn't pass results between activities on its own.
        val request = shadowOf(summary).peekNextStartedActivityForResult().intent
        val dates = TestApp.follow(summary)
        val hour = dates.findViewById<View>(R.id.defined_delivery_date__input__hour)
        // Waits until the hour selector shows a value, the first day's first range, before
        // applying.
        TestApp.await("the first day's first time range") {
            hour.findViewById<TextView>(R.id.defined_delivery_date_selector__label__value).text?.toString()?.takeIf { it.isNotEmpty() }
        }

        dates.findViewById<View>(R.id.apply_btn).performClick()
        // The dates screen's result intent is handed to the summary by hand.
        shadowOf(summary).receiveResult(request, Activity.RESULT_OK, shadowOf(dates).resultIntent)
        TestApp.showAgain(summary) // as the dates close

        val chosen = DIManager.getAppComponent().cartRepository.checkoutRequestValue.shippingBundle!!.requestDeliveryInfo!!
        // The expected day is tomorrow, moved on past Saturday and Sunday. Run on a Friday, it
        // moves to Saturday, then Sunday, then Monday, three days later.
        val firstWorkingDay = Calendar.getInstance().apply {
            do add(Calendar.DAY_OF_MONTH, 1) while (get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
        }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(firstWorkingDay.time)
        assertEquals(day, chosen.requestDeliveryDate)
        // "M" is the range code the cart gets for the 09:00 - 14:00 range the label shows.
        assertEquals("M", chosen.requestDeliveryDateRange)
        assertTrue(text(summary, R.id.order_summary__label__delivery_date).endsWith(" · 09:00 - 14:00"))
        // The shipping goes to the server again with the day and range; the order keeps them
        val sent = TestApp.await("the cart's shipping with the day") { standInCart().getAsJsonObject("shipping").takeIf { it.get("requestDeliveryDate").isJsonPrimitive } }
        assertEquals(listOf(day, "M"), listOf(sent.get("requestDeliveryDate").asString, sent.get("requestDeliveryDateRange").asString))
        CheckoutRoutes.acceptPayments()
        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()
        assertEquals(OrderConfirmationActivity::class.java, TestApp.follow(summary).javaClass)
        // The confirmed order keeps the chosen day in its shipping.
        assertEquals(day, CheckoutRoutes.orders().single().getAsJsonObject("shipping").get("requestDeliveryDate").asString)
    }

    @Test
    fun giftOptionsChosenFromTheSummaryGoOnTheCart() {
        val summary = toSummary()
        summary.findViewById<View>(R.id.order_summary__container__gift).performClick()
        val gift = TestApp.follow(summary)
        // The ticket check is awaited while the options load; the other controls are read straight
        // after it.
        TestApp.await("the gift options") { gift.findViewById<CompoundButton>(R.id.gift_options__check__ticket) }.isChecked = true
        gift.findViewById<CompoundButton>(R.id.gift_options__check__packing).isChecked = true
        gift.findViewById<CompoundButton>(R.id.gift_options__check__message).isChecked = true
        // The message is typed with spaces around it, and the cart keeps it trimmed.
        gift.findViewById<EditText>(R.id.gift_options__input__message).setText(" Happy birthday ")

        gift.findViewById<View>(R.id.toolbar_ok).performClick()

        // isFinishing turns true once OK has saved the options, and takeIf keeps the poll going
        // until then.
        TestApp.await("the options saved") { gift.isFinishing.takeIf { it } }
        val cart = DIManager.getAppComponent().cartRepository.shoppingCartValue!!
        assertEquals("Happy birthday", cart.giftMessage)
        // The gift ticket is kept as the string "true", not as a boolean.
        assertEquals("true", cart.giftTicket)
        assertTrue(standInCart().get("giftPacking").asBoolean)
        TestApp.showAgain(summary) // as the gift options close
        TestApp.await("the summary's gift row") {
            // The gift row joins ticket, wrap and message with " · ".
            text(summary, R.id.order_summary__label__gift).takeIf { it == summary.getString(R.string.gift_ticket) + " · " + summary.getString(R.string.gift_wrap) + " · Happy birthday" }
        }
    }

    @Test
    fun theExpressMethodOfTheHomeDeliveryGroupIsTheOneTheOrderGoesWith() {
        // Method 1 is the dialog's second item, and toSummary then expects 995 cents of delivery
        // instead of 495.
        val summary = toSummary(method = 1)

        // The cart's shipping carries method id 102 for that choice.
        assertEquals(102L, standInCart().getAsJsonObject("shipping").get("shippingMethodId").asLong)
        assertEquals("Express delivery", text(summary, R.id.order_summary__label__shipping_title))
    }

    @Test
    fun aStoreFoundBySearchReceivesTheOrderAndThePaymentFollows() {
        val points = toDeliveryPoints()
        // Waits for more than one store before searching, so that the search has a list to narrow.
        TestApp.await("the stores") { pointNames(points, 0).takeIf { it.size > 1 } }
        // getInputSearchView gives the text field inside the search view, and the search editor
        // action submits it.
        val search = points.findViewById<SearchView>(R.id.fragment_tab_delivery_point__search_view).getInputSearchView()
        search.setText("Barcelona")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        TestApp.await("the stores found") { pointNames(points, 0).takeIf { it == listOf("Barcelona Passeig de Gracia") } }
        // A row shows the name, the address and the price, which is zero for a store.
        assertEquals(listOf("Barcelona Passeig de Gracia", "Passeig de Gracia 45, 08007, Barcelona", price(0L)), texts(pointRow(points, 0, 0)))
        pointRow(points, 0, 0).performClick()

        assertEquals(PaymentMethodsActivity::class.java, TestApp.follow(points).javaClass)
        // The cart gets the chosen store's id, 3003, and the kind "pickup".
        assertEquals(3003L, standInCart().get("physicalStoreId").asLong)
        assertEquals("pickup", standInCart().get("shippingKind").asString)
    }

    @Test
    fun aDropPointWithItsContactReceivesTheOrderAndTheSummaryNamesIt() {
        val points = toDeliveryPoints()
        // Tab 1 holds the drop points, and the tab's own view is clicked as a user would.
        TestApp.await("the tabs") { points.findViewById<TabLayout>(R.id.fragment_menu__tabs)?.getTabAt(1) }.view.performClick()
        // The kiosk's position is looked up by name, so the test doesn't depend on the order of
        // the drop points.
        val kiosk = pointRow(points, 1, TestApp.await("the drop points") { pointNames(points, 1).indexOf("Kiosk Sol").takeIf { it >= 0 } })
        assertEquals(listOf("Kiosk Sol", "Puerta del Sol 1, 28013, Madrid", price(295L)), texts(kiosk))
        kiosk.performClick()
        val form = TestApp.follow(points)
        form.findViewById<EditText>(R.id.droppoint_form__input__phone).setText("600123456")

        form.findViewById<View>(R.id.droppoint_form__button__accept).performClick()

        val payments = TestApp.follow(form)
        assertEquals(PaymentMethodsActivity::class.java, payments.javaClass)
        assertEquals("DP-01", standInCart().get("dropPointId").asString)
        assertEquals("droppoint", standInCart().get("shippingKind").asString)
        // The drop point costs 295, so the summary has to reach 6990 + 295 = 7285 cents.
        val summary = payByCard(payments, 6990L + 295L)
        // The description puts the name and the address on two lines.
        assertEquals("Kiosk Sol\nPuerta del Sol 1, 28013, Madrid", text(summary, R.id.order_summary__label__shipping_description))
    }

    @Test
    fun theDropPointsContactPhoneGoesWithThePickUp() {
        val points = toDeliveryPoints()
        TestApp.await("the tabs") { points.findViewById<TabLayout>(R.id.fragment_menu__tabs)?.getTabAt(1) }.view.performClick()
        pointRow(points, 1, TestApp.await("the drop points") { pointNames(points, 1).indexOf("Kiosk Sol").takeIf { it >= 0 } }).performClick()
        val form = TestApp.follow(points)
        form.findViewById<EditText>(R.id.droppoint_form__input__phone).setText("600123456")

        form.findViewById<View>(R.id.droppoint_form__button__accept).performClick()

        assertEquals(PaymentMethodsActivity::class.java, TestApp.follow(form).javaClass)
        // The phone is read back from the checkout request in the cart repository, not from the
        // backend's cart.
        val pickUp = DIManager.getAppComponent().cartRepository.checkoutRequestValue.shippingBundle!!.shippingData as ShippingPickUpBO
        assertEquals("600123456", pickUp.phone)
    }

    @Test
    fun aGuestsCartIsTheUsersOnceLoggedIn() {
        val home = TestApp.launchInStore()
        addBlouse()

        TestApp.logIn(home)

        val cart = openCart(home)
        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L) } }
        // After login the guest's line is the only item in the user's cart.
        assertEquals(blouseSku, standInCart().getAsJsonArray("items").single().asJsonObject.get("sku").asLong)
    }

    /** The list of the delivery points' [page] (0: stores, 1: drop points). */
    private fun pointList(points: Activity, page: Int): RecyclerView? = (points as FragmentActivity).supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.firstOrNull { it.arguments?.getInt("KEY_POSITION") == page }
        ?.view?.findViewById(R.id.fragment_delivery_point_list__list__points)

    /**
     * A page whose list isn't there yet gives an empty list, which lets await try again; each row
     * is laid out to read its name.
     */
    private fun pointNames(points: Activity, page: Int): List<String> {
        val list = pointList(points, page) ?: return emptyList()
        return (0 until (list.adapter?.itemCount ?: 0)).map { pointRow(points, page, it).findViewById<TextView>(R.id.row_delivery_point__label__name).text.toString() }
    }

    /**
     * The !! fails if the list is missing; layOut runs first so the holder at position exists.
     */
    private fun pointRow(points: Activity, page: Int, position: Int): View {
        val list = pointList(points, page)!!
        TestApp.layOut(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aSavedCardWithItsSecurityCodePaysTheOrder() {
        CheckoutRoutes.acceptPayments()
        val payments = toPayments()
        // The saved card is matched by the name the list gives it, "VISA **** 1111", not by the
        // new card's "Visa".
        methodRow(payments, "VISA **** 1111").performClick()
        val request = shadowOf(payments).peekNextStartedActivityForResult().intent
        val code = TestApp.follow(payments)
        // The code form is awaited, then given 123.
        TestApp.await("the security code's form") { code.findViewById<TextInputView>(R.id.verification_cvv_card_code) }.setValue("123")

        code.findViewById<View>(R.id.verification_cvv_accept).performClick()

        TestApp.await("the code kept") { code.isFinishing.takeIf { it } }
        // RESULT_OK with no data lets the payments screen go on to the summary.
        shadowOf(payments).receiveResult(request, Activity.RESULT_OK, null)
        val summary = TestApp.follow(payments)
        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()
        assertEquals(OrderConfirmationActivity::class.java, TestApp.follow(summary).javaClass)
        // The order keeps the saved card's name as the list shows it.
        assertEquals("VISA **** 1111", CheckoutRoutes.orders().single().getAsJsonArray("paymentMethods")[0].asJsonObject.get("name").asString)
    }

    @Test
    fun aNewAddressAddedInTheCheckoutReceivesTheOrder() {
        // Method 0 is standard delivery.
        val addresses = toAddresses(method = 0)

        addAddress(addresses, "28013")

        assertEquals(PaymentMethodsActivity::class.java, TestApp.follow(addresses).javaClass)
        // The user's last address in the backend's users table is the one just saved.
        val added = (State.users()["ana@example.com"] as JsonObject).getAsJsonArray("addresses").last().asJsonObject
        assertEquals("28013", added.get("zipCode").asString)
        // The cart's addressId points at that new address.
        assertEquals(added.get("id").asString, standInCart().get("addressId").asString)
    }

    @Test
    fun aNewAddressTheChosenMethodDoesntReachShowsTheMethodsThatDo() {
        val addresses = toAddresses(method = 1) // express

        // Express doesn't reach 35001, so the methods-changed screen follows the save.
        addAddress(addresses, "35001")

        val changed = TestApp.follow(addresses)
        assertEquals(ShippingMethodsChangedActivity::class.java, changed.javaClass)
        // Waits for the methods label to fill, then requires standard delivery and no express
        // delivery in it.
        TestApp.await("the methods that reach it") {
            text(changed, R.id.shipping_methods_changed__label__methods).takeIf { it.isNotEmpty() }
        }.let { assertTrue(it.contains("Standard delivery") && !it.contains("Express delivery")) }
    }

    @Test
    fun aNewAddressTheServerRefusesInTheCheckoutIsReportedAsAShippingAddressError() {
        val addresses = toAddresses(method = 0)
        // The address PUT answers 500 from here on, so the form keeps the address and addAddress
        // is called with kept false.
        Backend.fail("PUT", "user/store/{storeId}/address", 500)

        // With kept false, addAddress returns right after the save tap and doesn't wait for the
        // form to finish.
        addAddress(addresses, "28013", kept = false)

        val error = TestApp.await("Firebase's server error") {
            // Only Firebase events whose action starts with error_servidor are looked at; a
            // missing action reads as empty and is skipped.
            FirebaseEvents.named("im_analytics_event").firstOrNull { it.getString("im_event_data_action").orEmpty().startsWith("error_servidor") }
        }
        // The action names the failed adding of a shipping address.
        assertEquals("error_servidor_anadir_direccion_envio", error.getString("im_event_data_action"))
    }

    @Test
    fun aLineMovedToBuyLaterLeavesTheCartOnceTheListKeepsIt() {
        // The buy-later tests run in store 10702, so standInCart must be given that id.
        val home = TestApp.launchInStore(10702L)
        TestApp.logIn(home)
        // Added after login, so the line goes into the user's cart.
        addLine(200002L, blouseSku)
        val cart = openCart(home)

        // The row's buy-later container moves the line out of the cart.
        row(cart, R.id.cart_recycler, 0).findViewById<View>(R.id.cart_with_actions__container__buy_later_or_cart).performClick()

        // Both sides are awaited: the list gains the sku, and the cart ends with no items.
        TestApp.await("the line kept for later") { buyLaterSkus().takeIf { it == listOf(blouseSku) } }
        TestApp.await("the cart without it") { standInCart(10702L).getAsJsonArray("items").takeIf { it.size() == 0 } }
    }

    @Test
    fun theSummaryShowsTheLinesByDeliveryAndADeliveryOpensItsLines() {
        val summary = toSummary(storeId = 10702L, withCardHolder = true)
        // getQuantityString with quantity 1 and the arguments n and 1 gives the heading of
        // shipment n.
        val shipment = { n: Int -> summary.resources.getQuantityString(R.plurals.suborder_shipping_with_articles, 1, n, 1) }
        // The blouse comes 5 days out and the card holder 3 days later, 8 days out.
        val blouseDay = dayIn(5) // standard delivery's days, from the warehouse
        val cardHolderDay = dayIn(5 + 3) // and the leather workshop's
        // Heading, date and product name for each delivery, in this order.
        val shown = listOf(shipment(1), blouseDay.format("dd/MM/yyyy"), "Silk blouse", shipment(2), cardHolderDay.format("dd/MM/yyyy"), "Leather card holder")
        // Row 3's parent is the whole list: all its texts are read and filtered to the expected
        // ones, which must then appear in exactly this order.
        TestApp.await("the two deliveries") { texts(row(summary, R.id.order_summary__list__items, 3).parent as View).filter { it in shown }.takeIf { it == shown } }

        // Row 2 opens the second delivery, as the title check below shows.
        row(summary, R.id.order_summary__list__items, 2).performClick()

        val delivery = TestApp.follow(summary)
        assertEquals(SummaryDeliveryCartItemListActivity::class.java, delivery.javaClass)
        assertEquals(shipment(2), text(delivery, R.id.toolbar_title))
        // The subtitle gives the card holder's day as weekday, day and month in the default
        // locale.
        assertEquals(cardHolderDay.format("EEEE, d MMMM"), text(delivery, R.id.toolbar_subtitle))
        // Waits until the card holder is listed, then requires that the blouse is not.
        TestApp.await("the delivery's lines") { texts(row(delivery, R.id.summary_delivery__list__items, 0).parent as View).takeIf { "Leather card holder" in it } }
            .let { assertTrue(it.toString(), "Silk blouse" !in it) }
    }

    /** The day [days] days from today. */
    private fun dayIn(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }.time

    /**
     * Formats in the device's default locale, as the screens do.
     */
    private fun java.util.Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

    @Test
    fun theBuyLaterTabListsTheKeptLinesThatOpenTheProductGoBackToTheCartOrAreDeleted() {
        val home = TestApp.launchInStore(10702L)
        TestApp.logIn(home)
        addLine(200002L, blouseSku)
        addLine(200008L, cardHolderSku)
        val cart = openCart(home)
        // Each pass moves the first row to buy later; before it the cart has 3 - kept rows, 2 on
        // the first pass and 1 on the second.
        for (kept in 1..2) {
            TestApp.await("the cart's rows") { cart.findViewById<RecyclerView>(R.id.cart_recycler).takeIf { it.adapter?.itemCount == 3 - kept } }
            row(cart, R.id.cart_recycler, 0).findViewById<View>(R.id.cart_with_actions__container__buy_later_or_cart).performClick()
            TestApp.await("the line kept for later") { buyLaterSkus().takeIf { it.size == kept } }
        }
        val tabs = cart.findViewById<TabLayout>(R.id.cart_buy_later__tabs__options)
        // The buy-later tab's title ends with "(2)" once both lines are kept.
        TestApp.await("the tab's count") { tabs.getTabAt(1)!!.text?.toString()?.takeIf { it.endsWith("(2)") } }

        tabs.getTabAt(1)!!.view.performClick()

        // names reads rows 0 and 1 on every call, so it follows the list's current order.
        val names = { (0..1).map { row(cart, R.id.buy_later_wishlist__list__content, it).findViewById<TextView>(R.id.cart_product__label__title).text.toString() } }
        TestApp.await("the kept lines") { names().toSet().takeIf { it == setOf("Silk blouse", "Leather card holder") } }
        // The blouse's position is looked up, so the order of the two rows isn't assumed.
        val blouse = names().indexOf("Silk blouse")
        row(cart, R.id.buy_later_wishlist__list__content, blouse).findViewById<View>(R.id.container_product).performClick()
        // Tapping the row's product area starts the product detail, read from the intent the
        // shadow recorded.
        assertEquals(ProductDetailActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
        // The same row's move button sends the blouse back to the cart.
        row(cart, R.id.buy_later_wishlist__list__content, blouse).findViewById<View>(R.id.cart_with_actions__container__buy_later_or_cart).performClick()
        TestApp.await("the blouse back in the cart") { standInCart(10702L).getAsJsonArray("items").map { it.asJsonObject.get("sku").asLong }.takeIf { it == listOf(blouseSku) } }
        TestApp.await("the list without it") { buyLaterSkus().takeIf { it == listOf(cardHolderSku) } }
        TestApp.await("the list's one row") { cart.findViewById<RecyclerView>(R.id.buy_later_wishlist__list__content).takeIf { it.adapter?.itemCount == 1 } }
        // Delete has to be shown on the remaining row before it is tapped.
        row(cart, R.id.buy_later_wishlist__list__content, 0).findViewById<View>(R.id.cart_with_actions__container__delete).also { assertTrue(it.isShown) }.performClick()
        TestApp.await("the list empty") { buyLaterSkus().takeIf { it.isEmpty() } }
    }

    @Test
    fun aLineOutOfStockIsMarkedAndStopsTheOrderUntilItIsTakenOut() {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        addLine(200002L, blouseSku)
        addLine(200001L, 20000112L) // wool coat in M, out of stock
        val cart = openCart(home)
        val outOfStock = cart.getString(R.string.cart_item_out_of_stock)
        // Either row may carry the mark, so both rows' texts are searched for one that starts with
        // the out-of-stock string.
        TestApp.await("the line marked") { (0..1).flatMap { texts(row(cart, R.id.cart_recycler, it)) }.firstOrNull { it.startsWith(outOfStock) } }

        // Going on with the line still in the cart leads to the removal screen instead of the
        // shipping groups.
        cart.findViewById<View>(R.id.cart_next).performClick()

        val removal = TestApp.follow(cart)
        assertEquals(IndomErrorCartActivity::class.java, removal.javaClass)
        TestApp.await("the warning") { text(removal, R.id.indom_error_cart__label__warning_message).takeIf { it == removal.getString(R.string.indom_error_115) } }
        // The remove button is enabled only once a line is selected, so the test waits for that
        // before tapping.
        TestApp.await("the line selected") { removal.findViewById<View>(R.id.indom_error_cart__button__remove_items).takeIf { it.isEnabled } }.performClick()
        // Only the blouse is left in the backend's cart.
        TestApp.await("the blouse alone") { standInCart().getAsJsonArray("items").map { it.asJsonObject.get("sku").asLong }.takeIf { it == listOf(blouseSku) } }
    }

    @Test
    fun googlePayOnADeviceReadyForItPaysTheOrderWithItsToken() {
        // The device reports ready to pay with this token; tearDown clears it.
        Wallet.setReadyToPay("gpay-token-1")
        CheckoutRoutes.acceptPayments()
        // Google Pay is tried in store 10703.
        val payments = toPayments(storeId = 10703L)

        methodRow(payments, "Google Pay").performClick()

        // Choosing Google Pay goes straight to the summary, which paidOrderPayment confirms.
        assertEquals("googlePay", paidOrderPayment(TestApp.follow(payments)))
    }

    @Test
    fun klarnaAuthorisesThePaymentAndTheOrderIsPaidWithIt() {
        // The next Klarna authorisation is approved with this token; tearDown clears it.
        KlarnaPaymentView.approveNextAuthorizations("klarna-auth-1")
        CheckoutRoutes.acceptPayments()
        val payments = toPayments()
        methodRow(payments, "Klarna").performClick()
        val request = shadowOf(payments).peekNextStartedActivityForResult().intent
        val klarna = TestApp.follow(payments)

        // Continue is tapped only once the loading view is hidden.
        TestApp.await("Klarna's form loaded") { klarna.findViewById<View>(R.id.klarna__btn__continue)?.takeIf { !klarna.findViewById<View>(UterqueR.id.loading).isShown } }.performClick()

        TestApp.await("the authorisation") { klarna.isFinishing.takeIf { it } }
        // Klarna's own result code and intent are passed back to the payments screen.
        shadowOf(payments).receiveResult(request, shadowOf(klarna).resultCode, shadowOf(klarna).resultIntent)
        assertEquals("Klarna", paidOrderPayment(TestApp.follow(payments)))
    }

    @Test
    fun cashOnDeliveryTellsWhatToDoBeforeTheSummary() {
        val payments = toPayments()

        methodRow(payments, "Cash on delivery").performClick()

        val information = TestApp.follow(payments)
        // The description is checked against the resource for delivery mode.
        assertEquals(information.getString(R.string.cod_info_in_delivery_mode), text(information, R.id.async_info__label__description))
        information.findViewById<View>(R.id.information_accept).performClick()
        assertEquals(OrderSummaryActivity::class.java, TestApp.follow(information).javaClass)
        // The cart repository holds exactly one payment, of kind "cod"; this test places no order.
        assertEquals("cod", DIManager.getAppComponent().cartRepository.paymentData.single().paymentMethodKind)
    }

    @Test
    fun iDealPaysThroughTheBankChosenOnceItsAdviceIsAccepted() {
        CheckoutRoutes.acceptPayments()
        val payments = toPayments()
        methodRow(payments, "iDEAL").performClick()
        val banks = TestApp.follow(payments)
        row(banks, R.id.ideal_list__list__banks, 1).performClick() // ING
        val summary = TestApp.follow(banks)

        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()

        // Confirming an iDEAL order first opens the advice screen for a result.
        val request = shadowOf(summary).peekNextStartedActivityForResult().intent
        val advice = TestApp.follow(summary)
        advice.findViewById<View>(R.id.payment_advise__button__accept).performClick()
        // The advice's result code is passed back with no data.
        shadowOf(summary).receiveResult(request, shadowOf(advice).resultCode, null)
        assertEquals(OrderConfirmationActivity::class.java, TestApp.follow(summary).javaClass)
        assertEquals("ideal", CheckoutRoutes.orders().single().getAsJsonArray("paymentMethods")[0].asJsonObject.get("kind").asString)
    }

    @Test
    fun pseTakesTheBankAndThePayersDocumentAndPaysTheOrder() {
        CheckoutRoutes.acceptPayments()
        val payments = toPayments()
        methodRow(payments, "PSE").performClick()
        val form = TestApp.follow(payments)
        val bank = form.findViewById<TextInputView>(R.id.pse_form__input__bank)
        // The banks load after the form opens, so they are awaited before checking and picking
        // one.
        TestApp.await("the banks") { bank.selectionItems.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Banco de Bogota", "Davivienda"), bank.selectionItems.map { it.visualName })
        bank.setItemSelectedByName("Davivienda")
        val document = form.findViewById<TextInputView>(R.id.pse_form__input__document_type)
        // The document types also load on their own, and are awaited before selecting by code.
        TestApp.await("the documents") { document.selectionItems.takeIf { it.isNotEmpty() } }
        document.setItemSelectedByCode("CC")
        form.findViewById<TextInputView>(R.id.pse_form__input__document_id).setValue("1234567")
        form.findViewById<TextInputView>(R.id.pse_form__input__name).setValue("Ana Garcia")
        form.findViewById<TextInputView>(R.id.pse_form__input__phone).setValue("3001234567")

        form.findViewById<View>(R.id.fragment_pse_form__btn__confirm).performClick()

        assertEquals("PSE", paidOrderPayment(TestApp.follow(form)))
    }

    /** From the summary reached, the order confirmed: the kind of the payment the stand-in's order holds. */
    private fun paidOrderPayment(summary: Activity): String {
        // Requires the summary screen, confirms the order, and returns the kind of the first
        // payment of the only recorded order.
        assertEquals(OrderSummaryActivity::class.java, summary.javaClass)
        summary.findViewById<View>(R.id.order_summary__button__confirm).performClick()
        assertEquals(OrderConfirmationActivity::class.java, TestApp.follow(summary).javaClass)
        return CheckoutRoutes.orders().single().getAsJsonArray("paymentMethods")[0].asJsonObject.get("kind").asString
    }

    /** From the addresses, a new address with [zipCode] in the form, saved and handed back (when [kept] by the stand-in). */
    private fun addAddress(addresses: Activity, zipCode: String, kept: Boolean = true) {
        addresses.findViewById<View>(R.id.select_address__button__add).performClick()
        // Peeked before follow so that the form's result can be delivered to the addresses screen
        // later.
        val request = shadowOf(addresses).peekNextStartedActivityForResult().intent
        val form = TestApp.follow(addresses)
        form.findViewById<TextInputView>(R.id.address_name).setValue("Ana")
        form.findViewById<TextInputView>(R.id.address_lastname).setValue("Garcia")
        form.findViewById<TextInputView>(R.id.address_address).setValue("Gran Via 12")
        form.findViewById<TextInputView>(R.id.address_zipcode).setValue(zipCode)
        val state = form.findViewById<TextInputView>(R.id.address_state)
        TestApp.await("the states") { state.selectionItems.takeIf { it.isNotEmpty() } }
        // The state is chosen first, since the cities list fills only for the selected state.
        state.setItemSelectedByCode("M")
        val city = form.findViewById<TextInputView>(R.id.address_city)
        TestApp.await("the state's cities") { city.selectionItems.takeIf { it.isNotEmpty() } }
        city.setItemSelectedByName("Capital of M")
        form.findViewById<TextInputView>(R.id.address_phone1).setValue("600111222")
        form.findViewById<View>(R.id.address__btn__save).performClick()
        // When the save fails the form stays open, so there is no result to deliver.
        if (!kept) return
        TestApp.await("the address saved") { form.isFinishing.takeIf { it } }
        shadowOf(addresses).receiveResult(request, Activity.RESULT_OK, shadowOf(form).resultIntent)
    }

    /** The row of the payment method named [name], once the list (with the user's saved cards) shows it. */
    private fun methodRow(payments: Activity, name: String): View {
        // indexOfFirst gives -1 when the method is absent, and takeIf turns that into null so
        // await tries again.
        val position = TestApp.await("the method $name") {
            @Suppress("UNCHECKED_CAST")
            (payments.findViewById<RecyclerView>(R.id.payment_methods__list__methods)?.adapter as? RecyclerBaseAdapter<PaymentMethodBO, *>)
                ?.items?.indexOfFirst { it.name == name }?.takeIf { it >= 0 }
        }
        return row(payments, R.id.payment_methods__list__methods, position)
    }

    /** The skus of the session user's buy-later list in the stand-in. */
    private fun buyLaterSkus(): List<Long> = (State.wishlists()[DIManager.getAppComponent().sessionData.user.userId.toString()] as JsonArray?)
        ?.map { it.asJsonObject }?.firstOrNull { it.get("name").asString == "buylater" }
        ?.getAsJsonArray("items")?.map { it.asJsonObject.get("catentryId").asLong }.orEmpty()

    /**
     * Collects every TextView's text depth first, shown or not, unlike shownTexts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The pick-up group chosen: its stores and drop points. */
    private fun toDeliveryPoints(): Activity {
        val groups = toShippingGroups()
        // Row 1 of the groups is the pickup group.
        row(groups, R.id.recycler, 1).performClick()
        return TestApp.follow(groups)
    }

    /** The logged-in user's cart in [storeId] with the blouse (and the card holder), continued to the shipping method groups. */
    private fun toShippingGroups(storeId: Long = TestApp.STORE_ID, withCardHolder: Boolean = false): Activity {
        val home = TestApp.launchInStore(storeId)
        TestApp.logIn(home)
        addBlouse()
        if (withCardHolder) addLine(200008L, cardHolderSku)
        val cart = openCart(home)
        // The cart is awaited at its full total, 6990 or 10980 with the card holder, before going
        // on.
        TestApp.await("the cart's total") { text(cart, R.id.cart_price).takeIf { it == price(6990L + if (withCardHolder) 3990L else 0L) } }
        cart.findViewById<View>(R.id.cart_next).performClick()
        return TestApp.follow(cart)
    }

    /** Home delivery, its [method] chosen (standard or express): the user's addresses. */
    private fun toAddresses(method: Int, storeId: Long = TestApp.STORE_ID, withCardHolder: Boolean = false): Activity {
        val groups = toShippingGroups(storeId, withCardHolder)
        row(groups, R.id.recycler, 0).performClick() // home delivery
        // Home delivery asks for its method in an AlertDialog, and the item at method is clicked
        // through the shadow of the dialog's list view.
        val methods = TestApp.await("the group's methods") { ShadowDialog.getLatestDialog() as? AlertDialog }
        shadowOf(methods.listView).performItemClick(method)
        return TestApp.follow(groups)
    }

    /** Home delivery (its [method]: standard or express) to the user's address: the payment methods. */
    private fun toPayments(method: Int = 0, storeId: Long = TestApp.STORE_ID, withCardHolder: Boolean = false): Activity {
        val addresses = toAddresses(method, storeId, withCardHolder)
        // The first saved address receives the order.
        row(addresses, R.id.select_address__list__addresses, 0).performClick()
        return TestApp.follow(addresses)
    }

    /** Home delivery (its [method]: standard or express) to the user's address and a Visa card, up to the order summary. */
    private fun toSummary(method: Int = 0, storeId: Long = TestApp.STORE_ID, withCardHolder: Boolean = false): Activity =
        payByCard(toPayments(method, storeId, withCardHolder), 6990L + (if (withCardHolder) 3990L else 0L) + if (method == 0) 495L else 995L)

    /** A new Visa card given in the payment methods: the order summary, once it shows the [total]. */
    private fun payByCard(payments: Activity, total: Long): Activity {
        // The row named "Visa" is the new-card entry, and the card fields below are on the same
        // screen.
        methodRow(payments, "Visa").performClick()
        payments.findViewById<EditText>(R.id.payment_methods__input__card_holder).setText("Ana Garcia")
        payments.findViewById<EditText>(R.id.payment_methods__input__card_number).setText("4111 1111 1111 1111")
        payments.findViewById<EditText>(R.id.payment_methods__input__expiration_month).setText("12")
        payments.findViewById<EditText>(R.id.payment_methods__input__expiration_year).setText("2099")
        payments.findViewById<EditText>(R.id.payment_methods__input__cvv).setText("123")
        payments.findViewById<View>(R.id.payment_methods__button__use_card).performClick()

        val summary = TestApp.follow(payments)
        assertEquals(OrderSummaryActivity::class.java, summary.javaClass)
        // Checked with endsWith because the label may start with other text. For method 1 with the
        // card holder, toSummary expects 6990 + 3990 + 995 = 11975 cents.
        TestApp.await("the summary's total") { text(summary, R.id.order_summary__label__total).takeIf { it.endsWith(price(total)) } }
        return summary
    }

    /** A blouse in the cart, as the product screen adds it. */
    private fun addBlouse() = addLine(200002L, blouseSku)

    /** A unit of the size [sku] of the product [productId] in the cart, as the product screen adds it. */
    private fun addLine(productId: Long, sku: Long) {
        var added = false
        // The callback may run more than once, and added stays true once any call has carried
        // data.
        DIManager.getAppComponent().cartRepository.addListToCart(listOf(CartItemBO(productId, sku, 1L, null))) {
            added = added || it.data != null
        }
        // await polls until the callback has set added.
        TestApp.await("the line added") { added.takeIf { it } }
    }

    /** The cart, opened from the home as the app offers it: the bar's menu tab, then the cart in its toolbar. */
    private fun openCart(home: Activity): Activity {
        val menu = TestApp.tapTab(home, R.string.bottom_bar_menu)
        // The menu's toolbar icon is the way into the cart.
        TestApp.await("the menu's cart") { menu.findViewById<View>(R.id.toolbar_icon) }.performClick()
        val cart = TestApp.follow(menu)
        // The cart screen asks for the cart again as it opens (the cart, then its items' stock):
        // that answer is in before the test taps (it could otherwise land after the answer to a
        // change and show the cart before it).
        TestApp.await("the cart screen's cart") { DIManager.getAppComponent().cartRepository.shoppingCart.value?.takeIf { it.status == Status.SUCCESS } }
        return cart
    }

    /** The stand-in's cart of the session's user in [storeId]. */
    private fun standInCart(storeId: Long = TestApp.STORE_ID): JsonObject =
        State.carts()["cart:$storeId:${DIManager.getAppComponent().sessionData.user.userId}"] as JsonObject

    /**
     * Formats cents with the app's own formatManager, so the expected texts match the screens in
     * any locale or currency.
     */
    private fun price(cents: Long): String = DIManager.getAppComponent().formatManager.getFormattedPrice(cents)

    /**
     * A missing view or null text gives an empty string, so the awaits that use it simply keep
     * polling.
     */
    private fun text(screen: Activity, id: Int): String = screen.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** The row at [position] of the list [listId], once the list shows it. */
    private fun row(screen: Activity, listId: Int, position: Int): View = TestApp.await("row $position of the list") {
        // Null until the list exists, holds more than position items and has a holder there after
        // layOut.
        screen.findViewById<RecyclerView>(listId)?.takeIf { (it.adapter?.itemCount ?: 0) > position }?.let { list ->
            TestApp.layOut(list).findViewHolderForAdapterPosition(position)?.itemView
        }
    }

    private fun shownTexts(screen: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // Only shown TextViews are collected, in tree order from the window's root.
            if (view is TextView && view.isShown) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(screen.window.decorView)
        return texts
    }
}
