package es.braratra.android.project.features.wishlist

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.JsonObject
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.activity.CheckoutGiftlistActivity
import es.braratra.android.project.features.wishlist.ui.activity.CheckoutGiftlistProductsActivity
import es.braratra.android.project.features.wishlist.ui.activity.CreateGiftlistEventActivity
import es.braratra.android.project.features.wishlist.ui.activity.EnterGiftlistFromSharedTokenActivity
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistEventDetailActivity
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistPurchaseActivity
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistShareActivity
import es.braratra.android.project.features.wishlist.ui.activity.SearchGiftlistActivity
import es.braratra.android.project.features.wishlist.ui.activity.WishlistSharedTokenActivity
import es.braratra.android.project.features.wishlist.ui.viewmodel.UpdateWishlistNameViewModel
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutItemVO
import es.braratra.backend.State
import es.braratra.backend.routes.WishlistRoutes
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.order.activity.OrderConfirmationActivity
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.util.formatPrice
import es.braratra.elvatec.ui.wishCart.activity.MultipleWishlistActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The wishlist and gift-list jobs, each from the app's start (the store chosen as a first-time
 * user does it), on the backend stand-in: Ana (seed) has a wishlist and the gift list
 * "Cumpleanos de Ana"; Lucia has the gift list "Boda Lucia y Pablo" (PIN 482913) and a shared
 * wishlist.
 */
@RunWith(RobolectricTestRunner::class)
class WishlistJobsTest {

    private lateinit var home: Activity

    @Before
    fun setUp() {
        TestApp.start()
        // The lists' rows show SimpleDraweeViews, which need Fresco started. Nothing in the app starts
        // it (reported), and its native loader needs the library folder a device gives: started here.
        RuntimeEnvironment.getApplication().applicationInfo.nativeLibraryDir = System.getProperty("java.io.tmpdir")
        Fresco.initialize(RuntimeEnvironment.getApplication())
        home = TestApp.launchInStore()
    }

    @After
    fun tearDown() {
        // The screens' calls still on their way answer now, not into the next test's app.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        TestApp.stop()
    }

    @Test
    fun myGiftListsShowOnlyGiftListsAndOpenTheEvent() {
        TestApp.logIn(home)
        MultipleWishlistActivity.startActivity(home)
        val lists = TestApp.follow(home)
        await { lists.findViewById<ViewPager>(R.id.fragment_menu__viewpager)?.adapter?.count == 2 }
        lists.findViewById<ViewPager>(R.id.fragment_menu__viewpager).currentItem = 1

        val recycler = await { lists.findViewById<RecyclerView>(R.id.fragment_multiple_wishlist__recycler)?.takeIf { it.adapter?.itemCount == 2 } }
        val giftLists = rows(recycler).filter { it.findViewById<View>(R.id.row_wishlist__label__name) != null }
        assertEquals(listOf("Cumpleanos de Ana"), giftLists.map { it.text(R.id.row_wishlist__label__name) })
        giftLists.single().tap()

        val detail = shadowOf(lists).nextStartedActivity
        assertEquals(GiftlistEventDetailActivity::class.java.name, detail.component?.className)
        assertEquals("Cumpleanos de Ana", detail.getStringExtra("WISHLIST_NAME"))
    }

