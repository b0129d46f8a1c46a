/*
 * Drives the app under Robolectric from its home screen to each catalogue screen and checks what
 * the screens show against the seeded backend. setUp calls TestApp.start before each test, and the
 * helpers menu, search, grid and storeFinder all begin from the lazily launched home, so a test
 * that changes storeId must do so before its first helper call. Most screens are reached by taps;
 * link tests go through RedirectManager or TestApp.launchInStore instead. CatalogScreens, used as
 * screen, waits for a screen's texts to meet a condition and hands back that list, which the
 * assertions check again. Cart, wishlist and favourite results are read back from State,
 * WishlistRoutes or PhysicalStoreDAO.
 */
package es.braratra.elvatec.ui.catalog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.google.gson.JsonObject
import es.braratra.android.project.features.deeplink.domain.RedirectManager
import es.braratra.backend.Seed
import es.braratra.backend.State
import es.braratra.backend.routes.WishlistRoutes
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.dao.PhysicalStoreDAO
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.repository.RecentSearchRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.FirebaseEvents
import es.braratra.elvatec.ui.base.activity.LookbookWebViewActivity
import es.braratra.elvatec.ui.menu.activity.MenuActivity
import es.braratra.elvatec.ui.product.activity.InspirationCategoryMenuActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.activity.ProductListActivity
import es.braratra.elvatec.ui.searchproducts.activity.SearchProductActivity
import es.braratra.elvatec.ui.store.activity.StoreListActivity
import es.braratra.elvatec.ui.store.fragment.MassimoListStoreFragment
import es.braratra.elvatec.ui.widget.barcode.ScanFragment
import es.braratra.elvatec.ui.wishCart.dialog.WishlistCreationDialog
import es.braratra.elvatec.ui.wishCart.activity.WishlistActivity
import es.braratra.elvatec.ui.base.QuaravoActivity
import com.quaravo.searchview.SearchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The catalogue's jobs from the app's start (BrandApplication, the store chosen as a first-time
 * user does it, the backend stand-in serving the seed): each screen is reached by taps from the
 * home (its bottom bar's menu and search tabs, then the screens' own views), and shows what the
 * stand-in computed from the input.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest {

    /**
     * Short name for CatalogScreens; its waitForTexts passes a screen's texts to the condition and
     * returns the list the condition accepted.
     */
    private val screen = CatalogScreens

    /**
     * The store the home opens in. Tests that need store 10702, 10703 or 10704 reassign it before
     * anything touches home, because the lazy home reads it once, on first use.
     */
    private var storeId = TestApp.STORE_ID

    /**
     * Launched on first access, not at construction, so it runs after setUp's TestApp.start and
     * sees any storeId the test set; the cold-start link test never touches it, so no home is
     * launched there.
     */
    private val home: Activity by lazy { TestApp.launchInStore(storeId) }

    @Before
    fun setUp() {
        // Must run before the lazy home is created, which happens only inside the test body.
        TestApp.start()
    }

    @After
    fun tearDown() {
        // Pairs with start once per test; JUnit builds a new instance for each test, so the next
        // test also gets a new home.
        TestApp.stop()
    }

    /** The menu, from the home's bottom bar. */
    private fun menu(): Activity = TestApp.tapTab(home, R.string.bottom_bar_menu).also { assertEquals(MenuActivity::class.java, it.javaClass) }

    /** The store finder, opened from the menu's store row. */
    private fun storeFinder(): Activity {
        val menu = menu()
        // The stores row's label must be among the menu's texts before clickText looks for it.
        screen.waitForTexts(menu) { menu.getString(R.string.seeker_selector__stores) in it }
        screen.clickText(menu, menu.getString(R.string.seeker_selector__stores))
        // The screen TestApp.follow reports as started from the menu is the finder; callers cast
        // it to QuaravoActivity when they need its toolbar.
        return TestApp.follow(menu)
    }

    /** The search screen, from the home's bottom bar. */
    private fun search(): Activity = TestApp.tapTab(home, R.string.bottom_bar_search).also { assertEquals(SearchProductActivity::class.java, it.javaClass) }

    /** The grid of [category], tapped in the menu. */
    private fun grid(category: String): Activity {
        val menu = menu()
        // The category's name is waited for, then tapped; the class check below fails if the tap
        // started anything but ProductListActivity.
        screen.waitForTexts(menu) { category in it }
        screen.clickText(menu, category)
        return TestApp.follow(menu).also { assertEquals(ProductListActivity::class.java, it.javaClass) }
    }

    /** The grid's filter panel, opened from its toolbar. */
    private fun openFilters(grid: Activity) {
        grid.findViewById<View>(R.id.toolbar_filter__btn).performClick()
        // The drawer's slide runs on drawing frames, which Robolectric does not draw: let it end.
        grid.findViewById<DrawerLayout>(R.id.under_activity__drawer).openDrawer(GravityCompat.END, false)
    }

    /**
     * The seed's five store names; the favourite stores test uses them to pick the first store row
     * out of all the finder's texts.
     */
    private val storeNames = listOf("Madrid Serrano", "Madrid Gran Via", "Barcelona Passeig de Gracia", "Valencia Colon", "Sevilla Tetuan")

    /**
     * Formats cents through the app's own format manager, so expected prices match the screen
     * whatever the currency format; price(19900L) is the app's text for 19900 cents.
     */
    private fun price(cents: Long) = DIManager.getAppComponent().formatManager.getFormattedPrice(cents)

    @Test
    fun theMenuListsTheCategoriesOfTheStore() {
        val menu = menu()

        // The assertion repeats the wait's condition so that a failure prints every text the menu
        // showed.
        val shown = screen.waitForTexts(menu) { it.containsAll(listOf("Coats", "Blouses", "Trousers", "Bags", "Jewellery")) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Coats", "Blouses", "Trousers", "Bags", "Jewellery")))
    }

    @Test
    fun aCategoryOfTheMenuOpensItsGridAndAColourFilterNarrowsIt() {
        val grid = grid("Coats")
        // Waits until all three coats are listed; the check below then makes sure no blouse from
        // another category slipped in.
        val shown = screen.waitForTexts(grid) { screen.shows(it, "wool", "trench", "quilted") }
        assertTrue(shown.toString(), screen.shows(shown, "wool", "trench", "quilted") && !screen.shows(shown, "blouse"))
        // The wool coat's 19900 cents appear in the app's price format.
        assertTrue(shown.toString(), price(19900L) in shown)
        // A row's title is the product's name (the detail's short description), not its long text.
        assertTrue(shown.toString(), "Wool coat" in shown && "Long wool coat with lapels." !in shown)

        openFilters(grid)
        // The "Colour" heading shows the panel is filled before its swatches are searched.
        screen.waitForTexts(grid) { "Colour" in it }
        // The black swatch is found by its content description; the apply button then sends the
        // choice.
        screen.click(grid) { it.contentDescription?.toString() == "Black" }
        grid.findViewById<View>(R.id.modular_filter__btn__apply).performClick()
        // The trench coat leaving the list marks the filtered grid as loaded; the test expects the
        // wool and quilted coats to stay, as black coats, and the trench coat to go.
        val filtered = screen.waitForTexts(grid) { !screen.shows(it, "trench") }
        assertTrue(filtered.toString(), screen.shows(filtered, "wool", "quilted") && !screen.shows(filtered, "trench"))
    }

    @Test
    fun aColourChosenWithTheScreenReadersSelectActionNarrowsTheGrid() {
        val grid = grid("Coats")
        screen.waitForTexts(grid) { screen.shows(it, "wool", "trench", "quilted") }
        openFilters(grid)
        screen.waitForTexts(grid) { "Colour" in it }
        // Depth-first search of the view tree in child order: it returns the first view whose
        // content description is "Black", or null if there is none.
        fun find(view: View): View? = if (view.contentDescription?.toString() == "Black") view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().mapNotNull { find(group.getChildAt(it)) }.firstOrNull() }
        // The select action goes to the swatch's parent row, not to the swatch, with the custom
        // action id action__select__row; the !! turns a missing swatch into an immediate failure.
        ViewCompat.performAccessibilityAction(find(grid.window.decorView)!!.parent as View, R.id.action__select__row, null)
        grid.findViewById<View>(R.id.modular_filter__btn__apply).performClick()
        val filtered = screen.waitForTexts(grid) { !screen.shows(it, "trench") }
        assertTrue(filtered.toString(), screen.shows(filtered, "wool", "quilted") && !screen.shows(filtered, "trench"))
    }

    @Test
    fun aGridRowShowsTheDiscountOfItsProductWhereTheStoreTurnsThePercentLabelOn() {
        // Store 10703 sets ACTIVATE_DISCOUNT_DOT: the quilted coat, 169 down to 129, is 24% off.
        storeId = 10703L
        // Launched after storeId is set, so the home and the grid belong to store 10703.
        val grid = grid("Coats")

        // The label comes from (16900 - 12900) / 16900 = 4000 / 16900, about 23.7%, which the
        // screen shows as -24%.
        val shown = screen.waitForTexts(grid) { "-24%" in it }
        // The discount label comes just before its product's title in the collected texts, so the
        // index of "Quilted coat" minus one must hold the label.
        assertEquals(shown.toString(), "-24%", shown[shown.indexOf("Quilted coat") - 1])
        // Exactly one text ending in "%" means only the quilted coat, the one on sale, carries a
        // label.
        assertTrue(shown.toString(), shown.count { it.endsWith("%") } == 1)
    }

    @Test
    fun thePriceFilterStartsAtTheGridsRangeAndChoosesNothingUntilMoved() {
        val grid = grid("Coats")
        screen.waitForTexts(grid) { screen.shows(it, "wool", "trench", "quilted") }
        openFilters(grid)

        // The panel states the grid's own range, from the cheapest coat at 12900 cents to the
        // dearest at 19900.
        val range = grid.getString(R.string.price_between_X_and_Y, price(12900L), price(19900L))
        val panel = screen.waitForTexts(grid) { range in it }
        assertTrue(panel.toString(), range in panel)
        // Applied with the slider untouched.
        grid.findViewById<View>(R.id.modular_filter__btn__apply).performClick()
        // All three coats stay after applying.
        val shown = screen.waitForTexts(grid) { screen.shows(it, "wool", "trench", "quilted") }
        assertTrue(shown.toString(), screen.shows(shown, "wool", "trench", "quilted"))
        // No price tag: the slider was not moved.
        assertTrue(shown.toString(), shown.none { it.contains(" - ") && it.contains(price(19900L)) })
    }

    @Test
    fun aPriceChosenInAGridNarrowsItAndTheSearchStartsWithoutIt() {
        storeId = 10703L
        val grid = grid("Coats")
        screen.waitForTexts(grid) { screen.shows(it, "wool", "trench", "quilted") }
        openFilters(grid)
        // The price text shows that the panel and its slider are ready.
        screen.waitForTexts(grid) { grid.getString(R.string.price_between_X_and_Y, price(12900L), price(19900L)) in it }
        // the slider's left thumb dragged to 140 (the bar runs from 0 to the grid's top price, 199)
        val bar = grid.findViewById<CrystalRangeSeekbar>(R.id.product_filter__seekbar__price)
        // A tap's x is the price's share of the bar's width: with a max of 19900, 14000 / 19900 is
        // about 0.70 of the width, where 140 sits.
        val x = 14000f / bar.max * bar.width
        // A down and an up at the same point, with no move between, make one tap at x.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 1f, 0))
        }
        grid.findViewById<View>(R.id.modular_filter__btn__apply).performClick()
        // The tag the grid shows for an active price filter: the chosen minimum, a spaced hyphen,
        // then the unchanged maximum.
        val tag = "${price(14000L)} - ${price(19900L)}"
        // The quilted coat, at 12900 cents, is below the 14000 minimum and must leave, while the
        // wool coat at 19900 and the trench coat stay.
        val filtered = screen.waitForTexts(grid) { tag in it && !screen.shows(it, "quilted") }
        assertTrue(filtered.toString(), tag in filtered && screen.shows(filtered, "wool", "trench") && !screen.shows(filtered, "quilted"))

        // The search is reached from the home's bar, not from the grid.
        val search = search()
        val input = search.findViewById<EditText>(R.id.search_engine__input__search)
        input.setText("leather")
        // The IME search action submits the term as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val shown = screen.waitForTexts(search) { it.containsAll(listOf("Leather bag", "Leather card holder", "Leather belt")) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Leather bag", "Leather card holder", "Leather belt")))
        // Neither the price tag nor the grid's clear-all text appears, so the search starts with
        // no price filter.
        assertTrue(shown.toString(), tag !in shown && grid.getString(R.string.filter_clear_all) !in shown)
    }

    @Test
    fun aCategoryWithHtmlContentOpensItsPageInAWebView() {
        val menu = menu()
        screen.waitForTexts(menu) { "Care guide" in it }
        screen.clickText(menu, "Care guide")
        // The screen the menu started for the category that has HTML content.
        val page = TestApp.follow(menu)

        assertEquals(LookbookWebViewActivity::class.java, page.javaClass)
        assertEquals("Care guide", page.title.toString())
        // The expected HTML is read straight from the seed: subcategory 1203 of category 1200 in
        // categories.json.
        val accessories = Seed.find(Seed.`object`("categories.json").getAsJsonArray("categories"), "id", 1200L)
        val html = Seed.find(accessories.getAsJsonArray("subcategories"), "id", 1203L).get("contentHtml").asString
        // The web view's last loadDataWithBaseURL got exactly that string, so the page comes from
        // the category's own HTML rather than from a URL load.
        assertEquals(html, shadowOf(page.findViewById<WebView>(R.id.webview_base__web)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun aFeatureChosenInTheCarouselNarrowsTheGrid() {
        val grid = grid("Bags")
        // Waits for both of the carousel's feature chips and both bags before tapping.
        screen.waitForTexts(grid) { it.containsAll(listOf("Shoulder strap", "Card slots")) && screen.shows(it, "leather bag", "card holder") }

        screen.clickText(grid, "Card slots")
        // The leather bag leaving marks the narrowed grid; the card holder must stay.
        val shown = screen.waitForTexts(grid) { !screen.shows(it, "leather bag") }
        assertTrue(shown.toString(), screen.shows(shown, "card holder") && !screen.shows(shown, "leather bag"))
    }

    @Test
    fun theMenusBuyByProductCategoryLeadsTwoLevelsDownToItsProducts() {
        // Store 10702's clothing holds a buy-by-product category (the seed's bbyProduct attachment).
        storeId = 10702L
        val menu = menu()
        screen.waitForTexts(menu) { "Shop by product" in it }
        screen.clickText(menu, "Shop by product")

        // The buy-by-product row opens InspirationCategoryMenuActivity, and its second level opens
        // another instance of the same class.
        val byProduct = TestApp.follow(menu)
        assertEquals(InspirationCategoryMenuActivity::class.java, byProduct.javaClass)
        val kinds = screen.waitForTexts(byProduct) { it.containsAll(listOf("Outerwear", "Tops")) }
        // The first level lists only the product kinds; "Long coats" belongs to the level under
        // "Outerwear".
        assertTrue(kinds.toString(), kinds.containsAll(listOf("Outerwear", "Tops")) && "Long coats" !in kinds)
        screen.clickText(byProduct, "Outerwear")
        val outerwear = TestApp.follow(byProduct)
        assertEquals(InspirationCategoryMenuActivity::class.java, outerwear.javaClass)
        screen.waitForTexts(outerwear) { it.containsAll(listOf("Long coats", "Padded coats")) }
        screen.clickText(outerwear, "Long coats")

        val grid = TestApp.follow(outerwear)
        assertEquals(ProductListActivity::class.java, grid.javaClass)
        val shown = screen.waitForTexts(grid) { screen.shows(it, "wool", "trench") }
        // The long coats' grid lists the wool and trench coats, and the quilted coat is not among
        // them.
        assertTrue(shown.toString(), screen.shows(shown, "wool", "trench") && !screen.shows(shown, "quilted"))
    }

    @Test
    fun aSearchListsOnlyTheMatchingProductsAndKeepsTheTerm() {
        val search = search()
        val input = search.findViewById<EditText>(R.id.search_engine__input__search)
        input.setText("coat")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // Texts are read from the results list alone, so other lists on the screen cannot satisfy
        // the checks.
        val results = search.findViewById<View>(R.id.product_list__list__products)
        screen.waitForTexts(search) { screen.texts(results).containsAll(listOf("Wool coat", "Trench coat", "Quilted coat")) }
        val shown = screen.texts(results)
        // Only coats: no blouse or bag matches "coat".
        assertTrue(shown.toString(), shown.containsAll(listOf("Wool coat", "Trench coat", "Quilted coat")) && "Silk blouse" !in shown && "Leather bag" !in shown)
        // A row's price is the product's as the app shows it elsewhere (the seed's 19900 cents).
        assertEquals(DIManager.getAppComponent().formatManager.getFormattedPrice(19900L), shown[shown.indexOf("Wool coat") + 1])
        // The quilted coat is on sale: its old price (the seed's 16900 cents) shows too.
        assertTrue(shown.toString(), DIManager.getAppComponent().formatManager.getFormattedPrice(16900L) in shown)
        // Filled by the observer below each time the repository publishes its stored terms.
        var kept: List<String> = emptyList()
        // observeForever needs no lifecycle owner, so the recent searches are read without a
        // screen.
        RecentSearchRepository(QuaravoApplication.get()).getRecentSearchs().observeForever { terms -> kept = terms.map { it.termSearch } }
        // takeIf gives null until "coat" is among the kept terms, and the wait goes on while the
        // result is null.
        val recent = TestApp.await("the recent search") { kept.takeIf { "coat" in it } }
        assertTrue(recent.toString(), "coat" in recent)
    }

    @Test
    fun theSearchScreenShowsTheTrendingTermsAndTheTopClickedProducts() {
        val search = search()
        // Focusing the empty input brings up the trending and top-clicked lists.
        search.findViewById<EditText>(R.id.search_engine__input__search).requestFocus()

        val trending = search.findViewById<View>(R.id.search_engine__list__trending_topics)
        val topClicked = search.findViewById<View>(R.id.search_engine__list__top_clicked)
        // Waits until both lists have rows before checking their contents.
        screen.waitForTexts(search) { screen.texts(trending).isNotEmpty() && screen.texts(topClicked).isNotEmpty() }
        // The trending terms are the five categories the menu shows, in the same order.
        assertEquals(listOf("Coats", "Blouses", "Trousers", "Bags", "Jewellery"), screen.texts(trending))
        // The wool coat heads the top-clicked products.
        assertEquals("Wool coat", screen.texts(topClicked).first())
    }

    @Test
    @Config(shadows = [FirebaseEvents::class])
    fun theTopClickedProductsAreReportedOnTheResultsPageAndAfterASearchWithoutResultsOnTheNoResultsPage() {
        // Events are read from FirebaseEvents.logged, so it is emptied first and only this test's
        // events count.
        FirebaseEvents.logged.clear()
        val search = search()
        // The screen names of the searcher's product-list impressions, in logged order:
        // view_item_list events whose page type is "buscador".
        fun searcherPages() = FirebaseEvents.named("view_item_list").filter { it.getString("im_page_type") == "buscador" }.map { it.getString("im_screen_name").orEmpty() }
        val shown = TestApp.await("the top clicked products' impressions") { searcherPages().firstOrNull() }
        // The first such page is the results list with an empty term, reported while the
        // top-clicked products show.
        assertTrue(shown, shown.endsWith("/resultados/lista?q="))

        val input = search.findViewById<EditText>(R.id.search_engine__input__search)
        // "zebra" matches no product, so the screen moves to its no-results page.
        input.setText("zebra")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Passes once an impression naming the no-results page with the term has been logged.
        TestApp.await("the impressions of the page without results") { searcherPages().firstOrNull { it.endsWith("/sin_resultados?q=zebra") } }
    }

    @Test
    fun typedLettersSuggestTheMatchingProductsAndASuggestionSearchesIt() {
        val search = search()
        // Typed but not submitted, so the list that fills is the suggestions list.
        search.findViewById<EditText>(R.id.search_engine__input__search).setText("coat")

        val suggestions = search.findViewById<View>(R.id.search_engine__list__suggestions)
        screen.waitForTexts(search) { screen.texts(suggestions).isNotEmpty() }
        // The suggestions are exactly the three coats, in this order.
        assertEquals(listOf("Wool coat", "Trench coat", "Quilted coat"), screen.texts(suggestions))
        screen.clickText(search, "Trench coat")
        // Tapping a suggestion searches for its whole title, so only the trench coat is found.
        screen.waitForTexts(search) { "Trench coat" in screen.texts(search.findViewById(R.id.product_list__list__products)) }
        val found = screen.texts(search.findViewById(R.id.product_list__list__products))
        assertTrue(found.toString(), "Trench coat" in found && "Wool coat" !in found && "Quilted coat" !in found)
    }

    @Test
    fun aSpokenSearchListsTheProductsOfTheWordsHeard() {
        val search = search() as FragmentActivity
        // The voice button starts speech recognition and waits for its result.
        search.findViewById<View>(R.id.search_engine__button__voice_capture).performClick()
        // The intent the screen started for a result, read from its shadow.
        val ask = shadowOf(search).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.action)

        // Delivers two recognised words as the recogniser's result list, as a finished activity
        // would.
        shadowOf(search).receiveResult(ask.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("trench", "french")))
        val results = search.findViewById<View>(R.id.product_list__list__products)
        screen.waitForTexts(search) { "Trench coat" in screen.texts(results) }
        val shown = screen.texts(results)
        // The trench coat is listed and the wool coat is not.
        assertTrue(shown.toString(), "Trench coat" in shown && "Wool coat" !in shown)
    }

    @Test
    fun theAddButtonOfTheTopClickedProductsPutsASizeChosenInItsPanelInTheCart() {
        // Stores 10702 to 10704 offer the add buttons of related products (BTN_RELATED_ENABLED).
        storeId = 10702L
        // The panel offers the first product's sizes; the one out of stock says the stock spot's text.
        val search = search()
        // The panel is ready once a size shows the stock text "Sold out".
        val sizes = chooseSInPanelOfTopClickedCoat(search, R.id.search_engine__btn__add_product) { "Sold out" in it }
        // All four sizes show, and "Sold out" comes right after "M", so M is the size without
        // stock.
        assertTrue(sizes.toString(), sizes.containsAll(listOf("XS", "S", "M", "L")) && sizes.indexOf("Sold out") == sizes.indexOf("M") + 1)

        // The backend's cart holds one line for sku 20000111 with quantity 1, from the S chosen in
        // the panel.
        assertEquals(1L, TestApp.await("the line in the stand-in's cart") { line("cart", 20000111L) }.get("quantity").asLong)
        // The band says the one item went in, then the top panel offers the checkout.
        val band = search.findViewById<View>(R.id.vCartLoadingView)
        // The loading band reports success with the added-articles text and a total of one item.
        TestApp.await("the band's success") { screen.texts(band).takeIf { it.containsAll(listOf(search.getString(R.string.articles_added), "1 item in total")) } }
        val panel = search.findViewById<View>(R.id.vTopCheckoutPanelView)
        val shown = TestApp.await("the start checkout panel") {
            // Robolectric's paused main looper runs delayed posts only as its clock moves, so each
            // try advances it 100 ms until the panel's text appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            screen.texts(panel).takeIf { "1 item added to your cart" in it }
        }
        // The panel's start checkout button is on screen.
        assertTrue(shown.toString(), panel.findViewById<View>(R.id.btnStartCheckout).isShown)
    }

    @Test
    fun theWishlistButtonOfATopClickedProductSavesASizeChosenInItsPanelInAListMadeInTheSelectorThatItsMessageOpens() {
        storeId = 10702L
        TestApp.logIn(home)
        val saveText = home.getString(R.string.add_to_wishlist)
        val search = search()
        // The panel is ready once it shows the save text and the size S.
        chooseSInPanelOfTopClickedCoat(search, R.id.product_bundle__btn__add_wishlist) { saveText in it && "S" in it }

        // The selector offers the user's lists (the buy-later one aside) and a new one.
        val newList = home.getString(R.string.wishlist_create_title)
        // The list selector is open once the new-list entry shows.
        screen.waitForTexts(search) { newList in it }
        screen.clickText(search, newList)
        val creation = TestApp.await("the new list's dialog") {
            // The creation fragment is found among all the activity's fragments; its dialog holds
            // the name field and the accept button.
            screen.allFragments(search as FragmentActivity).filterIsInstance<WishlistCreationDialog>().firstOrNull()?.dialog
        }
        creation.findViewById<EditText>(R.id.wishlist_creation__input__name).setText("Winter")
        creation.findViewById<View>(R.id.wishlist_creation__button__accept).performClick()

        screen.waitForTexts(search) { "Winter" in it }
        // Tapping the new list in the selector saves the chosen size into it.
        screen.clickText(search, "Winter")
        TestApp.await("the size in the stand-in's list") {
            // takeIf turns false into null, so the wait goes on until the list's items include
            // catentry 20000111; a missing list also gives null.
            WishlistRoutes.wishlist("Winter")?.getAsJsonArray("items")?.any { it.asJsonObject.get("catentryId").asLong == 20000111L }?.takeIf { it }
        }

        // The message "saved in WINTER" opens the list.
        val saved = home.getString(R.string.save_in, "WINTER")
        // The message names the list in capitals, "WINTER", though it was typed as "Winter".
        screen.waitForTexts(search) { saved in it }
        screen.clickText(search, saved)
        // Tapping the message opens the list's own screen.
        val list = TestApp.follow(search)
        assertEquals(WishlistActivity::class.java, list.javaClass)
        // The list screen's title keeps the name as it was typed.
        assertEquals("Winter", list.title.toString())
        // It shows the list's product
        val products = list.findViewById<RecyclerView>(R.id.wishlist__list__products)
        // Waits for the adapter to have rows before reading their texts.
        TestApp.await("the list's products") { products.adapter?.takeIf { it.itemCount > 0 } }
        screen.waitForTexts(list) { "Wool coat" in screen.texts(products) }
        assertTrue(screen.texts(products).toString(), "Wool coat" in screen.texts(products))
    }

    /**
     * In the [search] screen, taps [button] for the first top clicked product (the wool coat), waits
     * for its size panel's texts to be [ready], then taps the size S and the panel's button: the
     * panel's texts before the taps.
     */
    private fun chooseSInPanelOfTopClickedCoat(search: Activity, button: Int, ready: (List<String>) -> Boolean): List<String> {
        // Focusing the input brings up the top-clicked list.
        search.findViewById<EditText>(R.id.search_engine__input__search).requestFocus()
        val topClicked = search.findViewById<View>(R.id.search_engine__list__top_clicked)
        // The first top-clicked row must be the wool coat, so the first view with the button's id
        // is expected to belong to that row.
        screen.waitForTexts(search) { screen.texts(topClicked).firstOrNull() == "Wool coat" }
        screen.click(search) { it.id == button }

        val panel = search.findViewById<View>(R.id.product_detail__component__panel_size_selector)
        screen.waitForTexts(search) { ready(screen.texts(panel)) }
        // Captured before the taps change the panel; callers check this list.
        val texts = screen.texts(panel)
        screen.clickText(search, "S")
        // The same button id confirms the choice in both the cart flow and the wishlist flow.
        screen.click(search) { it.id == R.id.product_detail__btn__add_to_cart }
        return texts
    }

    /** The line of [sku] in the stand-in's carts of [kind] ("cart" or "wish"). */
    private fun line(kind: String, sku: Long): JsonObject? = State.carts().filterKeys { it.startsWith("$kind:") }.values
        .flatMap { (it as JsonObject).getAsJsonArray("items")?.map { line -> line.asJsonObject }.orEmpty() }
        .firstOrNull { it.get("sku").asLong == sku }

    @Test
    fun aScannedCodeOpensItsProduct() {
        val search = search()
        search.findViewById<EditText>(R.id.search_engine__input__search).requestFocus()
        screen.click(search) { it.id == R.id.search_engine__button__scan_product }
        val scan = TestApp.follow(search) as FragmentActivity
        // Waits until the scan screen holds its ScanFragment.
        val scanner = TestApp.await("the scanner") { screen.allFragments(scan).filterIsInstance<ScanFragment>().firstOrNull() }

        scanner.onCodeScanned("02006300300-V2026")
        // The product screen is started from the scan screen, with 200006 as its product id extra.
        val started = TestApp.await("the product") { shadowOf(scan).nextStartedActivity }
        assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
        assertEquals(200006L, started.getLongExtra("PRODUCT_ID", -1))
    }

    @Test
    fun theMenusStoreRowOpensTheStoreFinderWithTheStoresNearTheDeviceNearestFirst() {
        val app = QuaravoApplication.get()
        // The finder reads the device location only when this permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is turned on and given a current fix, so the finder can sort the stores
        // by distance from it.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.39; longitude = 2.17; time = System.currentTimeMillis()
        })

        val finder = storeFinder()
        assertEquals(StoreListActivity::class.java, finder.javaClass)

        val shown = screen.waitForTexts(finder) { "Barcelona Passeig de Gracia" in it }
        // The first text that starts with a store's city is the top store row; the test expects
        // Barcelona Passeig de Gracia to be the store nearest the simulated point.
        assertEquals("Barcelona Passeig de Gracia", shown.first { it.startsWith("Barcelona") || it.startsWith("Madrid") || it.startsWith("Valencia") || it.startsWith("Sevilla") })
    }

    @Test
    @Config(shadows = [NoPlayServicesMapShadow::class])
    fun theStarOfAStoresMapMakesItAFavouriteOfTheFinder() {
        shadowOf(QuaravoApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val finder = storeFinder()
        screen.waitForTexts(finder) { "Barcelona Passeig de Gracia" in it }

        // Tapping a store row starts its map screen for a result.
        screen.clickText(finder, "Barcelona Passeig de Gracia")
        // peek leaves the intent in place so TestApp.follow below still finds the map; the request
        // is kept to send the map's result back.
        val request = shadowOf(finder).peekNextStartedActivityForResult().intent
        val map = TestApp.follow(finder)
        map.findViewById<View>(R.id.physical_store_map__btn__favourite).performClick()
        map.onBackPressed()
        // Robolectric does not pass a finished activity's result back by itself, so the map's
        // result code and intent are delivered to the finder here.
        shadowOf(finder).receiveResult(request, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        TestApp.showAgain(finder)

        // A guest's favourites are kept on the device.
        TestApp.await("the store starred in its row") { star(finder, "Barcelona Passeig de Gracia").isSelected.takeIf { it } }
        // The guest's favourite is stored in PhysicalStoreDAO under store id 3003.
        assertTrue(PhysicalStoreDAO.getFavoriteList().any { it.id == 3003L })
        // Only the starred store changed; another row's star stays off.
        assertTrue(!star(finder, "Madrid Serrano").isSelected)
    }

    @Test
    fun myFavouriteStoresListTheStoresTheUserStarredFirst() {
        storeId = 10704L
        // Allowed, but no location known: every store that takes pick-ups, none nearer than another.
        shadowOf(QuaravoApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TestApp.logIn(home)
        // The finder opened from the favourite stores entry of My Account.
        val finder = TestApp.fromMyAccount(home, R.id.account_favourite_stores, loggedIn = true)
        screen.waitForTexts(finder) { "Sevilla Tetuan" in it }
        star(finder, "Sevilla Tetuan").performClick()
        TestApp.await("the store starred in its row") { star(finder, "Sevilla Tetuan").isSelected.takeIf { it } }

        // A second finder opened from the same entry.
        val again = TestApp.fromMyAccount(home, R.id.account_favourite_stores, loggedIn = true)
        val shown = screen.waitForTexts(again) { "Sevilla Tetuan" in it }
        // The first store name among the texts is the starred store, ahead of the others.
        assertEquals(shown.toString(), "Sevilla Tetuan", shown.first { it in storeNames })
        // Its star stays on after reopening, and an unstarred store's star stays off.
        assertTrue(star(again, "Sevilla Tetuan").isSelected && !star(again, "Madrid Serrano").isSelected)
    }

    /** The favourite star of the row of the store named [name] in the [finder]'s list. */
    private fun star(finder: Activity, name: String): View {
        screen.waitForTexts(finder) { name in it }
        // findViewsWithText collects every view whose text contains the name, ignoring case, so
        // the label id narrows the match to the store's name label.
        val label = ArrayList<View>().apply { finder.window.decorView.findViewsWithText(this, name, View.FIND_VIEWS_WITH_TEXT) }
            .first { it.id == R.id.row_physical_store__label__name }
        // Two levels above the label is its row, and the star is looked up inside that row, so a
        // layout of another depth would not find it.
        return (label.parent.parent as View).findViewById(R.id.row_physical_store__img__favourite)
    }

    @Test
    fun theStoreFindersSearchListsTheStoresNearThePlaceTyped() {
        val finder = storeFinder() as QuaravoActivity
        // The finder's search field is the input of the toolbar's SearchView.
        val search = finder.toolbar.findViewById<SearchView>(R.id.toolbar__view__search_view).getInputSearchView()
        search.setText("Sevilla")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // The geocoder places Sevilla; the stand-in answers the stores within the finder's radius (50 km).
        val shown = screen.waitForTexts(finder) { "Sevilla Tetuan" in it }
        val stores = listOf("Madrid Serrano", "Madrid Gran Via", "Barcelona Passeig de Gracia", "Valencia Colon", "Sevilla Tetuan")
        // filter keeps the texts in screen order, so the list is exactly the stores shown: only
        // Sevilla Tetuan lies near the typed place.
        assertEquals(listOf("Sevilla Tetuan"), shown.filter { it in stores })
    }

    @Test
    @Config(shadows = [NoPlayServicesMapShadow::class])
    fun aSearchAfterAStoresMapStillListsOnlyTheStoresThatTakePickUps() {
        shadowOf(QuaravoApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val finder = storeFinder() as QuaravoActivity
        screen.waitForTexts(finder) { "Barcelona Passeig de Gracia" in it }
        screen.clickText(finder, "Barcelona Passeig de Gracia")
        // Opens the first store's map and leaves it at once.
        TestApp.follow(finder).onBackPressed()
        TestApp.showAgain(finder)

        // The geocoder knows no such place: the stand-in answers every store, Valencia's (no pick-ups) too.
        val search = finder.toolbar.findViewById<SearchView>(R.id.toolbar__view__search_view).getInputSearchView()
        search.setText("Valencia")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits until the list fragment's adapter holds search data, so the texts read next come
        // from the search and not from the list shown before.
        TestApp.await("the search's stores") {
            screen.allFragments(finder).filterIsInstance<MassimoListStoreFragment>().firstOrNull()?.adapter?.takeIf { it.isSearchData }
        }
        val shown = screen.waitForTexts(finder) { "Sevilla Tetuan" in it }
        // Valencia Colon, which takes no pick-ups, stays out even though the backend answers it.
        assertTrue(shown.toString(), "Valencia Colon" !in shown)
    }

    @Test
    fun aProductLinkOpensItsDetail() {
        // The link goes through RedirectManager, as an incoming link would.
        RedirectManager(home).redirect("https://www.brand.example/es/wool-coat-c1101p200001.html")

        // The detail may be started from the home or from the application context, so both shadows
        // are checked.
        val started = TestApp.await("the product") { shadowOf(home).nextStartedActivity ?: shadowOf(QuaravoApplication.get()).nextStartedActivity }
        assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
        assertEquals(200001L, started.getLongExtra("PRODUCT_ID", -1))
    }

    @Test
    fun aCategoryLinkOpenedOnAColdStartShowsTheCategorysProducts() {
        // Launches straight into the link with no home first, as a cold start does.
        val grid = TestApp.launchInStore(storeId, null, "https://www.brand.example/es/clothing/coats-c1101.html")

        assertEquals(ProductListActivity::class.java, grid.javaClass)
        val shown = screen.waitForTexts(grid) { screen.shows(it, "wool", "trench", "quilted") }
        assertTrue(shown.toString(), screen.shows(shown, "wool", "trench", "quilted") && !screen.shows(shown, "blouse"))
    }
}
