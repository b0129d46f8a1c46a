package es.braratra.elvatec.inditexanalytics

import com.google.android.gms.tagmanager.TagManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.elvatec.BrandApplication
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC
import es.braratra.elvatec.task.usecases.GetWsXConfUC
import es.braratra.elvatec.ui.user.viewmodel.MyAccountAnalyticsViewModel
import android.app.Activity
import android.content.Intent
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The analytics clients as the app's start registers them (BrandApplication: tag manager, Criteo
 * and Firebase; Facebook only once a store gives an app id), and a store chosen in the app
 * reaching every client and bringing in the dynamic ones (Meccano, Colbenson) that its
 * configuration enables.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BrandApplication::class, shadows = [FirebaseEvents::class])
class AnalyticsStartTest {

    @Before
    fun setUp() {
        Backend.reset()
        QuaravoApplication.setupEndpoint(Backend.start())
        DIManager.clear()
        FirebaseEvents.logged.clear()
    }

    @After
    fun tearDown() {
        // A new process starts with no clients: the registry is the process's own.
        (1000..1009).forEach { AnalyticsHelper.unregisterAnalyticClient(it) }
        Backend.reset()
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

    private fun nextStarted(activity: Activity): Intent? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).peekNextStartedActivity()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun received(table: String, expected: Int): List<JsonObject> {
        val events = State.table(table)
        val until = System.currentTimeMillis() + 5000
        while (synchronized(events) { events.size } < expected && System.currentTimeMillis() < until) Thread.sleep(20)
        return synchronized(events) { events.values.map { it as JsonObject } }
    }

    private fun chooseStore(id: Long) {
        val storeWs = Retrofit.Builder().baseUrl(Backend.endpoint() + "2/")
            .addConverterFactory(GsonConverterFactory.create(Gson())).build().create(StoreWs::class.java)
        val sessionData = DIManager.getAppComponent().sessionData
        GetWsXConfUC().also { it.storeWs = storeWs; it.sessionData = sessionData }
            .executeSynchronous(GetWsXConfUC.RequestValues(null).apply { storeId = id })
        val store = GetWsStoreDetailUC().also { it.storeWs = storeWs }
            .executeSynchronous(GetWsStoreDetailUC.RequestValues(id, null, null)).response!!.storeDetail!!
        sessionData.setStore(store)
    }

    @Test
    fun theStartRegistersTheBrandsClientsAndTheLaunchReachesThem() {
        // No store chosen yet: no Facebook app id, and no configuration that enables Meccano or
        // Colbenson.
        assertEquals(listOf(listOf(1000, 1004, 1007), emptyList<Int>()), registrations(2))
        val app = RuntimeEnvironment.getApplication()
        // Tag manager's container set up with the app's environment, no store yet.
        val environment = TagManager.getInstance(app).dataLayer.pushes.last { it.containsKey("platform") }
        assertEquals(mapOf("platform" to "app-android", "brand" to "7", "flavor" to "uterque", "language" to "en", "storeId" to "UTERQUE_ZZ"), environment)

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertEquals(SelectStoreActivity::class.java.name, nextStarted(launch)?.component?.className)
        Robolectric.buildActivity(SelectStoreActivity::class.java, shadowOf(launch).nextStartedActivity).setup()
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

        chooseStore(10701L)

        // The store's configuration enables Meccano and Colbenson: the dynamic set is rebuilt.
        assertEquals(listOf(1006, 1008), registrations(3)[2])
        // Tag manager hears the store change with the store's analytics id.
        val environment = TagManager.getInstance(app).dataLayer.pushes.drop(before).single { it.containsKey("storeId") }
        assertTrue(environment["storeId"].toString(), environment["storeId"].toString().endsWith("_ES"))

        // A page the app reports next carries the store to Firebase and to Meccano.
        MyAccountAnalyticsViewModel().onMyPurchasesClick()
        val firebase = FirebaseEvents.named("im_analytics_event").last()
        assertEquals("im/app_android/uterque_es/perfil_usuario/menu_usuario", firebase.getString("im_screen_name"))
        val view = received("meccano", 1).single()
        assertEquals("VP", view["event"].asString)
        assertEquals("cuenta_pedidos", view["pagetype"].asString)
        assertEquals(DIManager.getAppComponent().sessionData.meccanoCID, view["cid"].asString)
        assertEquals(10701L, view["storeid"].asLong)
        assertEquals("ES", view["countryISO"].asString)
    }
}
