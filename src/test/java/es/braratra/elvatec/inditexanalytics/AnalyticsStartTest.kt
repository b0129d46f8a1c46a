package es.braratra.elvatec.inditexanalytics

import com.google.android.gms.tagmanager.TagManager
import com.google.gson.JsonObject
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.elvatec.BrandApplication
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
import android.os.Looper
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity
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
 * and Firebase; Facebook only once a store gives an app id), and a store chosen in the app
 * reaching every client and bringing in the dynamic one (Meccano) that its configuration
 * enables.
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
}
