/*
 * These tests check the stock notice sent for a size that is out of stock. Each test builds the
 * notify use case on a ProductWs from TestApp's Retrofit and calls it synchronously. Every call
 * sends the same request except for the sku and the coming-soon flag. The test then reads the
 * notices that ProductRoutes recorded on the backend. The checks with single() and isEmpty() count
 * only the current test's notices, which is why Backend.reset runs after each test.
 */
package es.braratra.elvatec.ui.product

import es.braratra.backend.Backend
import es.braratra.backend.routes.ProductRoutes
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.task.usecases.CallWsNotifyProductStockUC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stock notice of a size out of stock: the server keeps the e-mail, the size and whether the
 * size is coming soon or back soon; a size the catalogue does not hold is refused.
 */
@RunWith(RobolectricTestRunner::class)
class StockNoticeRulesTest {

    /**
     * A new use case is built in setUp for each test, so no state carries over between tests.
     */
    private lateinit var useCase: CallWsNotifyProductStockUC

    @Before
    fun setUp() {
        val productWs = TestApp.standInRetrofit().create(ProductWs::class.java)
        // The productWs property is set by hand after construction, so the use case sends its call
        // through this Retrofit service.
        useCase = CallWsNotifyProductStockUC().also { it.productWs = productWs }
    }

    @After
    fun tearDown() {
        Backend.reset()
    }

    /**
     * Only sku and comingSoon change between calls. storeId and catalogId are set as properties in
     * apply, not passed to the constructor.
     */
    private fun notify(sku: Long, comingSoon: Boolean) = useCase.executeSynchronous(
        CallWsNotifyProductStockUC.RequestValues(200001L, sku, "ana@example.com", null, 1101L, "C02001300001-V2026", "001", "M", comingSoon)
            .apply { storeId = 10701L; catalogId = 107011L })

    @Test
    fun aNoticeOfASizeOutOfStockReachesTheServer() {
        // A non-null response means the server accepted the notice. Exactly one notice should then
        // be stored, holding the request's e-mail, sku and product id.
        assertNotNull(notify(20000112L, comingSoon = false).response)

        val notice = ProductRoutes.stockNotifications().single()
        assertEquals("ana@example.com", notice.get("email").asString)
        assertEquals(20000112L, notice.get("sku").asLong)
        assertEquals(200001L, notice.get("productId").asLong)
        // Passing comingSoon = false gives the back-soon type.
        assertEquals(CallWsNotifyProductStockUC.TYPE_BACK_SOON, notice.get("type").asString)
    }

    @Test
    fun aComingSoonSizeIsNoticedAsComingSoon() {
        notify(20000112L, comingSoon = true)

        assertEquals(CallWsNotifyProductStockUC.TYPE_COMING_SOON, ProductRoutes.stockNotifications().single().get("type").asString)
    }

    @Test
    fun aSizeTheCatalogueDoesNotHoldIsRefused() {
        // The catalogue does not hold sku 99999999. The call returns a null response and no notice
        // is stored.
        assertNull(notify(99999999L, comingSoon = false).response)
        assertTrue(ProductRoutes.stockNotifications().isEmpty())
    }
}
