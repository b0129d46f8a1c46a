/*
 * Robolectric tests that drive the wishlist and gift-list screens from a home already opened in a
 * chosen store. They check both what the screens show and what the test backend recorded: carts,
 * wishlists, gift-list events and sent e-mails. Each test reaches its screen with taps a user
 * would make: the home's wishlist tab, the gift lists tab, a search by PIN and name, or a link
 * started through the launch activity. Screens are followed with TestApp.follow, and rows are read
 * by forcing a RecyclerView layout. Results that arrive later are polled with await, which idles
 * the main looper between checks. setUp and tearDown wrap each test in a fresh app start and a
 * drained looper.
 */
package es.braratra.android.project.features.wishlist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.JsonObject
import com.underlegendz.underactivity.UnderActivity
import es.braratra.android.project.features.wishlist.ui.activity.CheckoutGiftlistActivity
import es.braratra.android.project.features.wishlist.ui.activity.CheckoutGiftlistProductsActivity
import es.braratra.android.project.features.wishlist.ui.activity.CreateGiftlistEventActivity
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistEventDetailActivity
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistPurchaseActivity
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistShareActivity
import es.braratra.android.project.features.wishlist.ui.activity.SearchGiftlistActivity
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.backend.routes.WishlistRoutes
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.order.activity.OrderConfirmationActivity
import es.braratra.elvatec.ui.product.activity.NotifyProductStockActivity
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/**
 * The wishlist and gift-list jobs, each from the app's start (the store chosen as a first-time
 * user does it), on the backend stand-in: Ana (seed) has saved a trench coat (S), gold earrings
 * (out of stock, back soon) and a wool coat (XS) in her wishlist and has the gift list "Cumpleanos de Ana"; Lucia has
 * the gift list "Boda Lucia y Pablo" (PIN 482913) and a shared wishlist. The lists are reached
 * from the home's bar; a shared list from its link.
 */
@RunWith(RobolectricTestRunner::class)
class WishlistJobsTest {

    /**
     * This is the home setUp opens in the store. Every helper that logs in, taps the bar or opens
     * a link starts from this app state.
     */
    private lateinit var home: Activity

    @Before
    fun setUp() {
        TestApp.start()
        // The lists' rows show SimpleDraweeViews, which need Fresco started. Nothing in the app starts
        // it (reported), and its native loader needs the library folder a device gives: started here.
        RuntimeEnvironment.getApplication().applicationInfo.nativeLibraryDir = System.getProperty("java.io.tmpdir")
        Fresco.initialize(RuntimeEnvironment.getApplication())
        // The launch runs last, so the screens it opens find Fresco already initialised for their
        // image rows.
        home = TestApp.launchInStore()
    }

    @After
    fun tearDown() {
        // The screens' calls still on their way answer now, and their animations and layouts end,
        // not in the next test's app (which has no store yet).
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        // After the ten short idle rounds, idleFor moves the looper's clock on by a second, so
        // posts delayed by timers also run before the app stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestApp.stop()
    }

    @Test
    fun aSavedItemGoesToTheCartInTheSizeChosenAndOneBackSoonAsksForANotice() {
        val lists = myLists()
        val items = wishItems(lists, 3)
        // The seed wishlist holds these three items in this order, and the titles are read from
        // the laid-out rows.
        assertEquals(listOf("Trench coat", "Gold earrings", "Wool coat"), rows(items).map { it.text(R.id.row_wishcart__label__title) })

        // The item's cart control opens the size selector inside the lists screen, so the sizes
        // list is looked up on that activity.
        rows(items)[0].findViewById<View>(R.id.row_wishcart__view__swipe_cart).tap()
        val sizes = lists.findViewById<RecyclerView>(R.id.size_selector_product__list__sizes)
        rows(sizes).first { it.text(R.id.row_bottom_size_selector__label__name) == "M" }.tap()
        // This is polled because the add completes later. The cart must hold exactly the one sku
        // of the M size, with nothing else.
        await { cartSkus().takeIf { it == listOf(20000602L) } }

        rows(items)[1].findViewById<View>(R.id.row_wishcart__view__swipe_cart).tap()
        // The back-soon earrings start the stock-notice screen instead of being added.
        // nextStartedActivity stays null until that start, and await keeps polling for it.
        val notice = await { shadowOf(lists).nextStartedActivity }
        assertEquals(NotifyProductStockActivity::class.java.name, notice.component?.className)
        assertEquals(20000510L, notice.getLongExtra("EXTRA_SKU", 0))
        assertTrue(notice.getBooleanExtra("EXTRA_IS_BACK_SOON", false))
    }

