package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.NewsletterScreenState
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexextensions.view.isNotEmpty

open class FirebaseClient : Trackeable {

    companion object {

        /** Parameter Constants */
        protected const val NOT_AVAILABLE_PARAM_VALUE = "null"

        private const val PAGE_TITLE_HOME_MAN = "pagina_inicio"

        private const val PAGE_TITLE_HOME_WOMAN = "pagina_inicio"

        protected const val PAGE_TITLE_SELECT_REGION = "seleccion_tienda_e_idioma"

        private const val PAGE_TITLE_ON_SELECT_STORE_SUCCESS = "seleccion_tienda_e_idioma"

        private const val IM_CATEGORY_MAIN = "im_category_main"
        private const val IM_CATEGORY_SUBCATEGORY = "im_category_subcategory"
        private const val IM_CATEGORY_SUBSUBCATEGORY = "im_category_subsubcategory"

        private const val USER_STATUS_YES = "si"
        private const val USER_STATUS_NO = "no"

        /* CUSTOMERS */
        protected const val CD136_CUSTOMER_STANDARD = "login_estandar"
        protected const val CD136_CUSTOMER_FACEBOOK = "login_facebook"
        protected const val CD136_CUSTOMER_WESCHAT = "login_we_chat"
        protected const val CD136_CUSTOMER_INSTAGRAM = "login_instagram"
        protected const val CD136_CUSTOMER_NAVER = "login_naver"
        protected const val CD136_CUSTOMER_GOOGLE = "login_google"

        private const val ITEMS = "items"

    }


    /**
     * putSafeString reads the placeholder through this open method, so an override changes every
     * fallback written by putSafeString, putCategories and putCartContent.
     */
    open fun getNotAvailableParamValue() = NOT_AVAILABLE_PARAM_VALUE


    // Puts the value, or the not-available value when it is null or (unless allowed) empty
    protected open fun Bundle.putSafeString(

        key: String,
        value: String?,
        isValidIfEmpty: Boolean = false
    ) {
        // A null value, or an empty one unless isValidIfEmpty is set, is replaced by
        // getNotAvailableParamValue(), so the key always holds text. Example: "" gives "null" by
        // default but stays "" with isValidIfEmpty = true.
        val valueToAdd = value?.takeIf { isValidIfEmpty || it.isNotEmpty() } ?: getNotAvailableParamValue()
        putString(key, valueToAdd)
    }

    protected fun String.getCategoryOrNull(index: Int): String? {
        // An index past the last segment gives null, and so does a segment that is literally the
        // text "null". Example: for "A/null/B", index 1 is null, index 2 is "B" and index 3 is
        // null.
        return split("/").getOrNull(index).takeIf { it != "null" }
    }


    protected fun Bundle.putCategories(

        category: CategoryBO?
    ) {
        // A null category is handled the same way as a null full path.
        putCategories(category?.productCategoryFullPath)
    }

    protected open fun Bundle.putCategories(

        categoryFullPath: String?
    ) {
        // A null path becomes an empty list, so all three keys get the not-available value. Only
        // the first three segments are used, and empty segments also fall back. A segment holding
        // the text "null" is written as it is, not through getNotAvailableParamValue().
        categoryFullPath?.split("/").orEmpty().let { categories ->
            putSafeString(IM_CATEGORY_MAIN, categories.getOrNull(0))
            putSafeString(IM_CATEGORY_SUBCATEGORY, categories.getOrNull(1))
            putSafeString(IM_CATEGORY_SUBSUBCATEGORY, categories.getOrNull(2))
        }
    }

    private fun Bundle.putCategoryGender(

        category: CategoryBO?
    ) {
        putCategoryGender(category?.productCategoryFullPath)
    }

    private fun Bundle.putCategoryGender(
        categoryFullPath: String?
    ) {
        // Unlike putCategories, this uses putString, so a null path stores a null value instead of
        // the not-available text.
        categoryFullPath?.split("/").orEmpty().let { categories ->
            putString("im_product_gender", categories.getOrNull(0))
        }
    }


    // Splits the cart items ("reference,quantity") into up to three groups of four
    protected fun Bundle.putCartContent(items: List<CartItemBO>?) {
        // Each item becomes "reference,quantity", and items are grouped four per key and joined by
        // ";". Only twelve items fit, and the rest are dropped. Example: with five items, the
        // first key holds four, the second holds one, and the third falls back to the
        // not-available value. A null or empty list leaves all three keys at that value.
        val contentList = items?.map { "${it.reference},${it.quantity}" }?.chunked(4)
        putSafeString("im_cart_items_first", contentList?.getOrNull(0)?.joinToString(";"))
        putSafeString("im_cart_items_second", contentList?.getOrNull(1)?.joinToString(";"))
        putSafeString("im_cart_items_third", contentList?.getOrNull(2)?.joinToString(";"))
    }

