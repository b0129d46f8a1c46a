/*
 * Runs under Robolectric with the app started, because the mapper reads the session's store. Each
 * test maps fixtures built from the black colour (three sizes) and the camel colour (one size) and
 * checks the derived fields. setUp must run TestApp.start before it stores a store in the session,
 * and tearDown stops the app so that nothing carries over into the next test.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.dto.`object`.ColorDTO
import es.braratra.elvatec.data.dto.`object`.ImageDTO
import es.braratra.elvatec.data.dto.`object`.ProductBundleDTO
import es.braratra.elvatec.data.dto.`object`.ProductDetailDTO
import es.braratra.elvatec.data.dto.`object`.SizeDTO
import es.braratra.elvatec.di.DIManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The product fields the catalogue screens read: prices, stock and pictures as the mapper derives
 * them from the server's product (prices in the session store's currency, 2 decimals).
 */
@RunWith(RobolectricTestRunner::class)
class ProductBundleMapperTest {

    @Before
    fun setUp() {
        TestApp.start()
        // With currencyDecimals 2, a price text such as "2999" maps to 29.99.
        DIManager.getAppComponent().sessionData.setStore(StoreBO().apply { id = TestApp.STORE_ID; locale = LocaleBO().apply { currencyDecimals = 2 } })
    }

    @After
    fun tearDown() = TestApp.stop()

    /**
     * isBuyable is nullable so that the fixtures can cover true, false and unset.
     */
    private fun size(sku: Long, price: String, oldPrice: String?, buyable: Boolean?) =
        SizeDTO(sku = sku, name = "S$sku", price = price, oldPrice = oldPrice, isBuyable = buyable)

    private fun product(id: Long, image: ImageDTO?, vararg colors: ColorDTO) = ProductBundleDTO(
        id = id, name = "Coat", type = "ProductBean",
        image = image,
        detail = ProductDetailDTO(reference = "C0001", colors = colors.toList())
    )

    /**
     * Black's prices are 2999, 1999 and 2499. Its old prices are 3999, 2499 and none.
     */
    private val black = ColorDTO(
        id = "001", name = "Black", image = ImageDTO(url = "img/black.png"),
        sizes = listOf(size(1, "2999", "3999", true), size(2, "1999", "2499", false), size(3, "2499", null, null))
    )
    private val camel = ColorDTO(id = "712", name = "Camel", image = ImageDTO(url = "img/camel.png"), sizes = listOf(size(4, "999", null, true)))

    @Test
    fun pricesComeFromTheFirstColourSizes() {
        // Only the first colour counts. Black gives a minimum of 19.99 and a maximum of 29.99, and
        // camel's 9.99 is ignored. Its old prices give 24.99 to 39.99, with sku 3's missing old
        // price skipped.
        val detail = ProductBundleMapper.dtoToBO(product(1, null, black, camel))!!.productDetail!!

        assertEquals(19.99f, detail.minPrice)
        assertEquals(29.99f, detail.maxPrice)
        assertEquals(24.99f, detail.minOldPrice)
        assertEquals(39.99f, detail.maxOldPrice)
    }

    @Test
    fun sizesHaveStockOnlyWhenBuyable() {
        val sizes = ProductBundleMapper.dtoToBO(product(1, null, black))!!.productDetail!!.colors[0].sizes

        // Only buyable true gives stock. Both false and an unset value (null) give none, and the
        // sizes keep their order.
        assertEquals(listOf(true, false, false), sizes.map { it.hasStock() })
        assertEquals(listOf(1L, 2L, 3L), sizes.map { it.sku })
    }

    @Test
    fun pictureIsTheProductsOwnElseTheFirstColours() {
        // The product's own image wins. Without one, the first colour's image is used: camel's,
        // since camel is listed first, and camel's id "712" becomes the default colour.
        val own = ProductBundleMapper.dtoToBO(product(1, ImageDTO(url = "img/coat.png"), black, camel))!!
        val fromColour = ProductBundleMapper.dtoToBO(product(2, null, camel, black))!!

        assertEquals("img/coat.png", own.image.url)
        assertEquals("img/camel.png", fromColour.image.url)
        assertEquals("712", fromColour.defaultColorId)
    }

    @Test
    fun productsWithoutColoursAreDroppedUnlessForced() {
        // Product 2 has no colours, so it is dropped unless the force flag is true.
        val list = listOf(product(1, null, black), product(2, null))

        assertEquals(listOf(1L), ProductBundleMapper.dtoToBO(list, false).map { it.id })
        assertEquals(listOf(1L, 2L), ProductBundleMapper.dtoToBO(list, true).map { it.id })
        // The overload taking a category id sets categoryId 55 on every product it keeps. Given a
        // null list, it returns null, while the overload without a category id returns an empty
        // list.
        assertEquals(listOf(55L, 55L), ProductBundleMapper.dtoToBO(list, 55L, true)!!.map { it.categoryId })
        assertNull(ProductBundleMapper.dtoToBO(null, 55L, true))
        assertTrue(ProductBundleMapper.dtoToBO(null, false).isEmpty())
        // A product of type "ProductBean" is not a bundle.
        assertFalse(ProductBundleMapper.dtoToBO(product(1, null, black))!!.isBundle)
    }
}