    @Test
    fun aBackSoonSizeOfASavedItemWithSeveralSizesAsksForANoticeAndASoldOutOneGoesToTheCart() {
        val lists = myLists()
        val items = wishItems(lists, 3)

        rows(items)[0].findViewById<View>(R.id.row_wishcart__view__swipe_cart).tap()
        val sizes = lists.findViewById<RecyclerView>(R.id.size_selector_product__list__sizes)
        // The trench coat's L is out of stock and back soon (seed).
        val large = rows(sizes).first { it.text(R.id.row_bottom_size_selector__label__name) == "L" }
        // The L row's stock label uses the back-soon text. The wool coat's sold-out size below
        // shows the plain out-of-stock text instead.
        assertEquals(lists.getString(R.string.size_out_stock), large.text(R.id.row_bottom_size_selector__label__stock))
        large.tap()

        val notice = await { shadowOf(lists).nextStartedActivity }
        assertEquals(NotifyProductStockActivity::class.java.name, notice.component?.className)
        assertEquals(20000603L, notice.getLongExtra("EXTRA_SKU", 0))
        assertTrue(notice.getBooleanExtra("EXTRA_IS_BACK_SOON", false))
        // The back-soon size left the cart untouched.
        assertTrue(cartSkus().isEmpty())

        // The wool coat's M is out of stock and not back soon (seed): no notice, it goes the add path as any size.
        rows(items)[2].findViewById<View>(R.id.row_wishcart__view__swipe_cart).tap()
        val medium = rows(sizes).first { it.text(R.id.row_bottom_size_selector__label__name) == "M" }
        assertEquals(lists.getString(R.string.out_of_stock), medium.text(R.id.row_bottom_size_selector__label__stock))
        medium.tap()
        await { cartSkus().takeIf { it == listOf(20000112L) } }
        assertEquals(lists.getString(R.string.product_added_to_cart), ShadowToast.getTextOfLatestToast())
        // No notice screen was started for a sold-out size that is not back soon.
        assertEquals(null, shadowOf(lists).nextStartedActivity)
    }

    @Test
    fun theEditModeDeletesASavedItem() {
        val lists = myLists()
        val items = wishItems(lists, 3)
        val menu = (lists as UnderActivity).toolbar.menu
        await { menu.findItem(R.id.menu_edit)?.isVisible }
        // The edit action is triggered only after its menu item has become visible. The idle then
        // lets the rows redraw with their delete controls.
        menu.performIdentifierAction(R.id.menu_edit, 0)
        shadowOf(Looper.getMainLooper()).idle()

        rows(items)[0].findViewById<View>(R.id.row_wishcart__container__delete_item).also { assertTrue(it.isShown) }.tap()

        await { rows(items).takeIf { it.size == 2 } }
        assertEquals(listOf("Gold earrings", "Wool coat"), rows(items).map { it.text(R.id.row_wishcart__label__title) })
        // The backend's wishlist also lost the deleted item's sku, not only the screen row. The
        // two remaining skus stay in their order.
        assertEquals(listOf(20000510L, 20000110L), wishSkus())
    }

    @Test
    fun shareAllSharesEveryItem() {
        val lists = myLists()
        wishItems(lists, 3)
        val share = lists.findViewById<TextView>(R.id.wish_cart_share)
        assertEquals(lists.getString(R.string.share_all), share.text.toString())
        share.tap()

        val chooser = shadowOf(TestApp.follow(lists)).nextStartedActivity
        // The chooser wraps the share intent, so the shared text is read from the wrapped intent's
        // extras.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must hold each item's name and its product link path.
        assertTrue(text, text.contains("Trench coat") && text.contains("trench-coat-p200006") && text.contains("Gold earrings") && text.contains("gold-earrings-p200005"))
    }

