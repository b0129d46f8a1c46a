package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

open class FirebaseClient(
    private val brandId: String,
) : Trackeable {

    private var store: StoreBO? = null

    /**
     * Only the first size of the first color is checked, so a discount on any other size or color
     * is not detected.
     */
    protected fun hasDiscount(product: ProductBundleBO?): Boolean {
        val firstSize = product?.productColors?.firstOrNull()?.sizes?.firstOrNull()
        // A missing price or old price becomes 0, which can never count as a discount.
        val productPrice = firstSize?.formattedPrice ?: 0f
        val productOldPrice = firstSize?.formattedOldPrice ?: 0f
        // A discount only counts when both prices are valid and the old one is higher
        val discount = if (productPrice >= 0 && productOldPrice >= 0 && productOldPrice > productPrice) {
            productOldPrice - productPrice
        } else {
            0f
        }
        return discount > 0
    }

    /**
     * Builds the impression item for a product bundle. The brand hook runs last, so a subclass can
     * add keys to the finished bundle or overwrite ones already set.
     */
    protected fun getProductImpressionBundle(
        product: ProductBundleBO?,
        categoryFullPath: String? = null,
        searchTerm: String? = null,
        position: Int = 0,
    ): Bundle {
        var productPrice = product?.productColors?.getOrNull(0)?.sizes?.getOrNull(0)?.formattedPrice ?: 0f
        // Without a size price, fall back to the detail's minimum price
        if (productPrice == 0f && product?.productDetail?.minPrice != null) {
            productPrice = product?.productDetail?.minPrice ?: 0f
        }
        val cd109 = getCD109(product, categoryFullPath)
        val cd111 = getCD111(product, categoryFullPath)
        val cd113 = getCD113(product, categoryFullPath)
        val category = getEcommerceProductCategory(product, categoryFullPath)
        val stock = getCD107(product?.productReference)

        return Bundle().apply {
            putSafeString("item_id", PartNumberUtils.getMocaca(product?.productBO))
            putSafeString("item_name", getNameForItemNameExceptionsBrands(product))
            putString("item_category", category)
            putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
            putDouble("price", productPrice.toString().toDouble())
            putSafeString("currency", store?.locale?.currencyCode)
            // The index is 1-based, so position 0 is reported as 1. The same 1-based value goes to
            // the brand hook, which writes it as metric5.
            putLong("index", position + 1L)
            // For a null product the safe call still yields a string, so the key is the text
            // "null" rather than an absent value.
            putSafeString("key", product?.id.toString())
            putSafeString(
                "dimension96",
                product?.currentColorId ?: product?.defaultColorId,
            )
            putSafeString("dimension107", stock)
            putString("dimension109", cd109)
            putString("dimension111", cd111)
            putSafeString("dimension113", cd113)
            getProductImpressionBundleExceptionsBrands(this, product, categoryFullPath, position + 1)
        }
    }

    /**
     * Variant for recently viewed products. It reads the price, reference and selected color from
     * RecentProductBO instead of the product's colors and sizes.
     */
    private fun getProductImpressionBundle(
        product: RecentProductBO?,
        categoryFullPath: String?,
        searchTerm: String?,
        position: Int = 0,
    ): Bundle {
        val productPrice = product?.price ?: 0f
        val productOldPrice = product?.priceOld ?: 0f
        val cd109 = getCD109(product, categoryFullPath)
        val cd111 = getCD111(product, categoryFullPath)
        val cd113 = getCD113(product, categoryFullPath)
        val category = getEcommerceProductCategory(product, categoryFullPath)
        val stock = getCD107(product?.productDetailReference)

        return Bundle().apply {
            putSafeString("item_id", PartNumberUtils.getMocaca(product?.productDetailReference))
            putSafeString("item_name", product?.name)
            putString("item_category", category)
            putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
            putDouble("price", productPrice.toString().toDouble())
            putSafeString("currency", store?.locale?.currencyCode)
            putLong("index", position + 1L)
            putSafeString("key", product?.id.toString())
            putSafeString("dimension96", product?.selectedColor)
            putSafeString("dimension107", stock)
            putString("dimension109", cd109)
            putString("dimension111", cd111)
            putString("dimension113", cd113)
            getProductImpressionBundleExceptionsBrands(this, product, categoryFullPath, position + 1)
        }
    }

    /**
     * Overridable hook for recent products. dimension134 is always written as null here, while the
     * bundle overload derives it from the product.
     */
    open fun getProductImpressionBundleExceptionsBrands(
        params: Bundle,
        product: RecentProductBO?,
        categoryFullPath: String?,
        position: Int = 0,
    ) {
        val productStyle = AnalyticsUtils.getStyleFromReference(product?.productDetailReference)

        params.apply {
            putSafeString("dimension29", toConfirmationConstant(product?.isCustomizable))
            putSafeString("dimension114", null)
            putSafeString("dimension115", null)
            putSafeString("dimension116", null)
            putSafeString("dimension118", null)
            putSafeString("dimension134", null)
            putSafeString("dimension121", getCD121(product, categoryFullPath))
            putSafeString("dimension123", getCD123(product, categoryFullPath))
            putSafeString("dimension144", "foto")
            putSafeString("dimension190", productStyle)
            putSafeString("metric5", position.toString())
        }
    }

    /**
     * Overridable hook for product bundles. It writes the same keys as the recent-product
     * overload, and only dimension134 is computed differently.
     */
    open fun getProductImpressionBundleExceptionsBrands(
        params: Bundle,
        product: ProductBundleBO?,
        categoryFullPath: String?,
        position: Int = 0,
    ) {
        val productStyle = AnalyticsUtils.getStyleFromReference(product?.productReference)

        params.apply {
            putSafeString("dimension29", toConfirmationConstant(product?.isCustomizable))
            putSafeString("dimension114", null)
            putSafeString("dimension115", null)
            putSafeString("dimension116", null)
            putSafeString("dimension118", null)
            putSafeString("dimension134", getCD134(product))
            putSafeString("dimension121", getCD121(product, categoryFullPath))
            putSafeString("dimension123", getCD123(product, categoryFullPath))
            putSafeString("dimension144", "foto")
            putSafeString("dimension190", productStyle)
            putSafeString("metric5", position.toString())
        }
    }

    /**
     * Overridable hook for add-to-cart. It adds the size, size price, discount flag and grid
     * position to the shared bundle.
     */
    open fun getBundleProductForAddToCartEcommerceExceptionsBrands(
        params: Bundle,
        product: ProductBundleBO?,
        categoryFull: String?,
        shopCart: ShopCartBO?,
        searchTerm: String?,
        sizeBO: SizeBO?,
    ) {
        val productStyle = AnalyticsUtils.getStyleFromReference(product?.productReference)

        params.apply {
            putSafeString("dimension29", toConfirmationConstant(product?.isCustomizable))
            putSafeString("dimension97", SizeUtils.convertSizesToNumber(sizeBO?.name))
            putSafeString("dimension114", null)
            putSafeString("dimension115", null)
            putSafeString("dimension116", null)
            putSafeString("dimension118", null)
            putSafeString("dimension121", getCD121(product, categoryFull))
            putSafeString("dimension123", getCD123(product, categoryFull))
            // A null size gives the text "null" here, because toString() is called on the nullable
            // price.
            putSafeString("dimension131", sizeBO?.formattedPrice.toString())
            putSafeString("dimension132", toConfirmationConstant(hasDiscount(product)))
            putSafeString("dimension134", getCD134(product))
            putSafeString("dimension144", "foto")
            // A null product or category id likewise becomes the text "null".
            putSafeString("dimension145", product?.categoryId.toString())
            putSafeString("dimension146", searchTerm)
            putSafeString("dimension172", product?.imageUrl)
            putSafeString("dimension190", productStyle)
            putSafeString(
                "metric5",
                (NumberUtils.asLong(product?.gridPosition?.toString(), 0L) + 1L).toString(),
            )
        }
    }

    /**
     * Builds the click item for a product bundle. The index and metric5 come from the product's
     * grid position, not from a position argument.
     */
    private fun getBundleProductForEcommerceClick(
        product: ProductBundleBO?,
        categoryPath: String? = null,
        searchTerm: String? = null,
    ): Bundle {
        val productPrice = product?.productColors?.getOrNull(0)?.sizes?.getOrNull(0)?.formattedPrice ?: 0f
        val cd109 = getCD109(product, categoryPath)
        val cd111 = getCD111(product, categoryPath)
        val cd113 = getCD113(product, categoryPath)
        val category = getEcommerceProductCategory(product, categoryPath)

        return Bundle().apply {
            putSafeString("item_id", PartNumberUtils.getMocaca(product?.productBO))
            putSafeString("item_name", getNameForItemNameExceptionsBrands(product))
            putString("item_category", category)
            putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
            putDouble("price", productPrice.toString().toDouble())
            putSafeString("currency", store?.locale?.currencyCode)
            // A null grid position becomes the text "null" before conversion, and 0L is passed as
            // the fallback for that case.
            putLong("index", NumberUtils.asLong(product?.gridPosition.toString(), 0L) + 1L)
            putSafeString("key", product?.id.toString())
            putSafeString(
                "dimension96",
                product?.currentColorId ?: product?.defaultColorId,
            )
            putSafeString("dimension107", getCD107(product?.productReference))
            putString("dimension109", cd109)
            putString("dimension111", cd111)
            putString("dimension113", cd113)
            getBundleProductForEcommerceClickExceptionsBrands(
                this,
                product,
                categoryPath,
                searchTerm,
                NumberUtils.asInteger(product?.gridPosition.toString(), 0) + 1,
            )
        }
    }

    /**
     * Click variant for recently viewed products. It takes the same grid-position handling as the
     * bundle variant.
     */
    private fun getBundleProductForEcommerceClick(
        product: RecentProductBO?,
        categoryPath: String? = null,
        searchTerm: String? = null,
    ): Bundle {
        val productPrice = product?.price ?: 0f
        val productOldPrice = product?.priceOld ?: 0f
        val cd109 = getCD109(product, categoryPath)
        val cd111 = getCD111(product, categoryPath)
        val cd113 = getCD113(product, categoryPath)
        val category = getEcommerceProductCategory(product, categoryPath)

        return Bundle().apply {
            putSafeString("item_id", PartNumberUtils.getMocaca(product?.productDetailReference))
            putSafeString("item_name", product?.name)
            putString("item_category", category)
            putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
            putDouble("price", productPrice.toString().toDouble())
            putSafeString("currency", store?.locale?.currencyCode)
            putLong("index", NumberUtils.asLong(product?.gridPosition.toString(), 0L) + 1L)
            putSafeString("key", product?.id.toString())
            putSafeString("dimension96", product?.selectedColor)
            putSafeString("dimension107", getCD107(product?.productDetailReference))
            putString("dimension109", cd109)
            putString("dimension111", cd111)
            putString("dimension113", cd113)
            getBundleProductForEcommerceClickExceptionsBrands(
                this,
                product,
                categoryPath,
                searchTerm,
                NumberUtils.asInteger(product?.gridPosition.toString(), 0) + 1,
            )
        }
    }

}
