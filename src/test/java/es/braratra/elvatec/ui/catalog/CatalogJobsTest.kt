package es.braratra.elvatec.ui.catalog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import es.braratra.android.project.features.deeplink.domain.RedirectManager
import es.braratra.backend.Backend
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.RecentSearchRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC
import es.braratra.elvatec.ui.menu.activity.MenuActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.activity.ProductListActivity
import es.braratra.elvatec.ui.searchproducts.activity.SearchProductActivity
import es.braratra.elvatec.ui.store.activity.StoreListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The catalogue's jobs from the app's start (BrandApplication, the store chosen, the backend
 * stand-in serving the seed): each screen is opened by the screen before it (NavigationManager,
 * a link) and shows what the stand-in computed from the input.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest {

    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        Backend.reset()
        QuaravoApplication.setupEndpoint(Backend.start())
        DIManager.clear()
        val store = DIManager.getAppComponent().getWsStoreDetailUC()
            .executeSynchronous(GetWsStoreDetailUC.RequestValues(10701L, null, null)).response!!.storeDetail!!
        store.selectedLanguage = store.selectedLanguage ?: store.defaultLanguage ?: store.supportedLanguages.firstOrNull()
        Thread { QuaravoApplication.get().setStore(store) }.apply { start(); join() }
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        Backend.reset()
    }

    @Test
    fun theMenuListsTheStoresTopCategoriesAndTheFirstOnesSubcategories() {
        DIManager.getAppComponent().navigationManager.goToMenu(host, -1)
        val menu = next(MenuActivity::class.java)

        val shown = waitForTexts(menu) { it.containsAll(listOf("Coats", "Blouses", "Trousers")) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Clothing", "Accessories")))
    }

    @Test
    fun aCategoryOpensItsGridWithTheStandInsProducts() {
        DIManager.getAppComponent().navigationManager.goToMenu(host, -1)
        val menu = next(MenuActivity::class.java)
        waitForTexts(menu) { "Coats" in it }
        clickText(menu, "Coats")

        val grid = next(ProductListActivity::class.java)
        val shown = waitForTexts(grid) { "Wool coat" in it }
        assertTrue(shown.toString(), shown.containsAll(listOf("Wool coat", "Trench coat", "Quilted coat")))
        assertTrue(shown.toString(), "Silk blouse" !in shown)
    }

    @Test
    fun aSearchListsOnlyTheMatchingProductsAndKeepsTheTerm() {
        DIManager.getAppComponent().navigationManager.goToSearchScreen(host, false)
        val search = next(SearchProductActivity::class.java)
        val input = search.findViewById<EditText>(R.id.search_engine__input__search)
        input.setText("coat")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val shown = waitForTexts(search) { "Quilted coat" in it }
        System.err.println("DEBUG requests: " + Backend.requests().map { it.method() + " " + it.path() + "?" + it.query("q") })
        assertTrue(shown.toString(), shown.containsAll(listOf("Wool coat", "Trench coat", "Quilted coat")))
        assertTrue(shown.toString(), "Silk blouse" !in shown && "Leather bag" !in shown)
        // The term is kept among the recent searches.
        var recent: List<String> = emptyList()
        RecentSearchRepository(QuaravoApplication.get()).getRecentSearchs().observeForever { terms -> recent = terms.map { it.termSearch } }
        repeat(100) { if ("coat" !in recent) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertTrue(recent.toString(), "coat" in recent)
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

        DIManager.getAppComponent().navigationManager.goToStores(host)
        val finder = next(StoreListActivity::class.java)

        val shown = waitForTexts(finder) { "Barcelona Passeig de Gracia" in it }
        assertEquals("Barcelona Passeig de Gracia", shown.first { it.startsWith("Barcelona") || it.startsWith("Madrid") || it.startsWith("Valencia") || it.startsWith("Sevilla") })
    }

    @Test
    fun aProductLinkOpensItsDetail() {
        RedirectManager(host).redirect("https://www.brand.example/es/wool-coat-c1101p200001.html")

        val started = shadowOf(QuaravoApplication.get()).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
        assertEquals(200001L, started.getLongExtra("PRODUCT_ID", -1))
    }

    // -- helpers ----------------------------------------------------------------------------

    private fun <T : Activity> next(type: Class<T>): T {
        val intent = shadowOf(QuaravoApplication.get()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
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
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var target = find(activity.window.decorView)
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