    @Test
    fun theBarsWishlistOpensTheListsWithMyGiftListsAndTheSearchByPin() {
        val lists = myLists()
        assertTrue(lists is MultipleWishlistActivity)
        val recycler = giftLists(lists)
        // Rows without a name label are the create row that giftLists counts, so only real gift
        // lists remain.
        val giftLists = rows(recycler).filter { it.findViewById<View>(R.id.row_wishlist__label__name) != null }
        assertEquals(listOf("Cumpleanos de Ana"), giftLists.map { it.text(R.id.row_wishlist__label__name) })

        lists.findViewById<View>(R.id.linear_container_giftlist_btn_search).tap()
        // The search button opens the PIN search screen.
        assertTrue(TestApp.follow(lists) is SearchGiftlistActivity)
    }

    @Test
    fun anEventCreatedIsFoundByItsPinAndNameToBuyFrom() {
        val lists = myLists()
        giftLists(lists)
        lists.findViewById<View>(R.id.linear_container_giftlist_btn_create).tap()
        val screen = TestApp.follow(lists)
        assertTrue(screen is CreateGiftlistEventActivity)
        // The form is filled only after the event type has a selection, which arrives later.
        await { screen.input(R.id.create_giftlist__input__event_type).isItemSelected }

        screen.input(R.id.create_giftlist__input__event_title).value = "Boda de Ana"
        screen.input(R.id.create_giftlist__input__event_date).setDateSelected(
            Calendar.getInstance().apply { set(2026, Calendar.SEPTEMBER, 12) }.time)
        screen.input(R.id.create_giftlist__input__event_message).value = "Os esperamos"
        screen.findViewById<CompoundButton>(R.id.create_giftlist__check__policy).isChecked = true
        screen.findViewById<View>(R.id.create_giftlist__btn__create).tap()

        await { screen.findViewById<View>(R.id.create_giftlist__container__success).visibility == View.VISIBLE }
        // The created list is looked up on the backend by its title. The type preselected on the
        // form is stored as wedding.
        val stored = WishlistRoutes.wishlist("Boda de Ana")!!
        assertEquals("wedding", stored.get("wishlistSubtype").asString)
        // The backend stores the chosen event date as day-month-year text under the list's shared
        // token.
        assertEquals("12-09-2026", WishlistRoutes.event(stored.get("sharedToken").asString)!!.get("eventDate").asString)
        val info = screen.text(R.id.create_giftlist_sucess__label__search_info)
        // The success text must name the list and show the PIN the backend generated for it.
        assertTrue(info, info.contains("Boda de Ana") && info.contains(stored.get("pin").asString))

        // Found by its PIN and name, it opens to buy from it.
        val purchase = giftListToBuy(lists, stored.get("pin").asString, "Boda de Ana")
        // Searching by the new PIN and the title reaches the purchase screen, which shows the
        // created list's name.
        await { purchase.text(R.id.giftlist_purchase__label__name).takeIf { it == "Boda de Ana" } }
    }

    @Test
    fun eventDetailShowsGiftsAndSavesEditedQuantities() {
        val detail = myGiftListEvent()
        // The seed gift list holds two products, and the detail waits until both rows are laid
        // out.
        val products = await { detail.findViewById<RecyclerView>(R.id.giftlist_detail__list__products).takeIf { rows(it).size == 2 } }
        // The detail shows the seed list's PIN.
        assertTrue(detail.text(R.id.giftlist_detail__label__pin).contains("731205"))
        // The free contributions list has a single row, whose first text is the contributor's
        // name.
        assertEquals("Pablo", rows(detail.findViewById(R.id.giftlist_detail__list__free_contributions)).single().allText().first())

        detail.findViewById<View>(R.id.giftlist_detail__btn__edit).tap()
        // In edit mode, the second product's add control raises its amount from 1 to 2, and saving
        // must send that.
        rows(products)[1].findViewById<View>(R.id.row_giftlist_product__btn__add_amount).tap()
        detail.findViewById<View>(R.id.giftlist_detail__btn__save).tap()

        // The backend items must become (sku, quantity) pairs for both products at quantity 2, in
        // this order.
        await { serverItems("Cumpleanos de Ana").let { it == listOf(20000111L to 2L, 20000410L to 2L) } }
    }

