package es.braratra.elvatec.inditexanalytics

import com.google.android.gms.tagmanager.TagManager
import com.google.gson.JsonObject
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.elvatec.BrandApplication
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity
import es.braratra.elvatec.ui.home.HomeJobsTest
import org.robolectric.shadows.ShadowDialog
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The analytics clients as the app's start registers them (BrandApplication: tag manager, Criteo
 * and Firebase; Facebook only once a store gives an app id), a store chosen in the app
 * reaching every client and bringing in the dynamic one (Meccano) that its configuration
 * enables, the next start bringing in Facebook and Colbenson, and a product opened from the home
 * and added to the cart from its screen reaching every registered client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BrandApplication::class, shadows = [FirebaseEvents::class])
class AnalyticsStartTest {

    @Before
    fun setUp() {
        TestApp.start()
        FirebaseEvents.logged.clear()
    }

    @After
    fun tearDown() {
        // A new process starts with no clients: the registry is the process's own.
        (1000..1009).forEach { AnalyticsHelper.unregisterAnalyticClient(it) }
        TestApp.stop()
    }

    /** The clients of each registration the app logged, in order (fixed set, then dynamic sets). */
    private fun registrations(atLeast: Int): List<List<Int>> {
        val until = System.currentTimeMillis() + 10000
        while (true) {
            val logged = ShadowLog.getLogs().filter { it.msg.startsWith("Registered Analytics clients:") }
                .map { log -> log.msg.substringAfter(':').split(',').mapNotNull { it.trim().toIntOrNull() }.sorted() }
            if (logged.size >= atLeast || System.currentTimeMillis() > until) return logged
            Thread.sleep(20)
        }
    }

    private fun received(table: String, expected: Int): List<JsonObject> {
        val events = State.table(table)
        val until = System.currentTimeMillis() + 5000
        while (synchronized(events) { events.size } < expected && System.currentTimeMillis() < until) Thread.sleep(20)
        return synchronized(events) { events.values.map { it as JsonObject } }
    }

    @Test
    fun theStartRegistersTheBrandsClientsAndTheLaunchReachesThem() {
        // No store chosen yet: no Facebook app id, and no configuration that enables Meccano or
        // Colbenson.
        assertEquals(listOf(listOf(1000, 1004, 1007), emptyList<Int>()), registrations(2))
        val app = RuntimeEnvironment.getApplication()
        // Tag manager's container set up with the app's environment, no store yet.
        val environments = TagManager.getInstance(app).dataLayer.pushes.filter { it.containsKey("platform") }
        assertTrue(environments.toString(), mapOf("platform" to "app-android", "brand" to "7", "flavor" to "uterque", "language" to "en", "storeId" to "UTERQUE_ZZ") in environments)

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue(TestApp.follow(launch) is SelectStoreActivity)
        shadowOf(Looper.getMainLooper()).idle()

        // The store choice the app shows reaches Firebase as the entry screen.
        val shown = FirebaseEvents.named("im_screen_view").single()
        assertEquals("entrada", shown.getString("im_page_section"))
        assertEquals("worldwide", shown.getString("im_page_type"))
        assertEquals("im/app_android/uterque_zz/entrada/worldwide/seleccion_tienda_e_idioma", shown.getString("im_screen_name"))
    }

