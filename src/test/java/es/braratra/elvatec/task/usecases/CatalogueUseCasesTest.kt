/*
 * Reads the catalogue through the use cases against the Backend server and compares the results
 * with the seed data in products.json. setUp builds ProductWs, waits for the app to start and sets
 * a session store with 2 currency decimals. tearDown resets Backend and clears DIManager so the
 * next test starts over. Most tests call executeSynchronous; the error test goes through
 * UseCaseHandler and pumps the main looper until the callback arrives.
 */
package es.braratra.elvatec.task.usecases

import android.os.Looper
import es.braratra.backend.Backend
import es.braratra.backend.Seed
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The catalogue as the use cases read it from the server: a category's products, a product's
 * detail (its pictures, files under the store's image base) and the stock of its sizes, and the
 * server's error when a product does not exist.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogueUseCasesTest {

    /**
     * Recreated in setUp for every test.
     */
    private lateinit var productWs: ProductWs

    @Before
    fun setUp() {
        productWs = TestApp.standInRetrofit().create(ProductWs::class.java)
        // The app component is reached only once the app has started, so the session store is set
        // afterwards.
        TestApp.awaitAppStart()
        DIManager.getAppComponent().sessionData.setStore(store())
    }

    /** The session's store, as a chosen store is: the products' prices are in its currency (2 decimals). */
    private fun store() = StoreBO().apply { id = 10701L; locale = LocaleBO().apply { currencyDecimals = 2 } }

    @After
    fun tearDown() {
        Backend.reset()
        // The session's store set here must not reach the next test's application start.
        DIManager.clear()
    }

    /**
     * Store 10701 and catalog 107011 are set on every request, matching the session store.
     */
    private fun <T : es.braratra.elvatec.task.usecases.base.UseCase.RequestValues> T.inStore(): T = apply {
        storeId = 10701L
        catalogId = 107011L
    }

    @Test
    fun categoryProductsIncludeTheSubcategoriesOnes() {
        val useCase = GetWsProductListUC().also { it.productWs = productWs }

        // The list is compared in order, so the server must return products in seed order.
        val response = useCase.executeSynchronous(GetWsProductListUC.RequestValues(1100L, true).inStore()).response!!

        // The seed products filed under Clothing (1100) or its subcategories.
        val clothing = setOf(1100L, 1101L, 1102L, 1103L)
        // A product counts if any of its categoryIds is 1100 or one of its subcategories 1101 to
        // 1103, not only its first id.
        val expected = Seed.`object`("products.json").getAsJsonArray("products").map { it.asJsonObject }
            .filter { p -> p.getAsJsonArray("categoryIds").any { it.asLong in clothing } }
            .map { it.get("id").asLong }
        assertEquals(expected, response.products.map { it.id })
        // The whole category comes in a single response, with no pagination left.
        assertFalse(response.isPaginating)
    }

    @Test
    fun productDetailHasItsColoursSizesAndPrices() {
        val useCase = GetWsProductDetailUC().also { it.productWs = productWs }

        val product = useCase.executeSynchronous(GetWsProductDetailUC.RequestValues(1101L, 200001L).inStore()).response!!.product!!

        assertEquals("Wool coat", product.name)
        val colors = product.productDetail!!.colors
        // Colours come in seed order, "001" before "712", and the first colour has the four SKUs
        // 20000110 to 20000113.
        assertEquals(listOf("001", "712"), colors.map { it.id })
        assertEquals(listOf(20000110L, 20000111L, 20000112L, 20000113L), colors[0].sizes.map { it.sku })
    }

    @Test
    fun aColoursPictureIsAFileUnderTheStoresImageBase() {
        val imageBase = Backend.baseUrl() + "static/img/"
        // Replaces the component set up in setUp so that the session holds a store that has the
        // image base.
        DIManager.clear()
        DIManager.getAppComponent().sessionData.setStore(store().apply { imageBaseUrl = imageBase })
        val product = GetWsProductDetailUC().also { it.productWs = productWs }
            .executeSynchronous(GetWsProductDetailUC.RequestValues(1101L, 200001L).inStore()).response!!.product!!

        val black = product.productDetail!!.colors.first()
        val url = DIManager.getAppComponent().multimediaManager.getProductColorImageUrl(black.image, product.reference)

        // The URL must begin with the base, and split must give exactly two parts, so
        // "static/img/" appears once; a path that repeated the base would give three parts.
        assertTrue(url, url.startsWith(imageBase))
        assertEquals(url, 1, url.split("static/img/").size - 1)
    }

    @Test
    fun stockTellsEachSizesAvailability() {
        val useCase = GetWsProductStockListUC().also { it.productWs = productWs }

        val stocks = useCase.executeSynchronous(GetWsProductStockListUC.RequestValues(listOf(200001L)).inStore()).response!!.stocks

        // Stocks are keyed by product id and then by SKU, and getValue throws if a key is missing.
        val units = stocks.getValue(200001L).stocks
        assertEquals("in_stock", units.getValue(20000110L).availability)
        assertEquals("out_of_stock", units.getValue(20000112L).availability)
        // Only the low-stock size carries a threshold; 20000111 has none.
        assertEquals("LOW", units.getValue(20000113L).typeThreshold)
        assertNull(units.getValue(20000111L).typeThreshold)
    }

    @Test
    fun anUnknownProductGivesTheServersErrorOnTheMainThread() {
        val useCase = GetWsProductDetailUC().also { it.productWs = productWs }
        var error: UseCaseErrorBO? = null
        var onMainThread = false

        // UseCaseHandler runs the use case off the calling thread and delivers the result through
        // the callback, whose handlers record the error and whether they ran on the main looper.
        UseCaseHandler().execute(useCase, GetWsProductDetailUC.RequestValues(1101L, 999L).inStore(),
            object : UseCaseUiCallback<GetWsProductDetailUC.ResponseValue>() {
                override fun onUiSuccess(response: GetWsProductDetailUC.ResponseValue) = Unit

                override fun onUiError(useCaseError: UseCaseErrorBO) {
                    error = useCaseError
                    onMainThread = Looper.myLooper() == Looper.getMainLooper()
                }
            })
        // Each pass sleeps and then idles the main looper, so a callback posted there runs. After
        // 10 s the loop stops, and error!! then fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (error == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(404, error!!.code)
        assertEquals("_ERR_PRODUCT_NOT_FOUND", error!!.key)
        // onMainThread was captured inside onUiError, so this checks the thread the error was
        // delivered on.
        assertEquals(true, onMainThread)
    }
}
