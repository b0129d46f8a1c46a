/*
 * Checks AnalyticsHelper's registry on its own, building each ClientConfig through config();
 * dynamic clients can be given a store whose configuration carries Meccano's URL and key. Its
 * effects are observed as counts of "screenView" pushes in the tag manager data layer, the
 * FirebaseEvents shadow's logged list, and Meccano requests in the Backend's "meccano" table.
 * tearDown unregisters ids 1000 to 1009 and passes an empty dynamic list, so that neither fixed
 * nor dynamic clients carry over into the next test.
 */
package es.braratra.elvatec.inditexanalytics

import android.app.Application
import com.google.android.gms.tagmanager.TagManager
import com.google.gson.JsonObject
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ConfigurationBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.inditexanalytics.clients.UtequeAnalyticsClientFactory
import es.braratra.elvatec.inditexanalytics.clients.meccano.MeccanoSessionData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The rules of the client registry that every analytics event rests on: an id the registry does
 * not know is refused, the fixed clients are registered once, the dynamic ones are rebuilt on
 * every call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FirebaseEvents::class])
class AnalyticsRegistryRulesTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.reset()
        Backend.start()
        // Cleared so the emptiness check sees only this test's Firebase events.
        FirebaseEvents.logged.clear()
    }

    @After
    fun tearDown() {
        (1000..1009).forEach { AnalyticsHelper.unregisterAnalyticClient(it) }
        // An empty list unregisters the dynamic clients, as the second test shows.
        AnalyticsHelper.initializeDynamicClients(config(), emptyList())
        Backend.reset()
    }

    /**
     * The store defaults to null; only dynamic registration is given one here.
     */
    private fun config(store: StoreBO? = null) = ClientConfig(
        app, store, "7", "GTM-TEST", R.raw.gtm_container_pro, "uterque", false, "es", "", null,
        Retrofit.Builder().baseUrl(Backend.endpoint()).addConverterFactory(GsonConverterFactory.create()).build(),
        object : MeccanoSessionData { override val meccanoCID = "cid-42" },
        false, UtequeAnalyticsClientFactory()
    )

    private fun store() = StoreBO().apply {
        id = 10701L
        countryCode = "ES"
        configurations = mutableListOf(
            ConfigurationBO().apply { parametro = "MECC_ANALYTICS_URL"; valor = Backend.baseUrl() + "meccano" },
            ConfigurationBO().apply { parametro = "MECC_API_KEY"; valor = "key-1" }
        )
    }

    /**
     * A count, compared before and after, because earlier pushes stay in the data layer.
     */
    private fun screenViews() = TagManager.getInstance(app).dataLayer.pushes.count { it["event"] == "screenView" }

    /**
     * Waits until the expected count arrives or waitMs runs out, then 100 ms more so that a late
     * extra request is counted too. A test can therefore tell exactly how many arrived.
     */
    private fun meccanoEvents(expected: Int, waitMs: Long = 5000): List<JsonObject> {
        val table = State.table("meccano")
        val until = System.currentTimeMillis() + waitMs
        while (synchronized(table) { table.size } < expected && System.currentTimeMillis() < until) Thread.sleep(20)
        Thread.sleep(100)
        return synchronized(table) { table.values.map { it as JsonObject } }
    }

    @Test
    fun anUnknownClientIdIsRefusedAndLeavesTheRegistryEmpty() {
        val refused = assertThrows(IllegalArgumentException::class.java) {
            // 1005 is not an id the registry knows.
            AnalyticsHelper.initializeClients(config(), 1005)
        }
        assertEquals("Analytic ClientId not found, please verify you code", refused.message)

        // Nothing was kept, so the next start still registers its clients.
        val before = screenViews()
        // Succeeds because the refused call kept nothing.
        AnalyticsHelper.initializeClients(config(), 1000)
        AnalyticsHelper.onHomeScreenShown(null, null, null)
        assertEquals(before + 1, screenViews())
    }

    @Test
    fun fixedClientsAreRegisteredOnceDynamicOnesOnEveryCall() {
        AnalyticsHelper.initializeClients(config(), 1000)
        // The first call's fixed set is kept, so this call's id is not registered.
        AnalyticsHelper.initializeClients(config(), 1007)
        // This store carries Meccano's configuration, so the dynamic client is built.
        AnalyticsHelper.initializeDynamicClients(config(store()), listOf(1006))

        val before = screenViews()
        AnalyticsHelper.onHomeScreenShown(null, null, null)
        // The second fixed set was ignored: tag manager got the screen, Firebase nothing.
        assertEquals(before + 1, screenViews())
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.isEmpty())
        val home = meccanoEvents(1).single()
        assertEquals("VP", home["event"].asString)
        assertEquals("home", home["pagetype"].asString)

        // An empty dynamic list unregisters Meccano.
        AnalyticsHelper.initializeDynamicClients(config(store()), emptyList())
        AnalyticsHelper.onHomeScreenShown(null, null, null)
        // Waits 1 s for a second Meccano event and finds only the first one.
        assertEquals(1, meccanoEvents(2, waitMs = 1000).size)
        assertEquals(before + 2, screenViews())
    }
}
