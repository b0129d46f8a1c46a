package es.braratra.elvatec.ui.product

import android.app.Activity
import android.os.Looper
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.ui.product.fragment.ProductDetailRecyclerFragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import es.braratra.backend.State
import es.braratra.backend.routes.ProductRoutes
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.product.activity.SummaryDetailPreviewActivity
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.product.activity.MultipleSizeGuideActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.widget.filter.util.SortType
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.NumberPicker
import es.braratra.backend.Backend
import es.braratra.backend.Reply
import es.braratra.backend.Seed
import es.braratra.elvatec.ui.base.ImageZoomActivity
import es.braratra.elvatec.ui.base.VideoPlayerActivity
import es.braratra.elvatec.ui.info.activity.IngredientsWarningActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailInfoActivity
import es.braratra.elvatec.ui.product.view.adapter.RelatedProductViewAdapter
import java.time.Duration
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
 * The product detail's jobs from the app's start: a first launch in the store, then the detail
 * opened as the category grid opens it.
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

    /** The detail of the first product of the coats grid (category 1101), loaded. */
    private fun openCoatsDetail(): Activity {
        val home = TestApp.launchInStore()
        ProductDetailActivity.startInCategoryMode(home, 1101L, 0, emptyList(), SortType.NONE, false, false, null, null, null, false)
        val detail = TestApp.follow(home)
        shown(detail, R.id.widget_info__label__name)
        return detail
    }

    @Test
    fun aSizeChosenInTheDetailGoesToTheCart() {
        val page = firstPage(openCoatsDetail())
        assertEquals("Wool coat", (shown(page, R.id.widget_info__label__name) as TextView).text.toString())

        chooseSize(page, "S")

        val line = TestApp.await("the line in the stand-in's cart") { cartLines().firstOrNull() }
        assertEquals(20000111L, line.get("sku").asLong)
        assertEquals(1L, line.get("quantity").asLong)
    }

    @Test
    fun theSizeGuideOpensWithTheStandInsTable() {
        val detail = openCoatsDetail()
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
    fun aStockNoticeForASizeOutOfStockReachesTheStandIn() {
        val detail = openSingle(200001L)
        chooseSize(detail.window.decorView, "M")

        TestApp.follow(detail)
        val notice = TestApp.await("the stock notice dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        (shown(notice, R.id.notify_dialog__input__email) as TextInputView).setValue("ana@example.com")
        (shown(notice, R.id.notify_dialog__check__policy) as CompoundButton).isChecked = true
        shown(notice, R.id.notify_dialog__btn__notify).performClick()

        val sent = TestApp.await("the notice at the stand-in") { ProductRoutes.stockNotifications().firstOrNull() }
        assertEquals(20000112L, sent.get("sku").asLong)
        assertEquals("ana@example.com", sent.get("email").asString)
    }

    @Test
    fun aBundleIsBoughtWithASizeForEachProduct() {
        val home = TestApp.launchInStore()
        ProductDetailActivity.startInBundleMode(home, 300001L, null, 0, ProcedenceAnalyticList.CATEGORY_PATH, null, null)
        val detail = TestApp.follow(home)
        shown(detail, R.id.product_detail__btn__bundle_buy_set).performClick()

        val set = TestApp.follow(detail)
        for (name in listOf("Silk blouse", "Straight trousers")) {
            val row = TestApp.await("the row of $name") { layout(set.window.decorView); rowOf(set.window.decorView, name) }
            row.findViewById<View>(R.id.row_bundle_buy_set__btn__size).performClick()
            val sizes = TestApp.await("the size chooser") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            rowWithText(sizes.window!!.decorView, "M").performClick()
            sizes.window!!.decorView.findViewById<View>(R.id.size_selector__btn__continue)?.takeIf { it.isShown }?.performClick()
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
    fun aCustomizedTextIsAddedToTheCart() {
        val detail = openSingle(200008L)
        chooseSize(detail.window.decorView, "U")

        val customize = TestApp.follow(detail)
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
        assertEquals(1L, line.get("quantity").asLong)
        assertEquals("ABC", line.getAsJsonArray("customizations")[0].asJsonObject.get("text").asString)
    }

    @Test
    fun theSummaryPreviewShowsTheProductChosen() {
        val home = TestApp.launchInStore()
        SummaryDetailPreviewActivity.startActivity(home, 200002L, "250", "M")
        val preview = TestApp.follow(home)

        val title = TestApp.await("the title") { (shown(preview, R.id.summary_detail_preview__label__title) as TextView).text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(title, title.contains("blouse", ignoreCase = true))
        assertEquals("M", (shown(preview, R.id.summary_detail_preview__label__size) as TextView).text.toString())
    }

    @Test
    fun aTapOnAnImageOpensItZoomed() {
        val detail = openCoatsDetail()
        val image = shown(firstPage(detail), R.id.product_detail__img__image)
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
        val detail = openSingle(200002L)
        shown(detail, R.id.widget_info__btn__composition).performClick()

        val info = TestApp.follow(detail)
        assertTrue(info is ProductDetailInfoActivity)
        val texts = TestApp.await("the care and composition") {
            texts(info.window.decorView).takeIf { t -> t.any { it.contains("Hand wash at 30") } && t.any { it.contains("Silk") } }
        }
        assertTrue(texts.toString(), texts.any { it.contains("Do not bleach") })
    }

    @Test
    fun theIngredientsAndWarningsOfAProduct() {
        val home = TestApp.launchInStore()
        IngredientsWarningActivity.startActivity(home, "Gold earrings", 1202L, 200005L, "300")
        val screen = TestApp.follow(home)

        val ingredients = TestApp.await("the ingredients") {
            (shown(screen, R.id.ingredients_warning__label__ingredients_list) as TextView).text.toString().takeIf { it.isNotEmpty() }
        }
        assertEquals("Gold-plated brass, Nickel free", ingredients)
        TestApp.await("the warning") { texts(screen.window.decorView).firstOrNull { it.contains("Keep away from water and perfume", true) } }
    }

    @Test
    fun aColourChosenInTheDetailIsTheOneAdded() {
        val page = firstPage(openCoatsDetail())
        val colors = shown(page, R.id.color_widget__recycler__colors) as RecyclerView
        TestApp.await("the second colour") { layout(page); colors.findViewHolderForAdapterPosition(1)?.itemView }.performClick()

        chooseSize(page, "XS")

        val line = TestApp.await("the line in the stand-in's cart") { cartLines().firstOrNull() }
        assertEquals(20000120L, line.get("sku").asLong)
    }

    @Test
    fun aProductSeenBeforeOpensFromTheRecentOnes() {
        val home = TestApp.launchInStore()
        val blouse = openSingle(home, 200002L)
        shown(blouse, R.id.widget_info__label__name)
        val bag = openSingle(home, 200004L)

        val recentBlouse = TestApp.await("the blouse among the recent products") {
            layout(bag.window.decorView)
            (bag.findViewById<View>(R.id.recent_widget__view__recents) as? ViewGroup)?.let { rowOf(it, "Silk blouse") }
        }
        recentBlouse.performClick()

        // the scene transition from the tapped picture (after which the detail loads) does not run
        // under Robolectric: the detail is opened as without one
        val intent = TestApp.await("the detail started") { shadowOf(bag).nextStartedActivity }
        val recent = TestApp.open(intent.apply { removeExtra("KEY_TRANSITION_IMAGE") })
        val name = TestApp.await("the product opened") {
            fragments((recent as FragmentActivity).supportFragmentManager).filterIsInstance<ProductDetailRecyclerFragment>()
                .firstOrNull { it.arguments?.getInt("CARROUSEL_POSITION") == intent.getIntExtra("POSITION", -1) }?.view?.let { (shown(it, R.id.widget_info__label__name) as TextView).text.toString() }
        }
        assertTrue(name, name.contains("blouse", ignoreCase = true))
    }

    @Test
    fun theTrueFitSizeGoesToTheCart() {
        // a store where True Fit is on
        Backend.override("GET", "stores/{storeId}") { ex ->
            val store = Seed.find(Seed.`object`("stores.json").getAsJsonArray("stores"), "id", ex.param("storeId"))
            store.getAsJsonArray("details").add(JsonObject().apply { addProperty("name", "TRUEFIT_ENABLED"); addProperty("value", "true") })
            Reply.json(store)
        }
        val detail = openSingle(200007L)
        shown(detail, R.id.widget_info__label__add_to_cart).performClick()
        val sizes = TestApp.await("the size selector") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // of the sizes in stock (S, M, L) the stand-in's True Fit recommends the middle one
        val advice = shown(sizes.window!!.decorView, R.id.size_selector__btn__true_fit) as TextView
        assertTrue(advice.text.toString(), advice.text.endsWith("M"))
        advice.performClick()

        val line = TestApp.await("the line in the stand-in's cart") { cartLines().firstOrNull() }
        assertEquals(20000712L, line.get("sku").asLong)
    }

    @Test
    fun theDetailShowsTheProductsRecommendedForIt() {
        val page = firstPage(openCoatsDetail())

        // the recommendations' list comes after the related products' one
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
    fun theVideoPlayerStreamsTheVideoFromTheServer() {
        val home = TestApp.launchInStore()
        VideoPlayerActivity.start(home, Backend.baseUrl() + "static/video/2000011_001.mp4")
        TestApp.follow(home)

        TestApp.await("the video asked of the stand-in") { Backend.requests().firstOrNull { it.path().endsWith("/static/video/2000011_001.mp4") } }
    }

    private fun openSingle(productId: Long): Activity = openSingle(TestApp.launchInStore(), productId)

    private fun openSingle(home: Activity, productId: Long): Activity {
        ProductDetailActivity.startInSingleProductMode(ProductDetailActivity.ProductDetailActivityStarter(AndroidArguments.StartActivity(home),
            ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(productId, null, ProcedenceAnalyticList.CATEGORY_PATH)))
        return TestApp.follow(home)
    }

    /** The page of the first product of the pager (the pager builds its neighbours too). */
    private fun firstPage(detail: Activity): View = TestApp.await("the first page") {
        fragments((detail as FragmentActivity).supportFragmentManager).filterIsInstance<ProductDetailRecyclerFragment>()
            .firstOrNull { it.arguments?.getInt("CARROUSEL_POSITION") == 0 }?.view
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
    // endregion
}