    open fun Bundle.putCategoriesFromCart(

        cartItem: CartItemBO?
    ) {
        // English names win, with the local name as fallback, but familyName has no such fallback.
        // putString keeps nulls, with no not-available text.
        putString(IM_CATEGORY_MAIN, cartItem?.sectionNameEN ?: cartItem?.sectionName)
        putString(IM_CATEGORY_SUBCATEGORY, cartItem?.familyName)
        putString(IM_CATEGORY_SUBSUBCATEGORY, cartItem?.subFamilyNameEN ?: cartItem?.subFamilyName)
    }

    protected fun getUserStatus(user: UserBO?): String {
        // A null user and a null buyer flag both count as "no".
        return if (user?.buyer == true) {
            USER_STATUS_YES
        } else {
            USER_STATUS_NO
        }
    }


    protected fun getCD136(loginType: LoginType?): String {
        // A null LoginType, or one not listed here, maps to the standard login value.
        return when(loginType) {
            LoginType.FACEBOOK -> CD136_CUSTOMER_FACEBOOK
            LoginType.NAVER -> CD136_CUSTOMER_NAVER
            LoginType.INSTAGRAM -> CD136_CUSTOMER_INSTAGRAM
            LoginType.GOOGLE -> CD136_CUSTOMER_GOOGLE
            LoginType.WE_CHAT -> CD136_CUSTOMER_WESCHAT
            else -> CD136_CUSTOMER_STANDARD
        }
    }

    /**
     * Both home title constants hold the same text, so the result here does not depend on gender.
     * The method is open so it can be given a different mapping.
     */
    open fun getPageTitleHomeAccordingToGender(genderType: Gender?): String {
        return when (genderType) {
            Gender.MAN ->  PAGE_TITLE_HOME_MAN
            else-> PAGE_TITLE_HOME_WOMAN
        }
    }

    private fun errorAction(isNotFound: Boolean): String {
        return if (isNotFound) {
            "scan_etiqueta_no_encontrado"
        } else {
            "scan_etiqueta_error"
        }
    }

    private fun getCategoryGender(isManSelected: Boolean): String {
        return if (isManSelected) {
            "home_man"
        } else {
            "home_woman"

        }
    }

    private fun getScanTypeTitle(isAutomatic: Boolean): String {
        return if (isAutomatic){
            "automatico"
        }else{
            "manual"
        }
    }

    /**
     * The open hooks from here on do nothing by default, or return a fixed value or one of their
     * arguments. An override adds or changes the brand-specific parameters.
     */
    open fun addEcommerceCheckoutStepParamsExceptionsBrands(params: Bundle, shopCart: ShopCartBO?) {}

    open fun addItemToCartParamsExceptionsBrands(params: Bundle, category: CategoryBO?) {}

    protected open fun cleanUserPropiertiesExceptionsBrands(firebaseAnalytics: FirebaseAnalytics) {}

    open fun getActionConstantsOnSetAddedToCart() = "anadir_bundle_cesta"

    protected open fun getActionForNextProductEventExceptionBrands() = "ver_siguiente"

    protected open fun getActionForPreviousProductEventExceptionBrands() = "ver_anterior"

    protected fun getCD121(cartItemBO: CartItemBO?, categoryFullPath: String?): String? = null

    protected fun getCD123(cartItemBO: CartItemBO?, categoryFullPath: String?): String? = null


    open fun getCategoryFullPath(categoryFullPath: String?): String? {
        return categoryFullPath
    }

    /**
     * categoryId is ignored here, and the path is returned unchanged.
     */
    open fun getCategoryFullPathForEcommerce(categoryFullPath: String?, categoryId: Long?): String? {
        return categoryFullPath
    }

    /**
     * Both arguments are ignored by default, so every cart context maps to "cesta".
     */
    protected open fun getCategoryOnCartExceptionBrands(

        isSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ): String? = "cesta"

    protected open fun getCfForNextAndPreviousProductEventExceptionBrands() = "navegacion"

    open fun getCheckoutStepToCartEvent() = "view_cart"

    open fun getCheckoutStepToPaymentEvent() = "add_payment_info"