    @Test
    fun aStoreChosenInTheAppReachesEveryClient() {
        registrations(2)
        val app = RuntimeEnvironment.getApplication()
        val before = TagManager.getInstance(app).dataLayer.pushes.size

        TestApp.launchInStore(10701L)

        // The store's own configuration enables Meccano: the dynamic set is rebuilt with it.
        // (Colbenson's flag is in the XConf, which the app asks for after it saved the store.)
        assertEquals(listOf(1006), registrations(3)[2])
        // Tag manager hears the store change with the store's analytics id.
        val pushes = TagManager.getInstance(app).dataLayer.pushes.drop(before)
        assertEquals("UTERQUE_ES", pushes.last { it.containsKey("storeId") }["storeId"])
        // The home the app opens then reaches tag manager, Criteo, Firebase and Meccano.
        assertEquals("viewHome", pushes.single { it["event"] == "criteo" }["criteo_event"])
        assertEquals("ES", pushes.single { it["event"] == "criteo" }["criteo_country"])
        assertTrue(pushes.toString(), pushes.any { it["event"] == "screenView" && it["pageType"] == "home" })
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.named("im_screen_view").any { it.getString("im_screen_name")!!.startsWith("im/app_android/uterque_es/") })
        val view = received("meccano", 1).first()
        assertEquals("VP", view["event"].asString)
        assertEquals("home", view["pagetype"].asString)
        assertEquals(DIManager.getAppComponent().sessionData.meccanoCID, view["cid"].asString)
        assertEquals(10701L, view["storeid"].asLong)
        assertEquals("ES", view["countryISO"].asString)
    }

    @Test
    fun aReturningUsersStartRegistersFacebookAndColbensonToo() {
        TestApp.launchInStore(10701L)
        // The first launch: Facebook waits for a store's app id and the fixed set is kept once;
        // Colbenson's flag comes with the store's XConf, asked for after the store is saved.
        val firstLaunch = registrations(4)
        assertTrue(firstLaunch.toString(), firstLaunch.none { 1002 in it || 1008 in it })

        // The next start of the app (a new process: an empty registry) finds the store and its XConf kept.
        (1000..1009).forEach { AnalyticsHelper.unregisterAnalyticClient(it) }
        DIManager.clear()
        RuntimeEnvironment.getApplication().onCreate()

        val restart = registrations(firstLaunch.size + 2).drop(firstLaunch.size)
        assertEquals(listOf(listOf(1000, 1002, 1004, 1007), listOf(1006, 1008)), restart)
    }

    @Test
    fun aProductAddedToTheCartFromItsScreenReachesEveryRegisteredClient() {
        val detail = openWoolCoatFromTheHome().window.decorView

        // The wool coat (reference C02001300001-V2026), black (001), size S.
        shown(detail, R.id.widget_info__label__add_to_cart).performClick()
        val sizes = TestApp.await("the size selector") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        TestApp.await("row S") { shown(sizes); find(sizes) { it is TextView && it.text.toString() == "S" && it.isShown } }
            .let { label -> generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()
        shown(sizes, R.id.size_selector__btn__continue).performClick()

        val firebase = TestApp.await("Firebase's add_to_cart") { FirebaseEvents.named("add_to_cart").firstOrNull() }
        assertEquals("001", firebase.getString("im_product_color"))
        assertEquals("02", firebase.getString("im_product_size"))
        val item = firebase.getParcelableArrayList<Bundle>("items")!!.single()
        assertEquals("Wool coat", item.getString("item_name"))
        assertEquals(199.0, item.getDouble("price"), 0.0)
        val pushes = pushesSinceTheHome()
        @Suppress("UNCHECKED_CAST")
        val added = ((pushes.single { it["event"] == "addToCart" }["ecommerce"] as Map<String, Any?>)["add"] as Map<String, Any?>)["products"] as List<Map<String, Any?>>
        assertEquals(listOf(mapOf("id" to "02001300001-V2026", "name" to "Wool coat", "price" to 199.0f, "quantity" to 1L)), added)
        val basket = pushes.last { it["event"] == "criteo" }
        assertEquals("viewBasket", basket["criteo_event"])
        assertEquals(listOf("02001300001-V2026"), basket["criteo_items"])
        val meccano = TestApp.await("Meccano's add to cart") { State.table("meccano").values.map { it as JsonObject }.firstOrNull { it["event"].asString == "MC" } }
        assertEquals("02001300001-V2026", meccano.getAsJsonArray("products").single().asJsonObject["tmocacoca"].asString)
    }

    @Test
    fun aProductOpenedFromTheHomeReachesEveryClientAsItsPageView() {
        openWoolCoatFromTheHome()

        val firebase = TestApp.await("Firebase's product page") { FirebaseEvents.named("view_item").firstOrNull { it.getString("im_page_type") == "ficha_producto" } }
        assertEquals("001", firebase.getString("im_product_color"))
        val gtm = TestApp.await("tag manager's product detail") { pushesSinceTheHome().firstOrNull { it["event"] == "productDetail" } }
        @Suppress("UNCHECKED_CAST")
        val product = (((gtm["ecommerce"] as Map<String, Any?>)["detail"] as Map<String, Any?>)["products"] as List<Map<String, Any?>>).single()
        assertEquals("Wool coat", product["name"])
        assertEquals(199.0f, product["price"]) // in the store's currency units, as its add to cart sends it
        val meccano = TestApp.await("Meccano's product page") { State.table("meccano").values.map { it as JsonObject }.firstOrNull { it["pagetype"]?.asString == "ficha_producto" } }
        assertEquals("VP", meccano["event"].asString)
    }

    private var pushesAtTheHome = 0

    private fun pushesSinceTheHome() = TagManager.getInstance(RuntimeEnvironment.getApplication()).dataLayer.pushes.drop(pushesAtTheHome)

    /**
     * The wool coat's detail, opened by a tap on it in the home's carousel of coats once the store's
     * clients are registered (the start's fixed set and the store's dynamic one, Meccano).
     */
    private fun openWoolCoatFromTheHome(): Activity {
        val home = TestApp.launchInStore(10701L)
        assertEquals(listOf(1006), registrations(3)[2])
        pushesAtTheHome = TagManager.getInstance(RuntimeEnvironment.getApplication()).dataLayer.pushes.size
        HomeJobsTest.tapProduct(HomeJobsTest.widgetRow(HomeJobsTest.page(home, 0), "category carousel"), "Wool coat")
        return TestApp.follow(home)
    }

    private fun shown(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
    }

    private fun shown(root: View, id: Int): View = TestApp.await("view ${root.resources.getResourceEntryName(id)}") {
        shown(root)
        root.findViewById<View>(id)?.takeIf { it.isShown }
    }

    private fun find(view: View, matches: (View) -> Boolean): View? {
        if (matches(view)) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> find(view.getChildAt(i), matches)?.let { return it } }
        return null
    }
}
