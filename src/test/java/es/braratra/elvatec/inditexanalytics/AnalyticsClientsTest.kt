/*
 * Drives AnalyticsHelper for one store and checks what each registered client emits for one event.
 * The ClientConfig's Retrofit and the store's Meccano URL both point at the local Backend.
 * Firebase bundles are captured by the FirebaseEvents shadow, tag manager and Criteo entries are
 * read from the data layer's pushes, and Meccano and Colbenson requests are polled from the
 * Backend's State tables. setUp registers the fixed ids 1000, 1004 and 1007 and the dynamic ids
 * 1006 and 1008. tearDown unregisters every id from 1000 to 1009, so the next test's registration
 * starts from an empty registry.
 */
package es.braratra.elvatec.inditexanalytics

import android.app.Application
import android.os.Bundle
import com.google.android.gms.tagmanager.TagManager
import com.google.gson.JsonObject
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ConfigurationBO
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductDetailBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.dto.`object`.EbTaggingDTO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.inditexanalytics.clients.UtequeAnalyticsClientFactory
import es.braratra.elvatec.inditexanalytics.clients.meccano.MeccanoSessionData
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What each registered client sends for one event: Firebase's ecommerce bundle, the tag manager's
 * and Criteo's data layer entries, Meccano's and Colbenson's requests to the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FirebaseEvents::class])
class AnalyticsClientsTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp, after Backend.start, because its Meccano URL is built from the Backend's base
     * URL.
     */
    private lateinit var store: StoreBO

    @Before
    fun setUp() {
        // Reset before start clears the requests and tables left by an earlier test.
        Backend.reset()
        Backend.start()
        // Cleared so that named(...).single() sees only this test's events.
        FirebaseEvents.logged.clear()
        store = StoreBO().apply {
            id = 10701L
            countryCode = "ES"
            hostName = "shop.test"
            locale = LocaleBO().apply { currencyCode = "EUR" }
            // Parametro and valor pairs that the Meccano client reads. The URL ends in "meccano",
            // which is the table that received() polls.
            configurations = mutableListOf(
                ConfigurationBO().apply { parametro = "MECC_ANALYTICS_URL"; valor = Backend.baseUrl() + "meccano" },
                ConfigurationBO().apply { parametro = "MECC_API_KEY"; valor = "key-1" }
            )
        }
        // The MeccanoSessionData gives the cid "cid-42" that the page view test expects back; the
        // Retrofit instance sends to the Backend's endpoint.
        val config = ClientConfig(
            app, store, "7", "GTM-TEST", R.raw.gtm_container_pro, "uterque", false, "es", "", null,
            Retrofit.Builder().baseUrl(Backend.endpoint()).addConverterFactory(GsonConverterFactory.create()).build(),
            object : MeccanoSessionData { override val meccanoCID = "cid-42" },
            false, UtequeAnalyticsClientFactory()
        )
        // The fixed set of ids.
        AnalyticsHelper.initializeClients(config, 1000, 1004, 1007)
        // The dynamic set, which is rebuilt with this config's store.
        AnalyticsHelper.initializeDynamicClients(config, listOf(1006, 1008))
    }

    @After
    fun tearDown() {
        (1000..1009).forEach { AnalyticsHelper.unregisterAnalyticClient(it) }
        // Drops this test's requests so they cannot reach the next test.
        Backend.reset()
    }

    /**
     * The tests expect price "19900" to come out as 199.0 wherever a price is sent. The product id
     * sent to tag manager, Criteo and Meccano is this partnumber without its trailing "-0102",
     * which equals mastersSizeId.
     */
    private val size = SizeBO().apply {
        sku = 20000111L; name = "S"; price = "19900"; mastersSizeId = "0102"; partnumber = "01234567250-V2026-0102"
    }
    /**
     * Firebase is expected to report this reference as "C0123456-V2026" and the color id "250" as
     * is.
     */
    private val coat = ProductBundleBO().apply {
        id = 200001L
        name = "Wool coat"
        productDetail = ProductDetailBO().apply {
            reference = "C01234567012-V2026"
            colors = listOf(ColorBO().apply { id = "250"; sizes = listOf(size) })
        }
    }

    /**
     * The data layer keeps every earlier push, so callers count matches before an event and drop
     * that many afterwards.
     */
    private fun dataLayer(event: String) = TagManager.getInstance(app).dataLayer.pushes.filter { it["event"] == event }

    /**
     * Polls every 20 ms, for up to 5 s, until the table holds the expected count, reading under
     * the table's lock because Backend threads write to it. Whatever has arrived is returned, so a
     * shortfall fails the caller's single() or size check rather than timing out here.
     */
    private fun received(table: String, expected: Int): List<JsonObject> {
        val events = State.table(table)
        val until = System.currentTimeMillis() + 5000
        while (synchronized(events) { events.size } < expected && System.currentTimeMillis() < until) Thread.sleep(20)
        return synchronized(events) { events.values.map { it as JsonObject } }
    }

    @Test
    fun addingToCartReachesEachClientInItsOwnForm() {
        val before = dataLayer("addToCart").size to dataLayer("criteo").size
        val cart = ShopCartBO().apply { id = 77L }

        // One unit of the size is added for the coat, listed under the category path "coats/wool".
        AnalyticsHelper.addItemToCart(cart, app, mapOf(coat to (size to 1L)), store, ProcedenceAnalyticList.CATEGORY_PATH, "coats/wool", null)

        // Firebase: the ecommerce add_to_cart event with the product and its one item.
        val firebase = FirebaseEvents.named("add_to_cart").single()
        assertEquals("C0123456-V2026", firebase.getString("im_product_reference"))
        assertEquals("250", firebase.getString("im_product_color"))
        assertEquals("0102", firebase.getString("im_product_size"))
        assertEquals("anadir_producto_cesta", firebase.getString("im_event_data_action"))
        assertEquals("EUR", firebase.getString("currency"))
        val item = firebase.getParcelableArrayList<Bundle>("items")!!.single()
        assertEquals("Wool coat", item.getString("item_name"))
        // "19900" read as 199.0.
        assertEquals(199.0, item.getDouble("price"), 0.0)
        assertEquals("200001", item.getString("key"))

        // Tag manager: the ecommerce "add" with the size's product id, name, price (in currency units) and units.
        val add = dataLayer("addToCart").drop(before.first).single()
        @Suppress("UNCHECKED_CAST")
        val products = ((add["ecommerce"] as Map<String, Any?>)["add"] as Map<String, Any?>)["products"] as List<Map<String, Any?>>
        // Price goes as a Float and quantity as a Long; the map comparison fails on any other
        // types.
        assertEquals(listOf(mapOf("id" to "01234567250-V2026", "name" to "Wool coat", "price" to 199.0f, "quantity" to 1L)), products)

        // Criteo: the basket with the same product id, for the store's country.
        val criteo = dataLayer("criteo").drop(before.second).single()
        assertEquals("viewBasket", criteo["criteo_event"])
        assertEquals(listOf("01234567250-V2026"), criteo["criteo_items"])
        assertEquals("ES", criteo["criteo_country"])

        // Meccano: an add-to-cart (MC) for the cart, one unit of the size.
        val meccano = received("meccano", 1).single()
        assertEquals("MC", meccano["event"].asString)
        assertEquals(77L, meccano["orderid"].asLong)
        val line = meccano.getAsJsonArray("products").single().asJsonObject
        assertEquals("01234567250-V2026", line["tmocacoca"].asString)
        // Meccano drops the leading zero of the size that Firebase sends as "0102".
        assertEquals("102", line["size"].asString)
        assertEquals(1, line["quantity"].asInt)
    }

    @Test
    fun meccanoPageViewCarriesTheDeviceStoreAndCountry() {
        // Only the store is given, so the store id, country and key all come from it.
        AnalyticsHelper.onHomeScreenShown(null, store, null)

        val view = received("meccano", 1).single()
        assertEquals("VP", view["event"].asString)
        assertEquals("home", view["pagetype"].asString)
        assertEquals("cid-42", view["cid"].asString)
        assertEquals(10701L, view["storeid"].asLong)
        assertEquals("ES", view["countryISO"].asString)
        // The value of the MECC_API_KEY configuration.
        assertEquals("key-1", view["key"].asString)
    }

    @Test
    fun searchClickGoesToTheTaggingUrlWithoutTheParametersItSendsItself() {
        // The click URL already carries q, title and follow. The coat is built anew for each test,
        // so this change does not carry over.
        coat.ebTaggingDTO = EbTaggingDTO(click = Backend.baseUrl() + "colbenson/services/track/click?q=old&title=old&follow=1")

        // The arguments are the product, the search term, the Colbenson user and session, the
        // Colbenson base URL, and the language.
        AnalyticsHelper.onSearchProductClicked(coat, "coat", ColbensonUserSessionDTO("u-1", "s-1"), Backend.baseUrl() + "colbenson", "es")

        val click = received("colbenson", 1).single()
        assertEquals("coat", click["q"].asString)
        assertEquals("Wool coat", click["title"].asString)
        assertEquals("u-1", click["user"].asString)
        assertEquals("s-1", click["session"].asString)
        // The store id, sent as a string.
        assertEquals("10701", click["store"].asString)
        assertEquals(coat.getProductShareUrl(store), click["url"].asString)
        // The tagging URL's own parameters stay; those the call sends are not repeated.
        val request = Backend.requests().single { it.path().startsWith("/colbenson/") }
        // The URL's follow parameter is kept once, while q and title appear once each with the
        // call's values, not "old".
        assertEquals(listOf("1"), request.queries("follow"))
        assertEquals(listOf("coat"), request.queries("q"))
        assertEquals(listOf("Wool coat"), request.queries("title"))
    }
}