    @Test
    fun anEventCreatedIsFoundByItsPinAndNameToBuyFrom() {
        TestApp.logIn(home)
        CreateGiftlistEventActivity.startActivity(home)
        val screen = TestApp.follow(home)
        await { screen.input(R.id.create_giftlist__input__event_type).isItemSelected }

        screen.input(R.id.create_giftlist__input__event_title).value = "Boda de Ana"
        screen.input(R.id.create_giftlist__input__event_date).setDateSelected(
            Calendar.getInstance().apply { set(2026, Calendar.SEPTEMBER, 12) }.time)
        screen.input(R.id.create_giftlist__input__event_message).value = "Os esperamos"
        screen.findViewById<CompoundButton>(R.id.create_giftlist__check__policy).isChecked = true
        screen.findViewById<View>(R.id.create_giftlist__btn__create).tap()

        await { screen.findViewById<View>(R.id.create_giftlist__container__success).visibility == View.VISIBLE }
        val stored = WishlistRoutes.wishlist("Boda de Ana")!!
        assertEquals("wedding", stored.get("wishlistSubtype").asString)
        assertEquals("12-09-2026", WishlistRoutes.event(stored.get("sharedToken").asString)!!.get("eventDate").asString)
        val info = screen.text(R.id.create_giftlist_sucess__label__search_info)
        assertTrue(info, info.contains("Boda de Ana") && info.contains(stored.get("pin").asString))

        // A guest finds it by its PIN and name and opens it to buy from it.
        SearchGiftlistActivity.startActivity(home)
        val search = TestApp.follow(home)
        search.input(R.id.search_giftlist__input__code).value = stored.get("pin").asString
        search.input(R.id.search_giftlist__input__name).value = "Boda de Ana"
        search.findViewById<View>(R.id.search_giftlist__button__done).tap()
        val purchase = TestApp.follow(search)
        assertTrue(purchase is GiftlistPurchaseActivity)
        await { purchase.text(R.id.giftlist_purchase__label__name).takeIf { it == "Boda de Ana" } }
    }

    @Test
    fun searchByPinAndNameOpensTheListToBuyFrom() {
        SearchGiftlistActivity.startActivity(home)
        val search = TestApp.follow(home)

        search.input(R.id.search_giftlist__input__code).value = "482913"
        search.input(R.id.search_giftlist__input__name).value = "boda lucia y pablo"
        search.findViewById<View>(R.id.search_giftlist__button__done).tap()

        val purchase = await { shadowOf(search).nextStartedActivity }
        assertEquals(GiftlistPurchaseActivity::class.java.name, purchase.component?.className)
        assertEquals("gl-lucia-boda", purchase.getStringExtra("sharedToken"))
        assertEquals("482913", purchase.getStringExtra("pin"))
    }

    @Test
    fun eventDetailShowsGiftsAndSavesEditedQuantities() {
        TestApp.logIn(home)
        GiftlistEventDetailActivity.startActivity(home, "Cumpleanos de Ana")
        val detail = TestApp.follow(home)
        val products = await { detail.findViewById<RecyclerView>(R.id.giftlist_detail__list__products).takeIf { rows(it).size == 2 } }
        assertTrue(detail.text(R.id.giftlist_detail__label__pin).contains("731205"))
        assertEquals("Pablo", rows(detail.findViewById(R.id.giftlist_detail__list__free_contributions)).single().allText().first())

        detail.findViewById<View>(R.id.giftlist_detail__btn__edit).tap()
        rows(products)[1].findViewById<View>(R.id.row_giftlist_product__btn__add_amount).tap()
        detail.findViewById<View>(R.id.giftlist_detail__btn__save).tap()

        await { serverItems("Cumpleanos de Ana").let { it == listOf(20000111L to 2L, 20000410L to 2L) } }
    }

    @Test
    fun shareByEmailSendsTheValidAddresses() {
        TestApp.logIn(home)
        GiftlistEventDetailActivity.startActivity(home, "Cumpleanos de Ana")
        val detail = TestApp.follow(home)
        await { detail.findViewById<RecyclerView>(R.id.giftlist_detail__list__products).takeIf { rows(it).size == 2 } }
        // Share opens the share panel with the list's PIN; e-mail opens the share screen.
        detail.findViewById<View>(R.id.giftlist_detail__btn__share).tap()
        assertTrue(detail.text(R.id.gift_list_share__label__header).contains("731205"))
        detail.findViewById<View>(R.id.gift_list_share__label__share_email).tap()
        val share = TestApp.follow(detail)
        assertTrue(share is GiftlistShareActivity)
        val email = share.input(R.id.gift_list_share__input__email)

        email.input.setText("marta@example.com ")
        email.input.setText("not-an-address ")
        email.input.setText("pablo@example.com ")
        share.findViewById<View>(R.id.gift_list_share__button__confirm).tap()

        val mail = await { WishlistRoutes.emails().singleOrNull() }
        assertEquals(listOf("marta@example.com", "pablo@example.com"), mail.getAsJsonArray("mailRecipientList").map { it.asString })
        assertEquals("Cumpleanos de Ana", mail.get("name").asString)
    }

