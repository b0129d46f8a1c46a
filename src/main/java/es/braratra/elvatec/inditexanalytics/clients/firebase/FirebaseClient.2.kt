package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants.PageTitleConstants
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.util.AppUtilsObjects
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Open so subclasses can override the open hooks used for labels, page titles and extra
 * parameters.
 */
open class FirebaseClient(
    private val application: Application,
    private val brandId: String
) :
    Trackeable {

    /**
     * Cached store shared by every screen name and by the language and status user properties. It
     * stays null until a home screen, a store selection or a region change sets it, and
     * onHomeScreenShown can reset it to null.
     */
    private var store: StoreBO? = null

    /**
     * Built from the application context, so the instance is not tied to an activity's lifetime.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application.applicationContext)
    
    //region UserProperties
    private fun updateUserProperties(
        user: UserBO?,
        userStatus: String?,
        userQuickBuy: String?,
        userGender: String?,
        userAge: String?,
        isWorldWide: Boolean?,
        address: AddressBO?
    ) {
        // Language and store status come from the cached store, not from a parameter, so they
        // reflect the last store set on this client. The logged and type properties are fixed
        // values whatever user is passed.
        firebaseAnalytics.setUserProperty(
            "im_code_version",
            AppUtilsObjects.getVersionName(application.applicationContext)
        )
        firebaseAnalytics.setUserProperty(
            "im_device",
            AnalyticsUtils.getDeviceName()
        )
        // In Firebase, a null value removes the user property instead of storing an empty one.
        firebaseAnalytics.setUserProperty("im_user_fb_token", null)
        firebaseAnalytics.setUserProperty(
            "im_language",
            AnalyticsUtils.getStoreLanguage(store)
        )
        firebaseAnalytics.setUserProperty(
            "im_store_id",
            getStoreId(isWorldWide, store)
        )
        firebaseAnalytics.setUserProperty(
            "im_store_status",
            AnalyticsUtils.getStoreStatus(store)
        )
        firebaseAnalytics.setUserProperty("im_user_age", userAge)
        firebaseAnalytics.setUserProperty(
            "im_user_client_id",
            user?.userId.toString()
        )
        firebaseAnalytics.setUserProperty("im_user_gender", userGender)
        firebaseAnalytics.setUserProperty(
            "im_user_id",
            user?.userId.toString()
        )
        firebaseAnalytics.setUserProperty(
            "im_user_logged",
            "logueado"
        )

        firebaseAnalytics.setUserProperty(
            "im_user_quick_buy",
            userQuickBuy
        )
        firebaseAnalytics.setUserProperty(
            "im_user_status",
            userStatus
        )
        firebaseAnalytics.setUserProperty(
            "im_user_type",
            "registrado"
        )

        //Si se necesita alguna parametro extra
        updateUserPropertiesExceptionsBrands(firebaseAnalytics, address)
    }

    private fun updateStoreProperties(store: StoreBO?, isWorldWide: Boolean) {
        // The field is set first so later screen names and user properties read the newly selected
        // store.
        this.store = store
        firebaseAnalytics.setUserProperty(
            "im_store_id",
            getStoreId(isWorldWide, store)
        )
        firebaseAnalytics.setUserProperty(
            "im_store_status",
            AnalyticsUtils.getStoreStatus(store)
        )
    }

    /**
     * Delegated entirely to the brand hook, which receives the analytics instance to set
     * properties itself.
     */
    override fun onUserQuickBuy(isUserQuickBuy: Boolean) = onUserQuickBuyExceptionsBrands(isUserQuickBuy, firebaseAnalytics)

    //endregion

    //region Generic events
    override fun onGenderSelectorScreenShow() {
        onGenericAnalyticsScreenShow(
            category = "entrada",
            section = "entrada",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                "pagina_inicio",
                "entrada",
                "home"
            ),
            methodName = "onGenderSelectorScreenShow"
        )
    }

    override fun onScreenOrderTrackingShown(orderId: String?) {
        val screenName = PageTitleConstants.getScreenName(
            store,
            brandId,
            "datos_pedido",
            "checkout",
            "seguimiento"
        )

        val params = Bundle()
        // A null order id is stored as a null value under the key, not omitted.
        params.putString("im_order_id", orderId)
        onGenericAnalyticsScreenShow(
            category = "checkout",
            section = "seguimiento",
            pageName = screenName,
            params = params,
            methodName = "onScreenOrderTrackingShown"
        )
    }

    /**
     * Evento de tracking cuando se selecciona uno de los dos géneros en la pantalla de bienvenida de la app
     * @param isManSelected - true si se seleccionó hombre
     */
    override fun onGenderSelectorEvent(isManSelected: Boolean) {
        onGenericAnalyticsEvent(
            cf = "navegacion",
            category = "home",
            section = "entrada",
            type = "home",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                "pagina_inicio",
                "entrada",
                "home"
            ),
            action = "click_image",
            label = if (isManSelected) "home_man" else "home_woman",
            methodName = "onGenderSelectorEvent"
        )
    }

    /**
     * Cuando se pulsa un género en la lista de hombre o mujer
     */
    override fun onSelectGenderClicked(gender: Gender?) {
        // With no gender there is nothing to label, so no event is sent.
        if (gender == null) return

        //El label del genero varia segun la tienda
        val genderLabel = getGenderLabelAccordingStore(gender)

        onGenericAnalyticsEvent(
            cf = "navegacion",
            category = "home",
            section = "entrada",
            type = "home",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                "pagina_inicio",
                "entrada",
                "home"
            ),
            action = "click_categoria",
            label = genderLabel,
            methodName = "onSelectGenderClicked"
        )
    }
    //endregion

    //region Menu
    override fun onSelectStoreSuccess(store: StoreBO?, isWorldWide: Boolean?, isFromChangeCountry: Boolean?) {
        //No parent call
        nullParamsCheck(
            methodName = "onSelectStoreSuccess",
            nullParams = mapOf("store" to store, "isWorldWide" to isWorldWide)
        )

        // The event is sent before the null check below. A selection with a missing store or
        // worldwide flag is still tracked, but the cached store and the store user properties are
        // left as they were.
        if (onChangeCountryMustTrack(isFromChangeCountry)) {
            onGenericAnalyticsEvent(
                cf = "configuracion",
                category = "worldwide",
                section = "entrada",
                type = "worldwide",
                pageName = PageTitleConstants.getScreenName(
                    null,
                    brandId,
                    getPageTitleOnSelectStoreSuccess(),
                    "entrada",
                    "worldwide"
                ),
                action = "acceder_ok",
                methodName = "onSelectStoreSuccess"
            )
            // Both values are needed because updateStoreProperties takes a non-null Boolean and
            // overwrites the cached store.
            if (store == null || isWorldWide == null)
                return

            updateStoreProperties(store, isWorldWide)
        }
    }

    override fun onSelectLanguage(
        language: String?,
        store: StoreBO?,
        isWorldWide: Boolean,
        isFromChangeCountry: Boolean?
    ) {
        nullParamsCheck(
            methodName = "onSelectLanguage",
            nullParams = mapOf("language" to language, "store" to store, "isFromChangeCountry" to isFromChangeCountry)
        )

        // User properties are set before the event is logged because Firebase attaches the current
        // user properties to events logged after them.
        updateUserPropertiesAfterSelectingStoreAndLanguage(store, isWorldWide, language)

        val pageName = PageTitleConstants.getScreenName(
            null,
            brandId,
            getPageTitleOnSelectLanguage(isFromChangeCountry),
            "entrada",
            "worldwide"
        )

        // A country change is reported as a profile menu action; otherwise the selection is
        // reported as part of the entry flow.
        if (affectsCountryChange(isFromChangeCountry)) {
            onGenericAnalyticsEvent(
                cf = "configuracion",
                category = "menu_usuario",
                section = "perfil_usuario",
                type = "idioma_region",
                pageName = pageName,
                action = "cambiar_idioma",
                label = language,
                methodName = "onSelectLanguage"
            )
        } else {
            onGenericAnalyticsEvent(
                cf = "configuracion",
                category = "worldwide",
                section = "entrada",
                type = "worldwide",
                pageName = pageName,
                action = "seleccionar_idioma",
                label = language,
                methodName = "onSelectLanguage"
            )
        }
    }

    /**
     * Both null and false count as not coming from a country change and get the entry page title.
     * Only true yields null.
     */
    protected open fun getPageTitleOnSelectLanguage(isFromChangeCountry: Boolean?): String? = if(isFromChangeCountry != true) "seleccion_tienda_e_idioma" else null

    override fun onSelectRegion(storeSelected: StoreBO?, isFromChangeCountry: Boolean?) {
        //No parent call

        nullParamsCheck(
            methodName = "onSelectRegion",
            nullParams = mapOf("isFromChangeCountry" to isFromChangeCountry)
        )
        // Computed before branching so both events carry the same label, with the not-available
        // value when no store is selected.
        val countryCode = storeSelected?.countryCode ?: getNotAvailableParamValue()

        if (affectsCountryChange(isFromChangeCountry)) {
            // Only the country-change branch needs the store, because only here is it cached for
            // later events.
            nullParamsCheck(
                methodName = "onSelectRegion",
                nullParams = mapOf("storeSelected" to storeSelected)
            )
            // The cache changes only on a country change; a region picked during entry leaves the
            // cached store as it was.
            this.store = storeSelected

            onGenericAnalyticsEvent(
                cf = "configuracion",
                category = "menu_usuario",
                section = "perfil_usuario",
                type = "idioma_region",
                pageName = PageTitleConstants.getScreenName(
                    storeSelected,
                    brandId,
                    null,
                    "perfil_usuario",
                    "idioma_region"
                ),
                action = "cambiar_region",
                label = countryCode,
                methodName = "onSelectRegion"
            )
        } else {
            onGenericAnalyticsEvent(
                cf = "configuracion",
                category = "worldwide",
                section = "entrada",
                type = "worldwide",
                pageName = PageTitleConstants.getScreenName(
                    null,
                    brandId,
                    getPageTitleOnSelectRegion(),
                    "entrada",
                    "worldwide"
                ),
                action = "seleccionar_region",
                label = countryCode,
                methodName = "onSelectRegion"
            )
        }
    }
    //endregion

    //region Home

    override fun onHomeCategoryClicked(category: CategoryBO?, isImage: Boolean?, gender: Gender?) {
        nullParamsCheck(
            methodName = "onHomeCategoryClicked",
            nullParams = mapOf("category" to category)
        )
        // A null isImage drops the event. A null category is still tracked, with a null label from
        // the default hook.
        if (isImage == null) return

        val action = if (isImage) "click_image" else "click_button"
        // Open hook, so the label can differ per brand.
        val label = onHomeCategoryClickedLabelExceptionBrands(category)

        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "home",
            section = "entrada",
            type = "home",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleHomeAccordingToGender(gender),
                "entrada",
                "home"
            ),
            action = action,
            label = label,
            methodName = "onHomeCategoryClicked"
        )
    }

    /**
     * Label del click en una categoría de la home; las marcas pueden sobrescribirlo
     */
    open fun onHomeCategoryClickedLabelExceptionBrands(category: CategoryBO?): String? =
        if (category != null) AnalyticsConstants.LabelConstants.getCategoryLabel(category) else null

    override fun onHomeProductClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {
        nullParamsCheck(
            methodName = "onHomeProductClicked",
            nullParams = mapOf("product" to product, "gender" to gender)
        )
        val categoryFull = getCategoryFullPath(categoryFullPath)
        // The gender-dependent category is used both as the ecommerce list name and as the event
        // category.
        val categoryToIncludeInECommerceList = getCategoryHomeAccordingGender(gender)
        // A single product is sent as a one-item ecommerce list.
        val ecommerceProductList = listOf(
            getBundleProductForEcommerceClick(product = product, categoryPath = categoryFull, searchTerm = null)
        )

        val additionalParams = Bundle()
        additionalParams.putString("im_category_season", product?.season)
        additionalParams.putString("im_product_reference", PartNumberUtils.getMocaca(product))
        additionalParams.putString("im_photo_link_type", "foto")
        additionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
        additionalParams.putString("im_product_status", AnalyticsUtils.getProductState(product))
        additionalParams.putString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))


        addEcommerceProductClickedParams(
            params = additionalParams,
            categoryFullPath = categoryFullPath,
            productBundle = ecommerceProductList,
            listNameProcedence = categoryToIncludeInECommerceList
        )

        val pageName = PageTitleConstants.getScreenName(
            store,
            brandId,
            "pagina_inicio",
            "entrada",
            "home"
        )
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = categoryToIncludeInECommerceList,
            section = "entrada",
            type = "home",
            pageName = pageName,
            action = "ver_producto",
            label = PartNumberUtils.getMocacoca(product),
            params = additionalParams,
            ecommerceEvent = this.getProductClickedEvent(),
            methodName = "onHomeProductClicked"
        )
    }

    override fun onHomeBundleClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {
        nullParamsCheck(
            methodName = "onHomeBundleClicked",
            nullParams = mapOf("product" to product, "categoryFullPath" to categoryFullPath)
        )

        val categoryToIncludeInECommerceList = getCategoryHomeAccordingGender(gender)
        val categoryFull = getCategoryFullPath(categoryFullPath)
        // One ecommerce item per child of the bundle. A null product or null bundle list sends an
        // empty list rather than skipping the event.
        val ecommerceProductList = product?.productBundles?.map {
            getBundleProductForEcommerceClick(
                product = it,
                categoryPath = categoryFull,
                searchTerm = null
            )
        } ?: listOf()

        val additionalParams = Bundle()
        additionalParams.putSafeString("im_bundle_reference", product?.reference)

        addEcommerceProductClickedParams(
            params = additionalParams,
            categoryFullPath = categoryFull,
            productBundle = ecommerceProductList,
            listNameProcedence = categoryToIncludeInECommerceList
        )

        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = categoryToIncludeInECommerceList,
            section = "entrada",
            type = "home",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                "pagina_inicio",
                "entrada",
                "home"
            ),
            action = "ver_bundle",
            label = PartNumberUtils.getMocacoca(product),
            params = additionalParams,
            methodName = "onHomeBundleClicked",
            ecommerceEvent = this.getProductClickedEvent()
        )
    }

    override fun onHomeScreenShown(gender: Gender?, store: StoreBO?, addressBO: AddressBO?) {
        // Overwrites the cached store even with null, which affects every later screen name and
        // store property.
        this.store = store
        val pageName = getPageTitleHomeAccordingToGender(gender)

        onGenericAnalyticsScreenShow(
            category = "entrada",
            section = "home",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                pageName,
                "entrada",
                "home"
            ),
            methodName = "onHomeScreenShown"
        )
    }

    override fun onHomeScrollEnd(gender: Gender?) {
        val pageName = getPageTitleHomeAccordingToGender(gender)
        onGenericAnalyticsEvent(
            cf = "navegacion",
            category = getCategoryHomeAccordingGender(gender),
            section = "entrada",
            type = "home",
            action = "final_pagina",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                pageName,
                "entrada",
                "home"
            ),
            methodName = "onHomeScrollEnd"
        )
    }

    override fun onBuyLaterProductClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?) {
        val additionalParams = Bundle()
        // The reference is taken from the inner product, while the label below uses the wrapper.
        additionalParams.putString("im_product_reference", PartNumberUtils.getMocaca(product?.productBO))

        addEcommerceProductClickedParams(
            params = additionalParams,
            categoryFullPath = null,
            productBundle = listOf(getBundleProductForEcommerceClick(product)),
            listNameProcedence = ProcedenceAnalyticList.BUY_LATER.listName
        )

        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "cesta",
            section = "checkout",
            type = "cesta",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                "productos_guardados",
                "checkout",
                "cesta"
            ),
            action = "ver_producto",
            label = PartNumberUtils.getMocacoca(product),
            params = additionalParams,
            ecommerceEvent = this.getProductClickedEvent(),
            methodName = "onBuyLaterProductClicked"
        )
    }

    override fun onHomeNewsLetterClicked(genderType: Gender?) {
        val category = getCategoryHomeAccordingGender(genderType)
        onGenericAnalyticsEvent(
            cf = this.onHomeNewsletterClickedCfExceptionBrands(),
            category = category,
            section = "entrada",
            type = "home",
            pageName = PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleHomeAccordingToGender(genderType),
                "entrada",
                "home"
            ),
            action = "ver_newsletter",
            methodName = "onHomeNewsLetterClicked"
        )

    }

    //endregion

    //region Product
    override fun addItemToCart(
        shopCart: ShopCartBO?,
        context: Context?,
        productListWithSize: Map<ProductBundleBO?, Pair<SizeBO?, Long?>>?,
        store: StoreBO?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?,
        cartItem: CartItemBO?
    ) {
        //No parent call

        nullParamsCheck(
            methodName = "addItemToCart",
            nullParams = mapOf(
                "shopCart" to shopCart,
                "context" to context,
                "productListWithSize" to productListWithSize,
                "store" to store,
                "procedence" to procedence,
                "categoryFullPath" to categoryFullPath
            )
        )

        // One add-to-cart event is sent per map entry, so a null or empty map sends nothing. The
        // unit count is narrowed from Long to Int, and a count above Int.MAX_VALUE wraps.
        productListWithSize?.entries?.forEach { (product, sizeAndUnits) ->
            val productSize: SizeBO? = sizeAndUnits.first
            val quantity = sizeAndUnits.second?.toInt()
            val isBundle = product?.isBundle == true
            // A child product is looked up only when both the product and the cart item are
            // present and the cart item has a SKU; otherwise the bundle branch gets null as its
            // added product.
            val childProduct = if(product != null && cartItem != null) cartItem.sku?.let { product.getProductBySku(it) } else null
            // Bundles are reported with the resolved child product, not the bundle entry itself.
            // Non-bundles, including a null product, go through the detail path.
            if (isBundle) {
                addBundleItemToCart(
                    shopCart = shopCart,
                    context = context,
                    addedProduct = childProduct,
                    size = productSize,
                    store = store,
                    quantity = quantity,
                    procedence = procedence,
                    categoryFullPath = categoryFullPath
                )
            } else {
                addItemToCartFromDetail(
                    shopCart = shopCart,
                    context = context,
                    product = product,
                    size = productSize,
                    store = store,
                    quantity = quantity,
                    procedence = procedence,
                    categoryFullPath = categoryFullPath
                )
            }
        }
    }

    override fun addBundleItemToCart(
        shopCart: ShopCartBO?,
        context: Context?,
        addedProduct: ProductBundleBO?,
        size: SizeBO?,
        store: StoreBO?,
        quantity: Int?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) {
        nullParamsCheck(
            methodName = "addBundleItemToCart",
            nullParams = mapOf(
                "addedProduct" to addedProduct,
                "shopCart" to shopCart,
                "context" to context,
                "addedProduct" to addedProduct,
                "size" to size,
                "store" to store,
                "quantity" to quantity,
                "procedence" to procedence,
                "categoryFullPath" to categoryFullPath
            )
        )
        val categoryFull = getCategoryFullPath(categoryFullPath)
        val children = getBundleProductForAddToCartEcommerce(
            product = addedProduct,
            categoryFull = categoryFull,
            shopCart = shopCart,
            searchTerm = null,
            sizeBO = size
        )

        val additionalParams = Bundle()
        additionalParams.putSafeString("im_product_reference", PartNumberUtils.getMocaca(addedProduct))
        additionalParams.putSafeString("im_product_color", addedProduct?.currentColorId)
        additionalParams.putSafeString("im_product_size", size?.mastersSizeId)
        // The bundle child is sent as a one-item list, and the list name is null when procedence
        // is null.
        this.addEcommerceToAddToCart(
            bundle = additionalParams,
            categoryFull = categoryFull,
            list = listOf(children),
            listName = procedence?.listName
        )

        val screenName = PageTitleConstants.getScreenName(
            store,
            brandId,
            getPageTitleForProductDetailBundle(addedProduct),
            "catalogo",
            "ficha_bundle"
        )
        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "ficha_bundle",
            section = "catalogo",
            type = "ficha_bundle",
            pageName = screenName,
            action = "anadir_producto_cesta",
            label = PartNumberUtils.getMocacotacaUsingMasterSizeId(addedProduct),
            params = additionalParams,
            ecommerceEvent = "add_to_cart",
            methodName = "addBundleItemToCart"
        )
    }
    //endregion

    //region Utils
    protected open fun addToItemCartExceptionsParams(
        params: Bundle,
        shopCart: ShopCartBO?,
        context: Context?,
        product: ProductBundleBO?,
        size: SizeBO?,
        store: StoreBO?,
        quantity: Int?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) = putCategories(params, categoryFullPath)

    /**
     * Example: if the part number helper returns "X", the title is "X/detalles_bundle"; a null
     * product gives "/detalles_bundle".
     */
    private fun getPageTitleForProductDetailBundle(product: ProductBundleBO?): String =
        "${product?.let { PartNumberUtils.getMocacoca(it) } ?: ""}/detalles_bundle"

    //endregion
}
