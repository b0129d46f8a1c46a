/*
 * Runs under Robolectric because the category tree is written to and read from an
 * android.os.Parcel. The size, color and product helpers build the fixtures that every test starts
 * from. Each size costs "1999", and each associated sku passed to it has the type "TALL". Each
 * colour is named "colour <id>". Each product has id 10 and a fixed reference. No state is shared:
 * each test builds its own product.
 */
package es.braratra.elvatec.data.bo

import android.os.Parcel
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductDetailBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.bo.product.XMediaInfoBO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The product rules the catalogue, product page and cart rest on: which colour and size are
 * current, how a size sold under several skus swaps to the one in stock, where XMedia pictures
 * are found, and the category path and parcelling of the menu tree.
 */
@RunWith(RobolectricTestRunner::class)
class ProductRulesTest {

    /**
     * Each vararg sku becomes an AssociatedSize of type "TALL". With none passed, the list is
     * empty.
     */
    private fun size(sku: Long, name: String, vararg associated: Long) = SizeBO().apply {
        this.sku = sku
        this.name = name
        price = "1999"
        associatedSizes = associated.map { SizeBO.AssociatedSize(it, "TALL") }
    }

    private fun color(id: String, vararg sizes: SizeBO) = ColorBO().apply {
        this.id = id
        name = "colour $id"
        this.sizes = sizes.toMutableList()
    }

    /**
     * The reference "C0123456789012-I2024" is the one whose moca text the first test expects to be
     * "C0123456789012".
     */
    private fun product(vararg colors: ColorBO) = ProductBundleBO().apply {
        id = 10L
        productDetail = ProductDetailBO().apply {
            reference = "C0123456789012-I2024"
            this.colors = colors.toMutableList()
        }
    }

    @Test
    fun currentColourIsTheChosenOneElseTheDefaultElseTheFirst() {
        val product = product(color("001", size(1, "S")), color("800", size(2, "M", 3)))

        // With no colour chosen and no default, the current colour is the first one, "001".
        assertEquals("001", product.currentColorId)
        // A default of "800" wins over the first colour, and a chosen "001" then wins over the
        // default.
        product.defaultColorId = "800"
        assertEquals("colour 800", product.currentColor?.name)
        product.colorIdSelected = "001"
        assertEquals("001", product.currentColor?.id)
        // Sku 3 exists only as an associated sku of size 2 in colour 800, so the lookup by sku
        // also searches associated skus. An unknown sku, 99, gives null.
        assertEquals("800", product.getColorBySku(3L)?.id)
        assertNull(product.getColorBySku(99L))
        assertEquals("C0123456789012", product.mocaText)
    }

    @Test
    fun sizeSwitchesToTheAssociatedSkuWithStock() {
        val size = size(2, "M", 3)
        // Only the associated sku 3 is marked in stock before the switch.
        size.associatedSizes[0].setHasStock(true)

        // After switching to 3, the size's own sku is 3 and the old 2 moves into the associated
        // list. The list of size types puts the current sku first: [3, 2]. Switching to 99, which
        // is not associated, leaves sku 3 in place.
        size.switchOutOfStockSku(3L)

        assertEquals(3L, size.sku)
        assertTrue(size.hasStock())
        assertEquals(listOf(2L), size.associatedSkus)
        assertEquals(listOf(3L, 2L), size.associatedAsListOfSizeTypes.map { it.sku })
        size.switchOutOfStockSku(99L)
        assertEquals(3L, size.sku)
    }

    @Test
    fun xmediaLookupsFollowColourSetAndLocation() {
        // Child is listed second in the set's medias and other first, so the lookups below show
        // that matching depends on the id, not the position.
        val child = XMediaChildBO().apply { idMedia = "0123_2_1_"; clazz = 1; set = 0 }
        val other = XMediaChildBO().apply { idMedia = "0123_1_1_"; clazz = 2; set = 0 }
        val info = XMediaInfoBO().apply {
            colorCode = "800"
            path = "/2024/I/0/1/p/0123/800"
            xmediaItems = listOf(XMediaItemBO().apply { set = 0; medias = listOf(other, child) })
            xmediaLocations = listOf(XMediaLocationBO().apply {
                set = 0; location = XMediaLocation.PRODUCT_PAGE.id; mediaLocations = listOf("0123_1_1_", "0123_2_1_")
            })
        }
        val product = product(color("001"), color("800")).apply {
            productDetail?.xmedia = mutableListOf(XMediaInfoBO().apply { colorCode = "001" }, info)
        }
        val store = StoreBO().apply { xMedia = XMediaConfigBO().apply { defaultStoreSet = 0 } }

        // The lookup by colour code finds the entry for "800". With a null colour, the first
        // entry, for "001", is returned.
        assertSame(info, product.getXMediaInfo("800"))
        assertEquals("001", product.getXMediaInfo(null)?.colorCode)
        // The default set, 0, here equals the store's defaultStoreSet.
        assertEquals(0, product.getDefaultSet(store, "800"))
        // The PRODUCT_PAGE ids of set 0 come back in their listed order. COLORCUT has no location
        // entry in this info, so its list is empty.
        assertEquals(listOf("0123_1_1_", "0123_2_1_"), product.getXLocationList(info, 0, XMediaLocation.PRODUCT_PAGE))
        assertTrue(product.getXLocationList(info, 0, XMediaLocation.COLORCUT).isEmpty())
        // The exact id "0123_2_1_" returns child even though other is listed first. The test
        // expects the short key "1" to return other. Set 1 has no items, so it gives null.
        assertSame(child, product.getMediaChild(info, 0, "0123_2_1_", false, null))
        assertSame(other, product.getMediaChild(info, 0, "1", false, null))
        assertNull(product.getMediaChild(info, 1, "0123_2_1_", false, null))
    }

    @Test
    fun categoryPathAndParentsSurviveAParcel() {
        val woman = CategoryBO().apply { id = 1L; name = "MUJER" }
        val coats = CategoryBO().apply { id = 2L; name = "ABRIGOS"; parentCategory = woman }
        woman.subcategories = mutableListOf(coats)

        // The path joins the names from the root down with "/". A category one level below the
        // root has 1 parent.
        assertEquals("MUJER/ABRIGOS", coats.productCategoryFullPath)
        assertEquals(1, CategoryBO.getParentCategoryCount(coats))

        val parcel = Parcel.obtain()
        woman.writeToParcel(parcel, 0)
        // The read position is rewound to 0 after writing; otherwise CREATOR would read from the
        // end of the data.
        parcel.setDataPosition(0)
        val read = CategoryBO.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertNotSame(woman, read)
        // The child read back points to the new root, not to the original woman, so the parent
        // links are rebuilt inside the parcelled tree.
        assertSame(read, read.subcategories[0].parentCategory)
        assertEquals("MUJER/ABRIGOS", read.subcategories[0].productCategoryFullPath)
        assertFalse(read.subcategories[0].hasSubcategories())
    }

    @Test
    fun copyKeepsTheSourceUntouched() {
        val source = product(color("001", size(1, "S"))).apply { defaultColorId = "001"; relationType = "LOOK" }

        // The copy gets its own defaultColorId and keeps relationType. It shares the same
        // productDetail instance, so a change made to the detail through the copy also reaches the
        // source.
        val copy = ProductBundleBO.copy(source)
        copy.defaultColorId = "800"

        assertEquals("001", source.defaultColorId)
        assertEquals("LOOK", copy.relationType)
        assertSame(source.productDetail, copy.productDetail)
    }
}