    @Test
    fun aCancelledEditShowsTheSavedAmountsWhenEditingAgain() {
        val detail = myGiftListEvent()
        val products = await { detail.findViewById<RecyclerView>(R.id.giftlist_detail__list__products).takeIf { rows(it).size == 2 } }
        val edit = detail.findViewById<View>(R.id.giftlist_detail__btn__edit)

        edit.tap()
        rows(products)[1].findViewById<View>(R.id.row_giftlist_product__btn__add_amount).tap()
        // The new amount is shown while still editing.
        assertEquals("2", rows(products)[1].text(R.id.row_giftlist_product__label__new_amount))
        // The second tap on edit cancels the change, and the third opens edit again.
        edit.tap()
        edit.tap()

        // The row shows the saved amount 1, not the discarded 2.
        assertEquals("1", rows(products)[1].text(R.id.row_giftlist_product__label__new_amount))
    }

    @Test
    fun shareByEmailSendsTheValidAddresses() {
        val detail = myGiftListEvent()
        await { detail.findViewById<RecyclerView>(R.id.giftlist_detail__list__products).takeIf { rows(it).size == 2 } }
        // Share opens the share panel with the list's PIN; e-mail opens the share screen.
        detail.findViewById<View>(R.id.giftlist_detail__btn__share).tap()
        // The share panel opens inside the detail screen, and its header carries the list's PIN.
        assertTrue(detail.text(R.id.gift_list_share__label__header).contains("731205"))
        detail.findViewById<View>(R.id.gift_list_share__label__share_email).tap()
        val share = TestApp.follow(detail)
        assertTrue(share is GiftlistShareActivity)
        val email = share.input(R.id.gift_list_share__input__email)

        // Three entries are typed, each ending in a space. The malformed one in the middle must be
        // left out of the recipients.
        email.input.setText("marta@example.com ")
        email.input.setText("not-an-address ")
        email.input.setText("pablo@example.com ")
        share.findViewById<View>(R.id.gift_list_share__button__confirm).tap()

        // singleOrNull makes await wait for exactly one sent mail, so a duplicate send would never
        // satisfy it.
        val mail = await { WishlistRoutes.emails().singleOrNull() }
        // Only the two valid addresses are recipients, in the order they were typed.
        assertEquals(listOf("marta@example.com", "pablo@example.com"), mail.getAsJsonArray("mailRecipientList").map { it.asString })
        // The mail carries the gift list's name.
        assertEquals("Cumpleanos de Ana", mail.get("name").asString)
    }

    @Test
    fun shareByEmailSendsNoTextThatHoldsMoreThanAnAddress() {
        val detail = myGiftListEvent()
        await { detail.findViewById<RecyclerView>(R.id.giftlist_detail__list__products).takeIf { rows(it).size == 2 } }
        detail.findViewById<View>(R.id.giftlist_detail__btn__share).tap()
        detail.findViewById<View>(R.id.gift_list_share__label__share_email).tap()
        val share = TestApp.follow(detail)
        val email = share.input(R.id.gift_list_share__input__email)

        // a name pasted with its address is no address: only marta's goes
        email.input.setText("Pablo pablo@example.com ")
        email.input.setText("marta@example.com ")
        share.findViewById<View>(R.id.gift_list_share__button__confirm).tap()

        val mail = await { WishlistRoutes.emails().singleOrNull() }
        // The mail lists only the plain address. The entry that mixed a name with an address is
        // dropped entirely.
        assertEquals(listOf("marta@example.com"), mail.getAsJsonArray("mailRecipientList").map { it.asString })
    }

    @Test
    fun sharedLinkWithItsPinOpensTheListToBuyFrom() {
        // The user is logged in before the link opens.
        TestApp.logIn(home)
        // The link carries the list's shared token. Opened through the launch activity, it leads
        // to the PIN entry screen.
        val enter = openLink("https://www.brand.example/es/gift-list-contributions.html?sharedToken=gl-lucia-boda")

        enter.findViewById<TextView>(R.id.enter_giftlist__input__pin).text = "482913"
        enter.findViewById<View>(R.id.enter_giftlist__btn__validate).tap()

        // The correct PIN starts the purchase screen. The token and the PIN are passed on as
        // extras.
        val purchase = await { shadowOf(enter).nextStartedActivity }
        assertEquals(GiftlistPurchaseActivity::class.java.name, purchase.component?.className)
        assertEquals("gl-lucia-boda", purchase.getStringExtra("sharedToken"))
        assertEquals("482913", purchase.getStringExtra("pin"))
    }

