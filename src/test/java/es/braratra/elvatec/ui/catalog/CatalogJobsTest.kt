package es.braratra.elvatec.ui.catalog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import es.braratra.android.project.features.deeplink.domain.RedirectManager
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.repository.RecentSearchRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.menu.activity.HorizontalMenuActivity
import es.braratra.elvatec.ui.menu.activity.MenuActivity
import es.braratra.elvatec.ui.product.activity.InspirationCategoryMenuActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.activity.ProductListActivity
import es.braratra.elvatec.ui.searchproducts.activity.SearchProductActivity
import es.braratra.elvatec.ui.store.activity.StoreListActivity
import es.braratra.elvatec.ui.widget.barcode.ScanFragment
import es.braratra.elvatec.ui.widget.shortcutsPanelView.ShortcutsPanelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The catalogue's jobs from the app's start (BrandApplication, the store chosen as a first-time
 * user does it, the backend stand-in serving the seed): each screen is opened by its own start
 * method or by the screen before it, and shows what the stand-in computed from the input.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest {

    private lateinit var home: Activity

    @Before
    fun setUp() {
        TestApp.start()
        home = TestApp.launchInStore()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun theMenuListsTheCategoriesOfTheStore() {
        MenuActivity.startActivity(home)
        val menu = TestApp.follow(home)

        val shown = waitForTexts(menu) { it.containsAll(listOf("Coats", "Blouses", "Trousers", "Bags", "Jewellery")) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Coats", "Blouses", "Trousers", "Bags", "Jewellery")))
    }

    @Test
    fun aCategoryOfTheMenuOpensItsGridAndAColourFilterNarrowsIt() {
        MenuActivity.startActivity(home)
        val menu = TestApp.follow(home)
        waitForTexts(menu) { "Coats" in it }
        clickText(menu, "Coats")

        val grid = TestApp.follow(menu)
        assertEquals(ProductListActivity::class.java, grid.javaClass)
        val shown = waitForTexts(grid) { it.containsAll(listOf("Wool coat", "Trench coat", "Quilted coat")) }
        assertTrue(shown.toString(), "Silk blouse" !in shown)

        grid.findViewById<View>(R.id.toolbar_filter__btn).performClick()
        // The drawer's slide runs on drawing frames, which Robolectric does not draw: let it end.
        grid.findViewById<DrawerLayout>(R.id.under_activity__drawer).openDrawer(GravityCompat.END, false)
        waitForTexts(grid) { "Colour" in it }
        click(grid) { it.contentDescription?.toString() == "Black" }
        grid.findViewById<View>(R.id.modular_filter__btn__apply).performClick()
        val filtered = waitForTexts(grid) { "Trench coat" !in it && "Wool coat" in it }
        System.err.println("DEBUG after: " + filtered)
        assertTrue(filtered.toString(), filtered.containsAll(listOf("Wool coat", "Quilted coat")) && "Trench coat" !in filtered)
    }

    @Test
    fun theHorizontalMenuShowsTheSubcategoriesOfTheCategoryToLoad() {
        HorizontalMenuActivity.startActivity(home, 1200L)
        val menu = TestApp.follow(home)

        val shown = waitForTexts(menu) { it.containsAll(listOf("Bags", "Jewellery")) }
        assertTrue(shown.toString(), "Coats" !in shown)
    }

    @Test
    fun theInspirationMenuListsTheCategorysSubcategories() {
        val clothing = TestApp.await("the category tree") { DIManager.getAppComponent().categoryRepository.getCategory(1100L) }
        InspirationCategoryMenuActivity.startActivity(home, clothing, true)
        val menu = TestApp.follow(home)

        val shown = waitForTexts(menu) { it.containsAll(listOf("Coats", "Blouses", "Trousers")) }
        assertTrue(shown.toString(), "Bags" !in shown)
    }

    @Test
    fun theShortcutsPanelOpensTheStoreFinder() {
        val panel = ShortcutsPanelView(home)
        (home.findViewById<ViewGroup>(android.R.id.content)).addView(panel)
        waitForTexts(home) { true }
        clickText(home, home.getString(R.string.stores))

        assertEquals(StoreListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSearchListsOnlyTheMatchingProductsAndKeepsTheTerm() {
        DIManager.getAppComponent().navigationManager.goToSearchScreen(home, false)
        val search = TestApp.follow(home)
        assertEquals(SearchProductActivity::class.java, search.javaClass)
        val input = search.findViewById<EditText>(R.id.search_engine__input__search)
        input.setText("coat")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val shown = waitForTexts(search) { it.containsAll(listOf("Wool coat", "Trench coat", "Quilted coat")) }
        assertTrue(shown.toString(), "Silk blouse" !in shown && "Leather bag" !in shown)
        var kept: List<String> = emptyList()
        RecentSearchRepository(QuaravoApplication.get()).getRecentSearchs().observeForever { terms -> kept = terms.map { it.termSearch } }
        val recent = TestApp.await("the recent search") { kept.takeIf { "coat" in it } }
        assertTrue(recent.toString(), "coat" in recent)
    }

    @Test
    fun theSearchResultsListShowsTheProductsOfTheTerms() {
        ProductListActivity.startActivity(home, arrayListOf("leather"), null)
        val results = TestApp.follow(home)

        val shown = waitForTexts(results) { it.containsAll(listOf("Leather bag", "Leather card holder")) }
        assertTrue(shown.toString(), "Wool coat" !in shown)
    }

    @Test
    fun aSpokenSearchListsTheProductsOfTheWordsHeard() {
        DIManager.getAppComponent().navigationManager.goToSearchScreen(home, false)
        val search = TestApp.follow(home) as FragmentActivity
        search.findViewById<View>(R.id.search_engine__button__voice_capture).performClick()
        val ask = shadowOf(search).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.action)

        shadowOf(search).receiveResult(ask.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("trench", "french")))
        val shown = waitForTexts(search) { "Trench coat" in it }
        assertTrue(shown.toString(), "Wool coat" !in shown)
    }

    @Test
    fun aScannedCodeOpensItsProduct() {
        DIManager.getAppComponent().navigationManager.goToProductScanActivity(home)
        val scan = TestApp.follow(home) as FragmentActivity
        val scanner = TestApp.await("the scanner") { allFragments(scan).filterIsInstance<ScanFragment>().firstOrNull() }

        scanner.onCodeScanned("C0006001")
        val started = TestApp.await("the product") { shadowOf(scan).nextStartedActivity }
        assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
        assertEquals(200006L, started.getLongExtra("PRODUCT_ID", -1))
    }

    @Test
    fun theStoreFinderListsTheStoresNearTheDeviceNearestFirst() {
        val app = QuaravoApplication.get()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.39; longitude = 2.17; time = System.currentTimeMillis()
        })

        DIManager.getAppComponent().navigationManager.goToStores(home)
        val finder = TestApp.follow(home)

        val shown = waitForTexts(finder) { "Barcelona Passeig de Gracia" in it }
        assertEquals("Barcelona Passeig de Gracia", shown.first { it.startsWith("Barcelona") || it.startsWith("Madrid") || it.startsWith("Valencia") || it.startsWith("Sevilla") })
    }

    @Test
    fun aProductLinkOpensItsDetail() {
        RedirectManager(home).redirect("https://www.brand.example/es/wool-coat-c1101p200001.html")

        val started = TestApp.await("the product") { shadowOf(home).nextStartedActivity ?: shadowOf(QuaravoApplication.get()).nextStartedActivity }
        assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
        assertEquals(200001L, started.getLongExtra("PRODUCT_ID", -1))
    }

    // -- helpers ----------------------------------------------------------------------------

    private fun allFragments(activity: FragmentActivity): List<Fragment> {
        fun below(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { below(it) }
        return activity.supportFragmentManager.fragments.flatMap { below(it) }
    }

    private fun waitForTexts(activity: Activity, until: (List<String>) -> Boolean): List<String> {
        var texts = emptyList<String>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            texts = texts(root)
            if (until(texts)) return texts
            Thread.sleep(25)
        }
        return texts
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickText(activity: Activity, text: String) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var target = find(activity.window.decorView)
        assertTrue("no \"$text\" shown", target != null)
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(activity: Activity, matches: (View) -> Boolean) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            matches(view) -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var target = find(activity.window.decorView)
        assertTrue("no such view shown", target != null)
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