    @Test
    fun sharedLinkWithItsPinOpensTheListToBuyFrom() {
        TestApp.logIn(home)
        EnterGiftlistFromSharedTokenActivity.startActivity(home, "gl-lucia-boda")
        val enter = TestApp.follow(home)

        enter.findViewById<TextView>(R.id.enter_giftlist__input__pin).text = "482913"
        enter.findViewById<View>(R.id.enter_giftlist__btn__validate).tap()

        val purchase = await { shadowOf(enter).nextStartedActivity }
        assertEquals(GiftlistPurchaseActivity::class.java.name, purchase.component?.className)
        assertEquals("gl-lucia-boda", purchase.getStringExtra("sharedToken"))
        assertEquals("482913", purchase.getStringExtra("pin"))
    }

    @Test
    fun buyAProductAndAFreeContributionGoesToTheCheckout() {
        GiftlistPurchaseActivity.startActivity(home, "gl-lucia-boda", "482913", false)
        val purchase = TestApp.follow(home)
        val products = await { purchase.findViewById<RecyclerView>(R.id.giftlist_purchase__list__products).takeIf { rows(it).size == 2 } }
        assertEquals("Boda Lucia y Pablo", purchase.text(R.id.giftlist_purchase__label__name))

        // The blouse, of which the list asks for 2 units: a third unit is not given.
        rows(products)[0].tap()
        repeat(2) { rows(products)[0].findViewById<View>(R.id.limitable_number_picker__label__increase).tap() }
        // The contribution goes in steps of the smallest configured amount (10.00) up to the largest (50.00).
        purchase.findViewById<CrystalSeekbar>(R.id.free_contribution__seekbar__quantity).setPosition(23f)
        assertEquals((2 * 6990 + 2000).formatPrice(), purchase.text(R.id.giftlist_purchase__label__total))
        purchase.findViewById<View>(R.id.giftlist_purchase__btn__continue).tap()

        val checkout = shadowOf(purchase).nextStartedActivity
        assertEquals(CheckoutGiftlistActivity::class.java.name, checkout.component?.className)
        val data = checkout.getParcelableExtra<GiftlistCheckoutDataVO>("CHECKOUT_DATA")!!
        assertEquals(listOf(20000211L to 2L), data.items.map { it.sku to it.quantity })
        assertEquals(2 * 6990 to 2000, data.productAmount to data.freeAmount)
    }

    @Test
    fun aWrongPinIsRefused() {
        TestApp.logIn(home)
        EnterGiftlistFromSharedTokenActivity.startActivity(home, "gl-lucia-boda")
        val enter = TestApp.follow(home)

        enter.findViewById<TextView>(R.id.enter_giftlist__input__pin).text = "111111"
        enter.findViewById<View>(R.id.enter_giftlist__btn__validate).tap()

        await { enter.findViewById<View>(R.id.enter_giftlist__label__error).visibility == View.VISIBLE }
        assertEquals(null, shadowOf(enter).nextStartedActivity)
    }