    @Test
    fun aWrongPinIsRefused() {
        TestApp.logIn(home)
        val enter = openLink("https://www.brand.example/es/gift-list-contributions.html?sharedToken=gl-lucia-boda")

        enter.findViewById<TextView>(R.id.enter_giftlist__input__pin).text = "111111"
        enter.findViewById<View>(R.id.enter_giftlist__btn__validate).tap()

        // A wrong PIN shows the error label.
        await { enter.findViewById<View>(R.id.enter_giftlist__label__error).visibility == View.VISIBLE }
        // A wrong PIN also starts no screen.
        assertEquals(null, shadowOf(enter).nextStartedActivity)
    }

    /** A gift list found by its PIN: a product and a free contribution, their products listed, paid into the event. */
    @Test
    fun productsAndAFreeContributionBoughtFromAGiftListArePaidIntoTheEvent() {
        // The backend is set to accept the payment made at the end of this test.
        WishlistRoutes.acceptPayments()
        // The name is searched in lower case while the list shows it capitalised. The search is
        // expected to match regardless of case.
        val purchase = giftListToBuy(myLists(), "482913", "boda lucia y pablo")
        val products = await { purchase.findViewById<RecyclerView>(R.id.giftlist_purchase__list__products).takeIf { rows(it).size == 2 } }
        assertEquals("Boda Lucia y Pablo", purchase.text(R.id.giftlist_purchase__label__name))

        // The blouse, of which the list asks for 2 units: a third unit is not given.
        rows(products)[0].tap()
        // After the row tap and the two increases, the quantity must be 2, as the checkout data
        // below confirms.
        repeat(2) { rows(products)[0].findViewById<View>(R.id.limitable_number_picker__label__increase).tap() }
        // The contribution goes in steps of the smallest configured amount (10.00) up to the largest (50.00).
        purchase.findViewById<CrystalSeekbar>(R.id.free_contribution__seekbar__quantity).setPosition(23f)
        // The expected total is 2 × 6990 + 2000 = 15980, shown in the screen's price format.
        assertEquals((2 * 6990 + 2000).formatPrice(), purchase.text(R.id.giftlist_purchase__label__total))
        purchase.findViewById<View>(R.id.giftlist_purchase__btn__continue).tap()

        val started = shadowOf(purchase).nextStartedActivity
        val data = started.getParcelableExtra<GiftlistCheckoutDataVO>("CHECKOUT_DATA")!!
        // Only the blouse's sku is carried, at quantity 2.
        assertEquals(listOf(20000211L to 2L), data.items.map { it.sku to it.quantity })
        // Products and contribution travel apart: 13980 for the products and 2000 as the free
        // amount.
        assertEquals(2 * 6990 to 2000, data.productAmount to data.freeAmount)
        // followed keeping its controller: the payment method chosen comes back as a new intent
        val controller = Robolectric.buildActivity(CheckoutGiftlistActivity::class.java, started).setup()
        val checkout = controller.get()
        await { checkout.text(R.id.giftlist_checkout__label__giftlist) == "Boda Lucia y Pablo" }
        // The checkout total repeats the 15980 chosen on the purchase screen.
        assertEquals(checkout.text(R.id.giftlist_checkout__label__total_order), (2 * 6990 + 2000).formatPrice())

        // Its products: the count, the rows and the free amount.
        checkout.findViewById<View>(R.id.giftlist_checkout__link__products).tap()
        val articles = TestApp.follow(checkout)
        assertTrue(articles is CheckoutGiftlistProductsActivity)
        val rows = await { articles.findViewById<RecyclerView>(R.id.giftlist_checkout_products__list__articles).takeIf { rows(it).isNotEmpty() } }
        assertEquals("Silk blouse", rows(rows).single().text(R.id.row_giftlist_purchase__label__name))
        // The count label starts with the number of units, 2, although there is a single product
        // row.
        assertTrue(articles.text(R.id.giftlist_checkout_products__label__articles).startsWith("2 "))
        // The free contribution is shown alongside the products.
        assertEquals(View.VISIBLE, articles.findViewById<View>(R.id.giftlist_checkout_products__container__free_amount).visibility)

        // The payment: a card, chosen on the payment methods screen, comes back to the checkout.
        checkout.findViewById<View>(R.id.summary_payment__button__change).tap()
        val methods = TestApp.follow(checkout)
        // The first payment method row is taken once the list has loaded.
        val visa = await { methods.findViewById<RecyclerView>(R.id.payment_methods__list__methods).let { rows(it).firstOrNull() } }
        visa.tap()
        methods.findViewById<TextView>(R.id.payment_methods__input__card_holder).text = "Ana Garcia"
        methods.findViewById<TextView>(R.id.payment_methods__input__card_number).text = "4111 1111 1111 1111"
        methods.findViewById<TextView>(R.id.payment_methods__input__expiration_month).text = "12"
        methods.findViewById<TextView>(R.id.payment_methods__input__expiration_year).text = "30"
        methods.findViewById<TextView>(R.id.payment_methods__input__cvv).text = "123"
        methods.findViewById<View>(R.id.payment_methods__button__use_card).tap()
        // The methods screen's started intent is handed to the kept checkout as a new intent. This
        // is how the chosen card reaches it.
        controller.newIntent(shadowOf(methods).nextStartedActivity)

        checkout.findViewById<CompoundButton>(R.id.giftlist_checkout__switch).isChecked = true
        checkout.findViewById<View>(R.id.giftlist_checkout__button__confirm).tap()

        val confirmation = await { shadowOf(checkout).nextStartedActivity }
        assertEquals(OrderConfirmationActivity::class.java.name, confirmation.component?.className)
        // The event total must equal the 11990 the assertion expects it to hold already, plus
        // 13980 in products and 2000 free, 27970 in all.
        assertEquals(11990L + 2 * 6990L + 2000L, WishlistRoutes.event("gl-lucia-boda")!!.get("eventTotalAmount").asLong)
    }

