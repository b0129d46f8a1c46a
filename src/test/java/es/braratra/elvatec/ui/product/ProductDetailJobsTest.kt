package es.braratra.elvatec.ui.product

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.backend.routes.ProductRoutes
import es.braratra.backend.routes.WishlistRoutes
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.SizeStocksBO
import es.braratra.elvatec.ui.base.ImageZoomActivity
import es.braratra.elvatec.ui.base.VideoPlayerActivity
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.book.NoPlayServicesShadow
import es.braratra.elvatec.ui.book.activity.SelectPhysicalStoreBookActivity
import es.braratra.elvatec.ui.home.HomeJobsTest
import es.braratra.elvatec.ui.info.activity.IngredientsWarningActivity
import es.braratra.elvatec.ui.product.activity.MultipleSizeGuideActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailInfoActivity
import es.braratra.elvatec.ui.product.activity.SimilarProductsActivity
import es.braratra.elvatec.ui.product.fragment.ProductDetailRecyclerFragment
import es.braratra.elvatec.ui.product.view.RelatedProductsView
import es.braratra.elvatec.ui.product.view.adapter.RelatedProductViewAdapter
import es.braratra.elvatec.ui.widget.PanelSizeSelectorComponentView
import es.braratra.elvatec.ui.widget.input.TextInputView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The product detail's jobs from the app's start: a first launch in the store, the home's search
 * tab, a search whose one result is the product, and its row tapped.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailJobsTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() {
        // what the screens still wait for answers in this test, not in the next one
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        TestApp.stop()
    }

    @Test
    fun aSizeChosenInTheDetailGoesToTheCart() {
        val page = page(open("wool"))
        // the reference once with its season
        assertEquals(page.context.getString(R.string.info_reference, "2001/300-V2026"), (shown(page, R.id.widget_info__label__ref) as TextView).text.toString())
        assertEquals("Wool coat", (shown(page, R.id.widget_info__label__name) as TextView).text.toString())

        chooseSize(page, "S")

        val line = TestApp.await("the line in the stand-in's cart") { cartLines().firstOrNull() }
        assertEquals(20000111L, line.get("sku").asLong)
        assertEquals(1L, line.get("quantity").asLong)
    }

    @Test
    @Config(shadows = [NoPlayServicesShadow::class])
    fun theStockInStoresOpensTheBookingOfTheProductsColour() {
        val stores = tapInPage(open("wool"), R.id.widget_info__label__booking)
        assertTrue(stores is SelectPhysicalStoreBookActivity)
        val list = TestApp.await("the stores with stock") {
            stores.findViewById<RecyclerView>(R.id.select_physical_store_book__list__stores)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        layout(stores.window.decorView)
        val sizes = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.row_physical_store_stock__list__sizes)
        // the black coat's S: 5 units in the first store
        @Suppress("UNCHECKED_CAST")
        assertEquals(5, (sizes.adapter as RecyclerBaseAdapter<SizeStocksBO, *>).items.single { it.size == "S" }.quantity)
    }

    @Test
    fun theSizeGuideOpensWithTheStandInsTable() {
        val detail = open("wool")
        shown(detail, R.id.product_detail__container__size_guide_extern).performClick()

        val guide = TestApp.follow(detail)
        assertTrue(guide is MultipleSizeGuideActivity)
        val texts = TestApp.await("the size guide's table") {
            texts(shown(guide, R.id.size_guide__container__tables)).takeIf { it.isNotEmpty() }
        }
        // a product without a section takes the men's guide; headers in the store's language (es)
        assertTrue(texts.toString(), texts.containsAll(listOf("Shirts", "Pecho (cm)", "92", "84")))
    }

    @Test
    fun theDetailShowsSimilarProductsAndCompleteTheLook() {
        val page = page(open("wool"))

        // the similar products, the look's, then the recommendations
        val lists = TestApp.await("the similar and look products") {
            layout(page)
            all(page).filterIsInstance<RelatedProductsView>().filter { it.isShown && it.recyclerView.adapter != null }.takeIf { it.size == 3 }
        }
        // the other coats, and the other clothes for the look
        assertEquals(listOf("Trench coat", "Quilted coat"), (lists[0].recyclerView.adapter as RelatedProductViewAdapter).data.map { it.name })
        assertEquals(page.context.getString(R.string.product_related_look_label), lists[1].titleSmall.text.toString())
        assertEquals(listOf("Silk blouse", "Straight trousers"), (lists[1].recyclerView.adapter as RelatedProductViewAdapter).data.map { it.name })
    }

    @Test
    fun aProductOutOfStockShowsSimilarOnes() {
        val detail = open("belt")
        val button = shown(page(detail), R.id.widget_info__label__add_to_cart) as TextView
        assertEquals(detail.getString(R.string.show_similar), button.text.toString())
        button.performClick()

        val similar = TestApp.follow(detail)
        assertTrue(similar is SimilarProductsActivity)
        val list = TestApp.await("the similar products") {
            (similar.findViewById<RecyclerView>(R.id.similar_products__recycler__products)?.adapter as? RelatedProductViewAdapter)
        }
        // the belt's like: the other bags and small leather goods
        assertEquals(listOf("Leather bag", "Leather card holder"), list.data.map { it.name })
    }

    @Test
    fun aStockNoticeForASizeOutOfStockReachesTheStandIn() {
        val detail = open("wool")
        chooseSize(page(detail), "M")

        TestApp.follow(detail)
        val notice = TestApp.await("the stock notice dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        (shown(notice, R.id.notify_dialog__input__email) as TextInputView).setValue("ana@example.com")
        shown(notice, R.id.notify_dialog__check__policy).performClick()
        // the e-mail is checked once typing pauses (half a second): the button is enabled then
        val notify = shown(notice, R.id.notify_dialog__btn__notify)
        TestApp.await("the notify button enabled") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            notify.takeIf { it.isEnabled }
        }.performClick()

        val sent = TestApp.await("the notice at the stand-in") { ProductRoutes.stockNotifications().firstOrNull() }
        assertEquals(20000112L, sent.get("sku").asLong)
        assertEquals("ana@example.com", sent.get("email").asString)
    }

    @Test
    fun aBundleIsBoughtWithASizeForEachProduct() {
        // the home's link to the office set
        val home = TestApp.launchInStore()
        HomeJobsTest.widgetRow(HomeJobsTest.page(home, 0), "EL CONJUNTO").findViewById<View>(R.id.cms_row__container__parent).performClick()
        val detail = TestApp.follow(home)
        shown(detail, R.id.product_detail__btn__bundle_buy_set).performClick()

        val set = TestApp.follow(detail)
        for (name in listOf("Silk blouse", "Straight trousers")) {
            chooseSizeInTheSet(set, name, "M")
            shadowOf(Looper.getMainLooper()).idle()
        }
        // twice the set: the quantity picker's number typed in
        shown(set, R.id.bundle_buy_set__container__quantity_label).performClick()
        val picker = shown(set, R.id.bundle_buy_set__picker__quantity_selector) as NumberPicker
        val number = find(picker) { it is EditText } as EditText
        number.requestFocus()
        number.setText("2")
        number.clearFocus()
        shown(set, R.id.bundle_buy_set__btn__continue).performClick()
        shown(set, R.id.bundle_buy_set__btn__add_to_cart).performClick()

        val lines = TestApp.await("both lines in the stand-in's cart") { cartLines().takeIf { it.size == 2 } }
        assertEquals(setOf(20000212L, 20000312L), lines.map { it.get("sku").asLong }.toSet())
        assertEquals(listOf(2L, 2L), lines.map { it.get("quantity").asLong })
    }

    @Test
    fun aProductOfTheSetUntickedAfterItsSizeShowsNoSize() {
        val home = TestApp.launchInStore()
        HomeJobsTest.widgetRow(HomeJobsTest.page(home, 0), "EL CONJUNTO").findViewById<View>(R.id.cms_row__container__parent).performClick()
        val detail = TestApp.follow(home)
        shown(detail, R.id.product_detail__btn__bundle_buy_set).performClick()
        val set = TestApp.follow(detail)
        chooseSizeInTheSet(set, "Silk blouse", "M")
        val chosen = TestApp.await("the blouse chosen in M") {
            layout(set.window.decorView)
            rowOf(set.window.decorView, "Silk blouse")?.takeIf { (it.findViewById<TextView>(R.id.row_bundle_buy_set__btn__size).text.toString()) == "M" }
        }

        // unticked, the blouse loses its size, and its row says so
        chosen.findViewById<View>(R.id.row_bundle_buy_set__check__selected).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        layout(set.window.decorView)
        val after = rowOf(set.window.decorView, "Silk blouse")!!
        assertFalse((after.findViewById<View>(R.id.row_bundle_buy_set__check__selected) as CheckBox).isChecked)
        assertEquals(set.getString(R.string.select_size_infinitive), after.findViewById<TextView>(R.id.row_bundle_buy_set__btn__size).text.toString())
    }

    @Test
    fun aProductOfTheBundleGoesToTheWishlistChosenInTheSelectorInTheSizeOfThePanel() {
        // the English home's link to the office set, in a store that shows the products' wishlist buttons (BTN_RELATED_ENABLED)
        val home = TestApp.launchInStore(10702L)
        TestApp.logIn(home)
        HomeJobsTest.widgetRow(HomeJobsTest.page(home, 0), "THE SET").findViewById<View>(R.id.cms_row__container__parent).performClick()
        val detail = TestApp.follow(home)
        val selector = detail.findViewById<View>(R.id.product_detail__component__wishlist_selector)
        TestApp.await("Ana's lists in the selector") { selector.findViewById<RecyclerView>(R.id.wishlistSelectorRecyclerView).adapter?.takeIf { it.itemCount > 0 } }

        val row = TestApp.await("the blouse's row") { rowOf(shown(detail, R.id.product_detail_bundle_recycler), "Silk blouse") }
        shown(row, R.id.product_list_row__btn__add_to_wishlist).performClick()
        val panel = shown(detail, R.id.product_detail__component__panel_size_selector)
        // the back key closes the panel and keeps the detail
        val sizes = (panel as PanelSizeSelectorComponentView).rootContainer
        TestApp.await("the panel open") { sizes.takeIf { it.isShown } }
        detail.onBackPressed()
        TestApp.await("the panel closed") { sizes.takeUnless { it.isShown } }
        assertFalse(detail.isFinishing)
        shown(row, R.id.product_list_row__btn__add_to_wishlist).performClick()
        rowWithText(panel, "M").performClick()
        shown(panel, R.id.product_detail__btn__add_to_cart).performClick()
        rowWithText(selector, "Favoritos de Ana").performClick()

        // the list held the blouse's S; now its M too
        val items = TestApp.await("the M in the list") { WishlistRoutes.wishlist("Favoritos de Ana")!!.getAsJsonArray("items").takeIf { it.size() == 2 } }
        assertEquals(listOf(20000211L, 20000212L), items.map { it.asJsonObject.get("catentryId").asLong })
    }

    @Test
    fun aCustomizedTextInTheColourChosenIsAddedToTheCart() {
        val detail = open("card")
        chooseSize(page(detail), "U")

        val customize = TestApp.follow(detail)
        // the second colour of the store's customization config (silver)
        TestApp.await("the colours") { colourRow(customize, 1) }.performClick()
        // typed a letter at a time (the input lets letters through one by one); the add works once
        // the product and the store's customization config have arrived
        val line = TestApp.await("the line in the stand-in's cart") {
            cartLines().firstOrNull() ?: run {
                val input = shown(customize, R.id.clothing_customization__input__text) as TextView
                input.text = ""
                "ABC".forEach { input.append(it.toString()) }
                shown(customize, R.id.clothing_customization__button__add).performClick()
                null
            }
        }
        assertEquals(20000810L, line.get("sku").asLong)
        val customization = line.getAsJsonArray("customizations")[0].asJsonObject
        assertEquals("ABC", customization.get("text").asString)
        assertEquals(2, customization.get("colorId").asInt)
    }

    @Test
    fun theCustomizationsChosenColourIsDrawnWithoutAnError() {
        val detail = open("card")
        chooseSize(page(detail), "U")

        val customize = TestApp.follow(detail)
        TestApp.await("the first colour, chosen") { colourRow(customize, 0)?.takeIf { it.isSelected } }
        // its row asked for no redraw of itself while the list was laid out (the list throws, the row logs it)
        val errors = ShadowLog.getLogs().mapNotNull { it.throwable }.filter { t -> t.stackTrace.any { it.className.contains("ProductCustomizationsColorAdapter") } }
        assertTrue(errors.toString(), errors.isEmpty())
    }

    @Test
    fun aTapOnAnImageOpensItZoomed() {
        val detail = open("wool")
        val image = shown(page(detail), R.id.product_detail__img__image)
        val time = SystemClock.uptimeMillis()
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 20f, 20f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val zoom = TestApp.follow(detail)
        assertTrue(zoom is ImageZoomActivity)
        // the first picture of the first colour (black)
        val url = zoom.intent.getStringExtra("EXTRA_URL")!!
        assertTrue(url, url.contains("2000011_001") && url.contains("_1_"))
    }

    @Test
    fun theProductInfoShowsItsCareAndComposition() {
        val info = tapInPage(open("blouse"), R.id.widget_info__btn__composition)
        assertTrue(info is ProductDetailInfoActivity)
        val texts = TestApp.await("the care and composition") {
            layout(info.window.decorView)
            shownTexts(info.window.decorView).takeIf { t -> t.any { it.contains("Hand wash at 30") } && t.any { it.contains("Silk") } }
        }
        assertTrue(texts.toString(), texts.any { it.contains("Do not bleach") })
        // the blouse has no period after opening: no months shown
        assertTrue(texts.toString(), texts.none { it.contains(info.getString(R.string.product_info_months, "")) })
    }

    @Test
    fun theShippingAndReturnsButtonShowsTheStoresShippingThenReturnsTexts() {
        val info = tapInPage(open("wool"), R.id.widget_info__btn__shipping_returns)
        assertTrue(info is ProductDetailInfoActivity)
        val text = TestApp.await("the shipping and returns texts") {
            (shown(info, R.id.product_detail_info__label__shipping_returns) as TextView).text.toString().takeIf { it.isNotEmpty() }
        }
        // the stand-in's two spots, their HTML shown as text, the shipping one first
        val shipping = text.indexOf("Shipping: free home delivery in 3 to 5 working days.")
        assertTrue(text, shipping >= 0 && text.indexOf("Returns: free within 30 days, in store or by courier.") > shipping)
        assertFalse(info.findViewById<View>(R.id.product_detail_info__pager).isShown)
    }

    @Test
    fun theIngredientsAndWarningsOfAProduct() {
        val screen = tapInPage(open("earrings"), R.id.widget_info__btn__composition)
        assertTrue(screen is IngredientsWarningActivity)
        val ingredients = TestApp.await("the ingredients") {
            (shown(screen, R.id.ingredients_warning__label__ingredients_list) as TextView).text.toString().takeIf { it.isNotEmpty() }
        }
        assertEquals("Gold-plated brass, Nickel free", ingredients)
        TestApp.await("the warning") { texts(screen.window.decorView).firstOrNull { it.contains("Keep away from water and perfume", true) } }
    }

    @Test
    fun aColourChosenInTheDetailIsTheOneAdded() {
        val page = page(open("quilted"))
        val colors = shown(page, R.id.color_widget__recycler__colors) as RecyclerView
        TestApp.await("the second colour") { layout(page); colors.findViewHolderForAdapterPosition(1)?.itemView }.performClick()

        chooseSize(page, "XS")

        // black XS, not the navy one
        val line = TestApp.await("the line in the stand-in's cart") { cartLines().firstOrNull() }
        assertEquals(20000720L, line.get("sku").asLong)
    }

    @Test
    fun aProductSeenBeforeOpensFromTheRecentOnesWithItsPrice() {
        val search = TestApp.tapTab(TestApp.launchInStore(), R.string.bottom_bar_search)
        val price = (shown(page(open(search, "blouse")), R.id.widget_info__label__price) as TextView).text.toString()
        val bag = open(search, "bag")

        val recentBlouse = TestApp.await("the blouse among the recent products") {
            layout(bag.window.decorView)
            (bag.findViewById<View>(R.id.recent_widget__view__recents) as? ViewGroup)?.let { rowOf(it, "Silk blouse") }
        }
        assertEquals(price, recentBlouse.findViewById<TextView>(R.id.row_recent_product__label__price).text.toString())
        recentBlouse.performClick()

        // the detail loads once the scene transition from the tapped picture ends; Robolectric does
        // not run a screen's enter transition: it runs here as the system does, over the decor
        val recent = TestApp.follow(bag)
        TransitionManager.beginDelayedTransition(recent.window.decorView as ViewGroup, recent.window.sharedElementEnterTransition)
        recent.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        val name = TestApp.await("the product opened") { (shown(page(recent), R.id.widget_info__label__name) as TextView).text.toString() }
        assertTrue(name, name.contains("blouse", ignoreCase = true))
    }

    @Test
    fun theTrueFitSizeGoesToTheCart() {
        // the store where True Fit is on
        val detail = open(TestApp.tapTab(TestApp.launchInStore(10703L), R.string.bottom_bar_search), "quilted")
        shown(page(detail), R.id.widget_info__label__add_to_cart).performClick()
        val sizes = TestApp.await("the size selector") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // of the sizes in stock (S, M, L) the stand-in's True Fit recommends the middle one
        val advice = shown(sizes.window!!.decorView, R.id.size_selector__btn__true_fit) as TextView
        assertTrue(advice.text.toString(), advice.text.endsWith("M"))
        advice.performClick()

        val line = TestApp.await("the line in the stand-in's cart") { cartLines().firstOrNull() }
        assertEquals(20000712L, line.get("sku").asLong)
    }

    @Test
    fun aCountryOfTheWorldwideStoreMovesToItFromTheDetail() {
        // the AE store's worldwide group holds AE: its detail offers the global store (GB's)
        val detail = open(TestApp.tapTab(TestApp.launchInStore(10705L, "en"), R.string.bottom_bar_search), "wool")
        shown(page(detail), R.id.widget_info__btn__ww_ok).performClick()
        val dialog = TestApp.await("the worldwide dialog") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        val home = TestApp.follow(detail)
        assertEquals(es.braratra.elvatec.ui.home.activity.HomeActivity::class.java, home.javaClass)
        val store = es.braratra.elvatec.di.DIManager.getAppComponent().sessionData.store
        assertEquals(10703L, store.id)
        assertEquals("en", store.selectedLanguage.code)
    }

    @Test
    fun theDetailShowsTheProductsRecommendedForIt() {
        val page = page(open("wool"))

        // the recommendations' list comes after the related products' ones
        val list = TestApp.await("the recommended products") {
            layout(page)
            all(page).filter { it.id == R.id.related_products__recycler__products && it.isShown && (it as RecyclerView).childCount > 0 }.lastOrNull() as RecyclerView?
        }
        // the store asks for 4, the coat's related coats excluded; the app adds those coats after them
        assertEquals(listOf("Silk blouse", "Straight trousers", "Leather bag", "Gold earrings", "Trench coat", "Quilted coat"),
            (list.adapter as RelatedProductViewAdapter).data.map { it.name })
        assertEquals("Silk blouse", list.getChildAt(0).findViewById<TextView>(R.id.row_title).text.toString())
    }

    @Test
    fun theProductsVideoPlaysFromTheServer() {
        val page = page(open("trench"))

        // the trench coat's second picture is its video: its play control starts it
        val video = TestApp.await("the video") {
            layout(page)
            all(page).filterIsInstance<VideoView>().firstOrNull { shadowOf(it).videoURIString != null && it.isShown }
        }
        val url = shadowOf(video).videoURIString
        assertTrue(url, url.startsWith(Backend.baseUrl()) && url.contains("static/img/2000061/2000061_300_2.mp4"))
        (video.parent as View).findViewById<View>(R.id.product_detail__image_view__video_control).performClick()
        assertTrue(video.isPlaying)
    }

    @Test
    fun theHomesFilmPlaysFromTheServer() {
        val home = TestApp.launchInStore()
        HomeJobsTest.widgetRow(HomeJobsTest.page(home, 0), "LA PELÍCULA").findViewById<View>(R.id.cms_row__container__parent).performClick()

        assertTrue(TestApp.follow(home) is VideoPlayerActivity)
        TestApp.await("the film asked of the stand-in") { Backend.requests().firstOrNull { it.path().endsWith("/static/video/film.mp4") } }
    }

    @Test
    fun aRowOfCompleteTheLookOpensItsProduct() {
        val trousers = open(TestApp.tapTab(TestApp.launchInStore(10705L), R.string.bottom_bar_search), "trousers")
        val look = lookOf(page(trousers))
        // the other clothes: the coats and the blouse
        assertEquals(listOf("Wool coat", "Silk blouse", "Trench coat", "Quilted coat"), (look.recyclerView.adapter as RelatedProductViewAdapter).data.map { it.name })

        TestApp.tapPosition(look.recyclerView, 0)
        val coat = TestApp.follow(trousers)
        assertEquals("Wool coat", TestApp.await("the product opened") { (shown(page(coat), R.id.widget_info__label__name) as TextView).text.toString().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun eachPageShowsItsOwnProductsLook() {
        // the search's products in the seed's order: the pager builds the trousers' neighbours, the blouse and the bag
        val trousers = open(TestApp.tapTab(TestApp.launchInStore(10704L), R.string.bottom_bar_search), "2026", "Straight trousers")
        val looks = mapOf("Silk blouse" to listOf("Wool coat", "Straight trousers", "Trench coat", "Quilted coat"),
            "Straight trousers" to listOf("Wool coat", "Silk blouse", "Trench coat", "Quilted coat"), "Leather bag" to listOf("Gold earrings"))
        // each page's name and the products of its look
        fun shown() = fragments((trousers as FragmentActivity).supportFragmentManager).filterIsInstance<ProductDetailRecyclerFragment>().mapNotNull { fragment ->
            val page = fragment.view ?: return@mapNotNull null
            layout(page)
            val name = (find(page) { it.id == R.id.widget_info__label__name } as? TextView)?.text?.toString() ?: return@mapNotNull null
            val look = all(page).filterIsInstance<RelatedProductsView>().firstOrNull { it.isShown && it.titleSmall.text.toString() == page.context.getString(R.string.product_related_look_label) }
            name to (look?.recyclerView?.adapter as? RelatedProductViewAdapter)?.data?.map { it.name }
        }.toMap().filterKeys { it in looks.keys }
        TestApp.await("the looks of the three pages") { shown().takeIf { it.keys == looks.keys && it.values.all { look -> look != null } } }
        // every answer has arrived: each page still shows its own
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        assertEquals(looks, shown())
    }

    @Test
    fun theSetsDetailShowsItsReferenceOnceAndNoEmptyLook() {
        val home = TestApp.launchInStore(10703L)
        HomeJobsTest.widgetRow(HomeJobsTest.page(home, 0), "THE SET").findViewById<View>(R.id.cms_row__container__parent).performClick()
        val page = page(TestApp.follow(home))

        // the set's model and quality (reference C03001300250-V2026), with its season once
        assertEquals(page.context.getString(R.string.info_reference, "3001/300-V2026"), (shown(page, R.id.widget_info__label__ref) as TextView).text.toString())
        // every answer has arrived
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        layout(page)
        assertTrue(shownTexts(page).toString(), page.context.getString(R.string.product_related_look_label) !in shownTexts(page))
    }

    @Test
    fun theRecommendationsOfTheBagAreProductsOnSaleEachWithItsName() {
        val page = page(open(TestApp.tapTab(TestApp.launchInStore(10704L), R.string.bottom_bar_search), "bag"))

        val list = TestApp.await("the recommended products") {
            layout(page)
            all(page).filter { it.id == R.id.related_products__recycler__products && it.isShown && (it as RecyclerView).childCount > 0 }.lastOrNull() as RecyclerView?
        }
        val names = (list.adapter as RelatedProductViewAdapter).data.map { it.name }
        // the other small leather goods on sale first (not the belt, sold out), each with its name
        assertTrue(names.toString(), names.first() == "Leather card holder" && "Leather belt" !in names && names.none { it.isNullOrEmpty() })
    }

    /** The "Complete the look" list shown in [page], once it has its products. */
    private fun lookOf(page: View): RelatedProductsView = TestApp.await("the look's list") {
        layout(page)
        all(page).filterIsInstance<RelatedProductsView>().firstOrNull {
            it.isShown && it.titleSmall.text.toString() == page.context.getString(R.string.product_related_look_label) && it.recyclerView.adapter != null
        }
    }

    /** The detail of the one product that a search of [term] finds from the home's search tab. */
    private fun open(term: String): Activity = open(TestApp.tapTab(TestApp.launchInStore(), R.string.bottom_bar_search), term)

    /** Searches [term] in the search screen and taps its result [name] (its one result by default): the detail opened. */
    private fun open(search: Activity, term: String, name: String = NAMES.getValue(term)): Activity {
        val input = search.findViewById<EditText>(R.id.search_engine__input__search)
        input.setText(term)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.await("$name found") {
            layout(search.window.decorView)
            search.findViewById<RecyclerView>(R.id.product_list__list__products)?.let { rowOf(it, name) }
        }.performClick()
        return TestApp.follow(search).also { shown(page(it), R.id.widget_info__label__name) }
    }

    private companion object {
        /** The seed product that each search term finds. */
        val NAMES = mapOf("wool" to "Wool coat", "blouse" to "Silk blouse", "bag" to "Leather bag", "earrings" to "Gold earrings",
            "trench" to "Trench coat", "quilted" to "Quilted coat", "card" to "Leather card holder",
            "belt" to "Leather belt", "trousers" to "Straight trousers")
    }

    /** The page of the product that the detail opened on (the pager builds its neighbours too). */
    private fun page(detail: Activity): View = TestApp.await("the product's page") {
        fragments((detail as FragmentActivity).supportFragmentManager).filterIsInstance<ProductDetailRecyclerFragment>()
            .firstOrNull { it.arguments?.getInt("CARROUSEL_POSITION") == detail.intent.getIntExtra("POSITION", 0) }?.view
    }

    /** Taps [id] in the page of the product that [detail] shows: the screen that it opens. */
    private fun tapInPage(detail: Activity, id: Int): Activity {
        shown(page(detail), id).performClick()
        return TestApp.follow(detail)
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Taps the add button of the product shown in [page], then [size] in the size selector. */
    private fun chooseSize(page: View, size: String) {
        shown(page, R.id.widget_info__label__add_to_cart).performClick()
        val sizes = TestApp.await("the size selector") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        rowWithText(sizes.window!!.decorView, size).performClick()
        shown(sizes.window!!.decorView, R.id.size_selector__btn__continue).performClick()
    }

    // region helpers
    private fun cartLines(): List<JsonObject> = State.carts().values.flatMap { cart ->
        (cart as JsonObject).getAsJsonArray("items")?.map { it.asJsonObject }.orEmpty()
    }

    /** In the set's screen, taps the size button of [name]'s row and chooses [size] in the chooser that it opens. */
    private fun chooseSizeInTheSet(set: Activity, name: String, size: String) {
        val row = TestApp.await("the row of $name") { layout(set.window.decorView); rowOf(set.window.decorView, name) }
        row.findViewById<View>(R.id.row_bundle_buy_set__btn__size).performClick()
        val sizes = TestApp.await("the size chooser") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        rowWithText(sizes.window!!.decorView, size).performClick()
        sizes.window!!.decorView.findViewById<View>(R.id.size_selector__btn__continue)?.takeIf { it.isShown }?.performClick()
    }

    /** The customization screen's colour row at [position], once the list is laid out. */
    private fun colourRow(customize: Activity, position: Int): View? {
        layout(customize.window.decorView)
        return customize.findViewById<RecyclerView>(R.id.clothing_customization__list__colors).findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
    }

    private fun shown(screen: Activity, id: Int): View = shown(screen.window.decorView, id)

    /** The row (a RecyclerView item) under [root] that shows [text]. */
    private fun rowOf(root: View, text: String): View? =
        find(root) { it is TextView && it.text.toString() == text && it.isShown }
            ?.let { label -> generateSequence(label) { it.parent as? View }.firstOrNull { (it.parent as? View) is RecyclerView } }

    /** The view [id] under [root] once it is shown (laid out as on a phone). */
    private fun shown(root: View, id: Int): View = TestApp.await("view ${root.resources.getResourceEntryName(id)}") {
        layout(root)
        root.findViewById<View>(id)?.takeIf { it.isShown }
    }

    private fun rowWithText(root: View, text: String): View = TestApp.await("row $text") {
        layout(root)
        find(root) { it is TextView && it.text.toString() == text && it.isShown }
            ?.let { label -> generateSequence(label) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }
    }

    private fun find(view: View, matches: (View) -> Boolean): View? {
        if (matches(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), matches)?.let { return it }
        }
        return null
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun shownTexts(view: View): List<String> = all(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    // endregion
}
