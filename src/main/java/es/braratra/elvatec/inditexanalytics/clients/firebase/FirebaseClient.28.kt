package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.PaymentAnalyticsType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * Fills any missing half so every dimension keeps the two-part "a_b" shape before snake-casing.
 */
private const val NOT_DEFINED = "undefined"

open class FirebaseClient(
    brandId: String
) : Trackeable {

    private val brandId: String = brandId
    private var store: StoreBO? = null

    /**
     * Builds the ecommerce item bundle for a cart item added to the cart.
     */
    protected fun getBundleProductForAddToCartEcommerce(
        cartItem: CartItemBO?,
        categoryFull: String? = null,
        shopCart: ShopCartBO? = null,
        searchTerm: String? = null
    ): Bundle {
        val categoryCD109 = getCD109(cartItem, categoryFull)
        val categoryCD111 = getCD111(cartItem, categoryFull)
        val categoryCD113 = getCD113(cartItem, categoryFull)
        val ecommerceProductCategory = getEcommerceProductCategory(cartItem, categoryFull)

        return Bundle().apply {
            putSafeString("item_id", PartNumberUtils.getMocaca(cartItem))
            putSafeString("item_name", cartItem?.name)
            putString("item_category", ecommerceProductCategory)
            putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
            // A null cart item reports 0.0; otherwise the price is parsed from the string form of
            // formattedPrice, so that string must be a plain decimal number.
            putDouble("price", cartItem?.let { it.formattedPrice.toString().toDouble() } ?: 0.0)
            putSafeString("currency", store?.locale?.currencyCode)
            // A missing quantity is reported as 1 unit.
            putLong("quantity", cartItem?.quantity?: 1)
            putSafeString("key", cartItem?.id?.toString())
            putSafeString("dimension96", cartItem?.colorId)
            putSafeString("dimension97", SizeUtils.convertSizesToNumber(cartItem?.size))
            putSafeString("dimension107", getCD107(cartItem?.reference))
            putString("dimension109", categoryCD109)
            putString("dimension111", categoryCD111)
            putString("dimension113", categoryCD113)

            // Brand-specific keys are added after the common ones, so an override can replace any
            // common key written above.
            getBundleProductForAddToCartEcommerceExceptionsBrands(
                this,
                cartItem,
                categoryFull,
                shopCart,
                searchTerm
            )
        }
    }

    open fun getBundleProductForAddToCartEcommerceExceptionsBrands(
        params: Bundle,
        cartItem: CartItemBO?,
        categoryFull: String? = null,
        shopCart: ShopCartBO? = null,
        searchTerm: String? = null
    ) {
        val style = AnalyticsUtils.getStyleFromReference(cartItem?.reference)
        with(params) {
            putSafeString("dimension29", toConfirmationConstant(cartItem?.isCustomizableProduct))
            putSafeString("dimension114", null)
            putSafeString("dimension115", null)
            putSafeString("dimension116", null)
            putSafeString("dimension118", null)
            putSafeString("dimension121", getCD121(cartItem, categoryFull))
            putSafeString("dimension123", getCD123(cartItem, categoryFull))
            putSafeString("dimension134", getCD134(cartItem))
            putSafeString("dimension144", "foto")
            putSafeString("dimension190", style)
        }
    }

    /**
     * A null flag counts as outside checkout.
     */
    private fun getAccessSection(isInCheckout: Boolean?) =
        if (isInCheckout == true) "checkout" else "perfil_usuario"

    private fun getAccessCF(isInCheckout: Boolean?) =
        if (isInCheckout == true) "perfil_comprador" else "perfil_usuario"

    protected fun getClientType(address: AddressBO?) =
        if (address?.isCompany == true) "empresa" else "particular"

    private fun getUserQuickBuy(user: UserBO?) = if (user?.walletUser == true) "si" else "no"

    protected fun getUserGender(gender: Gender?) = when (gender) {
        Gender.MALE -> "hombre"
        Gender.FEMALE -> "mujer"
        else -> null
    }

    /**
     * A null procedence yields no title. Summary and checkout share the same titles.
     */
    private fun getPageTitlePayment(type: PaymentAnalyticsType?, procedence: ProcedenceAnalyticsPayment?): String? {
        return when (procedence) {
            ProcedenceAnalyticsPayment.SUMMARY,
            ProcedenceAnalyticsPayment.CHECKOUT -> when (type) {
                PaymentAnalyticsType.AFFINITY_PAYMENT -> "affinity"
                PaymentAnalyticsType.GIFT_CARD -> "gift_card"
                else -> "tarjeta_credito"
            }
            ProcedenceAnalyticsPayment.WALLET -> when (type) {
                PaymentAnalyticsType.AFFINITY_PAYMENT -> "anadir_tarjeta/datos_affinity"
                PaymentAnalyticsType.GIFT_CARD -> "anadir_tarjeta/gift_card"
                else -> "anadir_tarjeta/datos_tarjeta"
            }
            ProcedenceAnalyticsPayment.USER -> "anadir_tarjeta/datos_tarjeta"
            else->null
        }
    }

    /**
     * Any other type, including null, is reported as the empty cart.
     */
    private fun getPageTitleCart(cartType: CartType?): String {
        return when (cartType) {
            CartType.PRODUCT_LIST -> "lista_de_productos"
            CartType.BUY_LATER -> "productos_guardados"
            else -> "vacia"
        }
    }

    private fun getCountProducts(productBundle: ProductBundleBO?): Int {
        return if (productBundle != null && productBundle.hasSeveralProductBundles()) {
            // Counts the bundle itself plus each inner bundle, e.g. 3 inner bundles give 4; a null
            // or single bundle counts as 1.
            1 + productBundle.getProductBundles().size
        } else 1
    }

    private fun getParamsCartItem(cartItem: CartItemBO?, isBuyLater: Boolean?): Bundle {
        return Bundle().apply {
            // A null flag is treated as not buy-later, so the reference is sent instead of the
            // photo type.
            if (isBuyLater == true) {
                putString("im_photo_type", AnalyticsUtils.getPhotoType(cartItem))
            } else {
                putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
            }
        }
    }

    open fun getPageTitleHome(tabInfo: TabInfo?, gender: Gender?): String? {
        return when {
            // Only the home tab with a known gender gets a gendered title: MALE gives the man page
            // and any other gender the woman page. A null gender falls through to the tab's own
            // title.
            tabInfo == TabInfo.HOME_TAB && gender != null -> {
                with("pagina_inicio_man".takeIf {
                    gender == Gender.MALE
                } ?: "pagina_inicio_woman") {
                    this
                }
            }
            tabInfo != null -> {
                tabInfo.getPageTitle()
            }
            else -> {
                null
            }
        }
    }

    private fun getActionGoToSocialNetwork(socialNetwork: SocialNetworkField?) =
        socialNetwork?.let { "ir_a_" + it.getType() }

    protected fun getCD108(product: ProductBO?, subCategory: String?): String {
        // Joins the section with path level 0, e.g. section "MAN" and level "Shirts" give
        // toSnakeCase("MAN_Shirts").
        return StringExtensions.toSnakeCase("${product?.section ?: NOT_DEFINED}_${subCategory?.run { getCategoryOrNull(0) } ?: NOT_DEFINED}")
    }

    protected fun getCD110(product: ProductBO?, subCategory: String?): String {
        return StringExtensions.toSnakeCase("${product?.family?: NOT_DEFINED}_${subCategory?.run { getCategoryOrNull(1) }?: NOT_DEFINED}")
    }

    private fun getCD112(product: ProductBO?, subCategory: String?): String {
        return StringExtensions.toSnakeCase("${product?.subFamily?: NOT_DEFINED}_${subCategory?.run { getCategoryOrNull(2) }?: NOT_DEFINED}")
    }

    /**
     * Unlike the ProductBO overloads, these return null when the stock manager or category path is
     * null. A missing category level appears as the text null in the template rather than the
     * placeholder.
     */
    private fun getCD108(stockManager: StockManagerBO?, subCategory: String?): String? {
        return subCategory?.let {
            stockManager?.run {
                StringExtensions.toSnakeCase("${stockManager.section}_${it.getCategoryOrNull(0)}")
            }
        }
    }

    private fun getCD110(stockManager: StockManagerBO?, subCategory: String?): String? {
        return subCategory?.let {
            stockManager?.run {
                StringExtensions.toSnakeCase("${stockManager.family}_${it.getCategoryOrNull(1)}")
            }
        }
    }

    private fun getCD112(stockManager: StockManagerBO?, subCategory: String?): String? {
        return subCategory?.let {
            stockManager?.run {
                StringExtensions.toSnakeCase("${stockManager.subFamily}_${it.getCategoryOrNull(2)}")
            }
        }
    }

    open fun getCD109(cartItem: CartItemBO?, categoryFullPath: String? = null): String {
        // Fallback order is path level 0, English section name, local section name, the gender
        // dimension of the section, then the placeholder.
        val categoryName =
            categoryFullPath?.run { getCategoryOrNull(0) }
                ?: cartItem?.sectionNameEN
                ?: cartItem?.sectionName
                ?: AnalyticsUtils.getGenderDimension(cartItem?.section)
                ?: NOT_DEFINED
        return StringExtensions.toSnakeCase("${cartItem?.section ?: NOT_DEFINED}_${categoryName}")
    }

    protected fun getCD111(cartItemBO: CartItemBO?, categoryFullPath: String? = null): String {
        val categoryName = categoryFullPath?.run { getCategoryOrNull(1) } ?: cartItemBO?.familyNameEN ?: cartItemBO?.familyName
        return StringExtensions.toSnakeCase("${cartItemBO?.family ?: NOT_DEFINED}_${categoryName?: NOT_DEFINED}")
    }

    protected open fun getCD113(cartItemBO: CartItemBO?, categoryFullPath: String? = null): String {
        val categoryName = categoryFullPath?.run { getCategoryOrNull(2) } ?: cartItemBO?.subFamilyNameEN ?: cartItemBO?.subFamilyName
        return StringExtensions.toSnakeCase("${cartItemBO?.subFamily ?: NOT_DEFINED}_${categoryName ?: NOT_DEFINED}")
    }

    protected fun getCD109(product: ProductBO?, subCategory: String?): String {
        // This order differs from the cart item version: the gender dimension is tried before the
        // English section name.
        return StringExtensions.toSnakeCase("${product?.section ?: NOT_DEFINED}_${subCategory?.run { getCategoryOrNull(0) } ?: AnalyticsUtils.getGenderDimension(product) ?: product?.sectionNameEN ?: NOT_DEFINED}")
    }

    protected fun getCD111(product: ProductBO?, subCategory: String?): String {
        // Either input being null takes this branch, so a product without a category path still
        // reports its family.
        return if (product == null || subCategory == null){
            // Without a category path, the family info of the product detail is preferred
            StringExtensions.toSnakeCase("${product?.productDetail?.familyInfoBO?.let {
                "${it.familyId}_${it.familyName ?: NOT_DEFINED}"
            } ?: "${product?.productDetail?.familyInfoBO?.familyId ?: product?.family ?: NOT_DEFINED}_${product?.familyNameEn ?: product?.familyName ?: NOT_DEFINED}"}")
        } else {
            // The family id from the product detail wins over product.family.
            StringExtensions.toSnakeCase("${product.productDetail?.familyInfoBO?.familyId ?: product.family ?: NOT_DEFINED}_${subCategory.run { getCategoryOrNull(1) }?: NOT_DEFINED}")
        }
    }

    protected fun getCD121(product: ProductBO?, subCategory: String?): String? {
        return with(product?.productDetail?.familyInfoBO) {
            // Returns null unless the product detail has a family code. Here the English family
            // name is preferred over path level 1, the reverse of getCD111.
            this?.familyCode?.let {
                StringExtensions.toSnakeCase(
                    "${it}_${product?.familyNameEn
                        ?: subCategory?.run { getCategoryOrNull(1) }
                        ?: NOT_DEFINED}"
                )
            }
        }
    }
    
}