    open fun getCheckoutStepToShippingEvent() = "add_shipping_info"

    open fun getItemsParam() = ITEMS

    open fun getOrderStatusParamsExceptionsBrands(orderStatus: String?) = orderStatus

    open fun getPageTitleOnSelectStoreSuccess() = PAGE_TITLE_ON_SELECT_STORE_SUCCESS

    /**
     * isSummary is ignored by default.
     */
    protected open fun getPageTitleOnCartExceptionBrands(isSummary: Boolean?): String? =
        "lista_de_productos"

    protected open fun getPageTitleOnSelectRegion() = PAGE_TITLE_SELECT_REGION

    /**
     * Both arguments are ignored by default, so every cart context maps to "cesta".
     */
    protected open fun getPageTypeOnCartExceptionBrands(

        isSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ): String? = "cesta"

    open fun getProductClickedEvent() = "select_item"

    /**
     * sizeName is ignored by default, and sizeType is returned as it is.
     */
    open fun getProductSizeParamExceptionsBrands(sizeType: String?, sizeName: String?) = sizeType

    /**
     * bundleReference is ignored by default, and productRef is returned as it is.
     */
    open fun getReferenceParamExceptionsBrands(productRef: String?, bundleReference: String?) = productRef

    protected open fun getSeasonParamsExceptionBrands(bundle: Bundle, season: String?) {}

    open fun onBuyLaterAddItemToCartParamsExceptionsBrands(cartItem: CartItemBO?, params: Bundle) {}

    open fun onCartItemClickedActionExceptionBrands() = "ver_producto"

    @Suppress("unused_parameter")
    open fun onCartItemClickedParamsExceptionsBrands(params: Bundle) {}

    open fun onCartItemMovedToWishListEventExceptionsBrands() = "remove_from_cart"

    protected open fun onCartNextClickedActionException() = "siguiente_paso"

    protected open fun onCartNextClickedEcommerceException(): String? = null

    protected open fun onCartSelectPaymentClickedParamsExceptionsBrands(params: Bundle) {}

    open fun onDropOutNewsletterCategoryExceptionBrands() = "newsletter"

    protected open fun onEditAddressScreenShownPageType() = "datos_personales"

    @Suppress("unused_parameter")
    protected open fun onEditAddressScreenShownParamsExceptionsBrands(params: Bundle, address: AddressBO?, gender: Gender?) {}

    open fun onGoToProductSearchClickedCFExceptionBrands(): String {
        return "catalogo"
    }

    open fun onGoToProductSearchClickedCategoryExceptionBrands() = "home"

    open fun onHomeNewsletterClickedCfExceptionBrands() = "navegacion"

    open fun onImpressionsParamsExceptionsBrands(params: Bundle, product: ProductBundleBO?, itemNumber: Int) {}

    open fun onItemAddedToWishListParamsExceptionsBrands(params: Bundle, cartItem: CartItemBO?, categoryFullPath: String?) {}

    @Suppress("unused_parameter")
    open fun onLoginSuccessParamsExceptionsBrands(params: Bundle) {}

    @Suppress("unused_parameter")
    open fun onMostSearchedProductClickedParamsExceptionsBrands(params: Bundle, product: ProductBundleBO?) {}

    @Suppress("unused")
    open fun onNewsletterPageTitleExceptionBrands(state: NewsletterScreenState?): String? = null

    open fun onNewsletterSectionExceptionBrands() = "corporativo"

    open fun onProductClickedParamsExceptionsBrands(

        params: Bundle,
        product: ProductBundleBO?,
        productBundle: List<Bundle>,
        categoryFullPath: String?,
        listNameProcedence: String?
    ) {
    }

    open fun onProductDetailFitAnalyticsClickedActionExceptionBrands() = "ver_guia_tallas_fit"

    open fun onProductDetailShareProductClickedParamsExceptionsBrands(params: Bundle, productReference: String?) {}

    protected open fun onProductListCategoryFilterClickedParamsExceptionsBrands(params: Bundle, category: CategoryBO?) {}

    open fun onProductQuantityChangedParamsExceptionsBrands(params: Bundle, items: List<CartItemBO>?) {}

    @Suppress("UNUSED_PARAMETER")
    open fun onProductRemovedFromCartParamsExceptionsBrands(

        params: Bundle,
        shopCart: ShopCartBO?,
        cartItem: CartItemBO?,
        items: List<CartItemBO>?
    ) {
    }

    @Suppress("unused_parameter")
    open fun onProductSearchByVoiceParamsExceptionsBrands(params: Bundle) {}