    /** The products of a gift list's checkout, when their request fails: the free amount shows, as with products. */
    @Test
    fun theCheckoutsProductsWhoseRequestFailsStillShowTheFreeAmount() {
        val purchase = giftListToBuy(myLists(), "482913", "boda lucia y pablo")
        val products = await { purchase.findViewById<RecyclerView>(R.id.giftlist_purchase__list__products).takeIf { rows(it).size == 2 } }
        rows(products)[0].tap()
        purchase.findViewById<CrystalSeekbar>(R.id.free_contribution__seekbar__quantity).setPosition(23f)
        purchase.findViewById<View>(R.id.giftlist_purchase__btn__continue).tap()
        val checkout = TestApp.follow(purchase)
        await { checkout.text(R.id.giftlist_checkout__label__giftlist) == "Boda Lucia y Pablo" }

        // The catalog request that loads the checkout's product rows is failed with a 500 before
        // those rows are opened.
        Backend.fail("GET", "catalog/store/{storeId}/{catalogId}/productsArray", 500)
        checkout.findViewById<View>(R.id.giftlist_checkout__link__products).tap()
        val articles = TestApp.follow(checkout)
        // Even without product rows, the free amount container must become visible.
        await { articles.findViewById<View>(R.id.giftlist_checkout_products__container__free_amount).visibility == View.VISIBLE }
    }

    @Test
    fun sharedWishlistGoesWholeIntoTheCart() {
        // The shared wishlist link is opened without logging in, and the screen waits for its two
        // products.
        val shared = openLink("https://www.brand.example/es/wishlist/wl-lucia-favoritos")
        await { shared.findViewById<RecyclerView>(R.id.wishlist_shared__list__products).let { rows(it).size == 2 } }

        shared.findViewById<View>(R.id.wishlist_shared__btn__add_all).tap()

        // The confirmation message appears only once the whole list has been added.
        await { shared.text(R.id.wishlist_shared__label__message) == shared.getString(R.string.wishlist_shared__added_to_cart) }
        // Both products' skus end up in the cart. They are compared as a set, so their order does
        // not matter.
        assertEquals(setOf(20000111L, 20000410L), cartSkus().toSet())
    }

    /** Ana, logged in: the lists screen that the home's bar opens. */
    private fun myLists(): Activity {
        // The login happens before the tab is tapped, so the lists screen opens with the user's
        // own lists.
        TestApp.logIn(home)
        return TestApp.tapTab(home, R.string.bottom_bar_wishlist)
    }

    /** The wishlist's items, once it shows [count]. */
    private fun wishItems(lists: Activity, count: Int): RecyclerView =
        await { lists.findViewById<RecyclerView>(R.id.wish_cart_recycler)?.takeIf { it.isShown && rows(it).size == count } }

