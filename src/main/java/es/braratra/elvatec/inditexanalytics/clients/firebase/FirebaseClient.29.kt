package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.PartNumberUtils

open class FirebaseClient(
    private val brandId: String,
) : Trackeable {

    /**
     * Currency is read from this. While it is null, a null currency is passed.
     */
    private var store: StoreBO? = null

    companion object {
        private const val UNDEFINED = "undefined"

        // region Item parameters
        private const val ITEM_ID = "item_id"
        private const val ITEM_NAME = "item_name"
        private const val ITEM_CATEGORY = "item_category"
        private const val ITEM_BRAND = "item_brand"
        private const val PRICE = "price"
        private const val QUANTITY = "quantity"
        private const val CURRENCY = "currency"
        private const val INDEX = "index"
        private const val ITEM_KEY = "key"
        private const val ITEM_COLOR = "dimension96"
        private const val ITEM_REFERENCE = "dimension107"
        private const val ITEM_SECTION = "dimension109"
        private const val ITEM_FAMILY = "dimension111"
        private const val ITEM_SUBFAMILY = "dimension113"
        private const val LIST_ITEMS_QUANTITY = "metric4"
        private const val CD29 = "dimension29"
        private const val CD121 = "dimension121"
        private const val CD123 = "dimension123"
        private const val CD134 = "dimension134"
        private const val CD144 = "dimension144"
        private const val CD190 = "dimension190"
        private const val PRODUCT_POSITION = "metric5"
        // endregion

        private const val TYPE_PHOTO = "foto"
        private const val TYPE_BUNDLE = "bundle"
        private const val TYPE_MOCACO = "mocaco"
        private const val TYPE_MOCA = "moca"
    }

    protected fun getCD113(product: ProductBO?, subCategory: String?) =
        when {
            // Branch order matters. With both a product and a path, the path's level-2 category is
            // used even when subFamilyName exists, and it falls back to UNDEFINED, not to the
            // name. Example: subFamilyId 12 and category "Jeans" give toSnakeCase("12_Jeans").
            product != null && subCategory != null ->
                StringExtensions.toSnakeCase((product.productDetail?.subFamilyInfo?.subFamilyId
                    ?: product.subFamily ?: UNDEFINED).toString() + "_" + (getCategoryOrNull(subCategory, 2)
                        ?: UNDEFINED))
            product?.productDetail?.subFamilyInfo != null ->
                StringExtensions.toSnakeCase((product.productDetail?.subFamilyInfo?.subFamilyId
                    ?: UNDEFINED).toString() + "_" + (product.productDetail?.subFamilyInfo?.subFamilyName
                        ?: UNDEFINED))
            else ->
                StringExtensions.toSnakeCase((product?.productDetail?.subFamilyInfo?.subFamilyId
                    ?: product?.subFamily
                    ?: UNDEFINED).toString() + "_" +
                    (product?.subFamilyNameEN ?: UNDEFINED))
        }

    protected fun getCD123(product: ProductBO?, subCategory: String?): String? {
        // Returns null when there is no subFamilyCode. The path category wins over subFamilyName
        // here, while the RecentProductBO overload prefers the name.
        return product?.productDetail?.subFamilyInfo?.subFamilyCode?.let {
            StringExtensions.toSnakeCase(it.toString() + "_" +
                    (subCategory?.let { getCategoryOrNull(it, 2) }
                        ?: product.productDetail?.subFamilyInfo?.subFamilyName
                        ?: UNDEFINED))
        }
    }

    protected fun getCD109(product: RecentProductBO?, subCategory: String?) =
        StringExtensions.toSnakeCase((product?.section ?: UNDEFINED) + "_" +
                (subCategory?.let { getCategoryOrNull(it, 0) }
                    ?: AnalyticsUtils.getGenderDimension(product?.section) ?: UNDEFINED))

    private fun getCD111(product: RecentProductBO?, subCategory: String?) =
        StringExtensions.toSnakeCase((product?.family ?: UNDEFINED) + "_" +
                (subCategory?.let { getCategoryOrNull(it, 1) }
                    ?: product?.familyName ?: UNDEFINED))

    protected fun getCD121(product: RecentProductBO?, subCategory: String?): String? {
        // Null without a familyCode. familyName is preferred over the path category.
        return product?.familyCode?.let {
            StringExtensions.toSnakeCase(
                it.toString() + "_" +
                    (product.familyName ?: subCategory?.let { getCategoryOrNull(it, 1) } ?: UNDEFINED))
        }
    }

    private fun getCD113(product: RecentProductBO?, subCategory: String?) =
        StringExtensions.toSnakeCase((product?.subfamily ?: UNDEFINED) + "_" +
                (subCategory?.let { getCategoryOrNull(it, 2) }
                    ?: product?.subFamilyName ?: UNDEFINED))

    protected fun getCD123(product: RecentProductBO?, subCategory: String?): String? =
        product?.subFamilyCode?.let {
            StringExtensions.toSnakeCase(it.toString() + "_" +
                    (product.subFamilyName ?: subCategory?.let { getCategoryOrNull(it, 2) }
                    ?: UNDEFINED))
        }


    protected fun getCD16(categoryFullPath: String?) = categoryFullPath?.let { getCategoryOrNull(it, 0) }

    /**
     * Both null and false are reported as "particular".
     */
    private fun getUserType(isCompany: Boolean?) =
        if (isCompany == true) "compania"
        else "particular"

    private fun getCD107(reference: String?) =
        PartNumberUtils.getReference(reference)?.takeIf { StringExtensions.isNotEmpty(it) && it.length >= 4 }?.substring(0, 4)

    /**
     * Creates a Firebase object for use in Product Detail View and other cases where
     * only one product is sent
     */
    private fun getBundleProductForDetailEcommerce(
        productBundle: ProductBundleBO?,
        searchTerm: String? = null, //indicar si no se envia null
        categoryPath: String? = null //indicar si no se envia null
    ): Bundle {
        // Price comes from the first size of the first colour, then the detail's minPrice, then 0.
        // The add-to-cart price has no minPrice step.
        val price: Float = productBundle?.productColors?.getOrNull(0)?.sizes?.getOrNull(0)?.formattedPrice ?: productBundle?.productDetail?.minPrice ?: 0f
        val oldPrice = productBundle?.productColors?.getOrNull(0)?.sizes?.getOrNull(0)?.formattedOldPrice
        val categoryDimension1 = getCD109(productBundle as? ProductBO, categoryPath)
        val categoryDimension2 = getCD111(productBundle as? ProductBO, categoryPath)
        // The argument's static type is ProductBO?, so the protected ProductBO overload of
        // getCD113 is chosen.
        val categoryDimension3 = getCD113(productBundle as? ProductBO, categoryPath)
        val productCategory = getEcommerceProductCategory(productBundle, categoryPath)
        // Grid positions are turned into a one-based index, so gridPosition 4 is sent as 5. The
        // value goes through toString with 0L as the fallback, so a missing bundle yields "null"
        // here.
        val gridPosition = (NumberUtils.asLong(productBundle?.gridPosition.toString(), 0L) + 1)

        return Bundle().apply {
            putSafeString(ITEM_ID, PartNumberUtils.getMocaca(productBundle?.productBO))
            putSafeString(ITEM_NAME, getNameForItemNameExceptionsBrands(productBundle))
            putString(ITEM_CATEGORY, productCategory)
            putSafeString(ITEM_BRAND, AnalyticsUtils.getPrefix(brandId))
            putDouble(PRICE, price.toString().toDouble())
            putSafeString(CURRENCY, store?.locale?.currencyCode)
            putLong(INDEX, gridPosition)
            putSafeString(ITEM_KEY, productBundle?.id.toString())
            putSafeString(ITEM_COLOR, (productBundle?.currentColorId ?: productBundle?.defaultColorId))
            putSafeString(ITEM_REFERENCE, getCD107(productBundle?.productReference))
            putString(ITEM_SECTION, categoryDimension1)
            putString(ITEM_FAMILY, categoryDimension2)
            putString(ITEM_SUBFAMILY, categoryDimension3)
            // The brand hook runs last. Any key it puts again replaces the value set above, since
            // a Bundle keeps one value per key.
            getBundleProductForDetailEcommerceExceptionsBrands(this, productBundle, searchTerm, categoryPath, gridPosition)
        }
    }

    /**
     * This is an override point for brands. By default it adds the custom dimensions after the
     * common item keys.
     */
    open fun getBundleProductForDetailEcommerceExceptionsBrands(
        params: Bundle, productBundle: ProductBundleBO?, searchTerm: String? = null,
        categoryFullPath: String? = null, gridProsition: Long
    ) {

        val style = AnalyticsUtils.getStyleFromReference(productBundle?.productReference)
        params.putSafeString(CD29, toConfirmationConstant(productBundle?.isCustomizable))
        params.putSafeString(CD121, getCD121(productBundle as? ProductBO, categoryFullPath))
        params.putSafeString(CD123, getCD123(productBundle as? ProductBO, categoryFullPath))
        params.putSafeString(CD134, getCD134(productBundle))
        params.putSafeString(CD144, TYPE_PHOTO)
        params.putSafeString(CD190, style)
        // This is the same one-based value as gridProsition, recomputed from the bundle and sent
        // as text.
        params.putSafeString(PRODUCT_POSITION, (NumberUtils.asLong(productBundle?.gridPosition.toString(), 0L) + 1).toString())
    }

    /**
     * Subclasses can override this to classify products differently.
     */
    protected open fun getCD134(product: ProductBundleBO?) =
        when {
            // The bundle check comes first, so a bundle that is also a mocaco reports TYPE_BUNDLE.
            product != null && product.hasSeveralProductBundles() -> TYPE_BUNDLE
            product?.isMocaco == true -> TYPE_MOCACO
            else -> TYPE_MOCA
        }

    open fun getCD134(cartItem: CartItemBO?) =
        when {
            // The literal is compared first, so a null productType simply gives false.
            cartItem != null && "BundleBean" == cartItem.productType && cartItem.isOnSpecial -> TYPE_MOCACO
            else -> TYPE_MOCA
        }

    /**
     * @param product one of the cartProducts in the list
     * @param shopCart list of products in the cart
     * @param searchTerm what was searched to get to this product if applies
     * @param sizeBO any size we want to track
     *
     * Creates a product object in the format Firebase  wants to receive when we add a product to shopping cart
     */
    protected fun getBundleProductForAddToCartEcommerce(
        product: ProductBundleBO?,
        categoryFull: String? = null, //indicar si no se envia null
        shopCart: ShopCartBO? = null, //indicar si no se envia null
        searchTerm: String? = null, //indicar si no se envia null
        sizeBO: SizeBO? = null, //indicar si no se envia null
    ): Bundle {
        val price = product?.productColors?.getOrNull(0)?.sizes?.getOrNull(0)?.formattedPrice ?: 0f
        val categoryDimension1 = getCD109(product as? ProductBO, categoryFull)
        val categoryDimension2 = getCD111(product as? ProductBO, categoryFull)
        val categoryDimension3 = getCD113(product as? ProductBO, categoryFull)
        val productCategory = getEcommerceProductCategory(product, categoryFull)
        // Always 1: each add-to-cart event describes a single unit.
        val quantity = 1
        // 1 only when the cart holds exactly one item, otherwise 0
        val productCount = quantity.takeIf { shopCart?.items?.size == 1 } ?: 0

        return Bundle().apply {
            putSafeString(ITEM_ID, PartNumberUtils.getMocaca(product?.productBO))
            putSafeString(ITEM_NAME, getNameForItemNameExceptionsBrands(product))
            putSafeString(ITEM_CATEGORY, productCategory)
            putSafeString(ITEM_BRAND, AnalyticsUtils.getPrefix(brandId))
            putDouble(PRICE, price.toString().toDouble())
            putInt(QUANTITY, quantity)
            putSafeString(CURRENCY, store?.locale?.currencyCode)
            putLong(INDEX, (NumberUtils.asLong(product?.gridPosition?.toString(), 0L)) + 1)
            putSafeString(ITEM_KEY, product?.id?.toString())
            putSafeString(ITEM_COLOR, (product?.currentColorId ?: product?.defaultColorId))
            putSafeString(ITEM_REFERENCE, getCD107(product?.productReference))
            putString(ITEM_SECTION, categoryDimension1)
            putString(ITEM_FAMILY, categoryDimension2)
            putString(ITEM_SUBFAMILY, categoryDimension3)
            putSafeString(LIST_ITEMS_QUANTITY, productCount.toString())
            getBundleProductForAddToCartEcommerceExceptionsBrands(this, product, categoryFull, shopCart, searchTerm, sizeBO)
        }
    }
}