    @Test
    fun checkoutPaysTheGiftsIntoTheEvent() {
        TestApp.logIn(home)
        WishlistRoutes.acceptPayments()
        CheckoutGiftlistActivity.startActivity(home, blouseAndContribution())
        val controller = Robolectric.buildActivity(CheckoutGiftlistActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val checkout = controller.get()
        await { checkout.text(R.id.giftlist_checkout__label__giftlist) == "Boda Lucia y Pablo" }
        assertEquals(checkout.text(R.id.giftlist_checkout__label__total_order), 9490.formatPrice())

        // The payment: a card, chosen on the payment methods screen, comes back to the checkout.
        checkout.findViewById<View>(R.id.summary_payment__button__change).tap()
        val methods = TestApp.follow(checkout)
        val visa = await { methods.findViewById<RecyclerView>(R.id.payment_methods__list__methods).let { rows(it).firstOrNull() } }
        visa.tap()
        methods.findViewById<TextView>(R.id.payment_methods__input__card_holder).text = "Ana Garcia"
        methods.findViewById<TextView>(R.id.payment_methods__input__card_number).text = "4111 1111 1111 1111"
        methods.findViewById<TextView>(R.id.payment_methods__input__expiration_month).text = "12"
        methods.findViewById<TextView>(R.id.payment_methods__input__expiration_year).text = "30"
        methods.findViewById<TextView>(R.id.payment_methods__input__cvv).text = "123"
        methods.findViewById<View>(R.id.payment_methods__button__use_card).tap()
        controller.newIntent(shadowOf(methods).nextStartedActivity)

        checkout.findViewById<CompoundButton>(R.id.giftlist_checkout__switch).isChecked = true
        checkout.findViewById<View>(R.id.giftlist_checkout__button__confirm).tap()

        val confirmation = await { shadowOf(checkout).nextStartedActivity }
        assertEquals(OrderConfirmationActivity::class.java.name, confirmation.component?.className)
        assertEquals(11990L + 6990L + 2500L, WishlistRoutes.event("gl-lucia-boda")!!.get("eventTotalAmount").asLong)
    }

    @Test
    fun checkoutProductsShowTheCountTheRowsAndTheFreeAmount() {
        CheckoutGiftlistProductsActivity.startActivity(home, blouseAndContribution())
        val screen = TestApp.follow(home)

        val rows = await { screen.findViewById<RecyclerView>(R.id.giftlist_checkout_products__list__articles).takeIf { rows(it).isNotEmpty() } }
        assertEquals("Silk blouse", rows(rows).single().text(R.id.row_giftlist_purchase__label__name))
        assertTrue(screen.text(R.id.giftlist_checkout_products__label__articles).startsWith("1 "))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.giftlist_checkout_products__container__free_amount).visibility)
    }

    @Test
    fun sharedWishlistGoesWholeIntoTheCart() {
        WishlistSharedTokenActivity.startActivity(home, "wl-lucia-favoritos")
        val shared = TestApp.follow(home)
        await { shared.findViewById<RecyclerView>(R.id.wishlist_shared__list__products).let { rows(it).size == 2 } }

        shared.findViewById<View>(R.id.wishlist_shared__btn__add_all).tap()

        await { shared.text(R.id.wishlist_shared__label__message) == shared.getString(R.string.wishlist_shared__added_to_cart) }
        val cart = State.carts().values.map { it as JsonObject }.single { it.getAsJsonArray("items").size() > 0 }
        assertEquals(setOf(20000111L, 20000410L), cart.getAsJsonArray("items").map { it.asJsonObject.get("sku").asLong }.toSet())
    }

    /** No screen of the app hosts the rename (WishlistNameInputFragment): its view model does the job. */
    @Test
    fun renameAWishlistKeepsItsItems() {
        TestApp.logIn(home)
        val viewModel = UpdateWishlistNameViewModel()
        viewModel.getWishlistDataLiveData().observeForever {}
        viewModel.getUpdateStatusLiveData().observeForever {}
        viewModel.requestWishlist("Favoritos de Ana")
        val wishlist = await { viewModel.getWishlistDataLiveData().value?.data }

        wishlist.name = "Para el verano"
        viewModel.onUpdateWishlist("Favoritos de Ana", wishlist)

        await { viewModel.getUpdateStatusLiveData().value?.status == AsyncResult.Status.SUCCESS }
        assertEquals(null, WishlistRoutes.wishlist("Favoritos de Ana"))
        assertEquals(listOf(20000211L to 1L), serverItems("Para el verano"))
    }

    private fun blouseAndContribution() = GiftlistCheckoutDataVO(
        sharedToken = "gl-lucia-boda", pin = "482913",
        items = listOf(GiftlistCheckoutItemVO(20000211L, 1L, 200002L, 6990)),
        productsNum = 1, productAmount = 6990, freeAmount = 2500)

    private fun serverItems(name: String) = WishlistRoutes.wishlist(name)!!.getAsJsonArray("items")
        .map { it.asJsonObject.get("catentryId").asLong to it.asJsonObject.get("quantity").asLong }

    private fun Activity.input(id: Int): TextInputView = findViewById(id)

    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun View.allText(): List<String> = if (this is TextView) listOf(text.toString())
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allText() } }.orEmpty()

    /** A tap, and what it starts on the main looper (a second tap waits for it, as a finger would). */
    private fun View.tap() {
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rows the list shows, laid out. */
    private fun rows(recycler: RecyclerView): List<View> {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /** Idles the main looper until the value is there (background use cases run meanwhile). */
    private fun <T> await(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.takeIf { it != false }?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("not reached in time")
    }
}
