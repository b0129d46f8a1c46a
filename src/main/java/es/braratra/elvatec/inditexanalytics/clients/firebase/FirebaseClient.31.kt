package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.util.AppUtilsObjects
import es.braratra.elvatec.util.PartNumberUtils

open class FirebaseClient(context: Context, private val brandId: String) :
    Trackeable {

    private var store: StoreBO? = null
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * CD114: (not set)
     * CD115: (not set)
     * CD116: (not set)
     * CD118: (not set)
     * CD144: foto
     * CD190: style from the product detail reference
     * Metric 5: 1
     */
    open fun getBundleProductForEcommerceClickExceptionsBrands(
        params: Bundle,
        product: RecentProductBO?,
        categoryPath: String?,
        searchTerm: String?,
        position: Int
    ) {
        // The recent-product overload fills the same dimensions as the bundle overload except
        // dimension134, and fixes metric5 at "1".
        val productStyle = AnalyticsUtils.getStyleFromReference(product?.productDetailReference)
        params.putSafeString("dimension29", toConfirmationConstant(product?.isCustomizable))
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
        params.putSafeString("dimension121", getCD121(product, categoryPath))
        params.putSafeString("dimension123", getCD123(product, categoryPath))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", productStyle)
        params.putSafeString("metric5", "1")
    }

    /**
     * CD114: (not set)
     * CD115: (not set)
     * CD116: (not set)
     * CD118: (not set)
     * CD144: foto
     * CD190: style from the product reference
     * Metric 5: position
     */
    open fun getBundleProductForEcommerceClickExceptionsBrands(
        params: Bundle,
        product: ProductBundleBO?,
        categoryPath: String? = null,
        searchTerm: String? = null,
        position: Int
    ) {
        val productStyle = AnalyticsUtils.getStyleFromReference(product?.productReference)
        params.putSafeString("dimension29", toConfirmationConstant(product?.isCustomizable))
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
        params.putSafeString("dimension121", getCD121(product, categoryPath))
        params.putSafeString("dimension123", getCD123(product, categoryPath))
        // dimension134 is sent only for bundle products; the recent-product overload has no
        // equivalent.
        params.putSafeString("dimension134", getCD134(product))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", productStyle)
        params.putSafeString("metric5", position.toString())
    }

    private fun getPageTitleStoreDropPoint(
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        partNumberMocaco: String?
    ) = procedenceAnalyticsLocateStoreDropPoint?.let { procedence ->
        when (procedence) {
            // The searcher gets bare screen names, while the shipping and stock flows get full
            // "flow/localizar/screen" paths.
            ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER -> {
                when (shippingScreen) {
                    ShippingScreen.STORE_LIST -> "lista"
                    ShippingScreen.STORE_MAP -> "mapa"
                    ShippingScreen.STORE_EMPTY_LIST -> "buscador"
                    else -> null
                }
            }
            ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_DROPPOINT -> {
                when (shippingScreen) {
                    ShippingScreen.DROPPOINT_LIST -> "localizador_droppoint/localizar/lista"
                    ShippingScreen.DROPPOINT_MAP -> "localizador_droppoint/localizar/mapa"
                    ShippingScreen.DROPPOINT_EMPTY_LIST -> "localizador_droppoint/localizar/buscador"
                    else -> null
                }
            }
            ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE -> {
                when (shippingScreen) {
                    ShippingScreen.STORE_LIST -> "localizador_tiendas/localizar/lista"
                    ShippingScreen.STORE_MAP -> "localizador_tiendas/localizar/mapa"
                    ShippingScreen.STORE_EMPTY_LIST -> "localizador_tiendas/localizar/buscador"
                    else -> null
                }
            }
            // Stock has no empty-list title, so STORE_EMPTY_LIST here gives null, matching
            // getShippingScreen, which never yields an empty screen for STOCK.
            ProcedenceAnalyticsLocateStoreDropPoint.STOCK -> {
                when (shippingScreen) {
                    ShippingScreen.STORE_LIST -> "$partNumberMocaco/consulta_stock/lista"
                    ShippingScreen.STORE_MAP -> "$partNumberMocaco/consulta_stock/mapa"
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Name: product.name, or product.detailName when the name is null
     */
    protected open fun getNameForItemNameExceptionsBrands(product: ProductBundleBO?): String? {
        // Falls back to detailName only when name is null, not when it is empty; a null product
        // gives null.
        var name: String? = null
        product?.let {
            it.name?.let { productName ->
                name = productName
            } ?: run { name = product.detailName }
        }

        return name
    }

    /**
     * Joins CD109, CD111 and CD113 with slashes, e.g. "woman/dresses/midi". A null part is
     * interpolated as the text "null".
     */
    private fun getEcommerceProductCategory(
        cartItem: CartItemBO,
        categoryFullPath: String? = null
    ) =
        "${getCD109(cartItem, categoryFullPath)}/${getCD111(cartItem, categoryFullPath)}/${
            getCD113(
                cartItem,
                categoryFullPath
            )
        }"

    private fun getEcommerceProductCategory(
        product: ProductBundleBO,
        categoryFullPath: String? = null
    ) =
        "${getCD109(product, categoryFullPath)}/${getCD111(product, categoryFullPath)}/${
            getCD113(
                product,
                categoryFullPath
            )
        }"

    private fun getEcommerceProductCategory(
        recentProduct: RecentProductBO,
        categoryFullPath: String? = null
    ) = "${getCD109(recentProduct, categoryFullPath)}/${
        getCD111(
            recentProduct,
            categoryFullPath
        )
    }/${getCD113(recentProduct, categoryFullPath)}"


    /**
     * Only STORE_MAP sends the physical store key; every other screen, including STORE_LIST and
     * null, is reported as a drop point.
     */
    private fun getParamsMap(shippingScreen: ShippingScreen?, id: String?) =
        if (ShippingScreen.STORE_MAP == shippingScreen) Bundle().apply { putString("im_physical_store_id", id) } else Bundle().apply {
            putString("im_drop_point", id)
        }

    private fun addItemToCartFromDetail(
        shopCart: ShopCartBO?,
        context: Context?,
        product: ProductBundleBO?,
        size: SizeBO?,
        store: StoreBO?,
        quantity: Int?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) {
        nullParamsCheck(
            "addItemToCartFromDetail",
            mapOf(
                "shopCart" to shopCart,
                "product" to product,
                "size" to size,
                "store" to store,
                "quantity" to quantity,
                "procedence" to procedence,
                "categoryFullPath" to categoryFullPath
            )
        )

        // The normalised path is used for the ecommerce bundle, the list name and the exception
        // params, so all three report the same category.
        val newCategoryFullPath = getCategoryFullPath(categoryFullPath)

        val bundleProductForAddToCartEcommerce = getBundleProductForAddToCartEcommerce(
            product, newCategoryFullPath, shopCart, null, size
        )

        // Uses the client's own store field. The store argument reaches only the exception params.
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            this.store,
            brandId,
            getPageTitleForProductDetail(product),
            "catalogo",
            "ficha_producto"
        )

        val params = Bundle().apply {
            putSafeString("im_product_reference", PartNumberUtils.getMocaca(product))
            putSafeString("im_product_color", product?.currentColorId)
            putSafeString("im_product_size", size?.mastersSizeId)
            putSafeString("im_product_status", AnalyticsUtils.getProductState(product))
            putSafeString(
                "im_product_type",
                PartNumberUtils.getTypeReference(product?.productReference)
            )
        }
        // Ecommerce and exception params must be added before the event is sent, because the same
        // Bundle is passed to onGenericAnalyticsEvent.
        addEcommerceToAddToCart(
            params,
            listOf(bundleProductForAddToCartEcommerce),
            newCategoryFullPath,
            procedence?.listName
        )

        addToItemCartExceptionsParams(
            params,
            shopCart,
            context,
            product,
            size,
            store,
            quantity,
            procedence,
            newCategoryFullPath
        )

        onGenericAnalyticsEvent(
            "checkout",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            screenName,
            "anadir_producto_cesta",
            PartNumberUtils.getMocacotacaUsingMasterSizeId(product),
            params,
            "addItemToCartFromDetail",
            "add_to_cart"
        )
    }

    private fun getShippingScreen(
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        isEmpty: Boolean? = false,
        isScreenMap: Boolean? = false
    ) = procedenceAnalyticsLocateStoreDropPoint?.let { procedence ->
        when (procedence) {
            // The map check comes before the empty check, so a map with no results is still
            // STORE_MAP. Null flags count as false.
            ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER, ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE -> {
                when {
                    isScreenMap == true -> ShippingScreen.STORE_MAP
                    isEmpty == true -> ShippingScreen.STORE_EMPTY_LIST
                    else -> ShippingScreen.STORE_LIST
                }
            }
            ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_DROPPOINT -> {
                when {
                    isScreenMap == true -> ShippingScreen.DROPPOINT_MAP
                    isEmpty == true -> ShippingScreen.DROPPOINT_EMPTY_LIST
                    else -> ShippingScreen.DROPPOINT_LIST
                }
            }
            // Stock ignores isEmpty and never reports an empty-list screen.
            ProcedenceAnalyticsLocateStoreDropPoint.STOCK -> {
                when {
                    isScreenMap == true -> ShippingScreen.STORE_MAP
                    else -> ShippingScreen.STORE_LIST
                }
            }
            else -> null
        }
    } ?: ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER

    private fun isFromShopByProduct(categoryFullPath: String?): Boolean {
        val categories = categoryFullPath?.split("/")
        // Matches a whole, case-sensitive path segment: "WOMAN/SHOP BY PRODUCT/DRESSES" is true,
        // "shop by product" is false, and null or "" is false.
        return categories != null && CollectionExtensions.isNotEmpty(categories) && categories.contains("SHOP BY PRODUCT")
    }

    /**
     * Both null and false map to "back_soon".
     */
    private fun getCategoryComingSoon(isComingSoon: Boolean?) =
        if (isComingSoon == true) "coming_soon" else "back_soon"

    private fun getPageTitleRecentProduct(
        procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
        product: ProductBundleBO? = null,
        searchTerm: String? = null
    ) = procedenceAnalyticsRecentProduct?.let { procedenceRecentProduct ->
        when (procedenceRecentProduct) {
            ProcedenceAnalyticsRecentProduct.EMPTY_CART -> getPageTitleCart(CartType.EMPTY_CART)
            ProcedenceAnalyticsRecentProduct.CART -> getPageTitleCart(CartType.PRODUCT_LIST)
            ProcedenceAnalyticsRecentProduct.EMPTY_CART_BUY_LATER -> getPageTitleCart(
                CartType.EMPTY_CART_BUY_LATER
            )
            ProcedenceAnalyticsRecentProduct.CART_BUY_LATER -> getPageTitleCart(CartType.BUY_LATER)
            ProcedenceAnalyticsRecentProduct.PRODUCT_DETAIL -> getPageTitleForProductDetail(product)
            // The search term is inserted as is. A null term gives "resultados/lista?q=".
            ProcedenceAnalyticsRecentProduct.SEARCHER -> "resultados/lista?q=${searchTerm ?: ""}"
            ProcedenceAnalyticsRecentProduct.NOT_RESULTS_SEARCHER -> "sin_resultados?q=${
                searchTerm
                    ?: ""
            }"
            else -> null
        }
    }

    /**
     * The buy-later and no-results procedences have page titles but no list name here, so they
     * give null.
     */
    private fun getListNameForRecentProduct(procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?) =
        procedenceAnalyticsRecentProduct?.let { procedenceRecentProduct ->
            when (procedenceRecentProduct) {
                ProcedenceAnalyticsRecentProduct.CART -> "vistos_recientemente_cesta"
                ProcedenceAnalyticsRecentProduct.PRODUCT_DETAIL -> "vistos_recientemente_detalle_producto"
                ProcedenceAnalyticsRecentProduct.EMPTY_CART -> "vistos_recientemente_cesta_vacia"
                ProcedenceAnalyticsRecentProduct.SEARCHER -> "vistos_recientemente_buscador"
                else -> null
            }
        }

    /**
     * The cast requires product to be a ProductBO or null; otherwise it throws ClassCastException.
     */
    private fun getPageTitleComingSoon(isComingSoon: Boolean?, product: ProductBundleBO?) =
        if (isComingSoon == true) "${PartNumberUtils.getMocacotaca(product as ProductBO?)}/coming_soon"
        else "${PartNumberUtils.getMocacotaca(product as ProductBO?)}/back_soon"

    private fun getPageTitleWhenIsSocialLogin(loginType: LoginType?) = loginType?.let {
        when (it) {
            LoginType.FACEBOOK -> "login_facebook"
            LoginType.GOOGLE -> "login_google"
            LoginType.NAVER -> "login_naver"
            LoginType.INSTAGRAM -> "login_instagram"
            LoginType.WE_CHAT -> "login_we_chat"
            else -> null
        }
    }

    private fun logErrorMessageShipping(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        methodName: String?
    ) {
        // Any case other than the two checked ones is reported as "shippingScreen", so call this
        // only when at least one value is invalid.
        val params =
            if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence && ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen)
                "procedence and shippingScreen"
            else if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence) "procedence"
            else "shippingScreen"
        AppUtilsObjects.logE(
            "Indilytics",
            "Method \"$methodName\" has received no valid value for params $params"
        )
    }

    private fun getEcommerceListName(
        listNameProcedence: String?,
        categoryFullPath: String?
    ): String? {
        // A category-path list becomes "parrilla_" plus the path, e.g. "parrilla_WOMAN/DRESSES"; a
        // null path gives "parrilla_null". Other list names pass through unchanged.
        return if (ProcedenceAnalyticList.CATEGORY_PATH.listName == listNameProcedence) "parrilla_$categoryFullPath" else listNameProcedence
    }

    /**
     * A null flag counts as two columns.
     */
    protected fun getCD19(isFourColumns: Boolean?) =
        if (isFourColumns == true) "cat_4" else "cat_2"

    /**
     * True only when the size has a non-empty oldPrice. A null size gives false.
     */
    protected fun getCD132(size: SizeBO?) = !size?.oldPrice.isNullOrEmpty()
    open fun getCfSearchStoreExceptionBrand(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) =
        procedence?.cf

    protected fun updateUserPropertiesAfterSelectingStoreAndLanguage(
        store: StoreBO?,
        isWorldWide: Boolean,
        language: String?
    ) {
        // Firebase removes a user property when it is set to null, so a null id, status or
        // language clears the earlier value.
        firebaseAnalytics.setUserProperty("im_store_id", getStoreId(isWorldWide, store))
        firebaseAnalytics.setUserProperty(
            "im_store_status",
            AnalyticsUtils.getStoreStatus(store)
        )
        firebaseAnalytics.setUserProperty("im_language", language)
    }

    /**
     * A world-wide selection ignores the store and builds the id from brandId alone.
     */
    protected open fun getStoreId(isWorldWide: Boolean?, store: StoreBO?) =
        if (isWorldWide == true) AnalyticsUtils.generateWorldWideStoreId(brandId)
        else
            AnalyticsUtils.generateStoreIdToAnalytics(store, brandId)

    /**
     * Page title: product mocacoca + "/more_info"
     */
    protected open fun trackScreenProductMoreInfoPageTitleExceptionBrands(product: ProductBO?): String = "${PartNumberUtils.getMocacoca(product)}/more_info"

    /**
     * Mirrors the social-login titles with a "registro_" prefix. isInCheckout does not change the
     * result, and other login types give null.
     */
    open fun getPageTitleRegisterWhenIsSocialLogin(loginType: LoginType?, isInCheckout: Boolean?) = loginType?.let{
        when (it) {
            LoginType.FACEBOOK -> "registro_facebook"
            LoginType.GOOGLE -> "registro_google"
            LoginType.NAVER -> "registro_naver"
            LoginType.INSTAGRAM -> "registro_instagram"
            LoginType.WE_CHAT -> "registro_we_chat"
            else -> null
        }

    }
}