    open fun onProductSearchedResultsObtainedParamsExceptionsBrands(params: Bundle) {}

    @Suppress("unused_parameter")
    protected open fun onRegisterSuccessParamsExceptionsBrands(params: Bundle, isInCheckout: Boolean?) {}

    @Suppress("unused_parameter")
    open fun onRelatedProductClickedParamsExceptionsBrands(params: Bundle, product: ProductBundleBO?) {}

    protected open fun onScreenBundleSetShownParamsExceptionsBrands(

        params: Bundle,
        product: ProductBundleBO?,
        categoryPath: String?
    ) {
    }

    protected open fun onScreenCampaignShownBundleParamsExceptionBrands(params: Bundle, category: CategoryBO?) {}

    @Suppress("unused_parameter")
    open fun onScreenCheckoutPaymentParamsExceptionsBrands(params: Bundle, items: List<CartItemBO>?) {}

    @Suppress("unused_parameter")
    open fun onScreenCheckoutShippingShownParamsExceptionsBrands(params: Bundle, items: List<CartItemBO>?) {}

    @Suppress("unused_parameter")
    protected open fun onScreenLocateStoreDropShownBundleParamsExceptionBrands(params: Bundle) {}

    @Suppress("unused_parameter")
    protected open fun onScreenLocateStoreDropShownParamsWhenShippingExceptionsBrands(params: Bundle) {}

    @Suppress("unused_parameter")
    protected open fun onScreenLookBookShownBundleParamsExceptionBrands(params: Bundle, category: CategoryBO?) {}

    protected open fun onScreenMapShownForStockParamsBundleExceptionBrands(params: Bundle) {}

    @Suppress("unused_parameter")
    open fun onScreenProductListShownParamsExceptionsBrands(

        params: Bundle,
        size: Int?,
        isFourColumns: Boolean?,
        products: List<ProductBundleBO>?
    ) {
    }

    @Suppress("unused_parameter")
    open fun onScreenSelectStoreShownParamsExceptionsBrands(params: Bundle) {}

    @Suppress("unused_parameter")
    protected open fun onSearchProductClickedParamsExceptionsBrands(params: Bundle, product: ProductBundleBO?) {}

    protected open fun onSearchScanEventClickCategoryExceptionBrands() = "buscador"

    protected open fun onShowWishlistClickedCf() = "perfil_comprador"

    @Suppress("unused_parameter")
    open fun onSocialLoginRegisterSuccessParamsExceptionsBrands(

        params: Bundle,
        user: UserBO?,
        loginType: LoginType?
    ) {
    }

    @Suppress("unused_parameter")
    open fun onSocialLoginSuccessParamsExceptionsBrands(params: Bundle) {}

    @Suppress("unused_parameter")
    open fun onSocialLoginSuccessParamsExceptionsBrands(params: Bundle, user: UserBO?) {}

    /**
     * The gender text is returned unchanged by default.
     */
    open fun onSubscriptionOrDropOutNewsletterOKLabelExceptionBrands(genderType: String?) = genderType

    open fun onSummaryServerErrorParamsExceptionsBrands(params: Bundle) {}

    protected open fun onUserQuickBuyExceptionsBrands(

        isUserQuickBuy: Boolean,
        firebaseAnalytics: FirebaseAnalytics
    ) {
    }

    open fun onWaitingRoomPageTitleExceptionBrands() = "waiting_room"

    open fun onWaitingRoomPageTypeExceptionBrands() = "waiting_room"

    @Suppress("unused_parameter")
    open fun onWishListItemMovedToCartParamsExceptionsBrands(

        params: Bundle,
        cartItem: CartItemBO?,
        shopCart: ShopCartBO?
    ) {
    }

    open fun onWishlistCategoryExceptionBrands(): String = "parrilla"

    protected open fun putCommonEventParamsExceptionsBrands(

        params: Bundle,
        section: String?,
        type: String?,
        name: String?
    ) {
    }

    protected open fun Bundle.putUtmParams(uri: Uri?, uriReferrer: Uri?, isQuickSearchBox: Boolean) {}

    @Suppress("unused_parameter")
    open fun trackScreenOrderConfirmationExceptionsBrands(

        orderConfirmationParams: OrderConfirmationParams?,
        paramsOrder: Bundle
    ) {
    }

    protected open fun updateUserPropertiesExceptionsBrands(firebaseAnalytics: FirebaseAnalytics, address: AddressBO?) {}
}