    /** The gift lists' tab, tapped: its list, once loaded (the lists and the new list's row). */
    private fun giftLists(lists: Activity): RecyclerView {
        // The helper waits for the pager to hold its two tabs before tapping.
        val tabs = await { lists.findViewById<ViewPager>(R.id.fragment_menu__viewpager)?.takeIf { it.adapter?.count == 2 } }
        // The tab is found by its visible text, and single asserts that exactly one view matches.
        // Its parent is the tab view that takes the tap.
        val title = ArrayList<View>().apply { lists.findViewById<View>(R.id.fragment_menu__tabs).findViewsWithText(this, lists.getString(R.string.wishlist_tab__giftlists), View.FIND_VIEWS_WITH_TEXT) }
        (title.single().parent as View).tap()
        // Index 1 is the gift lists page.
        assertEquals(1, tabs.currentItem)
        // The adapter counts two entries: the seed gift list and the create row.
        return await { lists.findViewById<RecyclerView>(R.id.fragment_multiple_wishlist__recycler)?.takeIf { it.adapter?.itemCount == 2 } }
    }

    /** Ana's gift list's event, opened from its row in the lists screen. */
    private fun myGiftListEvent(): Activity {
        val lists = myLists()
        // The first row with a name label is the user's own gift list.
        rows(giftLists(lists)).first { it.findViewById<View>(R.id.row_wishlist__label__name) != null }.tap()
        val detail = TestApp.follow(lists)
        assertTrue(detail is GiftlistEventDetailActivity)
        return detail
    }

    /** The gift list found by the lists screen's search, with its PIN and name: the screen to buy from it. */
    private fun giftListToBuy(lists: Activity, pin: String, name: String): Activity {
        giftLists(lists)
        lists.findViewById<View>(R.id.linear_container_giftlist_btn_search).tap()
        val search = TestApp.follow(lists)
        search.input(R.id.search_giftlist__input__code).value = pin
        search.input(R.id.search_giftlist__input__name).value = name
        search.findViewById<View>(R.id.search_giftlist__button__done).tap()
        val purchase = TestApp.follow(search)
        assertTrue(purchase is GiftlistPurchaseActivity)
        return purchase
    }

    /** The link opened as a device opens it: the app's start with it, then the screen it leads to. */
    private fun openLink(link: String): Activity =
        TestApp.follow(Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get())

    /** The skus of the user's cart at the stand-in. */
    private fun cartSkus(): List<Long> = skus("cart:")

    private fun wishSkus(): List<Long> = skus("wish:")

    /**
     * Carts and wishlists share the backend's carts map, told apart by a key prefix. Each matching
     * value's items array gives one sku per line, flattened across every matching entry.
     */
    private fun skus(kind: String) = State.carts().filterKeys { it.startsWith(kind) }.values
        .flatMap { (it as JsonObject).getAsJsonArray("items").map { line -> line.asJsonObject.get("sku").asLong } }

    /**
     * The gift list's items are read as (catentryId, quantity) pairs, the shape the quantity test
     * compares.
     */
    private fun serverItems(name: String) = WishlistRoutes.wishlist(name)!!.getAsJsonArray("items")
        .map { it.asJsonObject.get("catentryId").asLong to it.asJsonObject.get("quantity").asLong }

    private fun Activity.input(id: Int): TextInputView = findViewById(id)

    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * Texts are collected depth first. A TextView gives its own text, a ViewGroup gives its
     * children's in order, and any other view gives nothing.
     */
    private fun View.allText(): List<String> = if (this is TextView) listOf(text.toString())
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allText() } }.orEmpty()

    /** A tap, and what it starts on the main looper (a second tap waits for it, as a finger would). */
    private fun View.tap() {
        performClick()
        // Idling after the click runs what it posted, so the next step sees its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rows the list shows, laid out. */
    private fun rows(recycler: RecyclerView): List<View> {
        // A RecyclerView creates children only when measured and laid out, so this forces a pass
        // at a 1080 px width and up to 4000 px height. Rows that do not fit within that height are
        // not returned.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /** Idles the main looper until the value is there (background use cases run meanwhile). */
    private fun <T> await(value: () -> T?): T {
        // The check runs for at most 200 rounds, with a 25 ms sleep after each one.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A value of false counts as not reached yet, so boolean conditions can be awaited
            // like values. The first value that is neither null nor false is returned.
            value()?.takeIf { it != false }?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("not reached in time")
    }
}
