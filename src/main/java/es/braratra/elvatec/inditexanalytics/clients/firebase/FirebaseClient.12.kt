package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent
import es.braratra.elvatec.inditexanalytics.exceptions.MissingWebViewContentAnalyticsValueException
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Brand-aware Firebase client. brandId goes into every screen name, and the open hooks let brand
 * subclasses add or change bundle parameters.
 */
open class FirebaseClient(private val brandId: String) : Trackeable {

    private var store: StoreBO? = null

    companion object {
        /**
         * Used both as a section and as a control group for the profile flow, and reused as the
         * section for the favourite stores screen.
         */
        private const val LOGIN_RECOVER_PASSWORD_FORM_IDS = "perfil_usuario"
        private const val CHECKOUT_RECOVER_PASSWORD_FORM_IDS = "checkout"
        /**
         * Section used only in the checkout variant of password recovery, where the control group
         * becomes "checkout".
         */
        private const val PROFILE_COMPRADOR_VALUE = "perfil_comprador"
    }

    /**
     * Recover password in profile or in checkout
     */
    override fun onRecoverPasswordSMSClicked() {
        onGenericAnalyticsEvent(LOGIN_RECOVER_PASSWORD_FORM_IDS, "recuperar_contrasena", LOGIN_RECOVER_PASSWORD_FORM_IDS, "acceso",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena", LOGIN_RECOVER_PASSWORD_FORM_IDS, "acceso"),
            "recuperar_contrasena_sms", methodName = "onRecoverPasswordSMSClicked")
    }

    /**
     * A null isInCheckout counts as not in checkout, so the event falls back to the profile
     * section and control group.
     */
    override fun onRecoverPasswordSuccess(isInCheckout: Boolean?, isSuccessForSMS: Boolean?) {
        // In checkout, section and control group differ ("perfil_comprador" and "checkout");
        // outside checkout, both are "perfil_utilisateur"-style profile values from the same
        // constant.
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena", controlGroup, "acceso")
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, "recuperar_contrasena_ok", methodName = "onRecoverPasswordSuccess")
    }

    /**
     * Validate recover SMS code
     */
    override fun onValidateSMSCodeScreenShown(isInCheckout: Boolean?) {
        // Screen name path "recuperar_contrasena/sms" separates the SMS validation screen from the
        // first recovery screen used by the other recovery events.
        val controlGroup = if (isInCheckout == true) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        onGenericAnalyticsScreenShow(controlGroup, "acceso",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso"),
            methodName = "onValidateSMSCodeScreenShown")
    }

    override fun onValidateSMSCodeFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso")
        // The error field's name goes out as the label; with no field, the label is null.
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, "error_recuperar_contrasena", errorField?.fieldName, methodName = "onValidateSMSCodeFieldError")
    }

    override fun onValidateSMSCodeRegisterClicked(isInCheckout: Boolean?) {
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso")
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, "registrarse", methodName = "onValidateSMSCodeRegisterClicked")
    }

    override fun onValidateSMSCodeServerError(isInCheckout: Boolean?, code: String?, description: String?) {
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        // Label built from the server code and description so error events can be grouped by
        // cause.
        val label = AnalyticsUtils.getServerErrorLabel(code, description)
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso")
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, "error_servidor_recuperar_contrasena", label, methodName = "onValidateSMSCodeServerError")
    }

    override fun onValidateSMSCodeShowContactClicked(isInCheckout: Boolean?) {
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso")
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, "ver_contacto", methodName = "onValidateSMSCodeShowContactClicked")
    }

    override fun onValidateSMSCodeRecoverPassClicked(isInCheckout: Boolean?) {
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso")
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, "validar_codigo_sms_ok", methodName = "onValidateSMSCodeRecoverPassClicked")
    }

    override fun onValidateSMSCodeSuccess(isInCheckout: Boolean?, isSuccessForSMS: Boolean?) {
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso")
        // Only an explicit true picks the SMS action; null or false reports the generic recovery
        // success.
        val action = if (isSuccessForSMS == true) "recuperar_contrasena_sms_ok" else "recuperar_contrasena_ok"
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, action, methodName = "onValidateSMSCodeSuccess")
    }

    override fun onValidateSMSCodeNewCodeClicked(isInCheckout: Boolean?) {
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso")
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, "recuperar_contrasena_sms_ok", methodName = "onValidateSMSCodeNewCodeClicked")
    }

    override fun onValidateSMSCodeNewEmailClicked(isInCheckout: Boolean?) {
        val isCheckout = isInCheckout == true
        val section = if (isCheckout) PROFILE_COMPRADOR_VALUE else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val controlGroup = if (isCheckout) CHECKOUT_RECOVER_PASSWORD_FORM_IDS else LOGIN_RECOVER_PASSWORD_FORM_IDS
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena/sms", controlGroup, "acceso")
        onGenericAnalyticsEvent(section, "recuperar_contrasena", controlGroup, "acceso", screenName, "recuperar_contrasena_ok", methodName = "onValidateSMSCodeNewEmailClicked")
    }

    //ProductList
    override fun onScreenProductListShown(category: CategoryBO?, size: Int?, isFourColumns: Boolean?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) {

        // When maxPositionToTrack is null, no screen view is sent at all.
        maxPositionToTrack?.let { maxPosition ->
            val categoryFullPath: String = getCategoryFullPath(category?.productCategoryFullPath)
            // Impressions use the resolved category path, so the list name and screen name match
            // the same path.
            val productsImpressions = getProductBundleListImpressionsExceptionsBrands(products, categoryFullPath, null,maxPosition)
            val params = Bundle().apply {
                putCategories(category)
                addEcommerceFirstImpressionsParams(this, productsImpressions, categoryFullPath, ProcedenceAnalyticList.CATEGORY_PATH.listName)
                onScreenProductListShownParamsExceptionsBrands(this, size, isFourColumns, products)
            }
            // Sent as "view_item_list" so the grid view carries ecommerce impression parameters.
            onGenericAnalyticsScreenShow(
                "catalogo",
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    categoryFullPath,
                    "catalogo",
                    "parrilla"
                ),
                params,
                "onScreenProductListShown",
                "view_item_list"
            )
        }
    }

    /**
     * Open so brands can change which products count as impressions. Each bundle records its index
     * in the list as its position.
     */
    open fun getProductBundleListImpressionsExceptionsBrands(productList: List<ProductBundleBO>?, productCategoryFullPath: String?, searchTerm: String?, maxPositionToTrack: Int?): List<Bundle> {
        val productsImpressions = ArrayList<Bundle>()
        // A null list counts as zero products.
        var numberOfProducts = productList?.size ?: 0
        // At most the first four products are tracked
        numberOfProducts = if (numberOfProducts >= 4) 3 else  numberOfProducts -1
        // Worked examples: 10 products give indices 0..3, so four bundles; 2 products give 0..1; 0
        // products give -1, so the loop is skipped and the list is empty.
        if (productList.isNotEmpty() && numberOfProducts >= 0) {
            for (i in 0..numberOfProducts) {
                // getOrNull keeps the loop within the list even if the index runs past its end.
                val product = productList.getOrNull(i)
                productsImpressions.add(getProductImpressionBundle(product,productCategoryFullPath, searchTerm,i))
            }
        }
        return productsImpressions
    }

    //ProductDetail
    override fun onScreenProductDetailShown(product: ProductBundleBO?, categoryFullPath: String?, hasStock: Boolean?, searchTerm: String?, procedence: ProcedenceAnalyticList?) {
        val paramMap = mapOf("product" to product, "procedence" to procedence)

        nullParamsCheck("onScreenProductDetailShown", paramMap)

        val productCategoryFullPath: String = getCategoryFullPath(categoryFullPath)

        // The detail product goes in as a one-item impressions list, which the ecommerce detail
        // parameters expect.
        val productDetailBundle = getBundleProductForDetailEcommerce(product, searchTerm, productCategoryFullPath)
        val productsImpressions = listOf(productDetailBundle)

        val params = Bundle().apply {
            putSafeString("im_category_season", product?.season)
            putSafeString("im_product_reference", PartNumberUtils.getMocaca(product))
            putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
            putSafeString("im_product_color", product?.currentColorId)
            putSafeString("im_product_status", AnalyticsUtils.getProductState(product))
            putSafeString("im_product_gender", AnalyticsUtils.getGenderDimension(product?.productBO))
            putSafeString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
            // Section, family and subfamily depend on both the product and the resolved category
            // path.
            putString("im_product_section", getCD108(product,productCategoryFullPath))
            putString("im_product_family", getCD110(product,productCategoryFullPath))
            putString("im_product_subfamily", getCD112(product,productCategoryFullPath))
            // A null procedence leaves the list name null.
            addEcommerceProductDetailParams(this, productsImpressions, productCategoryFullPath, procedence?.listName)
            onScreenProductDetailShownParamsExceptionsBrands(this, productCategoryFullPath, hasStock, product)
        }

        // Sent as "view_item" so it pairs with the "view_item_list" impressions from the grid.
        onGenericAnalyticsScreenShow("catalogo",
            "ficha_producto",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            params,
            "onScreenProductDetailShown",
            "view_item")
    }

    /**
     * Brand hook. By default it only adds categories from the path; hasStock and product are there
     * for overrides.
     */
    open fun onScreenProductDetailShownParamsExceptionsBrands(params: Bundle, categoryFullPath: String?, hasStock: Boolean?, product: ProductBundleBO? = null) {
        params.putCategories(categoryFullPath)
    }

    /**
     * Brand hook. By default it tracks only when changeCountry is exactly true, and null counts as
     * false.
     */
    open fun onChangeCountryMustTrack(changeCountry: Boolean?): Boolean {
        return changeCountry == true
    }

    /**
     * Brand hook with the same default rule as onChangeCountryMustTrack.
     */
    open fun affectsCountryChange(changeCountry: Boolean?): Boolean {
        return changeCountry == true
    }

    override fun onScreenLookBookShown(category: CategoryBO?) {
        val paramMap = mapOf("category" to category)
        nullParamsCheck("onScreenLookBookShown", paramMap)

        // Without a category name, the placeholder value keeps the screen path well formed.
        val name = category?.name ?: getNotAvailableParamValue()
        val params = Bundle().apply {
            putCategories(category)
            onScreenLookBookShownBundleParamsExceptionBrands(this, category)
        }

        onGenericAnalyticsScreenShow("catalogo", "lookbook",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId,"$name/parrilla_looks", "catalogo", "lookbook"),
            params,
            "onScreenLookBookShown")
    }

    override fun onLookbookScrolled(category: CategoryBO?, scrolledPercentage: Int?) {
        val paramMap = mapOf<String, Any?>("category" to category, "scrolledPercentage" to scrolledPercentage)
        nullParamsCheck("onLookbookScrolled", paramMap)

        val name = category?.name ?: getNotAvailableParamValue()
        // The same "<name>/parrilla_looks" path is used as the control group and as the screen
        // name path, matching onScreenLookBookShown.
        val ctrlGroupAndName =  name + "/parrilla_looks"
        onGenericAnalyticsEvent("navegacion",
            "lookbook",
            ctrlGroupAndName,
            "lookbook",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, ctrlGroupAndName,"catalogo", "lookbook"),
            "scroll", scrolledPercentage?.toString(),
            methodName = "onLookbookScrolled")
    }

    /**
     * A null title sends nothing. An empty title is still tracked, as the base address book
     * screen.
     */
    private fun onScreensBookAddressShown(pageTitle: String?){
        pageTitle?.let {title ->
            val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, title, "perfil_usuario", "libro_direcciones")
            onGenericAnalyticsScreenShow("perfil_usuario",
                "libro_direcciones",
                screenName,
                methodName = "onScreensBookAddressShown")
        }
    }
    
    override fun onScreenAccordingToWebViewShown(category: CategoryBO?, webViewContent: WebViewContent?) {
        // A null content sends nothing. Values other than contact, lookbook and the unset marker
        // are ignored on purpose.
        webViewContent?.let { screenContent ->
            when (screenContent) {
                WebViewContent.CONTACT -> onScreenContactShown()
                WebViewContent.LOOKBOOK -> onScreenLookBookShown(category)
                // Throws so a web view opened without a content value fails loudly instead of
                // being tracked under the wrong screen.
                WebViewContent.NOT_SPECIFIED_BY_DEVELOPER -> throw MissingWebViewContentAnalyticsValueException("No valid value has been provided for param \"WebViewContent\"")
                else -> return
            }
        }
    }

    /**
     * MyDetails Storebook Addres
     */
    override fun onScreenBookAddressShown() {
        // The empty title selects the base address book screen; the add and modify screens pass
        // their own subpaths.
        onScreensBookAddressShown("")
    }

    override fun onScreenAddBookAddressShown() {
        onScreensBookAddressShown("anadir")
    }

    override fun onScreenModifyBookAddressShown() {
        onScreensBookAddressShown("modificar")
    }
    
    private fun onScreensShippingAddressShown(pageTitle: String?) {
        // The title is passed through unchecked, unlike the address book helper, so a null title
        // is still tracked.
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, "checkout", "envio")
        onGenericAnalyticsScreenShow("checkout",
            "envio",
            screenName,
            methodName = "onScreensShippingAddressShown")
    }

    /**
     * Checkout shipping address
     */
    override fun onScreenAddShippingAddressShown() {
        onScreensShippingAddressShown("direccion/anadir")
    }

    override fun onScreenModifyShippingAddressShown() {
        onScreensShippingAddressShown("direccion/modificar")
    }

    override fun onScreenFavoriteStoresShown(isScreenMap: Boolean, storeListSize: Int?) {
        // Map view gets its own path; the list view uses an empty path under the same control
        // group.
        val controlGroupName = if (isScreenMap) "localizador_tiendas/mapa" else ""
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, controlGroupName, LOGIN_RECOVER_PASSWORD_FORM_IDS, "tiendas_favoritas")
        val params = Bundle().apply {
            // A null store count is reported as 0.
            putInt("im_store_results_number", storeListSize?: 0)
        }
        onGenericAnalyticsScreenShow(LOGIN_RECOVER_PASSWORD_FORM_IDS,
            "tiendas_favoritas",
            screenName,
            params,
            "onScreenFavoriteStoresShown")
    }
}
