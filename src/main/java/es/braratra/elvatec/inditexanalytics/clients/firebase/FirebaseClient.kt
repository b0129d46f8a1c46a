package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.constants.enums.StockStatus
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShippingPickUpBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.dto.`object`.BamStore
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.CartEditionHelper
import es.braratra.elvatec.inditexanalytics.PrivacyPolicyFrom
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants.PageTitleConstants
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.ChatOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.NewsletterScreenState
import es.braratra.elvatec.inditexanalytics.enums.PaymentAnalyticsType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceExceptionType
import es.braratra.elvatec.inditexanalytics.enums.ScreenBookingStore
import es.braratra.elvatec.inditexanalytics.enums.ScreenClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo
import es.braratra.elvatec.inditexanalytics.enums.ScreenStoreStock
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.inditexanalytics.enums.ShortcutInfo
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent
import es.braratra.elvatec.inditexanalytics.exceptions.MissingProcedenceAnalyticsGiftValueException
import es.braratra.elvatec.inditexanalytics.exceptions.MissingProcedenceAnalyticsValueException
import es.braratra.elvatec.inditexanalytics.exceptions.MissingWebViewContentAnalyticsValueException
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.inditexextensions.view.addNewLine
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import es.braratra.elvatec.inditexextensions.view.utils.logLongMessage
import es.braratra.elvatec.util.AppUtilsObjects
import es.braratra.elvatec.util.CartExtensions
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fills any missing half so every dimension keeps the two-part "a_b" shape before snake-casing.
 */
private const val NOT_DEFINED = "undefined"

open class FirebaseClient(
    val application: Application,
    val brandId: String,
    var store: StoreBO?,
    val flavor: String?,
    val isDebug: Boolean
) : Trackeable {

    companion object {
        private const val BUNDLE = "bundle"
        const val DROPPOINT = "droppoint"
        const val FIRST_MAX_IMPRESSIONS = 4
        private const val LOG_TAG = "Indilytics - Firebase"
        const val MAX_IMPRESSIONS = 15
        private const val MOCA = "moca"
        const val MOCACO = "mocaco"
        const val PHOTO = "foto"
        const val PICKUP = "pickup"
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

    private var isSearchBox = false
    private var uriData: Uri? = null
    private var uriReferrer: Uri? = null
    protected val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application.applicationContext)
    private var isFirstEvent = true

    protected fun onGenericAnalyticsEvent(
        cf: String?,
        category: String?,
        section: String?,
        type: String?,
        pageName: String?,
        action: String?,
        label: String? = null,
        params: Bundle? = null,
        methodName: String,
        ecommerceEvent: String? = null
    ) {
        // A caller-supplied bundle is filled in place, so any of its keys that match the common
        // ones are overwritten.
        val genericEvent = params ?: Bundle()
        with(genericEvent) {
            putString("im_event_data_cf", cf)
            putString("im_event_data_category", category)
            putString("im_event_data_action", action)
            // A null label is left out of the bundle instead of being stored as a null value.
            label?.let { putString("im_event_data_label", it) }
            putCommonEventParams(this, section, type, pageName)
            // Without an ecommerce event name, everything is logged under the one generic event.
            val event = ecommerceEvent ?: "im_analytics_event"
            sendEvent(this, event, methodName)
        }
    }

    private fun onGenericAnalyticsScreenShow(section: String?, type: String?, name: String?, params: Bundle? = null, methodName: String, ecommerceEvent: String? = null) {
        val screenEvent = params ?: Bundle()
        val event = ecommerceEvent ?: "im_screen_view"
        screenEvent.apply {
            putCommonEventParams(this, section, type, name)
            sendEvent(this, event, methodName)
        }
    }

    private fun putCommonEventParams(params: Bundle, section: String?, type: String?, name: String?) {
        params.run {
            putString("im_local_store_id", AnalyticsUtils.generateStoreIdToAnalytics(store, brandId))
            putString("im_page_section", section)
            putString("im_page_type", type)
            putSafeString("im_screen_name", name?.toSnakeCase())
            // A new formatter per call, since SimpleDateFormat is not thread-safe; the result is
            // 14 digits in device local time.
            val currentTime = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
            putString("im_timestamp", currentTime)
            putCommonEventParamsExceptionsBrands(this, section, type, name)
            // UTM params are only attached to the first event sent
            if (isFirstEvent) {
                putUtmParams(uriData, uriReferrer, isSearchBox)
                // The flag clears after the first event whether or not deep-link data has arrived,
                // so values passed to onDeepLinkMode later are never sent.
                isFirstEvent = false
            }
        }
    }

    override fun onInitializeClient(
        application: Application,
        store: StoreBO?,
        user: UserBO?,
        gender: Gender?,
        flavorName: String?
    ) {
        // A null store keeps the previously held store instead of clearing it.
        store?.let { storeData -> this.store = storeData }
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    override fun onStoreChanged(
        application: Application,
        store: StoreBO?,
        user: UserBO?,
        gender: Gender?,
        flavorName: String?,
        isPro: Boolean
    ) {
        store?.let { storeData -> this.store = storeData }
    }

    /**
     * Deep-link values are only stored here; putCommonEventParams reads them when the first event
     * is built.
     */
    override fun onDeepLinkMode(uriData: Uri?, uriReferrer: Uri?, isSearchBox: Boolean) {
        this.uriData = uriData
        this.uriReferrer = uriReferrer
        this.isSearchBox = isSearchBox
    }

    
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
            AnalyticsUtils.deviceName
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
            section = "entrada",
            type = "entrada",
            name = PageTitleConstants.getScreenName(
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
            section = "checkout",
            type = "seguimiento",
            name = screenName,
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
        val countryCode = storeSelected?.countryCode ?: notAvailableParamValue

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
            listName = categoryFullPath,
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
            listName = categoryFull,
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
            section = "entrada",
            type = "home",
            name = PageTitleConstants.getScreenName(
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
            listName = null,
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
        productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?,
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
            params = additionalParams,
            categoryFullPath = categoryFull,
            productBundle = listOf(children),
            listNameProcedence = procedence?.listName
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
    ) = params.putCategories(categoryFullPath)

    /**
     * Example: if the part number helper returns "X", the title is "X/detalles_bundle"; a null
     * product gives "/detalles_bundle".
     */
    private fun getPageTitleForProductDetailBundle(product: ProductBundleBO?): String =
        "${product?.let { PartNumberUtils.getMocacoca(it) } ?: ""}/detalles_bundle"

    //endregion

    override fun onRelatedProductListImpressionsShown(productList: List<ProductBundleBO>?
                                                  , category: CategoryBO?, procedenceAnalyticList: ProcedenceAnalyticList?
                                                  , searchTerm: String?, product: ProductBundleBO?
                                                  , partNumber: String?, procedenceAnalyticsRelatedList: ProcedenceAnalyticsRelatedList?) {
        nullParamsCheck("onRelatedProductListImpressionsShown", mapOf(
                "productList" to productList,
                "procedenceAnalyticList" to procedenceAnalyticList,
                "category" to category,
                "searchTerm" to searchTerm,
                "product" to product))
        //get impression params
        val listImpressionsBundle = Bundle()
        // The category path is computed once here and used both for each product's bundle and for
        // the list-level params.
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val productBundle : List<Bundle> = getBundleProductForRelatedProductExceptionsBrands(productList, categoryFullPath, searchTerm)

        addEcommerceImpressionsParams(listImpressionsBundle,productBundle,categoryFullPath,procedenceAnalyticList?.listName)
        // A null product list reports a count of 1, not 0.
        onImpressionsParamsExceptionsBrands(listImpressionsBundle, product, productList?.size ?: 1)

        var page_title: String? = when(procedenceAnalyticsRelatedList) {
            ProcedenceAnalyticsRelatedList.PRODUCT_DETAIL -> getPageTitleForProductDetail(product)
            ProcedenceAnalyticsRelatedList.CART -> "lista_de_productos"
            // partNumber is joined with plain string concatenation, so a null value shows up as
            // the text "null" before the suffix. The same applies to searchTerm in the SEARCHER
            // title.
            ProcedenceAnalyticsRelatedList.BACK_SOON -> partNumber + "/back_soon"
            ProcedenceAnalyticsRelatedList.COMING_SOON-> partNumber + "/coming_soon"
            ProcedenceAnalyticsRelatedList.SEARCHER -> "resultados/lista?q=$searchTerm"
            else -> null
        }

        onGenericAnalyticsScreenShow(procedenceAnalyticsRelatedList?.section
                , procedenceAnalyticsRelatedList?.pageType
                , AnalyticsConstants.PageTitleConstants.getScreenName(store,brandId, page_title,procedenceAnalyticsRelatedList?.section
                        ?: "",procedenceAnalyticsRelatedList?.pageType ?: "")
                , listImpressionsBundle, "onRelatedProductListImpressionsShown",
                "view_item_list")
    }

    /**
     * Builds the impression Bundles for a related-products carousel. Each bundle gets its list
     * index as its position.
     */
    open fun getBundleProductForRelatedProductExceptionsBrands(productList : List<ProductBundleBO>?, productCategoryFullPath:String?, searchTerm:String?) : List<Bundle> {
        val bundleList = mutableListOf<Bundle>()
        // At most four products are sent, at indices 0..3. For 10 products maxIteration is 3; for
        // 2 products it is 1. An empty or null list gives -1, and the check below then skips the
        // loop.
        val maxIteration = if ((productList?.size ?: 0) >= 4) 3 else (productList?.size ?: 0)-1

        if(CollectionExtensions.isNotEmpty(productList) && maxIteration >= 0) {
            for (i in 0..maxIteration) {
                val product = productList?.getOrNull(i)

                bundleList.add(getProductImpressionBundle(product,productCategoryFullPath,searchTerm,i))

            }
        }
        return bundleList
    }

    override fun onRecentProductImpressionsShown(productList: List<RecentProductBO>?,
                                                 procedenceAnalyticList: ProcedenceAnalyticList?,
                                                 procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
                                                 product: ProductBundleBO?,
                                                 searchTerm: String?,
                                                 category: CategoryBO?,
                                                 shopCart: ShopCartBO?, hasStock: Boolean?,
                                                 isLogged: Boolean?) {
        nullParamsCheck("onRecentProductImpressionsShown", mapOf("productList" to productList,
                "procedenceAnalyticsList" to procedenceAnalyticList,
                "procedenceAnalyticsRecentProduct" to procedenceAnalyticsRecentProduct,
                "product" to product,
                "searchTerm" to searchTerm,
                "category" to category))
        //get impression params
        val listImpressionsBundle = Bundle()

        val pageTitle = getPageTitleRecentProduct(procedenceAnalyticsRecentProduct, product)
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedenceAnalyticsRecentProduct?.section ?: "", procedenceAnalyticsRecentProduct?.type ?: "")
        // Recent products carry no category path or search term. A null list becomes an empty list
        // of impressions.
        val ecommerceBundle : List<Bundle> = productList?.mapIndexed { index, item ->
            getProductImpressionBundle(item, null, null, index)
        }.orEmpty()

        addEcommerceImpressionsParams(listImpressionsBundle,ecommerceBundle,categoryFullPath,procedenceAnalyticList?.listName)

        when (procedenceAnalyticsRecentProduct) {
            ProcedenceAnalyticsRecentProduct.PRODUCT_DETAIL -> {
                listImpressionsBundle.putString("im_category_season", product?.season)
                // The fields below read from product, so the cast result is used only where
                // ProductBO is needed.
                val productBO = product as ProductBO?
                listImpressionsBundle.putString("im_product_reference", PartNumberUtils.getMocaca(productBO))
                listImpressionsBundle.putString("im_photo_type", AnalyticsUtils.getPhotoType(productBO))
                listImpressionsBundle.putString("im_product_color", product?.currentColorId)
                listImpressionsBundle.putString("im_product_status", AnalyticsUtils.getProductState(productBO))
                listImpressionsBundle.putString("im_product_gender", AnalyticsUtils.getGenderDimension(product?.productBO))
                listImpressionsBundle.putString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
                // Photo model, light type, background and frame are always sent as the literal
                // "undefined".
                listImpressionsBundle.putString("im_photo_model", "undefined")
                listImpressionsBundle.putString("im_photo_light_type", "undefined")
                listImpressionsBundle.putString("im_photo_background", "undefined")
                // Section, family and subfamily are worked out from the raw
                // productCategoryFullPath, not from the processed categoryFullPath.
                listImpressionsBundle.putString("im_product_section", getCD108(productBO, category?.productCategoryFullPath))
                listImpressionsBundle.putString("im_product_family", getCD110(productBO, category?.productCategoryFullPath))
                listImpressionsBundle.putString("im_product_subfamily", getCD112(productBO, category?.productCategoryFullPath))
                listImpressionsBundle.putString("im_photo_frame", "undefined")
                onScreenProductDetailShownParamsExceptionsBrands(listImpressionsBundle, category?.productCategoryFullPath, hasStock, product)

            }
            ProcedenceAnalyticsRecentProduct.CART-> {
                // A null cart counts as zero items.
                listImpressionsBundle.putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
                listImpressionsBundle.putInt(
                    "im_cart_items_number_no_stock",
                    getProductsInCartWithoutStock(shopCart)
                )
                onCartScreenShownParamsExceptionsBrands(
                    listImpressionsBundle,
                    shopCart?.items,
                    isLogged ?: false
                )
            }
            // Both searcher variants report zero search results in this recent-products
            // impression.
            ProcedenceAnalyticsRecentProduct.SEARCHER, ProcedenceAnalyticsRecentProduct.NOT_RESULTS_SEARCHER -> {
                listImpressionsBundle.putInt("im_search_results_number", 0)
                listImpressionsBundle.putSafeString("im_search_term", searchTerm)
            }
            else -> {
            }
        }
        onGenericAnalyticsScreenShow(procedenceAnalyticsRecentProduct?.section
                , procedenceAnalyticsRecentProduct?.type
                , screenName
                , listImpressionsBundle
                , "onRecentProductImpressionsShown",
                "view_item_list")

    }

    override fun onEmptySearchedImpressionsShown(
        productList: List<ProductBundleBO>?,
        procedence: ProcedenceAnalyticList?,
        procedenceRecent: ProcedenceAnalyticsRecentProduct?,
        searchTerm: String?
    ) {
        nullParamsCheck("onEmptySearchedImpressionsShown", mapOf("productList" to productList,
            "procedence" to procedence,
            "procedenceRecent" to procedenceRecent,
            "searchTerm" to searchTerm))
        //get impression params
        val listImpressionsBundle = Bundle()

        // No product is available for an empty search, so the title depends only on the origin and
        // the search term.
        val pageTitle = getPageTitleRecentProduct(procedenceRecent, null, searchTerm)
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedenceRecent?.section ?: "", procedenceRecent?.type ?: "")
        val ecommerceBundle : List<Bundle> = productList?.mapIndexed { index, item ->
            getProductImpressionBundle(item, null, searchTerm, index)
        }.orEmpty()

        // An empty search has no category, so the category path is null.
        addEcommerceImpressionsParams(listImpressionsBundle,ecommerceBundle,null,procedence?.listName)

        when (procedenceRecent) {
            ProcedenceAnalyticsRecentProduct.NOT_RESULTS_SEARCHER -> {
                listImpressionsBundle.putInt("im_search_results_number", 0)
                listImpressionsBundle.putString("im_search_term", searchTerm)

            }
            else -> {
            }
        }
        onGenericAnalyticsScreenShow(procedenceRecent?.section
            , procedenceRecent?.type, screenName, listImpressionsBundle, "onEmptySearchedImpressionsShown",
            "view_item_list")
    }

    override fun onProductListScrolled(firstVisible: Int?, items: List<ProductBundleBO>?,
                                       currentCategoryProductList: List<ProductBundleBO>?, category: CategoryBO?, address: AddressBO?,
                                       isWalletSetUp: Boolean?, lastPositionToTrack: Int?,
                                       isDownScroll: Boolean?, searchTerm: String?,
                                       isFourColumns: Boolean?, lastPositionTrackWithBundle: Int?)
    {
        val screenName: String?
        val screenSection: String
        val eventName: String
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val productListSize = items?.size ?: 0
        // The list name is the searcher's when there is a non-empty search term, and the category
        // path's otherwise.
        val listName = if (StringExtensions.isNotEmpty(searchTerm)) ProcedenceAnalyticList.SEARCHER.listName else ProcedenceAnalyticList.CATEGORY_PATH.listName
        var productBundle : List<Bundle> = emptyList()

        // Both a direction and a last position are needed. If either is null, nothing is tracked.
        if (isDownScroll == true && lastPositionToTrack != null) {
            // Down-scroll builds its title from the path plus the category id. Up-scroll, further
            // below, passes categoryFullPath unchanged.
            screenName =
                getCategoryFullPathForEcommerce(categoryFullPath, category?.id)
            screenSection = "catalogo"
            eventName = "view_item_list"

            // Tracks the products from startPosition up to (not including) endPosition
            val endPosition = if (lastPositionToTrack > productListSize) {
                productListSize
            } else {
                lastPositionToTrack
            }
            // The window covers the 15 positions before lastPositionToTrack and stops short of
            // endPosition. With lastPositionToTrack 30 and 25 items the range is 15 until 25,
            // which is 10 products. With lastPositionToTrack 10 it starts at -5.
            val startPosition = lastPositionToTrack - MAX_IMPRESSIONS

            productBundle = getBundleProductListForEcommerceExceptionsBrands(items,
                endPosition,
                startPosition, lastPositionTrackWithBundle ?: 0,
                true,
                categoryFullPath,
                searchTerm)

            val pageBundle = Bundle()
            pageBundle.putCategories(category)

            addEcommerceImpressionsParams(pageBundle,productBundle,categoryFullPath,listName)

            onScreenProductListShownParamsExceptionsBrands(
                pageBundle,
                productListSize,
                isFourColumns,
                items
            )

            onGenericAnalyticsScreenShow("catalogo",
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    screenName,
                    "catalogo",
                    "parrilla"
                ), pageBundle, "onProductListScrolled", eventName
            )

        } else if (isDownScroll == false && lastPositionToTrack != null) { //Detectamos upScroll
            screenSection = "catalogo"
            eventName = "view_item_list"
            // Tracks the products from startPosition down to endPosition
            val endPosition = if (lastPositionToTrack < 0) {
                0
            } else {
                lastPositionToTrack
            }
            // Up-scroll walks from startPosition down to endPosition, and downTo includes both
            // ends. For lastPositionToTrack 20 that is 35 downTo 20, which is 16 positions.
            // startPosition is not limited to the list size.
            val startPosition = lastPositionToTrack + MAX_IMPRESSIONS

            productBundle = getBundleProductListForEcommerceExceptionsBrands(items,
                endPosition,
                startPosition, lastPositionTrackWithBundle ?: 0,
                false,
                categoryFullPath,
                searchTerm)

            val pageBundle = Bundle()
            pageBundle.putCategories(category)

            addEcommerceImpressionsParams(pageBundle,productBundle,categoryFullPath,listName)

            onScreenProductListShownParamsExceptionsBrands(
                pageBundle,
                productListSize,
                isFourColumns,
                items
            )

            onGenericAnalyticsScreenShow(screenSection,
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    categoryFullPath,
                    screenSection,
                    "parrilla"
                ), pageBundle, "onProductListScrolled", eventName
            )

        }
    }

    /**
     * Builds one impression Bundle per position in the scroll window. Each bundle keeps the list
     * index as its position.
     */
    open fun getBundleProductListForEcommerceExceptionsBrands(items : List<ProductBundleBO>?, size:Int, positionTrack :Int, lastPositionTrackToBundle: Int, isDownScroll : Boolean, categoryFullPath:String?, searchTerm:String?) : List<Bundle> {
        val bundleList = mutableListOf<Bundle>()
        // Down-scroll uses until, so size is excluded. Up-scroll uses downTo, so size is the
        // lowest index and is included.
        val range = if (isDownScroll) positionTrack until size else positionTrack downTo size
        for (i in range) {
            // getOrNull gives null for negative indices or indices past the end. Windows that
            // spill outside the list pass a null product instead of throwing.
            val product = items?.getOrNull(i)

            bundleList.add(getProductImpressionBundle(product,categoryFullPath,searchTerm,i))

        }
        return bundleList
    }


    override fun onItemAddedToWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick?, categoryFullPath: String?) {
        nullParamsCheck("onItemAddedToWishList", mapOf("cartItem" to cartItem, "categoryFullPath" to categoryFullPath))
        val params = Bundle()
        onItemAddedToWishListParamsExceptionsBrands(params, cartItem, categoryFullPath)
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        val productName = PartNumberUtils.getMocacoca(cartItem)
        var pageType = "detalles_producto"
        var pageCategory = "ficha_producto"
        // A null origin keeps the product detail defaults. Only GRID switches page type and
        // category to parrilla.
        if (procedenceAnalytic != null) {
            when (procedenceAnalytic) {
                ProcedenceAnalyticClick.GRID -> {
                    pageType = "parrilla"
                    pageCategory = "parrilla"
                }
                else -> {
                    pageType = "detalles_producto"
                    pageCategory = "ficha_producto"
                }
            }
        }

        onGenericAnalyticsEvent("wishlist",
                pageCategory,
                "catalogo",
                pageCategory,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store, brandId, productName + '/' + pageType, "catalogo",
                    pageCategory
                ),
                "anadir_producto_wishlist", productName, params, "onItemAddedToWishList")

    }

    override fun onItemRemovedFromWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick) {
        nullParamsCheck("onItemRemovedFromWishList", mapOf("cartItem" to cartItem))
        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        // The name is built from the item's reference and color id. The event is always reported
        // as coming from the product detail page, with no page title.
        val productName = PartNumberUtils.getMocacoca(cartItem?.reference, cartItem?.colorId)
        val pageCategory = "ficha_producto"
        val section = "ficha_producto"

        onGenericAnalyticsEvent("wishlist",
                section,
                "catalogo",
                pageCategory,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store, brandId, null, "catalogo",
                    pageCategory
                ), "eliminar_producto_wishlist", productName, params, "onItemRemovedFromWishList")
    }

    override fun onScreenSocialLoginShown(isInCheckout: Boolean?, loginType: LoginType?) {
        val section = getAccessSection(isInCheckout)
        // The page title is the fixed login_facebook text. Only the section changes, depending on
        // whether access happens inside checkout.
        onGenericAnalyticsScreenShow(section, "acceso"
                , AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    "login_facebook",
                    section,
                    "acceso"
                ), methodName = "onScreenSocialLoginShown")
    }

    override fun onSocialLoginSuccess(
            user: UserBO?, gender: Gender?,
            address: AddressBO?, isInCheckout: Boolean?,
            isWorldWide: Boolean?,
            loginType: LoginType?,
            isSubscribedNewsletter : Boolean?
    ) {
        // The method name is passed as a label, so keep it in step with the method if the method
        // is renamed.
        nullParamsCheck(
                "onSocialLoginSuccess",
                mapOf(
                        "user" to user,
                        "address" to address,
                        "isInCheckout" to isInCheckout,
                        "isWorldWide" to isWorldWide,
                        "loginType" to loginType
                )
        )

        val userStatus = getUserStatus(user)
        val userQuickBuy = getUserQuickBuy(user)
        val userGender = getUserGender(gender)
        val userAge = AnalyticsUtils.getUserAge(address)
        val userClientType = getClientType(address)

        // Runs before the event below is sent. Keep this order if the event should follow the
        // property update.
        updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val bundle = Bundle()
        bundle.putString("im_user_type", "registrado")
        bundle.putString("im_user_quick_buy", userQuickBuy)
        bundle.putString("im_user_client_type", userClientType)
        // If user or userId is null, toString() gives the text "null", so this key is always
        // present.
        bundle.putString("im_user_id", user?.userId.toString())
        bundle.putString("im_user_age", userAge)
        bundle.putString("im_user_gender", userGender)
        // Only the social login success bundle carries a login type from loginType. The social
        // register bundle below has none.
        bundle.putString("im_user_login_type", getCD136(loginType))

        // Runs after the shared keys are written. Any key it writes with one of those names
        // replaces the value set above, because a Bundle keeps one value per key.
        onSocialLoginSuccessParamsExceptionsBrands(bundle, user)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection, "acceso"
        )

        // When loginType is null, the event category is null.
        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "iniciar_sesion_ok",
                params = bundle, methodName = "onSocialLoginSuccess"
        )
    }

    override fun onSocialLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection, "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "error_login",
                errorField?.fieldName, methodName = "onSocialLoginFieldError"
        )
    }

    override fun onSocialLoginServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)
        // The server error becomes the event label, in the slot that field-error events use for
        // the field name.
        val errorLabel = AnalyticsUtils.getServerErrorLabel(serverError)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection, "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "error_servidor_login",
                errorLabel, methodName = "onSocialLoginServerError"
        )
    }

    override fun onSocialLoginPrivacyPolicyClicked(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection, "acceso"
        )

        // The event uses the fixed "legal" value in the first slot instead of accessCF, so
        // isInCheckout only affects the section here.
        onGenericAnalyticsEvent(
                "legal", loginType?.category, accessSection, "acceso",
                screenName,
                "ver_politica_privacidad",
                methodName = "onSocialLoginPrivacyPolicyClicked"
        )
    }

    override fun onSocialLoginSubscribeNewsletter(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType),
                accessSection,
                "acceso"
        )

        // The social login newsletter action is "alta_fidelizacion_ok". The social register one
        // below is "alta_newsletter_ok".
        onGenericAnalyticsEvent(
                "newsletter",
                loginType?.category,
                accessSection,
                "acceso",
                screenName,
                "alta_fidelizacion_ok",
                methodName = "onSocialLoginSubscribeNewsletter"
        )
    }

    override fun onSocialLoginAccountBindingClicked(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "vincular_cuentas",
                methodName = "onSocialLoginAccountBindingClicked"
        )
    }

    override fun onScreenSocialLoginRegisterShown(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)

        // Register page titles depend on isInCheckout as well as loginType. Login page titles
        // depend only on loginType.
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        // Records a screen view, not an event, so no action or label is passed.
        onGenericAnalyticsScreenShow(accessSection, "acceso", screenName,
                methodName = "onScreenSocialLoginRegisterShown"
        )
    }

    override fun onSocialLoginRegisterSuccess(
            user: UserBO?,
            gender: Gender?,
            address: AddressBO?,
            isInCheckout: Boolean?,
            isWorldWide: Boolean?,
            loginType: LoginType?,
            isSubscribedNewsletter: Boolean?
    ) {
        nullParamsCheck(
                "onSocialLoginRegisterSuccess",
                mapOf(
                        "user" to user,
                        "address" to address,
                        "isInCheckout" to isInCheckout,
                        "isWorldWide" to isWorldWide,
                        "loginType" to loginType,
                        "isSubscribedNewsletter" to isSubscribedNewsletter
                )
        )

        val userStatus = getUserStatus(user)
        val userQuickBuy = getUserQuickBuy(user)
        val userGender = getUserGender(gender)
        val userAge = AnalyticsUtils.getUserAge(address)
        val userClientType = getClientType(address)

        updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val bundle = Bundle()
        bundle.putString("im_user_type", "registrado")
        bundle.putString("im_user_quick_buy", userQuickBuy)
        bundle.putString("im_user_client_type", userClientType)
        bundle.putString("im_user_id", user?.userId.toString())
        bundle.putString("im_user_age", userAge)
        bundle.putString("im_user_gender", userGender)

        // Unlike the login hook, this brand hook also receives loginType.
        onSocialLoginRegisterSuccessParamsExceptionsBrands(bundle, user, loginType)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "registrarse_ok",
                params = bundle, methodName = "onSocialLoginRegisterSuccess"
        )
        // Sent only for an explicit true; false and null send nothing. It goes out after
        // "registrarse_ok", so the newsletter event always follows the register event.
        if (isSubscribedNewsletter == true) {
            onSocialLoginRegisterSubscribeNewsletter(isInCheckout, loginType)
        }
    }

    override fun onSocialLoginRegisterFieldError(isInCheckout: Boolean?, errorField: ErrorField?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "error_registro",
                errorField?.fieldName,
                methodName = "onSocialLoginRegisterFieldError"
        )
    }

    override fun onSocialLoginRegisterServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)
        val errorLabel = AnalyticsUtils.getServerErrorLabel(serverError)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "error_servidor_registro",
                errorLabel, methodName = "onSocialLoginRegisterServerError"
        )
    }

    override fun onSocialLoginRegisterPrivacyPolicyClicked(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                "legal", loginType?.category, accessSection, "acceso",
                screenName,
                "ver_politica_privacidad",
                methodName = "onSocialLoginRegisterPrivacyPolicyClicked"
        )
    }

    override fun onSocialLoginRegisterSubscribeNewsletter(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                "newsletter",
                loginType?.category,
                accessSection,
                "acceso",
                screenName,
                "alta_newsletter_ok",
                methodName = "onSocialLoginRegisterSubscribeNewsletter"
        )
    }

    override fun onLoginSuccess(
            user: UserBO?,
            gender: Gender?,
            address: AddressBO?,
            isInCheckout: Boolean?,
            isWorldWide: Boolean?,
            loginType: LoginType?
    ) {
        nullParamsCheck(
                "onLoginSuccess",
                mapOf(
                        "user" to user,
                        "address" to address,
                        "isInCheckout" to isInCheckout,
                        "isWorldWide" to isWorldWide,
                        "loginType" to loginType
                )
        )

        // Only DEFAULT takes the standard path. Every other value, and null (the comparison is
        // then false), is handled as a social login.
        if (LoginType.DEFAULT == loginType) {
            val userStatus = getUserStatus(user)
            val userQuickBuy = getUserQuickBuy(user)
            val userGender = getUserGender(gender)
            val userAge = AnalyticsUtils.getUserAge(address)
            val userClientType = getClientType(address)

            updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

            val accessCF = getAccessCF(isInCheckout)
            val accessSection = getAccessSection(isInCheckout)

            val bundle = Bundle()
            bundle.putString("im_user_type", "registrado")
            bundle.putString("im_user_quick_buy", userQuickBuy)
            bundle.putString("im_user_client_type", userClientType)
            // im_user_status is sent only by the standard login and register events. The social
            // bundles leave it out.
            bundle.putString("im_user_status", userStatus)
            bundle.putSafeString("im_user_id", user?.userId.toString())
            bundle.putSafeString("im_user_age", userAge)
            bundle.putSafeString("im_user_gender", userGender)
            // Fixed value, since this branch only runs for LoginType.DEFAULT.
            bundle.putString("im_user_login_type", "login_estandar")

            onLoginSuccessParamsExceptionsBrands(bundle)

            val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store, brandId, "login", accessSection, "acceso"
            )

            onGenericAnalyticsEvent(
                    accessCF, "acceso_login",
                    accessSection, "acceso", screenName,
                    "iniciar_sesion_ok",
                    params = bundle, methodName = "onLoginSuccess"
            )

        } else {
            // The last argument takes its default from Trackeable. The event then uses
            // loginType?.category and the social page title, not "acceso_login".
            onSocialLoginSuccess(user, gender, address, isInCheckout, isWorldWide, loginType)
        }
    }

    override fun onRegisterSuccess(
            user: UserBO?,
            gender: Gender?,
            address: AddressBO?,
            isInCheckout: Boolean?,
            isNewsLetterChecked: Boolean?,
            isWalletSetUp: Boolean?,
            isWorldWide: Boolean?
    ) {
        nullParamsCheck(
                "onRegisterSuccess",
                mapOf(
                        "user" to user,
                        "address" to address,
                        "isInCheckout" to isInCheckout,
                        "isNewsLetterChecked" to isNewsLetterChecked,
                        "isWorldWide" to isWorldWide
                )
        )

        val userStatus = getUserStatus(user)
        val userQuickBuy = getUserQuickBuy(user)
        val userGender = getUserGender(gender)
        val userAge = AnalyticsUtils.getUserAge(address)
        val userClientType = getClientType(address)

        updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val bundle = Bundle()
        bundle.putString("im_user_type", "registrado")
        bundle.putString("im_user_quick_buy", userQuickBuy)
        bundle.putString("im_user_client_type", userClientType)
        bundle.putString("im_user_status", userStatus)
        bundle.putSafeString("im_user_id", user?.userId.toString())
        bundle.putSafeString("im_user_age", userAge)
        bundle.putSafeString("im_user_gender", userGender)
        bundle.putString("im_user_login_type", "login_estandar")

        // The brand hook gets isInCheckout, unlike the login hook, which gets only the bundle.
        onRegisterSuccessParamsExceptionsBrands(bundle, isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, "registro", accessSection, "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, "acceso_registro",
                accessSection, "acceso",
                screenName,
                "registrarse_ok",
                params = bundle, methodName = "onRegisterSuccess"
        )

        // Same rule as the social register flow: only true sends it, after "registrarse_ok".
        if (isNewsLetterChecked == true) {
            onRegisterNewsletterSubscription(isInCheckout)
        }
    }

    override fun onRegisterNewsletterSubscription(isInCheckout: Boolean?) {
        val accessSection = getAccessSection(isInCheckout)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, "registro", accessSection, "acceso"
        )

        onGenericAnalyticsEvent(
                "newsletter",
                "acceso_registro",
                accessSection,
                "acceso",
                screenName,
                "alta_newsletter_ok",
                methodName = "onRegisterNewsletterSubscription"
        )
    }

    override fun onRegisterFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) {
        // A null origin is treated as REGISTER. The page title, section, page type, first event
        // value and category all come from that one enum entry.
        val openedFrom = addressProcedence ?: AddressOpenedFrom.REGISTER

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, openedFrom.pageTitle, openedFrom.section, openedFrom.pageType
        )

        onGenericAnalyticsEvent(
                openedFrom.cf, openedFrom.category, openedFrom.section, openedFrom.pageType,
                screenName,
                "error_registro",
                errorField?.fieldName,
                methodName = "onRegisterFieldError"
        )
    }

    override fun onRegisterPolicyClicked(isInCheckout: Boolean?) {
        // Any value other than true, including null, gives "perfil_usuario".
        val accessSection = if (isInCheckout == true) "checkout" else "perfil_usuario"
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "registro",
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                "legal",
                "acceso_registro",
                accessSection, "acceso",
                screenName, "ver_politica_privacidad",
                methodName = "onRegisterPolicyClicked"
        )
    }

	
	/**
	 * ************* REGISTER *************
	 */
	override fun onRegisterServerError(isInCheckout: Boolean?, code: String?, desc: String?) {
		val cf = getAccessCF(isInCheckout)
		// The section and cf both depend on isInCheckout, which lets a registration error inside
		// checkout be told apart from one outside it.
		val section = getAccessSection(isInCheckout)
		// The label is built from the server code and description, so each distinct error reports
		// its own label.
		val label = AnalyticsUtils.getServerErrorLabel(code, desc)
		val pageTitle = PageTitleConstants.getScreenName(
			store, brandId, "registro", section, "acceso"
		)
		onGenericAnalyticsEvent(
			cf,
			"acceso_registro",
			section,
			"acceso",
			pageTitle,
			"error_servidor_registro",
			label,
			methodName = "onRegisterServerError"
		)
	}
	
	/**
	 * ************* PRODUCT DETAIL *************
	 */
	override fun onEditSetClicked() {
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_bundle",
			"catalogo",
			"ficha_bundle",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				"catalogo",
				"ficha_bundle",
				"detalles_bundle"
			),
			"modificar_set",
			methodName = "onEditSetClicked"
		)
	}
	
	/**
	 * ************* WAITING ROOM *************
	 */
	override fun onScreenWaitingRoomShown() {
		onGenericAnalyticsScreenShow(
			"checkout",
			onWaitingRoomPageTypeExceptionBrands(),
			PageTitleConstants.getScreenName(
				store,
				brandId,
				onWaitingRoomPageTitleExceptionBrands(),
				"checkout",
				"waiting_room"
			),
			null,
			"onScreenWaitingRoomShown"
		)
	}
	
	override fun onWaitingRoomStarted() {
		val pageTitle = PageTitleConstants.getScreenName(
			store,
			brandId,
			"waiting_room",
			"checkout",
			"waiting_room"
		)
		onGenericAnalyticsEvent(
			"checkout",
			"checkout",
			"checkout",
			"waiting_room",
			pageTitle,
			"waiting_room",
			"start",
			methodName = "onWaitingRoomStarted"
		)
	}
	
	/**
	 * The close event builds its page title from the same hook as the screen shown. Start and
	 * finish use a fixed "waiting_room" title.
	 */
	override fun onWaitingRoomCloseClicked() {
		val pageTitle = PageTitleConstants.getScreenName(
			store,
			brandId,
			onWaitingRoomPageTitleExceptionBrands(),
			"checkout",
			"waiting_room"
		)
		onGenericAnalyticsEvent(
			"checkout",
			"checkout",
			"checkout",
			"waiting_room",
			pageTitle,
			"waiting_room",
			"close",
			methodName = "onWaitingRoomCloseClicked"
		)
	}
	
	override fun onWaitingRoomFinished() {
		val pageTitle = PageTitleConstants.getScreenName(
			store,
			brandId,
			"waiting_room",
			"checkout",
			"waiting_room"
		)
		onGenericAnalyticsEvent(
			"checkout",
			"checkout",
			"checkout",
			"waiting_room",
			pageTitle,
			"waiting_room",
			"finish",
			methodName = "onWaitingRoomFinished"
		)
	}
	
	/**
	 * ************* HOME *************
	 */
	override fun homeWomanClick() {
		onGenericAnalyticsEvent(
			"navegacion",
			"menu_principal",
			"entrada",
			"home",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				"pagina_inicio_man",
				"entrada",
				"home"
			),
			"click_enlace_home",
			"home_woman",
			methodName = "homeWomanClick"
		)
	}
	
	override fun homeManClick() {
		onGenericAnalyticsEvent(
			"navegacion",
			"menu_principal",
			"entrada",
			"home",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				"pagina_inicio_woman",
				"entrada",
				"home"
			),
			"click_enlace_home",
			"home_man",
			methodName = "homeManClick"
		)
	}
	
	/**
	 * ************* CART *************
	 */
	override fun onCartColorSelected(
		oldCartItem: CartItemBO?,
		cartItem: CartItemBO?,
		shopCart: ShopCartBO?,
		isFromSummary: Boolean?,
		checkoutStep: ProcedenceAnalyticsCheckoutStep?
	) {
		// checkoutStep is left out of this check, even though it is used below to pick the
		// constants.
		nullParamsCheck(
			"onCartColorSelected", mapOf(
				"oldCartItem" to oldCartItem,
				"cartItem" to cartItem,
				"shopCart" to shopCart,
				"isFromSummary" to isFromSummary
			)
		)
		
		// The removed item is built from oldCartItem, the line being replaced. cartItem appears
		// only in the null check above.
		val listItemsEcommerce: List<Bundle> = listOf(
			getBundleProductForRemoveToCartEcommerce(
				oldCartItem,
				null,
				shopCart
			)
		)
		
		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(oldCartItem)
		)
		// The colour sent is the old item's, matching the reference of the item being removed.
		optionalParams.putString("im_product_color", oldCartItem?.colorId)
		
		// The remove-from-cart ecommerce data goes into the same bundle as the product params. It
		// must be added before the bundle is handed to onGenericAnalyticsEvent.
		addEcommerceToRemoveFromCart(
			optionalParams, listItemsEcommerce
		)
		
		// isFromSummary == true treats a null flag as false, so a missing flag is tracked as
		// coming from the cart.
		val (cf: String, section: String, category: String) = getConstantsFromSummaryOrCart(
			isFromSummary == true, checkoutStep
		)
		
		val pageTitle = PageTitleConstants.getScreenName(
			store, brandId, cf, "checkout", section
		)
		
		onGenericAnalyticsEvent(
			"checkout",
			category,
			"checkout",
			section,
			pageTitle,
			"seleccionar_color",
			PartNumberUtils.getMocacocaco(oldCartItem?.reference, oldCartItem?.colorId),
			optionalParams,
			"onCartColorSelected",
			"remove_from_cart"
		)
	}
	
	override fun onCartSizeSelected(
		oldCartItem: CartItemBO?,
		cartItem: CartItemBO?,
		shopCart: ShopCartBO?,
		isFromSummary: Boolean?,
		checkoutStep: ProcedenceAnalyticsCheckoutStep?
	) {
		nullParamsCheck(
			"onCartSizeSelected", mapOf(
				"oldCartItem" to oldCartItem,
				"cartItem" to cartItem,
				"shopCart" to shopCart,
				"isFromSummary" to isFromSummary
			)
		)
		
		val listItemsEcommerce: List<Bundle> = listOf(
			getBundleProductForRemoveToCartEcommerce(
				oldCartItem, null, shopCart
			)
		)
		
		// One derived size value feeds both the size param and the label, so the two always agree.
		val oldSize = PartNumberUtils.getSizeReference(oldCartItem?.reference)
		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(oldCartItem)
		)
		optionalParams.putString("im_product_size", oldSize)
		
		addEcommerceToRemoveFromCart(
			optionalParams, listItemsEcommerce
		)
		
		val (cf: String, section: String, category: String) = getConstantsFromSummaryOrCart(
			isFromSummary == true, checkoutStep
		)
		
		val pageTitle = PageTitleConstants.getScreenName(
			store, brandId, cf, "checkout", section
		)
		
		val label =
			PartNumberUtils.getMocacocata(oldCartItem?.reference, oldCartItem?.colorId, oldSize)
		onGenericAnalyticsEvent(
			"checkout",
			category,
			"checkout",
			section,
			pageTitle,
			"seleccionar_talla",
			label,
			optionalParams,
			"onCartSizeSelected",
			"remove_from_cart"
		)
	}
	
	/**
	 * ************* PRODUCT DETAIL *************
	 */
	override fun onProductDetailSelectedColorChanged(product: ProductBundleBO?, color: ColorBO?) {
		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product)
		)
		optionalParams.putString(
			"im_product_color", color?.id
		)
		
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				getPageTitleForProductDetail(product),
				"catalogo",
				"ficha_producto"
			),
			"seleccionar_color",
			PartNumberUtils.getMocacocaco(product, color),
			optionalParams,
			"onProductDetailSelectedColorChanged"
		)
	}
	
	override fun onProductDetailSelectedSizeClicked(product: ProductBundleBO?, size: SizeBO?) {
		// When the product, its current colour or its size list is null, the count falls back to
		// 1, so no event is sent. A product with a single size sends nothing either.
		val amountSizes: Int = product?.currentColor?.sizes?.size ?: 1
		// sizeNumber is compared to the raw name below to tell whether a numeric form exists.
		val sizeNumber = SizeUtils.convertSizesToNumber(size?.name)
		// Only products offering more than one size produce a size-selection event.
		if (amountSizes > 1) {
			// A size name that has no numeric form is tracked by its master size id
			val correctSize: String? =
				if (sizeNumber == size?.name) {
					size?.mastersSizeId
				} else {
					sizeNumber
				}
			val optionalParams = Bundle()
			optionalParams.putString(
				"im_product_reference",
				PartNumberUtils.getMocaca(product)
			)
			optionalParams.putString("im_product_size", correctSize)
			onGenericAnalyticsEvent(
				"catalogo",
				"ficha_producto",
				"catalogo",
				"ficha_producto",
				PageTitleConstants.getScreenName(
					store,
					brandId,
					getPageTitleForProductDetail(product),
					"catalogo",
					"ficha_producto"
				),
				"seleccionar_talla",
				PartNumberUtils.getMocacocata(product, size),
				optionalParams,
				"onProductDetailSelectedSizeClicked"
			)
		}
	}
	
	override fun onRelatedProductClicked(product: ProductBundleBO?, categoryCrossType: String?) {
		nullParamsCheck(
			"onRelatedProductClicked", mapOf(
				"product" to product,
				"categoryCrossType" to categoryCrossType
			)
		)
		val listItemsEcommerce: List<Bundle> = listOf(
			getBundleProductForEcommerceClick(
				product, null,
				null
			)
		)
		
		val optionalParams = Bundle()
		optionalParams.putSafeString("im_category_season", product?.season)
		optionalParams.putSafeString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product)
		)
		optionalParams.putSafeString("im_photo_link_type", "foto")
		optionalParams.putSafeString(
			"im_photo_type",
			AnalyticsUtils.getPhotoType(product)
		)
		optionalParams.putSafeString(
			"im_product_status",
			AnalyticsUtils.getProductState(product)
		)
		optionalParams.putSafeString(
			"im_product_type",
			PartNumberUtils.getTypeReference(product?.productReference)
		)
		optionalParams.putSafeString("im_photo_model", null)
		optionalParams.putSafeString("im_photo_light_type", null)
		optionalParams.putSafeString("im_photo_background", null)
		optionalParams.putSafeString("im_photo_frame", null)
		optionalParams.putSafeString(
			"im_category_cross_type",
			categoryCrossType
		)
		// This runs after the common keys are written, so any key it puts into the bundle replaces
		// the common value for that key.
		onRelatedProductClickedParamsExceptionsBrands(optionalParams, product)
		// categoryCrossType is passed where the next and previous product events pass a list name.
		addEcommerceProductClickedParams(
			optionalParams, listItemsEcommerce, null,
			categoryCrossType
		)
		val cf = "catalogo"
		val pageTitle = PageTitleConstants.getScreenName(
			store, brandId, getRelatedPageTitleExceptionBrands(product),
			"catalogo", "ficha_producto"
		)
		val section = "catalogo"
		onGenericAnalyticsEvent(
			cf,
			"ficha_producto",
			section,
			"ficha_producto",
			pageTitle,
			"ver_producto_cross",
			PartNumberUtils.getMocacoca(product),
			optionalParams,
			"onRelatedProductClicked",
			getProductClickedEvent()
		)
	}
	
	/**
	 * Defaults to the product detail page title. Overriding it changes only the related-product
	 * click title.
	 */
	open fun getRelatedPageTitleExceptionBrands(product: ProductBundleBO?): String? {
		return getPageTitleForProductDetail(product)
	}
	
	override fun onProductDetailProductSlided(product: ProductBundleBO?) {
		nullParamsCheck("onProductDetailProductSlided", mapOf("product" to product))
		val optionalParams = Bundle()
		optionalParams.putString("im_category_season", product?.season)
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product)
		)
		optionalParams.putString("im_photo_link_type", "foto")
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
		optionalParams.putString(
			"im_product_status",
			AnalyticsUtils.getProductState(product)
		)
		optionalParams.putString(
			"im_product_type",
			PartNumberUtils.getTypeReference(product?.productReference)
		)
		// Photo attributes this client cannot know are sent as notAvailableParamValue. The
		// related-product event passes null for the same keys.
		optionalParams.putString("im_photo_model", notAvailableParamValue)
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString("im_photo_frame", notAvailableParamValue)
		
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				getPageTitleForProductDetail(product),
				"catalogo",
				"ficha_producto"
			),
			"ver_producto",
			PartNumberUtils.getMocacoca(product),
			optionalParams,
			"onProductDetailProductSlided"
		)
	}
	
	override fun onProductDetailZoom(
		url: String?,
		product: ProductBundleBO?,
		verticalPosition: Int?
	) {
		val optionalParams = Bundle()
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString("im_photo_frame", notAvailableParamValue)
		// Null or negative positions become an empty label, while 0 is kept. For example, 3 gives
		// "3" and -1 gives "".
		val label = if (verticalPosition != null && verticalPosition > -1)
			verticalPosition.toString()
		else ""
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				getPageTitleForProductDetail(product),
				"catalogo",
				"ficha_producto"
			),
			"ver_zoom",
			label,
			optionalParams,
			"onProductDetailZoom"
		)
	}
	
	override fun onProductDetailNextImageShown(product: ProductBundleBO?, verticalPosition: Int?) {
		val optionalParams = Bundle()
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString("im_photo_frame", notAvailableParamValue)
		// Unlike the zoom event, any non-null position is sent as is, so -1 gives "-1". Only null
		// becomes an empty label.
		val label = verticalPosition?.toString() ?: ""
		
		val mocaca: String? = PartNumberUtils.getMocacoca(product)
		// A null reference falls back to "undefined" here. The next and previous product events
		// pass a null reference straight through.
		val pageTitle = PageTitleConstants.getPageTitle(mocaca ?: "undefined", "detalles_producto")
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store, brandId, pageTitle, "catalogo",
				"ficha_producto"
			),
			"ver_foto_auxiliar",
			label,
			optionalParams,
			"onProductDetailNextImageShown"
		)
	}
	
	override fun onProductDetailShowNextProduct(
		product: ProductBundleBO?,
		category: CategoryBO?,
		procedence: ProcedenceAnalyticList?
	) {
		nullParamsCheck(
			"onProductDetailShowNextProduct", mapOf(
				"product" to product,
				"category" to category,
				"procedenceAnalyticList" to procedence
			)
		)
		val categoryFullPath: String? =
			getCategoryFullPath(category?.productCategoryFullPath)
		val categoryFullPathBo = categoryFullPath
		// The list name is procedence?.listName when present, otherwise null.
		val listNameProcedence: String? = null
		
		val listItemsEcommerce: List<Bundle> = listOf(
			getBundleProductForEcommerceClick(
				product,
				categoryFullPath
			)
		)
		
		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product)
		)
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
		optionalParams.putString(
			"im_product_status",
			AnalyticsUtils.getProductState(product)
		)
		// The type reference comes from detailReference, while the related-product and slide
		// events use productReference.
		optionalParams.putString(
			"im_product_type",
			PartNumberUtils.getTypeReference(product?.detailReference)
		)
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString(
			"im_photo_frame", notAvailableParamValue
		)
		// The season param is written through an overridable hook rather than put directly.
		getSeasonParamsExceptionBrands(optionalParams, product?.season)
		addEcommerceProductClickedParams(
			optionalParams, listItemsEcommerce, categoryFullPathBo,
			procedence?.listName ?: listNameProcedence
		)
		
		val mocaca = PartNumberUtils.getMocacoca(product)
		val pageTitle = PageTitleConstants.getPageTitle(mocaca, "detalles_producto")
		// The cf and the action come from hooks, so next and previous events can differ by brand
		// while sharing the "select_content" event.
		onGenericAnalyticsEvent(
			getCfForNextAndPreviousProductEventExceptionBrands(), "ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store, brandId, pageTitle, "catalogo",
				"ficha_producto"
			),
			getActionForNextProductEventExceptionBrands(),
			mocaca,
			optionalParams,
			"onProductDetailShowNextProduct",
			"select_content"
		)
	}
	
	override fun onProductDetailShowPreviousProduct(
		product: ProductBundleBO?,
		category: CategoryBO?,
		procedence: ProcedenceAnalyticList?
	) {
		nullParamsCheck(
			"onProductDetailShowPreviousProduct", mapOf(
				"product" to product,
				"category" to category,
				"procedenceAnalyticList" to procedence
			)
		)
		val listNameProcedence: String? = null
		val categoryFullPath: String? =
			getCategoryFullPath(category?.productCategoryFullPath)
		val categoryFullPathBo = categoryFullPath
		val listItemsEcommerce: List<Bundle> = listOf(
				getBundleProductForEcommerceClick(
					product,
					categoryFullPath
				)
			)

		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product)
		)
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
		optionalParams.putString(
			"im_product_status",
			AnalyticsUtils.getProductState(product)
		)
		optionalParams.putString(
			"im_product_type",
			PartNumberUtils.getTypeReference(product?.detailReference)
		)
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString(
			"im_photo_frame", notAvailableParamValue
		)
		getSeasonParamsExceptionBrands(optionalParams, product?.season)
		addEcommerceProductClickedParams(
			optionalParams, listItemsEcommerce, categoryFullPathBo,
			procedence?.listName ?: listNameProcedence
		)

		val mocaca: String? = PartNumberUtils.getMocacoca(product)
		val pageTitle = PageTitleConstants.getPageTitle(mocaca, "detalles_producto")
		onGenericAnalyticsEvent(
			getCfForNextAndPreviousProductEventExceptionBrands(), "ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store, brandId, pageTitle, "catalogo",
				"ficha_producto"
			),
			getActionForPreviousProductEventExceptionBrands(),
			mocaca,
			optionalParams,
			"onProductDetailShowPreviousProduct",
			"select_content"
		)
	}
	

    // region ########################################## CATALOG ANALYTICS ##########################################

    override fun onProductDetailShowInfoClicked(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            "catalogo",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                this.getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            "ver_informacion",
            PartNumberUtils.getMocacoca(product),
            null,
            "onProductDetailShowInfoClicked"
        )
    }

    override fun onProductDetailShowComingSoonClicked(
        product: ProductBundleBO?,
        sizeName: String?
    ) {
        val params = Bundle().apply {
            this.putString("im_product_reference", PartNumberUtils.getMocaca(product))
            this.putString("im_product_color", product?.currentColorId)
            // The size name is converted before it is stored, while the label below uses the raw
            // sizeName.
            this.putString("im_product_size", SizeUtils.convertSizesToNumber(sizeName))
        }
        onGenericAnalyticsEvent(
            "catalogo",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                this.getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            "ver_coming_soon",
            PartNumberUtils.getMocacocata(product?.detailReference, product?.currentColorId, sizeName),
            params,
            "onProductDetailShowComingSoonClicked"
        )
    }

    override fun onProductDetailShowBackSoonClicked(
        product: ProductBundleBO?,
        sizeName: String?
    ) {
        val params = Bundle().apply {
            // Same params as the coming-soon event. Only the action differs.
            this.putString("im_product_reference", PartNumberUtils.getMocaca(product))
            this.putString("im_product_color", product?.currentColorId)
            this.putString("im_product_size", SizeUtils.convertSizesToNumber(sizeName))
        }
        onGenericAnalyticsEvent(
            "catalogo",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                this.getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            "ver_back_soon",
            PartNumberUtils.getMocacocata(product?.detailReference, product?.currentColorId, sizeName),
            params,
            "onProductDetailShowBackSoonClicked"
        )
    }

    override fun onSearchScanEventCLick() {
        val pageTitle = PageTitleConstants.getScreenName(
            this.store,
            this.brandId,
            "automatico",
            "catalogo",
            "scan"
        )
        // The event category comes from an open hook, so a brand can replace it without changing
        // the rest of the event.
        onGenericAnalyticsEvent(
            "catalogo",
            this.onSearchScanEventClickCategoryExceptionBrands(),
            "catalogo",
            "scan",
            pageTitle,
            "ir_a_scan",
            null,
            null,
            "onSearchScanEventCLick"
        )
    }

    override fun onShowSizeGuide(product: ProductBundleBO?) {
        nullParamsCheck("onShowSizeGuide", mapOf("product" to product))
        onGenericAnalyticsEvent(
            "ayuda",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                this.getPageTitleForSizeGuideExceptionBrands(product?.productReference, product?.currentColorId),
                "catalogo",
                "ficha_producto"
            ),
            "ver_guia_tallas",
            null,
            null,
            "onShowSizeGuide"
        )
    }

    override fun onBundleShowSizeGuide(product: ProductBundleBO?) {
        nullParamsCheck("onBundleShowSizeGuide", mapOf("product" to product))
        onGenericAnalyticsEvent(
            "ayuda",
            "ficha_bundle",
            "catalogo",
            "ficha_bundle",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                this.getPageTitleForBundleDetail(product),
                "catalogo",
                "ficha_bundle"
            ),
            "ver_guia_tallas",
            null,
            null,
            "onBundleShowSizeGuide"
        )
    }

    /**
     * Same screen and title as onBundleShowSizeGuide. Only the action tells the two apart.
     */
    override fun onBundleShowSizeTrueFitGuide(product: ProductBundleBO?) {
        nullParamsCheck("onBundleShowSizeTrueFitGuide", mapOf("product" to product))
        onGenericAnalyticsEvent(
            "ayuda",
            "ficha_bundle",
            "catalogo",
            "ficha_bundle",
            PageTitleConstants.getScreenName(store, brandId, this.getPageTitleForBundleDetail(product), "catalogo", "ficha_bundle"),
            "ver_guia_tallas_true_fit",
            null,
            null,
            "onBundleShowSizeTrueFitGuide"
        )
    }

    /**
     * Open so a brand can give the size guide its own title. By default it uses the same more-info
     * title as the buy guide.
     */
    protected open fun getPageTitleForSizeGuideExceptionBrands(product: String?, currentColorId: String?) =
        this.getPageTitleProductDetailMoreInfo(
            product,
            currentColorId
        )

    override fun onProductDetailShowBuyGuideClicked(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            "ayuda",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                this.getPageTitleProductDetailMoreInfo(product?.productReference, product?.currentColorId),
                "catalogo",
                "ficha_producto"
            ),
            "ver_guia_compra",
            null,
            null,
            "onProductDetailShowBuyGuideClicked"
        )
    }

    // endregion

    // region ########################################### CHECKOUT ANALYTICS ###########################################
    // region Screen Shown

    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) {

        val pageTitle = PageTitleConstants.getScreenName(
            this.store,
            this.brandId,
            "datos_pedido",
            "checkout",
            "confirmacion"
        )

        // Keys are written in a fixed order. Bundle keeps the last value put under a key, so the
        // brand hook on the last step can replace any key set earlier.
        val bundle = Bundle().apply {
            // ORDER INFO
            this.putSafeString(
                "im_order_id",
                params.shopCart?.id?.toString() ?: params.order?.id?.toString()
            )
            this.putSafeString(
                "im_shipping_type",
                params.checkoutRequest?.shippingBundle?.kind
            )
            this.putSafeString(
                "im_payment_type",
                params.checkoutRequest?.paymentKind
            )
            this.putSafeString(
                "im_payment_saved_data",
                toConfirmationConstant(params.isPaymentUsedForWallet)
            )
            // USER INFO
            this.putSafeString(
                "im_user_status",
                getUserStatus(params.user)
            )
            // totalAdjustment is sent twice, here and as im_discount_type below.
            this.putSafeString(
                "im_full_amount_discount",
                params.totalAdjustment
            )

            // ORDER AMOUNT INFO
            this.putString(
                "im_gift_card_amount_payment",
                params.totalGiftCardAmount
            )
            // putDouble is used here, so this amount is sent as a number, not a string.
            this.putDouble("im_net_amount_payment", params.cartManagerTotal)
            this.putSafeString(
                "im_payment_affinity_type",
                params.instalmentsType
            )

            // USER INFO
            this.putString(
                "im_user_client_type",
                getUserType(params.checkoutRequest?.shippingBundle?.shippingData?.addressBO?.isCompany)
            )

            this.putSafeString(
                "im_discount_type",
                params.totalAdjustment
            )

            this.putSafeString(
                "im_delivery_weekday",
                params.date
            )
            this.putSafeString(
                "im_delivery_time",
                params.time
            )

            addEcommercePurchaseParams(this, params)
            // Inside apply, `this` is the Bundle, so the qualified this is needed to reach the
            // client's overridable hook.
            this@FirebaseClient.trackScreenOrderConfirmationExceptionsBrands(params, this)
        }

        onGenericAnalyticsScreenShow(
            section = "checkout",
            type = "confirmacion",
            name = pageTitle,
            params = bundle,
            methodName = "trackScreenOrderConfirmation",
            ecommerceEvent = "ecommerce_purchase"
        )
    }

    // endregion
    // region Screen Event

    override fun onSaveConfirmationClicked(orderId: String?) {
        onGenericAnalyticsEvent(
            "checkout",
            "confirmacion",
            "checkout",
            "confirmacion",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                "datos_pedido",
                "checkout",
                "confirmacion"
            ),
            "guardar_confirmacion",
            orderId,
            null,
            "onSaveConfirmationClicked"
        )
    }

    override fun onScreenPrivacyPolicyShown() {
        onGenericAnalyticsScreenShow(
            section = "legal",
            type = "politicas",
            name = PageTitleConstants.getScreenName(
                store,
                brandId,
                "politica_privacidad",
                "legal",
                "politicas"
            ),
            methodName = "onScreenPrivacyPolicyShown"
        )
    }

    override fun onSendSuggestionSuccess() {
        // The category is "perfil_comprador", but the page and title belong to the checkout
        // confirmation screen.
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "confirmacion",
            "checkout",
            "confirmacion",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                "datos_pedido",
                "checkout",
                "confirmacion"
            ),
            "enviar_sugerencia_ok",
            null,
            null,
            "onSendSuggestionSuccess"
        )
    }

    override fun onSendRatedSuccess() {
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "confirmacion",
            "checkout",
            "confirmacion",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                "datos_pedido",
                "checkout",
                "confirmacion"
            ),
            "puntuar_app",
            null,
            null,
            "onSendRatedSuccess"
        )
    }

    override fun onSavePaymentSuccess(user: UserBO?, paymentType: String?) {
        val title = PageTitleConstants.getScreenName(
            store,
            brandId,
            "guardar_datos_pago",
            "checkout",
            "confirmacion"
        )
        // `user` may be null. getUserQuickBuy is called on the nullable receiver.
        val bundle = Bundle().apply {
            this.putString(
                "im_user_quick_buy",
                getUserQuickBuy(user)
            )
        }

        // The payment type goes in the value slot, and the title and action share
        // "guardar_datos_pago" with onScreenSavePaymentShown.
        onGenericAnalyticsEvent(
            "checkout",
            "confirmacion",
            "checkout",
            "confirmacion",
            title,
            "guardar_datos_pago",
            paymentType,
            bundle,
            "onSavePaymentSuccess"
        )
    }

    // endregion
    // region Screen shown

    override fun onScreenSavePaymentShown() {
        onGenericAnalyticsScreenShow(
            section = "checkout",
            type = "confirmacion",
            name = PageTitleConstants.getScreenName(
                store,
                brandId,
                "guardar_datos_pago",
                "checkout",
                "confirmacion"
            ),
            params = null,
            methodName = "onScreenSavePaymentShown"
        )
    }

    // endregion
    // endregion

    // region ############################# OTHER SCREENS ANALYTICS #############################
    // region Screen shown

    override fun onScreenQuickPurchaseShown() {
        onGenericAnalyticsScreenShow(
            section = "perfil_usuario",
            type = "compra_rapida",
            name = PageTitleConstants.getScreenName(
                store,
                brandId,
                null,
                "perfil_usuario",
                "compra_rapida"
            ),
            methodName = "onScreenQuickPurchaseShown"
        )
    }

    override fun onScreenContactShown() {

        onGenericAnalyticsScreenShow(
            section = "ayuda",
            type = "contacto",
            name = PageTitleConstants.getScreenName(
                store,
                brandId,
                "",
                "ayuda",
                "contacto"
            ),
            params = null,
            methodName = "onScreenContactShown"
        )
    }

    override fun onScreenOrdersPlacedContactShown() {

        onGenericAnalyticsScreenShow(
            section = "perfil_usuario",
            type = "pedidos_realizados",
            name = PageTitleConstants.getScreenName(
                store,
                brandId,
                "lista",
                "perfil_usuario",
                "pedidos_realizados"
            ),
            params = null,
            methodName = "onScreenOrdersPlacedContactShown"
        )
    }

    // endregion
    // region Screen Event

    override fun onProccessOrderClicked(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            "checkout",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                this.getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            "tramitar_pedido",
            PartNumberUtils.getMocacoca(product),
            null,
            "onProccessOrderClicked"
        )
    }

    // endregion
    // endregion

    // region ############################ OTHER SCREENS ANALYTICS Exceptions Brands ############################

    /**
     * Builds the snake case path of the category, from its root category down to the given one.
     */
    private fun getFullPathCategory(category: CategoryBO, categoryPath: String? = null): String {

        // Walks from the given category up to its root, putting each name in front of the path
        // built so far. Example: "basic" under "shirts" under root "men" gives "basic", then
        // "shirts/basic", and the root is added after the loop, giving "men/shirts/basic".
        var currentCategory = category
        var categoryPathResult = categoryPath

        while (currentCategory.getParentCategory() != null) {

            // The path built so far goes through toSnakeCase again on each step, so the "/"
            // separators survive only if toSnakeCase keeps them and leaves snake case text
            // unchanged.
            categoryPathResult = if (categoryPathResult != null) {
                "${currentCategory.name?.toSnakeCase()}/${categoryPathResult.toSnakeCase()}"
            } else {
                // If this category has no name, the path stays null and the next ancestor starts a
                // new path, so a nameless leaf leaves no segment.
                currentCategory.name?.toSnakeCase()
            }

            currentCategory = currentCategory.getParentCategory()
        }

        // The loop stops before the root, because the root has no parent, so the root's name is
        // added here.
        return if (categoryPathResult != null) {
            "${currentCategory.name?.toSnakeCase()}/${categoryPathResult.toSnakeCase()}"
        } else {
            // A nameless root with nothing built below it returns an empty string rather than
            // null.
            currentCategory.name?.toSnakeCase() ?: ""
        }
    }

    override fun onToolbarCartClicked(
        genderType: Gender?,
        screen: ScreenInfo?,
        category: CategoryBO?,
        searchTerm: String?,
        product: ProductBundleBO?
    ) {
        // If getPageTitleAccordingToScreen returns null, the event is sent with a null title and
        // getScreenName is not called.
        onGenericAnalyticsEvent(
            "checkout",
            "header",
            screen?.section,
            screen?.pageType,
            getPageTitleAccordingToScreen(
                screen,
                genderType,
                category,
                searchTerm,
                product
            )?.let {
                PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    it,
                    screen?.section.toString(),
                    screen?.pageType.toString()
                )
            },
            "ir_a_cesta",
            null,
            null,
            "onToolbarCartClicked"
        )
    }

    // endregion

    // region ############################ ANALYTICS SCREEN PRODUCT ANALYTICS ############################

    override fun onProductDetailGoToCartClicked(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            "checkout",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                this.getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            "ir_a_cesta",
            null,
            null,
            "onProductDetailGoToCartClicked"
        )
    }

    override fun onHomeScanEventClick(genderType: Gender?) {

        onGenericAnalyticsEvent(
            "catalogo",
            "header",
            "entrada",
            "home",
            getPageTitleHomeAccordingToGender(genderType)?.let {
                PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    it,
                    "entrada",
                    "home"
                )
            },
            "ir_a_scan",
            null,
            null,
            "onHomeScanEventClick"
        )
    }

    override fun onShowCompositionAndCaresClicked(product: ProductBundleBO?) {
        nullParamsCheck("onShowCompositionAndCaresClicked", mapOf("product" to product))

        // One click sends two separate events, composition first and then cares.
        this.onShowComposition(product)
        this.onShowCares(product)
    }

    private fun onShowComposition(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            "ayuda",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleProductDetailMoreInfo(product?.productReference, product?.currentColorId),
                "catalogo",
                "ficha_producto"
            ),
            "ver_composicion",
            PartNumberUtils.getMocacoca(product),
            null,
            "onShowComposition"
        )
    }

    private fun onShowCares(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            "ayuda",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleProductDetailMoreInfo(product?.productReference, product?.currentColorId),
                "catalogo",
                "ficha_producto"
            ),
            "ver_cuidados",
            PartNumberUtils.getMocacoca(product),
            null,
            "onShowCares"
        )
    }

    override fun onPrivacyPolicyClicked(from: PrivacyPolicyFrom?, isInCheckout: Boolean?) {

        nullParamsCheck("onPrivacyPolicyClicked", mapOf("from" to from, "isInCheckout" to isInCheckout))

        // `from` is nullable, so a null value lands in the empty else branch and no event is sent.
        when (from) {
            PrivacyPolicyFrom.FROM_REGISTER -> this.privacyPolicyClickedFromRegister(isInCheckout)
            PrivacyPolicyFrom.FROM_COMING_SOON -> this.privacyPolicyClickedFromComingSoon()
            PrivacyPolicyFrom.FROM_NEWSLETTER -> this.privacyPolicyClickedFromNewsletter()
            // This value only logs an error. No analytics event is sent for it.
            PrivacyPolicyFrom.NOT_SET_BY_DEVELOPER -> AppUtilsObjects.logE(
                "Indilytics",
                "Method \"onPrivacyPolicyClicked\" has received no valid value has " +
                    "been provided for param PrivacyPolicyFrom"
            )
            else -> {
            }
        }
    }

    private fun privacyPolicyClickedFromRegister(isInCheckout: Boolean?) {

        // A null isInCheckout counts as outside checkout and is reported under "perfil_usuario".
        val page = if (isInCheckout == true) {
            "checkout"
        } else {
            "perfil_usuario"
        }

        val title = PageTitleConstants.getScreenName(
            store,
            brandId,
            "registro",
            page,
            "acceso"
        )

        // Named arguments show the order the positional calls follow: screen, section, parent,
        // page, title, action, then a value, the params bundle and the method name.
        onGenericAnalyticsEvent(
            cf = "legal",
            category = "acceso_login",
            section = page,
            type = "acceso",
            pageName = title,
            action = "ver_politica_privacidad",
            methodName = "privacyPolicyClickedFromRegister"
        )
    }

    override fun onCMSHomePrivacyPolicyClicked() {
        // Sent as an external link, not through onGenericAnalyticsEvent like the other privacy
        // policy clicks.
        trackExternalLink("ver_politica_privacidad")
    }

    // endregion

    override fun onCMSHomePurchaseConditionsClicked() {
        trackExternalLink("ver_condiciones_compra")
    }

    private fun privacyPolicyClickedFromComingSoon() {
        onGenericAnalyticsEvent(
            cf = "legal",
            category = "coming_soon",
            section = "catalogo",
            type = "ficha_producto",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "coming_soon",
                "catalogo",
                "ficha_producto"
            ),
            action = "ver_politica_privacidad",
            methodName = "privacyPolicyClickedFromComingSoon"
        )
    }

    //region Availability
    override fun onShowShippingAndReturnsClicked(product: ProductBundleBO?) {
        // Only product is listed for the null check. The shipping and returns events below run
        // even when it is null and then carry null-derived values.
        nullParamsCheck(
            "onShowShippingAndReturnsClicked",
            mapOf<String, Any?>(
                "product" to product
            )
        )

        // One click sends two events, shipping first and then returns. Both share category,
        // section and page type and differ only in label.
        onShowShippingInfoClicked(product)
        onShowReturnsInfoClicked(product)
    }

    override fun onShowReturnsInfoClicked(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            cf = "ayuda",
            category = "ficha_producto",
            section = "catalogo",
            type = "ficha_producto",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            action = "ver_devolucion",
            label = PartNumberUtils.getMocacoca(product),
            methodName = "onShowReturnsInfoClicked"
        )
    }

    override fun onShowShippingInfoClicked(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            cf = "ayuda",
            category = "ficha_producto",
            section = "catalogo",
            type = "ficha_producto",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            action = "ver_envio",
            label = PartNumberUtils.getMocacoca(product),
            methodName = "onShowShippingInfoClicked"
        )
    }

    override fun onShowStockAvailavilityClicked(product: ProductBundleBO?) {
        nullParamsCheck(
            "onShowStockAvailavilityClicked",
            mapOf<String, Any?>(
                "product" to product
            )
        )

        val params: Bundle = Bundle()

        params.putSafeString("im_product_reference", PartNumberUtils.getMocaca(product))

        // Reference and colour are read with safe calls, so a null product still produces a page
        // title from null inputs instead of throwing.
        val pageTitle = getPageTitleProductDetailMoreInfo(product?.productReference, product?.currentColorId)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            pageTitle,
            "catalogo",
            "ficha_producto"
        )

        // Unlike the shipping and returns events, this one never sends a null value. A missing
        // part number is replaced by notAvailableParamValue.
        val productPartNumber: String? = PartNumberUtils.getMocacoca(product)

        // Positional arguments follow the order used by the named calls elsewhere: cf, category,
        // section, pageType, page, label, value, params, methodName. Reordering them shifts every
        // field.
        onGenericAnalyticsEvent(
            "disponibilidad_en_tienda",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            screenName,
            "ver_disponibilidad_tienda",
            productPartNumber ?: notAvailableParamValue,
            params,
            "onShowStockAvailavilityClicked"
        )
    }
    //endregion

    //region Checkout Chat
    //Customer Service
    override fun onChatOpened(product: ProductBundleBO?, from: ChatOpenedFrom?) {
        // A null origin sends nothing. Origins not listed in the when are ignored as well.
        from?.let {
            when (it) {
                ChatOpenedFrom.PRODUCT_DETAIL -> onChatOpenedFromProductDetail(product)
                ChatOpenedFrom.MENU -> onChatOpenedFromMenu()
                ChatOpenedFrom.CART -> onChatOpenedFromCart()
                ChatOpenedFrom.CONTACT -> onChatOpenedFromContact()
                else -> { }
            }
        }
    }
    //endregion

    //region Checkout Address
    override fun onSelectedAddress() {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "direccion/lista", "checkout", "envio")

        onGenericAnalyticsEvent(
            "checkout",
            "envio",
            "checkout",
            "envio",
            screenName,
            "seleccionar_direccion",
            methodName = "onSelectedAddress"
        )
    }

    override fun onScreenSelectAddressShown() {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "direccion/lista",
                "checkout",
                "envio"
            )

        onGenericAnalyticsScreenShow(
            section = "checkout",
            type = "envio",
            name = screenName,
            methodName = "onScreenSelectAddressShown"
        )
    }

    override fun onModifyAddressClicked() {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "direccion/lista", "checkout", "envio")

        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "envio",
            section = "checkout",
            type = "envio",
            pageName = screenName,
            action = "modificar_direccion",
            methodName = "onModifyAddressClicked"
        )
    }

    override fun onAddNewAddressClicked() {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "direccion/lista", "checkout", "envio")


        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "envio",
            section = "checkout",
            type = "envio",
            pageName = screenName,
            action = "anadir_direccion",
            methodName = "onAddNewAddressClicked"
        )
    }

    override fun onUseMyCurrentPositionToFillAddressClicked(procedence: AddressOpenedFrom?) {
        nullParamsCheck(
            "onUseMyCurrentPositionToFillAddressClicked",
            mapOf<String, Any?>(
                "procedence" to procedence
            )
        )

        // With a null procedence, cf, category, section and pageType are sent as null. The screen
        // name gets empty strings for section and page type, because getScreenName takes them as
        // non-null.
        onGenericAnalyticsEvent(
            cf = procedence?.cf,
            category = procedence?.category,
            section = procedence?.section,
            type = procedence?.pageType,
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                procedence?.pageTitle,
                procedence?.section ?: "",
                procedence?.pageType ?: ""
            ),
            action = "usar_posicion",
            methodName = "onUseMyCurrentPositionToFillAddressClicked"
        )
    }
    //endregion

    //region Checkout Cart
    override fun onScreenCartWithItemsShown(
        cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?,
        isLogged: Boolean?, isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) {
        // cartItemCount is not checked here because a null count falls back to 0 below.
        nullParamsCheck(
            "onScreenCartWithItemsShown",
            mapOf<String, Any?>(
                Pair("wishCart", wishCart),
                Pair("shopCart", shopCart),
                Pair("isLogged", isLogged),
                Pair("isSummary", isSummary),
                Pair("checkoutStep", checkoutStep)
            )
        )

        // Stays null for an empty cart, so the empty-cart screen is sent without cart or ecommerce
        // params.
        var params: Bundle? = null

        val productsInCartWithoutStock: Int =
            getProductsInCartWithoutStock(shopCart)

        // Computed before the empty check because both the empty and non-empty branches use it as
        // the screen type.
        val evType: String? =
            getPageTypeOnCartExceptionBrands(
                isSummary,
                checkoutStep
            )

        var pageTitle: String?

        // Covers both a null cart and a cart with no items. Either one is tracked with the page
        // title "vacia".
        if (!shopCart?.items.isNullOrEmpty()) {
            pageTitle = getPageTitleOnCartExceptionBrands(isSummary)

            params = Bundle().apply {
                putInt("im_cart_items_number", cartItemCount ?: 0)
                putInt("im_cart_items_number_no_stock", productsInCartWithoutStock)
                // The cart screen is always reported as checkout step 1.
                addEcommerceCheckoutStepParams(this, shopCart, 1L)

                // Called last, so brand overrides can add to or overwrite the keys set above in
                // the same bundle.
                onCartScreenShownParamsExceptionsBrands(
                    params = this,
                    items = shopCart?.items,
                    isLogged = isLogged
                )
            }
        } else {
            pageTitle = "vacia"
        }

        val page = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            pageTitle,
            "checkout",
            evType
        )

        onGenericAnalyticsScreenShow(
            section = "checkout",
            type = evType,
            name = page,
            params = params,
            methodName = "onScreenCartWithItemsShown",
            ecommerceEvent = getCheckoutStepToCartEvent()
        )
    }

    /**
     * Brand hook for extra cart-screen params. The base version only sets login state, and an
     * override that skips super drops "im_user_logged".
     */
    open fun onCartScreenShownParamsExceptionsBrands(
        params: Bundle,
        items: List<CartItemBO>?,
        isLogged: Boolean?
    ) {
        // A null isLogged counts as not logged.
        params.putString(
            "im_user_logged",
            if (isLogged == true) "logueado" else "no_logueado"
        )
    }

    override fun onCartShowBackSoonClicked(cartItem: CartItemBO?) {
        // A null cart item sends nothing. Inside the block cartItem is smart-cast, so reference,
        // colorId and size are read directly.
        cartItem?.let {
            val params = Bundle().apply {
                putString("im_product_reference", PartNumberUtils.getMocaca(it))
                putString("im_product_color", it.colorId)
                putString("im_product_size", SizeUtils.convertSizesToNumber(it.size))
            }

            val page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                "lista_de_productos",
                "checkout",
                "cesta"
            )

            onGenericAnalyticsEvent(
                cf = "checkout",
                category = "cesta",
                section = "checkout",
                type = "cesta",
                pageName = page,
                action = "ver_back_soon",
                label = PartNumberUtils.getMocacotaca(cartItem.reference, cartItem.colorId, cartItem.size),
                params = params,
                methodName = "onCartShowBackSoonClicked"
            )
        }
    }
    //endregion

    //region Home
    override fun onHomeProductListScrolled(
        productList: List<ProductBundleBO>?,
        lastPositionTrack: Int?,
        gender: Gender?
    ) {
        // gender is not checked because a null gender is passed on to the page title and category
        // helpers.
        nullParamsCheck(
            "onHomeProductListScrolled",
            mapOf<String, Any?>(
                "productList" to productList,
                "lastPositionTrack" to lastPositionTrack
            )
        )

        // Both guards must pass before anything is sent. lastPositionTrack is the exclusive end of
        // the window of positions just scrolled into view.
        if (productList.isNotEmpty() && lastPositionTrack != null) {

            // Upper bound of the tracked positions, capped to the list size
            val productListSize =
                (if (lastPositionTrack > productList.size) productList.size else null)
                    ?: lastPositionTrack

            val unformattedPageTitle: String? = getPageTitleHomeAccordingToGender(gender)
            val categoryBundle: String? = getCategoryHomeAccordingGender(gender)

            val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                unformattedPageTitle,
                "entrada",
                "home"
            )

            // Takes the 15 positions before lastPositionTrack, ending at the list size. With
            // lastPositionTrack = 20 and 30 products this covers 5..19, and with 12 products it
            // covers 5..11. When lastPositionTrack < 15 the negative indexes give null products
            // from getOrNull, which are still sent with their index.
            val productListOnScrolled: List<Bundle> =
                (lastPositionTrack - MAX_IMPRESSIONS until productListSize).map { i ->
                    getProductImpressionBundle(productList.getOrNull(i), null, null, i)
                }

            val params: Bundle = Bundle().apply {
                // Scroll impressions use addEcommerceImpressionsParams. The first batch in
                // onHomeProductListImpressionsShown uses addEcommerceFirstImpressionsParams
                // instead.
                addEcommerceImpressionsParams(this, productListOnScrolled, null, categoryBundle)
            }

            // Positional arguments are section, type, name, params, methodName and ecommerce event
            // name, matching the named calls elsewhere.
            onGenericAnalyticsScreenShow(
                "entrada",
                "home",
                pageTitle,
                params,
                "onHomeProductListScrolled",
                "view_item_list"
            )
        }
    }

    override fun onHomeProductListImpressionsShown(dataList: List<ProductBundleBO>?, gender: Gender?) {
        nullParamsCheck(
            "onHomeProductListImpressionsShown",
            mapOf<String, Any?>(
                "productList" to dataList
            )
        )

        if (dataList.isNotEmpty()) {

            // This is min(4, dataList.size): 3 products give positions 0..2, and 10 products give
            // 0..3.
            val productListSize =
                (if (FIRST_MAX_IMPRESSIONS > dataList.size) dataList.size else null)
                    ?: FIRST_MAX_IMPRESSIONS

            val unformattedPageTitle: String? = getPageTitleHomeAccordingToGender(gender)
            val categoryBundle: String? = getCategoryHomeAccordingGender(gender)

            val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                unformattedPageTitle,
                "entrada",
                "home"
            )

            // Positions start at 0 here, so scroll impressions only need to cover later positions.
            val productListOnScrolled: List<Bundle> =
                (0 until productListSize).map { i ->
                    getProductImpressionBundle(dataList.getOrNull(i), null, null, i)
                }

            val params: Bundle = Bundle().apply {
                addEcommerceFirstImpressionsParams(this, productListOnScrolled, null, categoryBundle)
            }

            onGenericAnalyticsScreenShow(
                "entrada",
                "home",
                pageTitle,
                params,
                "onHomeProductListImpressionsShown",
                "view_item_list"
            )
        }
    }
    //endregion

    //region GiftCard
    override fun onScreenGiftCardShown() {
        // The landing screen uses an empty page title. The buy and activation screens use the page
        // title of their card type or screen mode.
        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "gift_card",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "",
                "catalogo",
                "gift_card"
            ),
            methodName = "onScreenGiftCardShown"
        )
    }

    override fun onGiftCardActivateCardClicked() {
        onGenericAnalyticsEvent(
            cf = "gift_card",
            category = "gift_card",
            section = "catalogo",
            type = "gift_card",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                "",
                "catalogo",
                "gift_card"
            ),
            action = "activar_tarjeta",
            methodName = "onGiftCardActivateCardClicked"
        )
    }

    override fun onGiftCardCheckBalanceClicked() {
        onGenericAnalyticsEvent(
            cf = "gift_card",
            category = "gift_card",
            section = "catalogo",
            type = "gift_card",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                "",
                "catalogo",
                "gift_card"
            ),
            action = "consultar_saldo",
            methodName = "onGiftCardCheckBalanceClicked"
        )
    }

    override fun onGiftCardBuyCardClicked(cardType: GiftCardType) {
        onGenericAnalyticsEvent(
            cf = "gift_card",
            category = "gift_card",
            section = "catalogo",
            type = "gift_card",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                "",
                "catalogo",
                "gift_card"
            ),
            action = "comprar_gift_card",
            label = cardType.pageTitle,
            methodName = "onGiftCardBuyCardClicked"
        )
    }

    override fun onScreenGiftCardBuyShown(
        cardType: GiftCardType,
        giftCard: ProductBundleBO?
    ) {
        nullParamsCheck(
            "onScreenGiftCardBuyShown",
            mapOf<String, Any?>(
                "giftCard" to giftCard
            )
        )

        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(
            store, brandId,
            cardType.pageTitle,
            "catalogo",
            "gift_card"
        )

        // Always a one-element list. A null giftCard is still passed to the detail bundle builder
        // after the null check.
        val productBundleList: List<Bundle> =
            listOf(getBundleProductForDetailEcommerce(giftCard, null, null))

        val params: Bundle = Bundle().apply {
            addEcommerceProductDetailParams(
                this,
                productBundleList,
                null,
                ProcedenceAnalyticList.GIFT_CARD.listName
            )
        }

        // Sent as a "view_item" ecommerce screen with the gift card list name as the list.
        onGenericAnalyticsScreenShow(
            "catalogo",
            "gift_card",
            pageTitle,
            params,
            "onScreenGiftCardBuyShown",
            "view_item"
        )
    }

    override fun onGiftCardBuyFieldError(cardType: GiftCardType, error: ErrorField?) {
        nullParamsCheck(
            "onGiftCardBuyFieldError",
            mapOf<String, Any?>(
                "errorField" to error
            )
        )

        // Buy errors are filed under cf "checkout" while section and page type stay those of the
        // gift card catalogue screen. The failing field name is the value and is null when error
        // is null.
        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "gift_card",
            section = "catalogo",
            type = "gift_card",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                cardType.pageTitle,
                "catalogo",
                "gift_card"
            ),
            action = "error_compra_gift_card",
            label = error?.fieldName,
            methodName = "onGiftCardBuyFieldError"
        )
    }

    override fun onGiftCardBuyServerError(
        cardType: GiftCardType,
        error: ServerError?
    ) {
        nullParamsCheck(
            "onGiftCardBuyServerError",
            mapOf<String, Any?>(
                "serverError" to error
            )
        )

        // The value comes from AnalyticsUtils.getServerErrorLabel, so any mapping from server
        // error to label lives there.
        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "gift_card",
            section = "catalogo",
            type = "gift_card",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                cardType.pageTitle,
                "catalogo",
                "gift_card"
            ),
            action = "error_servidor_compra_gift_card",
            label = AnalyticsUtils.getServerErrorLabel(error),
            methodName = "onGiftCardBuyServerError"
        )
    }

    override fun onGiftCardBuyShowGiftCardTerms(cardType: GiftCardType) {
        // The two legal links on the buy screen differ only by label, with card terms here and
        // purchase terms below.
        onGenericAnalyticsEvent(
            cf = "legal",
            category = "gift_card",
            section = "catalogo",
            type = "gift_card",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                cardType.pageTitle,
                "catalogo",
                "gift_card"
            ),
            action = "ver_condiciones_uso_gift_card",
            methodName = "onGiftCardBuyShowGiftCardTerms"
        )
    }

    override fun onGiftCardBuyShowPurchaseTerms(cardType: GiftCardType) {
        onGenericAnalyticsEvent(
            cf = "legal",
            category = "gift_card",
            section = "catalogo",
            type = "gift_card",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                cardType.pageTitle,
                "catalogo",
                "gift_card"
            ),
            action = "ver_condiciones_compra",
            methodName = "onGiftCardBuyShowPurchaseTerms"
        )
    }

    override fun onScreenGiftCardActivationBalanceShown(screenMode: GiftCardScreenMode) {
        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "gift_card",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                screenMode.pageTitle,
                "catalogo",
                "gift_card"
            ),
            methodName = "onScreenGiftCardActivationBalanceShown"
        )
    }
    //endregion

    override fun onGiftCardActivationBalanceActivateCardSuccess(balance: String?) {
        nullParamsCheck("onGiftCardActivationBalanceActivateCardSuccess", mapOf("balance" to balance))

        val imCategory = "gift_card"

        val params = Bundle()
        params.putString("im_virtual_gift_card_amount", balance)
        params.putString("im_physical_gift_card_amount", balance)
        onGenericAnalyticsEvent(
            imCategory,
            "gift_card",
            "catalogo",
            "gift_card",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                "activacion",
                "catalogo",
                "gift_card"
            ),
            "activar_tarjeta_ok",
            params = params,
            methodName = "onGiftCardActivationBalanceActivateCardSuccess"
        )
    }

    override fun onGiftCardActivationBalanceShowBalanceSuccess(balance: String?) {
        nullParamsCheck("onGiftCardActivationBalanceShowBalanceSuccess", mapOf("balance" to balance))

        val imCategory = "gift_card"

        val params = Bundle()
        params.putString("im_virtual_gift_card_amount", balance)
        params.putString("im_physical_gift_card_amount", balance)
        onGenericAnalyticsEvent(
            imCategory,
            "gift_card",
            "catalogo",
            "gift_card",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                "consulta_saldo",
                "catalogo",
                "gift_card"
            ),
            "consultar_saldo_ok",
            params = params,
            methodName = "onGiftCardActivationBalanceShowBalanceSuccess"
        )
    }

    override fun onGiftCardActivationBalanceFieldError(screenMode: GiftCardScreenMode, error: ErrorField?) {
        nullParamsCheck("onGiftCardActivationBalanceFieldError", mapOf("errorField" to error))

        val imCategory = "gift_card"

        // This `when` is an expression over an enum, so the compiler requires a branch for every
        // GiftCardScreenMode value. Adding a mode means adding its action here.
        val action = when(screenMode){
            GiftCardScreenMode.ACTIVATION -> "error_activacion_gift_card"
            GiftCardScreenMode.BALANCE -> "error_balance_gift_card"
        }

        onGenericAnalyticsEvent(
            imCategory,
            "gift_card",
            "catalogo",
            "gift_card",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                screenMode.pageTitle,
                "catalogo",
                "gift_card"
            ),
            action,
            label =  error?.fieldName,
            methodName = "onGiftCardActivationBalanceFieldError"
        )
    }

    override fun onGiftCardActivationBalanceServerError(screenMode: GiftCardScreenMode, error: ServerError?) {
        nullParamsCheck("onGiftCardActivationBalanceServerError", mapOf("serverError" to error))

        val imCategory = "gift_card"

        // Same exhaustive mapping as the field error, with server error actions.
        val action = when(screenMode){
            GiftCardScreenMode.ACTIVATION -> "error_servidor_activacion_gift_card"
            GiftCardScreenMode.BALANCE -> "error_servidor_balance_gift_card"
        }

        onGenericAnalyticsEvent(
            imCategory,
            "gift_card",
            "catalogo",
            "gift_card",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                screenMode.pageTitle,
                "catalogo",
                "gift_card"
            ),
            action,
            label = AnalyticsUtils.getServerErrorLabel(error),
            methodName = "onGiftCardActivationBalanceServerError"
        )
    }

    override fun trackChangesInCart(helper: CartEditionHelper?,
                                    shopCart: ShopCartBO?,
                                    cartItemCount: Int?,
                                    wishCart: WishCartBO?,
                                    isFromSummary: Boolean?,
                                    checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        // Nothing is tracked unless both the edition helper and the cart are present.
        if(helper != null && shopCart != null) {
            val shopCartItems = helper.itemsAfterEdition
            // Only references that existed before the edition are visited, so an item added during
            // the edition produces no event here.
            helper.itemRefsAndAmountsBeforeEdition.entries.forEach { entry ->
                val editedCartItem = shopCartItems.find {
                    it.reference == entry.key
                }

                if(editedCartItem != null) {
                    // A non-zero quantity is reported as a change equal to the new quantity minus
                    // the amount before the edition. For example, 3 before and 5 after sends +2,
                    // and 3 before and 1 after sends -2. A quantity of exactly 0 is reported as a
                    // removal instead. A null quantity gives a null change, which sends nothing.
                    if(editedCartItem.quantity == null || editedCartItem.quantity != 0L)
                        onProductQuantityChanged(
                            editedCartItem,
                            editedCartItem.quantity?.minus(entry.value.toLong()),
                            shopCart,
                            isFromSummary,
                            checkoutStep
                        )
                    else
                        onProductRemovedFromCart(
                            editedCartItem,
                            cartItemCount = null,
                            shopCart = shopCart,
                            isFromSummary = false,
                            checkoutStep = checkoutStep
                        )
                } else {
                    // A reference missing after the edition counts as removed. Its details are
                    // taken from the items before the edition, and if it is not found there
                    // either, no event is sent.
                    val removedCartItem = helper.itemsBeforeEdition.find {
                        entry.key == it.reference
                    }

                    // If the removed item cannot be found, this entry is skipped.
                    if(removedCartItem != null)
                        onProductRemovedFromCart(
                            removedCartItem,
                            cartItemCount = null,
                            shopCart = shopCart,
                            isFromSummary = false,
                            checkoutStep = checkoutStep
                        )
                }
            }
        }
    }

    override fun onAllProductRemovedFromCart(cartItems: List<CartItemBO>?, cartItemCount: Int?, shopCart: ShopCartBO?) {
        nullParamsCheck("onAllProductRemovedFromCart",
            mapOf("cartItems" to cartItems,
                "shopCart" to shopCart,
                "cartItemCount" to cartItemCount))

        val imCategoryConstant = "checkout"
        val imPageTypeConstant = "cesta"
        val imActionConstant = "eliminar_todo"
        val imEventName = "remove_from_cart"

        // A null list yields an empty product list, and the event is still sent.
        val ecommerces = cartItems?.map { cartItem ->
            getBundleProductForAddToCartEcommerce(cartItem)
        }?: emptyList()

        val params = Bundle()
        // The item count key is added only when the cart reports one. It is left out rather than
        // sent as zero.
        shopCart?.cartItemCount?.let { params.putInt("im_cart_items_number", it) }
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

        addEcommerceToRemoveFromCart(params, ecommerces)

        onGenericAnalyticsEvent(imCategoryConstant,
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", imCategoryConstant, imPageTypeConstant),
            imActionConstant,
            params = params,
            methodName = "onAllProductRemovedFromCart",
            ecommerceEvent = imEventName)
    }

    override fun onProductRemovedFromCart(cartItem: CartItemBO?, cartItemCount: Int?, shopCart: ShopCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        nullParamsCheck("onProductRemovedFromCart",
            mapOf("cartItem" to cartItem,
                "shopCart" to shopCart,
                "isFromSummary" to isFromSummary))

        val imPageType: String
        val imCategory: String
        val imPageTitle: String
        val imAction = "eliminar"
        val imLabel = cartItem?.reference
        val imEventName = "remove_from_cart"

        // The Triple is destructured in the order screen name, page type, category, matching
        // getConstantsFromSummaryOrCart.
        val (screenName, pageType, category) = getConstantsFromSummaryOrCart(isFromSummary, checkoutStep)
        imCategory = category
        imPageType = pageType
        imPageTitle = screenName

        // The product bundle for removal is built with no second argument and the current cart.
        val ecommerces = listOf(getBundleProductForRemoveToCartEcommerce(cartItem, null, shopCart))

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        // Unlike the swipe path, this uses the count the cart itself reports.
        shopCart?.cartItemCount?.let { params.putInt("im_cart_items_number", it) }
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

        addEcommerceToRemoveFromCart(params, ecommerces)

        // This runs after the common keys are in the bundle. Any key it writes with the same name
        // replaces the earlier Bundle value.
        onProductRemovedFromCartParamsExceptionsBrands(params, shopCart, cartItem, shopCart?.items)

        onGenericAnalyticsEvent("checkout",
            imCategory,
            "checkout",
            imPageType,
            PageTitleConstants.getScreenName(store, brandId, imPageTitle, "checkout", imPageType),
            imAction,
            imLabel,
            params = params,
            methodName = "onProductRemovedFromCart",
            ecommerceEvent = imEventName)
    }

    override fun onProductRemovedFromCartFromSwipe(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        // Unlike the other cart events, this returns silently on null input without a null
        // parameter check.
        if(cartItem == null || shopCart == null) return

        val imPageType = "cesta"
        val imCategory = "checkout"
        val imPageTitle = "lista_de_productos"
        val imAction = "eliminar"
        val imLabel = cartItem.reference
        val imEventName = "remove_from_cart"

        val ecommerces = listOf(getBundleProductForRemoveToCartEcommerce(cartItem, null, shopCart))

        // A cart with null items gives a null list, which is passed on to both the count and the
        // brand hook.
        val items = shopCart.items?.filter { shopCartItem ->
            shopCartItem.id != cartItem.id
        }

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        // The count is computed over the cart items whose id differs from the swiped one, so it
        // reflects the cart without that item even if shopCart still contains it.
        params.putInt("im_cart_items_number", CartExtensions.getTotalQuantityProducts(items))
        // This count is still taken from the whole shopCart, including the swiped item.
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

        addEcommerceToRemoveFromCart(params, ecommerces)
        onProductRemovedFromCartParamsExceptionsBrands(params, shopCart, cartItem, items)

        onGenericAnalyticsEvent(imCategory,
            imPageType,
            imCategory,
            imPageType,
            PageTitleConstants.getScreenName(store, brandId, imPageTitle, imCategory, imPageType),
            imAction,
            imLabel,
            params,
            methodName = "onProductRemovedFromCartFromSwipe",
            ecommerceEvent = imEventName)
    }

    // Page title, page type and category of the summary or the cart screen
    open fun getConstantsFromSummaryOrCart(isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?): Triple<String,String,String> {
        var screenName = "lista_de_productos"
        var pageType = "cesta"
        var category = "cesta"
        // Only an explicit true selects the summary constants; false and null both give the cart
        // constants.
        if(isFromSummary == true) {
            screenName = "datos_pedido"
            pageType = "resumen_compra"
            category = "resumen_compra"
        }
        return Triple(screenName, pageType, category)
    }

    override fun onCartItemMovedToWishList(cartItem: CartItemBO?, shopCart: ShopCartBO?, isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        nullParamsCheck("onCartItemMovedToWishList",
                mapOf("cartItem" to cartItem,
                        "isSummary" to isSummary, "checkoutStep" to checkoutStep))

        val imPageType: String?
        val imCategory: String?
        // Title, page type and category all go through overridable hooks. They take the summary
        // flag and, except for the title, the checkout step.
        val imPageTitle = getPageTitleOnCartExceptionBrands(isSummary)
        imPageType = getPageTypeOnCartExceptionBrands(isSummary, checkoutStep)
        imCategory = getCategoryOnCartExceptionBrands(isSummary, checkoutStep)
        val imAction = "anadir_producto_wishlist"
        val imLabel = PartNumberUtils.getMocacoca(cartItem)
        // The ecommerce event name comes from an overridable hook rather than a fixed constant.
        val imEventName = onCartItemMovedToWishListEventExceptionsBrands()

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))

        // This runs before the shared ecommerce payload below is added, so keys written here under
        // the same names are replaced by it.
        onCartItemMovedToWishListParamsExceptionsBrands(params, cartItem)

        val ecommerces = listOf(getBundleProductForRemoveToCartEcommerce(cartItem))
        addEcommerceToRemoveFromCart(params, ecommerces)


        onGenericAnalyticsEvent("wishlist",
                imCategory,
                "checkout",
                imPageType,
                PageTitleConstants.getScreenName(store, brandId, imPageTitle, "checkout", imPageType),
                imAction,
                imLabel,
                params = params,
                methodName = "onCartItemMovedToWishList",
                ecommerceEvent = imEventName)
    }

    /**
     * The default adds the item as a remove-from-cart product. Overrides can change the payload
     * sent when an item moves to the wishlist.
     */
    open fun onCartItemMovedToWishListParamsExceptionsBrands(params: Bundle, cartItem: CartItemBO?) {
        val ecommerces = listOf(getBundleProductForRemoveToCartEcommerce(cartItem))
        addEcommerceToRemoveFromCart(params, ecommerces)
    }

    override fun onCartWishListItemMovedToCart(cartItem: CartItemBO?, hasItems: Boolean?) {
        nullParamsCheck("onCartWishListItemMovedToCart",
            mapOf("cartItem" to cartItem,
                "hasItems" to hasItems))

        val imPageTypeConstant = "cesta"
        val imCategoryConstant = "checkout"
        val imActionConstant = "anadir_producto_wishlist_cesta"
        val imAddToCartConstant = "add_to_cart"

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        params.putString("im_product_color", cartItem?.colorId)
        params.putString("im_product_size", SizeUtils.convertSizesToNumber(cartItem?.size))
        params.putString("im_product_status", AnalyticsUtils.getProductState(cartItem?.isOnSpecial))
        params.putString("im_product_type", PartNumberUtils.getTypeReference(cartItem?.reference))

        val ecommerce = getBundleProductForAddToCartEcommerce(cartItem)
        // The product is sent as an add-to-cart coming from the wishlist list.
        addEcommerceToAddToCart(params,
            listOf(ecommerce),
            null,
            ProcedenceAnalyticList.WISHLIST.listName)

        // The page title is "vacia" whenever hasItems is false or null.
        val pageType = if(hasItems == true) "lista_de_productos" else "vacia"

        onGenericAnalyticsEvent("wishlist",
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, pageType, imCategoryConstant, imPageTypeConstant),
            imActionConstant,
            PartNumberUtils.getMocacoca(cartItem),
            params = params,
            methodName = "onCartWishListItemMovedToCart",
            ecommerceEvent = imAddToCartConstant)
    }

    override fun onCartItemClicked(cartItem: CartItemBO?, isBuyLater:Boolean?) {
        // A null item sends nothing.
        if(cartItem == null) return

        val imCategoryConstant = "checkout"
        // The action name comes from an overridable hook, so subclasses decide what a click on a
        // cart item is called.
        val imActionConstant = onCartItemClickedActionExceptionBrands()

        val params = getParamsCartItem(cartItem, isBuyLater)

        // Items saved to buy later are reported on the saved products page; all others are
        // reported on the product list page.
        val pageType = if(isBuyLater == true) "productos_guardados" else "lista_de_productos"

        onGenericAnalyticsEvent(imCategoryConstant,
            "cesta",
            imCategoryConstant,
            "cesta",
            PageTitleConstants.getScreenName(store, brandId, pageType, imCategoryConstant, "cesta"),
            imActionConstant,
            label = PartNumberUtils.getMocacoca(cartItem),
            params,
            methodName = "onCartItemClicked")
    }

    override fun onCartNextClicked() {
        val imCategoryConstant = "checkout"
        val imPageTypeConstant = "cesta"

        onGenericAnalyticsEvent(imCategoryConstant,
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", imCategoryConstant, imPageTypeConstant),
            onCartNextClickedActionException(),
            methodName = "onCartNextClicked",
            ecommerceEvent = onCartNextClickedEcommerceException())
    }

    override fun onCartSavedProductClicked(cartType: CartType?) {
        val imCategoryConstant = "checkout"
        val imPageTypeConstant = "cesta"

        // The page title depends on the cart type being shown.
        val pageTitle = getPageTitleCart(cartType)

        onGenericAnalyticsEvent(imCategoryConstant,
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, pageTitle, imCategoryConstant, imPageTypeConstant),
            "ver_productos_guardados",
            methodName = "onCartSavedProductClicked")
    }

    private fun onChatOpenedFromCart() {
        val imCategoryConstant = "checkout"
        val imPageTypeConstant = "cesta"

        val pageTitle = "lista_de_productos"

        onGenericAnalyticsEvent(imCategoryConstant,
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, pageTitle, imCategoryConstant, imPageTypeConstant),
            "abrir_chat",
            methodName = "onChatOpenedFromCart")
    }

    override fun onRecentProductClicked(
        recentProduct: RecentProductBO,
        currencyCode: String?,
        gender: Gender?,
        procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
        product: ProductBundleBO?,
        searchTerm: String?,
        category: CategoryBO?,
        shopCart: ShopCartBO?,
    ) {
        // Only these three arguments go through the null check; the others may be null and fall
        // back below.
        nullParamsCheck(
            "onRecentProductClicked",
            mapOf(
                "procedenceAnalyticsRecentProduct" to procedenceAnalyticsRecentProduct,
                "searchTerm" to searchTerm,
                "category" to category
            )
        )

        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val items = listOf(getBundleProductForEcommerceClick(recentProduct, categoryFullPath, searchTerm))
        val pageTitle = getPageTitleRecentProduct(procedenceAnalyticsRecentProduct, product, searchTerm)
        val listNamePart = getListNameForRecentProduct(procedenceAnalyticsRecentProduct)
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            pageTitle,
            procedenceAnalyticsRecentProduct?.section ?: "",
            procedenceAnalyticsRecentProduct?.type ?: ""
        )

        val params = Bundle().apply {
            putSafeString("im_product_reference", PartNumberUtils.getMocaca(recentProduct.productDetailReference))
            putString("im_product_status", AnalyticsUtils.getProductState(recentProduct.isOnSpecial))
            putSafeString("im_product_type", PartNumberUtils.getTypeReference(recentProduct.productDetailReference))
            putString("im_photo_link_type", "foto")
            putSafeString("im_photo_type", recentProduct.photoType)
            putString("im_category_cross_type", "vistos_recientemente")
            // The ecommerce params go into the same bundle after the im_ keys, so a clashing key
            // would replace the earlier value.
            addEcommerceProductClickedParams(this, items, categoryFullPath, listNamePart)
        }

        onGenericAnalyticsEvent(
            cf = procedenceAnalyticsRecentProduct?.cf,
            category = procedenceAnalyticsRecentProduct?.category,
            section = procedenceAnalyticsRecentProduct?.section,
            type = procedenceAnalyticsRecentProduct?.type,
            pageName = screenPage,
            action = "ver_producto_cross",
            label = null,
            params = params,
            methodName = "onRecentProductClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }


    override fun onCartRecentProductClicked(recentProduct: RecentProductBO?, cartType: CartType?) {
        // A null product sends no event at all.
        if (recentProduct != null) {

            val pageTitle = getPageTitleCart(cartType)
            val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, "checkout", "cesta")
            val items = listOf(getBundleProductForEcommerceClick(recentProduct))

            val params = Bundle().apply {
                putString("im_product_reference", PartNumberUtils.getMocaca(recentProduct.productDetailReference))
                putString("im_product_status", AnalyticsUtils.getProductState(recentProduct.isOnSpecial))
                putString("im_product_type", PartNumberUtils.getTypeReference(recentProduct.productDetailReference))
                putString("im_photo_link_type", "foto")
                // Here a null photo type is sent as the literal "undefined".
                putString("im_photo_type", recentProduct.photoType ?: "undefined")
                putString("im_category_cross_type", "cesta")
                // The cart click has no category path and always uses this fixed list name.
                addEcommerceProductClickedParams(this, items, null, "vistos_recientemente_cesta")
            }
            onGenericAnalyticsEvent(
                cf = "checkout",
                category = "cesta",
                section = "checkout",
                type = "cesta",
                pageName = screenPage,
                action = "ver_producto_cross",
                label = PartNumberUtils.getMocacoca(recentProduct),
                params = params,
                methodName = "onCartRecentProductClicked",
                ecommerceEvent = getProductClickedEvent()
            )
        }
    }


    override fun onCartShowHelpClicked() {
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", "checkout", "cesta")
        // Positional order is cf, category, section, type, page, action. This event differs from
        // the other cart events only in its "ayuda" cf.
        onGenericAnalyticsEvent(
            "ayuda",
            "cesta",
            "checkout",
            "cesta",
            screenPage,
            "abrir_chat",
            methodName = "onCartShowHelpClicked"
        )
    }

    override fun onCartShowGiftOptionClicked() {
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", "checkout", "cesta")
        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            screenPage,
            "ver_opciones_regalo",
            methodName = "onCartShowGiftOptionClicked"
        )
    }

    override fun onCartServerError(code: String?, description: String?) {
        // Null parts become empty, so code "500" with a null description gives "cod_500-desc_".
        val serverErrorLabel = "cod_${code ?: ""}-desc_${description ?: ""}"
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", "checkout", "cesta")
        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            screenPage,
            "error_servidor",
            serverErrorLabel,
            methodName = "onCartServerError"
        )
    }

    override fun onCartModifyClicked() {
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", "checkout", "cesta")
        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            screenPage,
            "modificar_cesta",
            methodName = "onCartModifyClicked"
        )
    }

    override fun onCartLoginClicked(hasItems: Boolean?) {
        nullParamsCheck("onCartLoginClicked", mapOf("hasItems" to hasItems))

        // A null hasItems gets past this point as "vacia". The value picks the page title of the
        // screen name and is not sent as the event label.
        val label = if (hasItems == true) "lista_de_productos" else "vacia"
        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, label, "checkout", "cesta"),
            "iniciar_sesion",
            methodName = "onCartLoginClicked"
        )
    }

    override fun onAddGiftClicked(shouldIncludeGiftTicket: Boolean?, shouldIncludeMessage: Boolean?, procedenceAnalytics: ProcedenceAnalyticsGift?) {
        nullParamsCheck("onAddGiftClicked", mapOf("shouldIncludeGiftTicket" to shouldIncludeGiftTicket, "shouldIncludeMessage" to shouldIncludeMessage, "procedenceAnalytics" to procedenceAnalytics))
        // A null procedence does not throw here. It is treated as non-summary: category is null
        // while type and page fall back to "cesta".
        if (ProcedenceAnalyticsGift.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalytics) {
            throw MissingProcedenceAnalyticsGiftValueException("No valid value has been provided for param ProcedenceAnalyticsGift")
        }

        // Summary procedence reports under the "datos_pedido" page with a message label and the
        // ticket action; any other procedence uses the "regalo" page, no label and
        // "anadir_mensaje".
        val isSummary = procedenceAnalytics == ProcedenceAnalyticsGift.SUMMARY
        var path = "regalo"
        var title: String
        var additionalData: String? = null
        if (isSummary) {
            path = "datos_pedido"
            additionalData = if (shouldIncludeMessage == true) "con_mensaje" else "sin_mensaje"
            title = "anadir_ticket_regalo"
        } else {
            title = "anadir_mensaje"
        }

        // A gift ticket always reports the ticket action, whatever the procedence
        var params: Bundle? = null
        // The gift ticket bundle is the only extra parameter this event carries. For a non-summary
        // procedence with a ticket, the page stays "regalo" but the action becomes
        // "anadir_ticket_regalo".
        if (shouldIncludeGiftTicket == true) {
            params = Bundle().also { it.putString("im_payment_gift_ticket", "si") }
            title = "anadir_ticket_regalo"
        }

        onGenericAnalyticsEvent(
            cf = "checkout",
            category = procedenceAnalytics?.pageType,
            section = "checkout",
            type = procedenceAnalytics?.pageType ?: "cesta",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, path, "checkout", procedenceAnalytics?.pageType ?: "cesta"),
            action = title,
            label = additionalData,
            params = params,
            methodName = "onAddGiftClicked"
        )
    }

    override fun onScreenBuyLaterShown(buyLaterList: List<CartItemBO>?) {
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "productos_guardados", "checkout", "cesta")
        val items: MutableList<Bundle> = mutableListOf<Bundle>()
        // Only the first saved items are reported as impressions
        val maxImpressions = FIRST_MAX_IMPRESSIONS
        for (itemIndex in 0 until maxImpressions) {
            // The size check keeps getOrNull from yielding null, so each bundle gets a real item
            // and its position 0 to 3. Six saved items report indices 0..3; a null or empty list
            // reports none.
            if (itemIndex < (buyLaterList?.size ?: 0)) {
                val cartItem = buyLaterList?.getOrNull(itemIndex)
                items.add(getCartItemImpressionBundle(cartItem, itemIndex))
            }
        }
        val params = Bundle()
        // The screen event is sent even when the list is empty or null.
        addEcommerceFirstImpressionsParams(params, items, listName = null, ProcedenceAnalyticList.CART_BUY_LATER.listName)
        onGenericAnalyticsScreenShow("checkout", "cesta", screenPage, params, "onScreenBuyLaterShown", "view_item_list")
    }

    override fun onScreenGiftOptionsShown() {
        onGenericAnalyticsScreenShow(
            "checkout",
            "cesta",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "regalo", "checkout", "cesta"),
            methodName = "onScreenGiftOptionsShown"
        )
    }

    override fun onBuyLaterAddItemToCart(cartItem: CartItemBO?, procedence: ProcedenceAnalyticList?) {
        // The procedence is not checked; when null, the add-to-cart list name is null.
        nullParamsCheck("onBuyLaterAddItemToCart", mapOf("cartItem" to cartItem))
        val items = getBundleProductForAddToCartEcommerce(cartItem)
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "productos_guardados", "checkout", "cesta")
        val params = Bundle().also {
            it.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
            it.putString("im_product_color", cartItem?.colorId)
            it.putString("im_product_size", PartNumberUtils.getSizeReference(cartItem?.reference))
            it.putString("im_product_status", AnalyticsUtils.getProductState(cartItem?.isOnSpecial))
            it.putString("im_product_type", PartNumberUtils.getTypeReference(cartItem?.reference))
            addEcommerceToAddToCart(it, listOf(items), null, procedence?.listName)
            // This call runs last on the bundle, so anything it puts replaces earlier values under
            // the same key.
            onBuyLaterAddItemToCartParamsExceptionsBrands(cartItem, it)
        }
        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "cesta",
            section = "checkout",
            type = "cesta",
            pageName = screenPage,
            action = "anadir_producto_guardado_cesta",
            label = cartItem?.reference,
            params = params,
            methodName = "onBuyLaterAddItemToCart",
            ecommerceEvent = "add_to_cart"
        )
    }

    override fun onBuyLaterDeleteProduct(cartItem: CartItemBO?) {
        // A null item sends no event.
        cartItem?.let {
            val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "productos_guardados", "checkout", "cesta")
            val params = Bundle().also {
                it.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
            }
            onGenericAnalyticsEvent(
                cf = "checkout",
                category = "cesta",
                section = "checkout",
                type = "cesta",
                pageName = screenPage,
                action = "eliminar_producto_guardado",
                label = PartNumberUtils.getMocacotaca(cartItem.reference, cartItem.colorId, cartItem.size),
                params = params,
                methodName = "onBuyLaterDeleteProduct"
            )
        }
    }


    override fun onPaymentMethodServerError(
        paymentAnalyticsType: PaymentAnalyticsType?,
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        serverError: ServerError?,
        paymentType: String?,
        shippingType: String?,
        isRepay: Boolean?
    ) {
        val pageTitle = getPageTitlePayment(paymentAnalyticsType, procedenceAnalyticsPayment)
        val serverErrorLabel = AnalyticsUtils.getServerErrorLabel(serverError)
        // Unlike the other payment handlers, a missing procedence does not throw here: section and
        // page type fall back to empty strings and cf, section and action may be null.
        val paymentPageType: String =
            if (isRepay == true) "repago" else procedenceAnalyticsPayment?.pageType ?: ""
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            pageTitle,
            procedenceAnalyticsPayment?.section ?: "",
            paymentPageType
        )

        onGenericAnalyticsEvent(
            cf = procedenceAnalyticsPayment?.cf,
            category = paymentPageType,
            section = procedenceAnalyticsPayment?.section,
            type = procedenceAnalyticsPayment?.pageType,
            pageName = screenPage,
            action = paymentAnalyticsType?.errorServer,
            label = serverErrorLabel,
            methodName = "onPaymentMethodServerError"
        )
    }

    override fun onSelectPaymentSuccess(
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        paymentAnalyticsType: PaymentAnalyticsType?,
        paymentName: String?,
        isSaved: Boolean?
    ) {
        // Null and NOT_DEFINED_BY_DEVELOPER both throw. After this check
        // procedenceAnalyticsPayment is smart-cast to non-null for the rest of the method.
        if (procedenceAnalyticsPayment == null || procedenceAnalyticsPayment == ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER) {
            throw MissingProcedenceAnalyticsValueException(
                ProcedenceExceptionType.PAYMENT
            )
        }

        val pageTitle = getPageTitlePayment(paymentAnalyticsType, procedenceAnalyticsPayment)
        // A null isSaved is reported as "no".
        val status = if (isSaved == true) "si" else "no"
        val params = Bundle().also {
            it.putString("im_payment_saved_data", status)
        }

        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedenceAnalyticsPayment.section, procedenceAnalyticsPayment.pageType)
        // Positional order is cf, category, section, type, page, action, label, params. The page
        // type fills both category and type.
        onGenericAnalyticsEvent(
            procedenceAnalyticsPayment.cf,
            procedenceAnalyticsPayment.pageType,
            procedenceAnalyticsPayment.section,
            procedenceAnalyticsPayment.pageType,
            screenPage,
            "seleccionar_pago",
            paymentName,
            params,
            methodName = "onSelectPaymentSuccess"
        )
    }

    override fun onPaymentFormCvvClicked(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?) {
        // Same procedence rule as onSelectPaymentSuccess. The event's cf is always "ayuda", not
        // the procedence's cf.
        if (procedenceAnalyticsPayment == null || procedenceAnalyticsPayment == ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER) {
            throw MissingProcedenceAnalyticsValueException(
                ProcedenceExceptionType.PAYMENT
            )
        }

        val pageTitle = getPageTitlePayment(paymentAnalyticsType, procedenceAnalyticsPayment)
        val screenPage = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedenceAnalyticsPayment.section, procedenceAnalyticsPayment.pageType)
        onGenericAnalyticsEvent(
            cf = "ayuda",
            category = procedenceAnalyticsPayment.pageType,
            section = procedenceAnalyticsPayment.section,
            type = procedenceAnalyticsPayment.pageType,
            pageName = screenPage,
            action = "ver_cvv2",
            methodName = "onPaymentFormCvvClicked"
        )
    }

    override fun onPaymentErrorField(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, errorField: ErrorField?, isRepay: Boolean?) {

        // A missing or undefined procedence throws instead of sending an event with no section or
        // page type.
        if (procedenceAnalyticsPayment == null || procedenceAnalyticsPayment == ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER) {
            throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PAYMENT)
        }

        val pageTitle = getPageTitlePayment(paymentAnalyticsType, procedenceAnalyticsPayment)
        // A repay replaces the procedence page type in the screen name, pageType and type, while
        // cf and section still come from the procedence.
        val type = if (isRepay == true) "repago" else procedenceAnalyticsPayment.pageType
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedenceAnalyticsPayment.section, type)
        onGenericAnalyticsEvent(
            cf = procedenceAnalyticsPayment.cf,
            category = type,
            section = procedenceAnalyticsPayment.section,
            type = type,
            pageName = screenName,
            action = paymentAnalyticsType?.errorField,
            label = errorField?.fieldName,
            methodName = "onPaymentErrorField"
        )
    }

    override fun onPaymentAddSuccess(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentName: String?, isSaved: Boolean?) {

        // Unlike the other payment handlers, a null or NOT_DEFINED_BY_DEVELOPER procedence is
        // silently ignored here. Only a defined procedence other than CHECKOUT or SUMMARY throws,
        // in the branch below.
        if (procedenceAnalyticsPayment == null || procedenceAnalyticsPayment == ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER) return

        val pageTitle = getPageTitlePayment(paymentAnalyticsType, procedenceAnalyticsPayment)
        // Branch order matters: AFFINITY_PAYMENT wins regardless of procedence, and GIFT_CARD gets
        // its own action only when the procedence is WALLET.
        val action = when {
            paymentAnalyticsType == PaymentAnalyticsType.AFFINITY_PAYMENT -> "affinity_anadida_ok"
            paymentAnalyticsType == PaymentAnalyticsType.GIFT_CARD && procedenceAnalyticsPayment == ProcedenceAnalyticsPayment.WALLET -> "anadir_gift_card_ok"
            else -> "tarjeta_anadida_ok"
        }

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedenceAnalyticsPayment.section, procedenceAnalyticsPayment.pageType)

        // Only CHECKOUT and SUMMARY are tracked. Every other procedence throws, so callers from
        // other flows must not reach this handler.
        when (procedenceAnalyticsPayment) {
            ProcedenceAnalyticsPayment.CHECKOUT, ProcedenceAnalyticsPayment.SUMMARY -> {
                // The payment selection event is sent before the add-success event, so both are
                // recorded for one add action.
                onSelectPaymentSuccess(procedenceAnalyticsPayment, paymentAnalyticsType, paymentName, isSaved)
                onGenericAnalyticsEvent(
                    cf = procedenceAnalyticsPayment.cf,
                    category = procedenceAnalyticsPayment.pageType,
                    section = procedenceAnalyticsPayment.section,
                    type = procedenceAnalyticsPayment.pageType,
                    pageName = screenName,
                    action = action,
                    label = paymentName,
                    methodName = "onPaymentAddSuccess"
                )
            }
            else -> throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PAYMENT)
        }
    }

    override fun onScanPaymentSuccess(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentName: String?) {
        if (procedenceAnalyticsPayment == null || procedenceAnalyticsPayment == ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER) {
            throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PAYMENT)
        }

        val pageTitle = getPageTitlePayment(paymentAnalyticsType, procedenceAnalyticsPayment)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle,
            procedenceAnalyticsPayment.section, procedenceAnalyticsPayment.pageType)

        onGenericAnalyticsEvent(
            cf = procedenceAnalyticsPayment.cf,
            category = procedenceAnalyticsPayment.pageType,
            section = procedenceAnalyticsPayment.section,
            type = procedenceAnalyticsPayment.pageType,
            pageName = screenName,
            action = "scan_tarjeta_ok",
            label = paymentName,
            methodName = "onScanPaymentSuccess"
        )
    }

    override fun onScreenPaymentFormShown(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?) {
       if (procedenceAnalyticsPayment == null || procedenceAnalyticsPayment == ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER) {
            throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PAYMENT)
        }

        val pageTitle = getPageTitlePayment(paymentAnalyticsType, procedenceAnalyticsPayment)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle,
            procedenceAnalyticsPayment.section, procedenceAnalyticsPayment.pageType)

        // The form display is a screen view, not an event, so no cf, action or label is sent.
        onGenericAnalyticsScreenShow(
            section = procedenceAnalyticsPayment.section,
            type = procedenceAnalyticsPayment.pageType,
            name = screenName,
            methodName = "onScreenPaymentFormShown"
        )
    }

    override fun onCartItemAddedToBuyLater(cartItem: CartItemBO?) {
        if (cartItem == null) return
        // Moving an item to buy-later is reported as a cart removal. The remove_from_cart
        // ecommerce items go into the same bundle that carries the product reference.
        val productBundle = listOf(getBundleProductForRemoveToCartEcommerce(cartItem))
        val bundle = Bundle().apply {
            putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        }
        addEcommerceToRemoveFromCart(bundle, productBundle)

        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "cesta",
            section = "checkout",
            type = "cesta",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", "checkout", "cesta"),
            action = "guardar_producto",
            label = cartItem.reference,
            params = bundle,
            methodName = "onCartItemAddedToBuyLater",
            ecommerceEvent = "remove_from_cart"
        )
    }

    override fun onBuyLaterImpressionsScrolled(buyLaterList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, lastPositionTrack: Int?) {
        // The list is used as non-null and non-empty after this check, and a null
        // lastPositionTrack skips tracking entirely.
        if (buyLaterList.isNotEmpty() && lastPositionTrack != null) {
            val listSize = buyLaterList.size
            // The end is capped to the list size, so positions past the end of the list are never
            // requested.
            val endPosition = if (lastPositionTrack > listSize) listSize else lastPositionTrack
            // Tracks the impressions of up to 15 items before the last tracked position
            val init = lastPositionTrack - MAX_IMPRESSIONS
            val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, "productos_guardados", "checkout", "cesta")
            val bundleList = (init until endPosition).map { position ->
                getCartItemImpressionBundle(buyLaterList.getOrNull(position), position)
            }
            val bundle = Bundle()
            addEcommerceImpressionsParams(bundle, bundleList, null, procedence?.listName)
            onGenericAnalyticsScreenShow(
                section = "checkout",
                type = "cesta",
                name = screenName,
                params = bundle,
                methodName = "onBuyLaterImpressionsScrolled",
                ecommerceEvent = "view_item_list"
            )
        }
    }

    override fun onWishCartImpressionsScrolled(
        wishCartItemList: List<CartItemBO>?,
        procedenceAnalyticList: ProcedenceAnalyticList?,
        lastPositionTrack: Int?
    ) {

        if (wishCartItemList.isNotEmpty() && lastPositionTrack != null) {
            val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                null,
                "catalogo",
                "wishlist"
            )
            val listSize = wishCartItemList.size
            val endPosition = if (lastPositionTrack > listSize) listSize else lastPositionTrack
            // Tracks the impressions of up to 15 items before the last tracked position
            val initPosition = lastPositionTrack - MAX_IMPRESSIONS
            val bundleList = (initPosition until endPosition).map { position ->
                getCartItemImpressionBundle(wishCartItemList.getOrNull(position), position)
            }
            val bundle = Bundle()
            addEcommerceImpressionsParams(bundle, bundleList, null, procedenceAnalyticList?.listName)
            onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "wishlist",
                name = screenName,
                params = bundle,
                methodName = "onWishCartImpressionsScrolled",
                ecommerceEvent = "view_item_list"
            )
        }
    }

    override fun onLoginSocialId(socialId: String) {
        // The social id is stored as a Firebase user property, so it is attached to later events
        // rather than to a single one.
        firebaseAnalytics.setUserProperty("im_user_fb_token", socialId)
    }

    override fun onScreenCampaignShown(category: CategoryBO?) {
        if (category != null) {
            val campaignLabel = AnalyticsConstants.LabelConstants.getCategoryLabel(category)
            val bundle = Bundle()
            // The season key is set with a null value before the brand-specific category params
            // are added.
            bundle.putSafeString("im_category_season", null)
            onScreenCampaignShownBundleParamsExceptionBrands(bundle, category)
            onGenericAnalyticsScreenShow("catalogo", "campana",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, campaignLabel, "catalogo", "campana"), bundle,
                "onScreenCampaignShown")
        }
    }

    override fun onScreenHelpContactShown() {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "",
            "ayuda",
            "contacto"
        )
        // The page title is empty here, so the screen name relies on section and type only.
        onGenericAnalyticsScreenShow("ayuda", "contacto", screenName, methodName = "onScreenHelpContactShown")
    }

    override fun onScreenNearbyStoresSearcherShown() {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "buscador",
            "localizador_tiendas",
            "localizar"
        )
        onGenericAnalyticsScreenShow("localizador_tiendas", "localizar", screenName, methodName = "onScreenNearbyStoresSearcherShown")
    }

    override fun onScreenNearbyStoresListShown(storeListSize: Int?) {
        val bundle = Bundle().apply {
            // A null result count is reported as 0.
            putInt("im_store_results_number", storeListSize ?: 0)
        }
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "lista",
            "localizador_tiendas",
            "localizar"
        )
        onGenericAnalyticsScreenShow("localizador_tiendas", "localizar", screenName, bundle, "onScreenNearbyStoresListShown")
    }

    override fun onScreenNearbyStoresMapShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {
        nullParamsCheck(::onScreenNearbyStoresMapShown.name, mapOf("procedence" to procedence))

        // This screen is always treated as the map view, with no shipping data.
        val shippingScreen = getShippingScreen(procedence, null, true)

        // If procedence is null, toString gives the literal text "null", which then becomes the
        // section and type. The null check above reports the missing value but does not stop the
        // call.
        val section = procedence?.section.toString()
        val type = procedence?.pageType.toString()
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            getPageTitleStoreDropPoint(procedence, shippingScreen, null),
            section,
            type
        )
        onGenericAnalyticsScreenShow(section, type, screenName, methodName = "onScreenNearbyStoresMapShown")
    }

    /**
     * Shared by all newsletter screen views. The section depends on the brand, while the type is
     * always "newsletter".
     */
    private fun onScreensNewslettersShown(pageTitle: String?) {
        val section = onNewsletterSectionExceptionBrands()
        val type = "newsletter"
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, section, type)
        onGenericAnalyticsScreenShow(section, type, screenName, methodName = "onScreensNewslettersShown")
    }

    override fun onScreenSubNewsletterShown() {
        onScreensNewslettersShown(onNewsletterPageTitleExceptionBrands(NewsletterScreenState.NEWSLETTER_SUBSCRIBE))
    }

    override fun onScreenDropNewsletterShown() {
        onScreensNewslettersShown(onNewsletterPageTitleExceptionBrands(NewsletterScreenState.NEWSLETTER_UNSUBSCRIBE))
    }

    override fun onScreenConfirmationSubNewsletterShown() {
        // Confirmation screens use a fixed page title instead of the brand-specific one for the
        // subscribe state.
        onScreensNewslettersShown("alta/confirmacion")
    }

    override fun onScreenConfirmationDropNewsletterShown() {
        onScreensNewslettersShown("baja/confirmacion")
    }

    override fun onSubscriptionNewsletterOK(genderType: String?) {
        val section = onNewsletterSectionExceptionBrands()
        // The label is derived from genderType through the brand helper, while the account-menu
        // handlers below send genderType unchanged.
        val label = onSubscriptionOrDropOutNewsletterOKLabelExceptionBrands(genderType)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, onNewsletterPageTitleExceptionBrands(NewsletterScreenState.NEWSLETTER_SUBSCRIBE),
            section, "newsletter")
        onGenericAnalyticsEvent("newsletter", "newsletter",
            section, "newsletter", screenName, "alta_newsletter_ok", label, methodName = "onSubscriptionNewsletterOK")
    }

    override fun onDropOutNewsletterOK(genderType: String?) {
        val section = onNewsletterSectionExceptionBrands()
        // Only drop-out takes its category from a brand helper. Subscription, errors and server
        // errors use "newsletter".
        val category = onDropOutNewsletterCategoryExceptionBrands()
        val label = onSubscriptionOrDropOutNewsletterOKLabelExceptionBrands(genderType)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, onNewsletterPageTitleExceptionBrands(NewsletterScreenState.NEWSLETTER_UNSUBSCRIBE),
            section, "newsletter")
        onGenericAnalyticsEvent("newsletter", category, section,
            "newsletter", screenName, "baja_newsletter_ok", label, methodName = "onDropOutNewsletterOK")
    }

    /**
     * The page title follows the screen state, so one error action covers both the subscribe and
     * unsubscribe forms.
     */
    override fun onNewsletterFormError(error: String?, state: NewsletterScreenState?) {
        val section = onNewsletterSectionExceptionBrands()
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, onNewsletterPageTitleExceptionBrands(state),
            section, "newsletter")
        onGenericAnalyticsEvent("newsletter", "newsletter",
            section, "newsletter", screenName, "error_newsletter", error, methodName = "onNewsletterFormError")
    }

    override fun onNewsletterServerError(error: ServerError?, state: NewsletterScreenState?) {
        val section = onNewsletterSectionExceptionBrands()
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, onNewsletterPageTitleExceptionBrands(state),
            section, "newsletter")
        // The server error is turned into a label string, so a null error is handled by
        // getServerErrorLabel.
        onGenericAnalyticsEvent("newsletter", "newsletter",
            section, "newsletter", screenName, "error_servidor_newsletter", AnalyticsUtils.getServerErrorLabel(error), methodName = "onNewsletterServerError")
    }

    override fun onNewsletterGoToSocialNetwork(socialNetwork: SocialNetworkField?, state: NewsletterScreenState?) {
        // The section is fixed to "perfil_usuario" here instead of the brand newsletter section.
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, onNewsletterPageTitleExceptionBrands(state),
            "perfil_usuario", "newsletter")
        // The social network event has no label, and its action comes from the network field.
        onGenericAnalyticsEvent(
            "social", "newsletter", "perfil_usuario",
            "newsletter", screenName, getActionGoToSocialNetwork(socialNetwork), methodName = "onNewsletterGoToSocialNetwork")
    }

    override fun onMyAccountSubNewsletterClicked(genderType: String?) {
        // No page title is passed, so the account menu screen name is built from section and type
        // alone.
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario",
            "menu_usuario")
        onGenericAnalyticsEvent("newsletter", "menu_usuario", "perfil_usuario",
            "menu_usuario", screenName, "alta_newsletter_ok", genderType, methodName = "onMyAccountSubNewsletterClicked")
    }

    override fun onMyAccountDropNewsletterClicked(genderType: String?) {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario",
            "menu_usuario")
        onGenericAnalyticsEvent("newsletter", "menu_usuario", "perfil_usuario",
            "menu_usuario", screenName, "baja_newsletter_ok", genderType, methodName = "onMyAccountDropNewsletterClicked")
    }

    override fun onScreenWishListShown(wishList: List<CartItemBO>?) {
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, null,
            "catalogo", "wishlist"
        )
        val cartItemImpressionBundleList = ArrayList<Bundle>()
        // This caps wish list impressions at four items, at indices 0 to 3. Shorter lists give
        // size - 1, so 2 items cover indices 0..1. An empty or null list gives -1, so the range is
        // empty and no bundles are added.
        val lastIndex = (wishList?.size ?: 0).let { if (it >= 4) 3 else (it - 1) }
        for (index in 0..lastIndex) {
            cartItemImpressionBundleList.add(getCartItemImpressionBundle(wishList?.getOrNull(index), index))
        }
        val params = Bundle()
        addEcommerceFirstImpressionsParams(
            params, cartItemImpressionBundleList, null,
            ProcedenceAnalyticList.WISHLIST.listName
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "wishlist",
            screenNamePath,
            params,
            "onScreenWishListShown",
            "view_item_list"
        )
    }

    override fun onScreenMultipleWishListShown() {
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, null,
            "catalogo", "wishlist"
        )
        onGenericAnalyticsScreenShow(
            "catalogo", "wishlist",
            screenNamePath, methodName = "onScreenMultipleWishListShown"
        )
    }

    override fun onWishListProductClicked(product: ProductBundleBO?) {
        nullParamsCheck("onWishListProductClicked", mapOf("product" to product))
        val momentParams = Bundle().also {
            it.putString("im_product_reference", PartNumberUtils.getMocaca(product))
        }
        val screenPath = PageTitleConstants.getScreenName(
            store, brandId, "",
            "catalogo", "wishlist"
        )
        onGenericAnalyticsEvent(
            "catalogo", "wishlist", "catalogo",
            "wishlist", screenPath, "ver_producto",
            PartNumberUtils.getMocacoca(product), momentParams, "onWishListProductClicked"
        )
    }

    override fun onWishListShareListClicked() {
        val screenPath = PageTitleConstants.getScreenName(
            store, brandId, "",
            "catalogo", "wishlist"
        )
        onGenericAnalyticsEvent(
            "social", "wishlist", "catalogo",
            "wishlist", screenPath,
            "compartir_email", methodName = "onWishListShareListClicked"
        )
    }

    override fun onWishListLoginClicked() {
        val screenPath = PageTitleConstants.getScreenName(
            store, brandId, "",
            "catalogo", "wishlist"
        )
        onGenericAnalyticsEvent(
            "perfil_comprador", "wishlist", "catalogo",
            "wishlist", screenPath,
            "login", methodName = "onWishListLoginClicked"
        )
    }

    override fun onScreenSelectStoreShown(store: StoreBO?, isFromChangeCountry: Boolean?) {
        onScreenSelectStoreShown(store, isFromChangeCountry, "onScreenSelectStoreShown")
    }

    override fun onScreenSelectStoreShown(store: StoreBO?, isFromChangeCountry: Boolean?, methodName: String) {
        nullParamsCheck(methodName, mapOf("isFromChangeCountry" to isFromChangeCountry))
        cleanUserPropierties()
        // A null store keeps the previously cached one, so later screen names still use it.
        store?.let { this.store = it }
        val pageTitle = onScreenSelectStoreShownPageTitleExceptionBrands(isFromChangeCountry)
        if (isFromChangeCountry == true) {
            // The store is only checked in this branch, because only this branch builds the screen
            // name from it.
            nullParamsCheck(methodName, mapOf("store" to store))
            val parentFolderFragment = "perfil_usuario"
            val folderFragmentName = "idioma_region"
            val firebaseSubscreen = PageTitleConstants.getScreenName(store, brandId, pageTitle, parentFolderFragment, folderFragmentName)
            onGenericAnalyticsScreenShow(parentFolderFragment, folderFragmentName, firebaseSubscreen, methodName = methodName)
        } else {
            val parentFolderFragment = "entrada"
            val folderFragmentName = "worldwide"
            val params = Bundle()
            onScreenSelectStoreShownParamsExceptionsBrands(params)
            val firebaseSubscreen = PageTitleConstants.getScreenName(
                null, brandId, pageTitle,
                parentFolderFragment, folderFragmentName
            )
            onGenericAnalyticsScreenShow(
                parentFolderFragment, folderFragmentName, firebaseSubscreen,
                params, methodName
            )
        }
    }

    /**
     * A subclass can override this to change the title. By default only the non-change-country
     * path gets a title; the change-country path passes null.
     */
    protected open fun onScreenSelectStoreShownPageTitleExceptionBrands(isFromChangeCountry: Boolean?): String? =
        if (isFromChangeCountry != true) "seleccion_tienda_e_idioma"
        else null

    override fun onRegisterScreenShown(isInCheckout: Boolean?) {
        val parentFolderFragment =
            if (isInCheckout == true) "checkout" else "perfil_usuario"
        val folderFragmentName = "acceso"
        val screenPath =
            PageTitleConstants.getScreenName(
                store, brandId, "registro",
                parentFolderFragment, folderFragmentName
            )
        onGenericAnalyticsScreenShow(parentFolderFragment, folderFragmentName, screenPath, methodName = "trackScreenRegister")
    }

    override fun onScreenBundleDetailShown(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        isWalletSetUp: Boolean?,
        procedenceAnalyticList: ProcedenceAnalyticList?
    ) {
        // A null product sends nothing.
        product?.also {
            val normalizedCategoryFullPath = getCategoryFullPath(categoryFullPath)
            // Null productBundles produce an empty product list, but the detail screen is still
            // sent.
            val productList = it.productBundles?.map { productBundle ->
                getBundleProductForDetailEcommerce(productBundle, null, normalizedCategoryFullPath)
            } ?: emptyList()
            val momentParams = Bundle()
            // The category parameters use the raw path, while the ecommerce params use the
            // normalized one.
            momentParams.putCategories(categoryFullPath)
            momentParams.putString("im_category_season", it.season)
            momentParams.putString("im_bundle_reference", it.reference)
            momentParams.putString("im_product_gender", AnalyticsUtils.getGenderDimension(it.productBO))
            addEcommerceProductDetailParams(momentParams, productList, normalizedCategoryFullPath, procedenceAnalyticList?.listName)

            val screenPath = PageTitleConstants.getScreenName(
                store, brandId,
                PageTitleConstants.getPageTitle(it.reference, "detalles_bundle"),
                "catalogo", "ficha_bundle"
            )
            onGenericAnalyticsScreenShow(
                "catalogo",
                "ficha_bundle",
                screenPath,
                momentParams,
                "onScreenBundleDetailShown",
                "view_item"
            )
        }
    }

    override fun onSortByClicked(category: CategoryBO?) {
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val momentParams = Bundle().also {
            it.putSafeString("im_sort_by", "precio")
        }
        onGenericAnalyticsEvent(
            "catalogo", "parrilla", "catalogo",
            "parrilla",
            PageTitleConstants.getScreenName(
                store, brandId, categoryFullPath, "catalogo",
                "parrilla"
            ), "ordenar_por",
            "precio", momentParams, "onSortByClicked"
        )
    }

    override fun trackScreenProductMoreInfo(product: ProductBO?) {
        nullParamsCheck("trackScreenProductMoreInfo", mapOf("product" to product))
        val momentParams = Bundle().also {
            it.putSafeString("im_product_reference", PartNumberUtils.getMocaca(product))
        }
        val pageTitle = trackScreenProductMoreInfoPageTitleExceptionBrands(product)
        val screenPath = PageTitleConstants.getScreenName(
            store, brandId, pageTitle,
            "catalogo",
            "ficha_producto"
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "ficha_producto",
            screenPath,
            momentParams,
            "trackScreenProductMoreInfo"
        )
    }

    override fun onMostSearchedProductListImpressionsShown(
        items: List<ProductBundleBO>?,
        procedence: ProcedenceAnalyticList?,
        searchTerm: String?,
        isEmptyList: Boolean?
    ) {
        // This is the product count at which the first impressions list stops.
        val listEnd = 15
        val listInit = 0
        val itemsSize = items?.size ?: 0
        // Index of the item at which the accumulated product count reaches the limit, or 0 if never reached
        val listEndIndex = run {
            var listEndCountCalculated = 0
            // The range is inclusive of itemsSize. getOrNull therefore receives one index past the
            // last item and gets null there.
            for (index in listInit..itemsSize) {
                listEndCountCalculated += getCountProducts(items?.getOrNull(index))
                // The running total is counted in products, not items. For example, items counting
                // 5, 6 and 7 products reach 15 at the third item, so the end index is 2.
                if (listEndCountCalculated >= listEnd) return@run index
            }
            0
        }
        val productBundleList =
            getBundleProductListForEcommerceExceptionsBrands(items, itemsSize, listInit, listEndIndex, true, null, searchTerm)
        val momentParams = Bundle().apply {
            putString("im_search_term", searchTerm)
            // This reports the number of items received, not the product count used for the
            // impression limit above.
            putInt("im_search_results_number", items?.size ?: 0)
        }
        addEcommerceFirstImpressionsParams(momentParams, productBundleList, null, procedence?.listName)

        val pageTitle =
            when(isEmptyList){
                true -> "sin_resultados?q=$searchTerm"
                else -> "resultados/lista?q=$searchTerm"
            }
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, pageTitle,
            "catalogo", "buscador"
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "buscador",
            screenNamePath,
            momentParams,
            "onMostSearchedProductListImpressionsShown",
            "view_item_list"
        )
    }

    override fun trackScreenProductComposition(product: ProductBO?) {
        // A null product sends nothing.
        product?.also {
            val momentParams = Bundle().also {
                it.putString("im_product_reference", PartNumberUtils.getMocaca(product))
            }
            // For example, a reference ABC gives ABC/more_info/composicion_cuidado.
            val pageTitle = PartNumberUtils.getMocacoca(product) + "/more_info/" + "composicion_cuidado"
            val screenNamePath = PageTitleConstants.getScreenName(
                store, brandId, pageTitle,
                "catalogo", "ficha_producto"
            )
            onGenericAnalyticsScreenShow(
                "catalogo",
                "ficha_producto", screenNamePath,
                momentParams, "trackScreenProductComposition"
            )
        }
    }

    override fun onProductListViewCreated(
        products: List<ProductBundleBO>?,
        isSearchMode: Boolean?,
        gridProducts: Int?,
        category: CategoryBO?,
        searchTerm: String?,
        isFourColumns: Boolean?,
        shouldTrackHowScreenView: Boolean?,
        maxPositionToTrack: Int?
    ) {
        nullParamsCheck("onProductListViewCreated", mapOf("category" to category))
        // Only an explicit true sends the screen view. False and null send impressions only.
        if (shouldTrackHowScreenView == true) {
            if (AnalyticsUtils.isFromShopByProduct(category)) {
                onScreenProductListShopByProductShown(category, products, maxPositionToTrack)
            } else {
                onScreenProductListShown(category, products?.size, isFourColumns, products, maxPositionToTrack)
            }
        } else {
            if (AnalyticsUtils.isFromShopByProduct(category) == true) {
                onProductListShopByProductImpressionsShown(category, products, maxPositionToTrack)
            } else {
                onProductListImpressionsShown(category, products?.size, isFourColumns, products, maxPositionToTrack)
            }
        }
    }

    override fun onProductListImpressionsShown(category: CategoryBO?, size: Int?, fourColumns: Boolean?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) {
        val categoryPath = getCategoryFullPath(category?.productCategoryFullPath)
        val productBundleList = getProductBundleListImpressionsExceptionsBrands(
            products,
            categoryPath,
            null,
            maxPositionToTrack
        )
        val categoryFullPath = getCategoryFullPath(categoryPath)
        val momentParams = Bundle().also {
            it.putCategories(category)
            onScreenProductListShownParamsExceptionsBrands(it, size, fourColumns, products)
        }
        addEcommerceImpressionsParams(
            momentParams,
            productBundleList,
            categoryPath,
            ProcedenceAnalyticList.CATEGORY_PATH.listName
        )
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, categoryFullPath, "catalogo",
            "parrilla"
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "parrilla", screenNamePath,
            momentParams, "onProductListImpressionsShown",
            "view_item_list"
        )
    }

    override fun onProductListShopByProductImpressionsShown(category: CategoryBO?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) {
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val indexLimit = 3
        val index = run {
            var result = 0
            // After the loop, result holds the last index of the range. That is 3 when there are
            // four or more products, otherwise size - 1. An empty or null list leaves the range
            // empty, so result stays 0.
            for (index in result..(products?.size ?: 0).let { if (it >= 4) indexLimit else it - 1 }) {
                result = index
            }
             result
        }
        val cartItemImpressionBundleList = ArrayList<Bundle>()
        // The range is inclusive, so at least one bundle is always added. With no products, index
        // 0 is still tracked, with getOrNull returning null.
        for (it in 0..index)
            cartItemImpressionBundleList.add(getProductImpressionBundle(products?.getOrNull(it), categoryFullPath, null, it))

        val momentParams = Bundle().also {
            it.putCategories(category)
            // The gender comes from the first product only. An empty list passes a null product to
            // getGenderDimension.
            it.putString("im_category_main", category?.nameEn)
            it.putInt("im_category_items_number", products?.size ?: 0)
            it.putString("im_product_gender", AnalyticsUtils.getGenderDimension(products?.getOrNull(0)?.productBO))
        }

        addEcommerceImpressionsParams(
            momentParams, cartItemImpressionBundleList, categoryFullPath,
            ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT.listName
        )
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, categoryFullPath, "catalogo",
            "parrilla"
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "parrilla", screenNamePath, momentParams,
            "onProductListShopByProductImpressionsShown",
            "view_item_list"
        )
    }

    override fun onProductListChangeGrid(gridProducts: Int?, isFourColumns: Boolean?, category: CategoryBO?) {
        // The category path is converted to snake case before normalizing, unlike the other grid
        // events.
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath?.toSnakeCase())
        val momentParams = Bundle().also {
            it.putString("im_category_view_type", getCD19(isFourColumns))
        }
        onGenericAnalyticsEvent(
            "catalogo", "parrilla", "catalogo",
            "parrilla",
            PageTitleConstants.getScreenName(
                store, brandId, categoryFullPath, "catalogo",
                "parrilla"
            ), "cambio_vista",
            gridProducts?.toString(), momentParams, "onProductListChangeGrid"
        )
    }

    override fun onRecoverPasswordFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        // A null isInCheckout is treated as outside checkout. Both folders then fall back to
        // perfil_usuario.
        val parentFolder =
            if (isInCheckout == true) "perfil_comprador" else "perfil_usuario"
        val parentFolderFragment =
            if (isInCheckout == true) "checkout" else "perfil_usuario"
        val folderFragmentName = "acceso"
        val screenName = PageTitleConstants.getScreenName(
            store, brandId, "recuperar_contrasena",
            parentFolderFragment, folderFragmentName
        )
        onGenericAnalyticsEvent(
            parentFolder, "recuperar_contrasena", parentFolderFragment,
            folderFragmentName, screenName, "error_recuperar_contrasena",
            errorField?.fieldName, methodName = "onRecoverPasswordFieldError"
        )
    }

    override fun onWishListImpressionsScrolled(wishItemList: List<CartItemBO>?, procedenceAnalyticList: ProcedenceAnalyticList?, lastPositionTrack: Int?) {
        val screenNamePath = PageTitleConstants.getScreenName(store, brandId, null, "catalogo", "wishlist")
        val hasItems = wishItemList.isNotEmpty()
        // Nothing is tracked without items or without a last tracked position.
        if (hasItems && lastPositionTrack != null) {
            // The window covers at most 15 positions ending just before lastPositionTrack. Below
            // position 15 the start is negative, and getOrNull yields null for those indices. For
            // example, lastPositionTrack 10 gives -5 until 10.
            val minTrackProducts = lastPositionTrack - MAX_IMPRESSIONS
            // The end is clamped to the list size. For example, lastPositionTrack 20 with 18 items
            // tracks positions 5 until 18, which is 13 bundles.
            val maxTrackProducts = if (lastPositionTrack > (wishItemList?.size ?: 0)) {
                wishItemList?.size ?: 0
            } else {
                lastPositionTrack
            }
            val cartItemList = ArrayList<Bundle>()
            for (it in minTrackProducts until maxTrackProducts) {
                cartItemList.add(getCartItemImpressionBundle(wishItemList?.getOrNull(it), it))
            }
            val momentParams = Bundle()
            addEcommerceImpressionsParams(momentParams, cartItemList, null, procedenceAnalyticList?.listName)
            onGenericAnalyticsScreenShow(
                "catalogo", "wishlist", screenNamePath, momentParams,
                "onWishListImpressionsScrolled", "view_item_list"
            )
        }
    }

    override fun onRecoverPasswordServerError(isInCheckout: Boolean?, code: String?, description: String?) {
        // A null isInCheckout is treated as outside checkout, as in the field error case.
        val parentFolder =
            if (isInCheckout == true) "perfil_comprador" else "perfil_usuario"
        val parentFolderFragment =
            if (isInCheckout == true) "checkout" else "perfil_usuario"
        val folderFragmentName = "acceso"
        val codeDescription = AnalyticsUtils.getServerErrorLabel(code, description)
        val screenName = PageTitleConstants.getScreenName(
            store, brandId, "recuperar_contrasena",
            parentFolderFragment, folderFragmentName
        )
        onGenericAnalyticsEvent(
            parentFolder, "recuperar_contrasena", parentFolderFragment,
            folderFragmentName, screenName,
            "error_servidor_recuperar_contrasena",
            codeDescription, methodName = "onRecoverPasswordServerError"
        )
    }

    override fun onScreenRecoverPasswordShown(procedence: ProcedenceAnalyticsOnLoginSection?) {
        // A null procedence sends nothing. The section name serves as the parent folder for both
        // the screen name and the screen view.
        procedence?.also { section ->
            val folderFragmentName = "acceso"
            val screenNamePath = PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena", section.section, folderFragmentName)
            onGenericAnalyticsScreenShow(section.section, folderFragmentName, screenNamePath, methodName = "onScreenRecoverPasswordShown")
        }
    }

    override fun onRecoverPasswordMailClicked() {
        val parentFolder = "perfil_usuario"
        val parentFolderFragment = "perfil_usuario"
        val folderFragmentName = "acceso"
        val screenName = PageTitleConstants.getScreenName(
            store, brandId, "recuperar_contrasena",
            parentFolderFragment, folderFragmentName
        )
        onGenericAnalyticsEvent(
            parentFolder, "recuperar_contrasena", parentFolderFragment,
            folderFragmentName, screenName, "recuperar_contrasena_email",
            methodName = "onRecoverPasswordMailClicked"
        )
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
            val categoryFullPath: String? = getCategoryFullPath(category?.productCategoryFullPath)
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

        val productCategoryFullPath: String? = getCategoryFullPath(categoryFullPath)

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
        val name = category?.name ?: notAvailableParamValue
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

        val name = category?.name ?: notAvailableParamValue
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

    override fun onScreenProductListShopByProductShown(category: CategoryBO?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) {
        // Without a category nothing is tracked. Inside the block, category and it are the same
        // non-null value.
        category?.let {
            val categoryFullPath = getCategoryFullPath(category.productCategoryFullPath)
            // Impressions are limited by maxPositionToTrack. The null argument leaves that slot
            // unset for this list.
            val productBundleListImpressionsExceptionsBrands = getProductBundleListImpressionsExceptionsBrands(
                products,
                categoryFullPath,
                null,
                maxPositionToTrack
            )
            val eventBundle = Bundle().apply {
                this.putCategories(category)
                putString("im_category_main", it.nameEn)
                // A null product list counts as 0 items.
                putInt("im_category_items_number", products?.size ?: 0)
                // Gender comes from the first product only. A null or empty list passes null to
                // getGenderDimension.
                putString("im_product_gender", AnalyticsUtils.getGenderDimension(products?.getOrNull(0)?.productBO))
            }
            addEcommerceFirstImpressionsParams(
                eventBundle,
                productBundleListImpressionsExceptionsBrands,
                categoryFullPath,
                ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT.listName
            )
            onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "parrilla",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    categoryFullPath,
                    "catalogo",
                    "parrilla"
                ),
                params = eventBundle,
                methodName = "onScreenProductListShopByProductShown",
                ecommerceEvent = "view_item_list"
            )
        }
    }

    override fun onSocialLoginSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isWorldWide: Boolean?, loginType: LoginType?) {
        // The check's result is not used and nothing returns early. Listed nulls still flow into
        // the properties and event below. gender is not part of the check.
        nullParamsCheck("onSocialLoginSuccess", mapOf(
            "user" to user,
            "address" to address,
            "isInCheckout" to isInCheckout,
            "isWorldWide" to isWorldWide,
            "loginType" to loginType
        ))

        // The event name and section both depend on whether the login happens in checkout.
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)
        val userStatus = getUserStatus(user)
        val userQuickBuy = getUserQuickBuy(user)
        val userGender = getUserGender(gender)
        val userAge = AnalyticsUtils.getUserAge(address)
        val clientType = getClientType(address)

        updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

        val eventBundle = Bundle().apply {
            putString("im_user_type", "registrado")
            putString("im_user_quick_buy", userQuickBuy)
            putString("im_user_client_type", clientType)
            putString("im_user_status", userStatus)
            // Any?.toString() never returns null. A null user or userId is sent as the text
            // "null".
            putString("im_user_id", user?.userId.toString())
            putString("im_user_age", userAge)
            putString("im_user_gender", userGender)
            putSafeString("im_user_login_type", loginType?.category)
        }.also { onSocialLoginSuccessParamsExceptionsBrands(it) }

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "login",
            accessSection,
            "acceso"
        )

        // The login type's category is both the event category and the im_user_login_type value. A
        // null type sends a null category.
        onGenericAnalyticsEvent(
            cf = accessCF,
            category = loginType?.category,
            section = accessSection,
            type = "acceso",
            pageName = screenName,
            action = "iniciar_sesion_ok",
            label = null,
            params = eventBundle,
            methodName = "onSocialLoginSuccess"
        )
    }

    override fun trackScreenShopByProduct(address: AddressBO?) {
        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "menu",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "shop_by_product",
                "catalogo",
                "menu"
            ),
            methodName = "trackScreenShopByProduct"
        )
    }

    override fun onScreenStoreStockShown(product: ProductBundleBO?, categoryFullPath: String?, selectedSize: String?, screen: ScreenStoreStock?) {
        nullParamsCheck("onScreenStoreStockShown", mapOf(
            "categoryFullPath" to categoryFullPath,
            "product" to product
        ))

        // The product reference prefixes each title, for example
        // "<mocacoca>/consulta_stock/lista".
        val pageTitle = when (screen) {
            ScreenStoreStock.STORE_STOCK_MENU -> "${PartNumberUtils.getMocacoca(product)}/consulta_stock"
            ScreenStoreStock.STORE_STOCK_LIST -> "${PartNumberUtils.getMocacoca(product)}/consulta_stock/lista"
            ScreenStoreStock.STORE_STOCK_MAP -> "${PartNumberUtils.getMocacoca(product)}/consulta_stock/map"
            else -> null
        }

        // Only the menu and list screens send product dimensions. STORE_STOCK_MAP and a null
        // screen fall to the bare screen view. A null screen also leaves pageTitle null.
        if (screen == ScreenStoreStock.STORE_STOCK_MENU ||
            screen == ScreenStoreStock.STORE_STOCK_LIST) {

            // The size is converted to its numeric form before it is sent. It is only computed for
            // the screens that send it.
            val sizeNumber = SizeUtils.convertSizesToNumber(selectedSize)

            val eventBundle = Bundle().apply {
                putString("im_category_season", product?.season)
                putString("im_product_reference", PartNumberUtils.getMocaca(product))
                putString("im_product_color", product?.currentColorId)
                putString("im_product_size", sizeNumber)
                putString("im_product_section", getCD108(product, categoryFullPath))
                putString("im_product_family", getCD110(product, categoryFullPath))
                putString("im_product_subfamily", getCD112(product, categoryFullPath))
                this.putCategories(categoryFullPath)
            }

            onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "disponibilidad_en_tienda",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitle,
                    "catalogo",
                    "disponibilidad_en_tienda"
                ),
                params = eventBundle,
                methodName = "onScreenStoreStockShown"
            )
        } else {
            onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "disponibilidad_en_tienda",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitle,
                    "catalogo",
                    "disponibilidad_en_tienda"
                ),
                methodName = "onScreenStoreStockShown"
            )
        }
    }

    override fun onScreenMicrositeShown(procedenceAnalyticsMicrosite: ProcedenceAnalyticsMicrosite?, categoryFullPath: String?, categoryName: String?, categoryKeySafe: String?) {
        nullParamsCheck("onScreenMicrositeShown", mapOf("ProcedenceAnalyticsMicrosite" to procedenceAnalyticsMicrosite))

        // This procedence is never tracked, so no screen view is sent.
        if (ProcedenceAnalyticsMicrosite.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsMicrosite)
            return

        // Every procedence other than LOOKBOOK is reported as a campaign page.
        val pageType =
            if(ProcedenceAnalyticsMicrosite.LOOKBOOK == procedenceAnalyticsMicrosite) {
                "lookbook"
            } else {
                "campana"
            }

        // A null categoryName leaves screenName null. For a lookbook the template below then turns
        // it into "null/parrilla_looks".
        var screenName = categoryName
            ?.toLowerCase()
            ?.toSnakeCase()

        if (ProcedenceAnalyticsMicrosite.LOOKBOOK == procedenceAnalyticsMicrosite)
            screenName = "${screenName}/parrilla_looks"

        var eventBundle : Bundle
        // Lookbooks send category and gender dimensions. Campaigns send season and collection name
        // instead.
        if (ProcedenceAnalyticsMicrosite.LOOKBOOK == procedenceAnalyticsMicrosite) {
            eventBundle =
                Bundle().apply {
                    this.putCategories(categoryFullPath)
                    putCategoryGender(categoryFullPath)
                }
        } else {
            // The season is the part of the category key that contains "SS".
            val keys = categoryKeySafe?.split("_")
            // Matching is by substring, so the first segment holding "SS" in any case wins.
            // "A_SS24_B" gives "SS24", but "CLASSIC_SS24" gives "CLASSIC". A null key or no match
            // puts a null season.
            val season = keys?.find { it.contains("SS", ignoreCase = true) }
            eventBundle = Bundle().apply {
                putString("im_category_season", season)
                putString("m_collection_reference", categoryName)
            }
        }

        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = pageType,
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                screenName,
                "catalogo",
                pageType
            ),
            params = eventBundle,
            methodName = "onScreenMicrositeShown"
        )
    }

    override fun onScreenBookingStoreShown(product: ProductBundleBO?, categoryFullPath: String?, screen: ScreenBookingStore?) {
        // With no screen nothing is sent, so the when below never sees null.
        screen?.let {
            val eventBundle = Bundle().apply {
                putString("im_category_season", product?.season)
                putString("im_product_reference", PartNumberUtils.getMocaca(product))
                putString("im_product_color", product?.currentColorId)
                putString("im_product_section", getCD108(product, categoryFullPath))
                putString("im_product_family", getCD110(product, categoryFullPath))
                putString("im_product_subfamily", getCD112(product, categoryFullPath))
                this.putCategories(categoryFullPath)
            }

            // This when has no else and relies on covering every ScreenBookingStore value. A new
            // enum value stops this from compiling until a branch is added.
            val pageTitle = when (it) {
                ScreenBookingStore.MENU -> "${PartNumberUtils.getMocacoca(product)}/reserva"
                // The confirmation title uses the longer getMocacotaca reference, while the
                // reservation menu uses getMocacoca.
                ScreenBookingStore.FINISH_STORE_CONFIRMATION -> "${PartNumberUtils.getMocacotaca(product)}/confirmacion"
            }

            onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "reserva_en_tienda",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitle,
                    "catalogo",
                    "reserva_en_tienda"
                ),
                params = eventBundle,
                methodName = "onScreenBookingStoreShown"
            )
        }
    }

    override fun onProductStockSizeSelectedSize(product: ProductBundleBO?, sizeBO: SizeBO?) {
        nullParamsCheck("onProductStockSizeSelectedSize", mapOf(
            "product" to product,
            "sizeBO" to sizeBO
        ))
        // This is the same title as the stock menu screen, so the size pick is reported on that
        // screen.
        val pageTitle = "${PartNumberUtils.getMocacoca(product)}/consulta_stock"
        // The converted size is computed once so the bundle and the label carry the same value.
        val sizeDimension = SizeUtils.convertSizesToNumber(sizeBO?.name)
        val eventBundle = Bundle().apply {
            putSafeString("im_product_reference", PartNumberUtils.getMocaca(product))
            putSafeString("im_product_size", sizeDimension)
        }
        onGenericAnalyticsEvent(
            cf = "disponibilidad_en_tienda",
            section = "catalogo",
            type = "disponibilidad_en_tienda",
            category = "disponibilidad_en_tienda",
            action = "seleccionar_talla",
            label = "${PartNumberUtils.getMocacoca(product)}-talla_$sizeDimension", //MOCACOCA-talla_TALLANUM
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "disponibilidad_en_tienda"
            ),
            params = eventBundle,
            methodName = "onProductStockSizeSelectedSize"
        )
    }

    override fun onProductDetailFitAnalyticsClicked(product: ProductBundleBO?) {
        nullParamsCheck("onProductDetailFitAnalyticsClicked", mapOf("product" to product))

        onGenericAnalyticsEvent(
            section = "catalogo",
            category = "ficha_producto",
            type = "ficha_producto",
            cf = "ayuda",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            action = onProductDetailFitAnalyticsClickedActionExceptionBrands(),
            methodName = "onProductDetailFitAnalyticsClicked"
        )
    }

    override fun onProductDetailShareProductClicked(appName: String?, productReference: String?, colorId: String?) {
        nullParamsCheck(
            "onProductDetailShareProductClicked",
            mapOf(
                "appName" to appName,
                "productReference" to productReference,
                "colorId" to colorId
            )
        )

        val eventBundle = Bundle().apply {
            onProductDetailShareProductClickedParamsExceptionsBrands(this, productReference)
        }

        onGenericAnalyticsEvent(
            cf = "social",
            section = "catalogo",
            type = "ficha_producto",
            category = "ficha_producto",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleProductDetailMoreInfo(productReference, colorId),
                "catalogo",
                "ficha_producto"
            ),
            action = "compartir_${appName}".toLowerCase(),
            label = PartNumberUtils.getMocacoca(productReference),
            params = eventBundle,
            methodName = "onProductDetailShareProductClicked"
        )
    }

    override fun trackScreenPurchaseBySet(product: ProductBundleBO?) {
        // With no product nothing is sent.
        product?.let {
            val productReference = it.reference
            // The reference is taken once so the bundle key and the title match.
            val eventBundle = Bundle().apply {
                putString("im_bundle_reference", productReference)
            }
            onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "ficha_bundle",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    "$productReference/compra_set/lista_articulos",
                    "catalogo",
                    "ficha_bundle"
                ),
                params = eventBundle,
                methodName = "trackScreenPurchaseBySet"
            )
        }
    }

    override fun onSuccessStoreReservation(product: ProductBundleBO?, storeId: Long?) {
        // Both a product and a store id are required, or nothing is sent. The store id becomes the
        // label, so 123 gives "123".
        product?.let { bundle ->
            storeId?.let {
                val pageTitle = "${PartNumberUtils.getMocacoca(product)}/reserva"
                val eventBundle = Bundle().apply {
                    // Inside let the parameter is smart-cast to non-null, so this cast is
                    // non-nullable. It throws if the product is not a ProductBO.
                    putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO))
                }
                onGenericAnalyticsEvent(
                    cf = "reserva_en_tienda",
                    section = "catalogo",
                    type = "reserva_en_tienda",
                    category = "reserva_en_tienda",
                    pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                        store,
                        brandId,
                        pageTitle,
                        "catalogo",
                        "reserva_en_tienda"
                    ),
                    action = "reserva_ok",
                    label = storeId.toString(),
                    params = eventBundle,
                    methodName = "onSuccessStoreReservation"
                )
            }
        }
    }

    override fun onGiftCardBuyAddCardToCartSuccess(amount: String?, cardType: GiftCardType, giftCard: ProductBundleBO?) {
        nullParamsCheck(
            "onGiftCardBuyAddCardToCartSuccess",
            mapOf(
                "giftCard" to giftCard,
                "amount" to amount
            )
        )
        // The screen name is built from the card type's page title rather than a product
        // reference.
        val pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            cardType.pageTitle,
            "catalogo",
            "gift_card"
        )

        val eventBundle = Bundle().apply {
            // Both gift-card amount keys get the same value whatever cardType is.
            putString("im_virtual_gift_card_amount", amount)
            putString("im_physical_gift_card_amount", amount)
            addEcommerceToAddToCart(
                this,
                listOf(getBundleProductForAddToCartEcommerce(giftCard)),
                null,
                ProcedenceAnalyticList.GIFT_CARD.listName
            )
        }
        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "gift_card",
            pageName = pageTitle,
            section = "catalogo",
            type = "gift_card",
            action = "anadir_gift_card_cesta",
            label = "${cardType.pageTitle}-$amount",
            params = eventBundle,
            methodName = "onGiftCardBuyAddCardToCartSuccess",
            ecommerceEvent = "add_to_cart"
        )
    }

    override fun onFailedStoreReservation(product: ProductBundleBO?, error: String?) {
        // Both a product and an error text are required, or nothing is sent. The error text is
        // sent unchanged as the label.
        product?.let { bundle ->
            error?.let {
                val pageTitle = "${PartNumberUtils.getMocacoca(product)}/reserva"
                onGenericAnalyticsEvent(
                    cf = "reserva_en_tienda",
                    section = "catalogo",
                    type = "reserva_en_tienda",
                    category = "reserva_en_tienda",
                    pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                        store,
                        brandId,
                        pageTitle,
                        "catalogo",
                        "reserva_en_tienda"
                    ),
                    action = "error_servidor_reserva",
                    label = error,
                    methodName = "onFailedStoreReservation"
                )
            }
        }
    }

    override fun onSetAddedToCart(product: ProductBundleBO?, cartItemRequestList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, bundleReference: String?) {
        nullParamsCheck("onSetAddedToCart", mapOf(
            "product" to product,
            "cartItemRequestList" to cartItemRequestList,
            "procedence" to procedence,
            "categoryFullPath" to categoryFullPath,
            "bundleReference" to bundleReference
        ))

        // Item entries use the normalised path. pageTitle may be replaced by brand overrides.
        val fixedCategoryFullPath = getCategoryFullPath(categoryFullPath)
        val pageTitle = onSetAddedToCartExceptionsPageTitle(product, bundleReference)

        // A null list is treated as empty, so add_to_cart is still sent with no items.
        val productsBundle: List<CartItemBO> = cartItemRequestList ?: emptyList()

        val eventBundle = Bundle().apply {
            this.putSafeString("im_bundle_reference", bundleReference)
            // Each item uses the normalised path. The list itself is passed the raw
            // categoryFullPath.
            addEcommerceToAddToCart(this, productsBundle.map {
                getBundleProductForAddToCartEcommerce(it, fixedCategoryFullPath)
            }, categoryFullPath, procedence?.listName)
        }

        onGenericAnalyticsEvent(
            cf = "checkout",
            section = "catalogo",
            type = "ficha_bundle",
            category = "ficha_bundle",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "ficha_bundle"
            ),
            action = getActionConstantsOnSetAddedToCart(),
            label = bundleReference,
            params = eventBundle,
            methodName = "onSetAddedToCart",
            ecommerceEvent = "add_to_cart"
        )
    }

    override fun trackScreenConfirmationSetPurchase(product: ProductBundleBO?) {
        nullParamsCheck("trackScreenConfirmationSetPurchase", mapOf("product" to product))

        // A null product makes the title start with "null", since the template renders null as
        // text.
        val bundleReference = product?.productReference
        val eventBundle = Bundle().apply {
            putSafeString("im_bundle_reference", bundleReference)
        }
        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "ficha_bundle",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "$bundleReference/compra_set/confirmacion",
                "catalogo",
                "ficha_bundle"
            ),
            params = eventBundle,
            methodName = "trackScreenConfirmationSetPurchase"
        )
    }

    /**
     * This is an open hook for the set page title. A null product gives
     * "null/compra_set/confirmacion".
     */
    open fun onSetAddedToCartExceptionsPageTitle(product: ProductBundleBO?, bundleReference: String?): String {
        return "${product?.reference}/compra_set/confirmacion"
    }

    override fun onBundleSetProcessOrderClicked(product: ProductBundleBO?) {
        // A null product sends no event.
        if (product != null) {
            // Example: product reference "123" gives the page reference
            // "123/compra_look/lista_articulos".
            val pageReference = "${product.reference}/compra_look/lista_articulos"
            val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageReference, "catalogo", "ficha_bundle")
            onGenericAnalyticsEvent("checkout", "ficha_bundle", "catalogo", "ficha_bundle", pageTitle, "tramitar_pedido", null, null, "onBundleSetProcessOrderClicked")
        }
    }

    override fun onBundleSetSizeSelected(product: ProductBundleBO?, selectedSize: SizeBO?, bundleReference: String?) {
        // Both the product and the size are required, or nothing is tracked. bundleReference may
        // still be null.
        if (product != null && selectedSize != null) {
            val cf = "checkout"
            val section = "catalogo"
            val pageType = "ficha_bundle"
            // Unlike onBundleSetProcessOrderClicked, the page reference comes from bundleReference
            // through onBundleSetPageTitleParamsExceptionsBrands, not from the product.
            val pageReference = onBundleSetPageTitleParamsExceptionsBrands(bundleReference)
            val action: String = "seleccionar_talla"
            // Example: bundleReference "B1" gives "B1-<mocacoca>-talla_<converted size>". A null
            // bundleReference puts the text "null" before the first dash.
            val label = bundleReference + "-" + PartNumberUtils.getMocacoca(product) + "-talla_" + SizeUtils.convertSizesToNumber(selectedSize.name)
            val bundle = Bundle()
            // The cast relies on the bundle product also being a ProductBO, and it throws if it is
            // not. The label above uses getMocacoca, but this parameter uses getMocaca.
            bundle.putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO))
            bundle.putSafeString("im_product_size", SizeUtils.convertSizesToNumber(selectedSize.name))
            bundle.putSafeString("im_bundle_reference", bundleReference)
            val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageReference, section, pageType)
            onGenericAnalyticsEvent(cf, "ficha_bundle", section, pageType, pageTitle, action, label, bundle, "onBundleSetSizeSelected")
        }
    }

    override fun onLoginScreenShown(procedence: ProcedenceAnalyticsOnLoginSection?, storeId: Long?) {
        // A null procedence sends no screen event.
        if (procedence != null) {
            val screenId = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login",
                procedence.section, "acceso")
            onGenericAnalyticsScreenShow(procedence.section, "acceso", screenId, null, "onLoginScreenShown")
        }
    }

    override fun onLoginHomeScreenShown(isInCheckout: Boolean?) {
        // isInCheckout is nullable and is passed straight to getAccessSection and getAccessCF.
        val section = this.getAccessSection(isInCheckout)
        val category = "acceso"
        // A null page reference is used here, while the acceso_login events below pass "login".
        val screenId = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, section, "acceso")
        onGenericAnalyticsScreenShow(section, category, screenId, null, "onLoginHomeScreenShown")
    }

    override fun onMyAccountLoginClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val section = this.getAccessSection(isInCheckout)
        // The three My Account access events use category "acceso" and a null page reference. The
        // onLogin* events use "acceso_login" and the "login" reference.
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, section, "acceso")

        onGenericAnalyticsEvent(cf, "acceso", section, "acceso", pageTitle, "login", null, null, "onMyAccountLoginClicked")
    }

    override fun onMyAccountLoginFacebookClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, section, "acceso")

        onGenericAnalyticsEvent(cf, "acceso", section, "acceso", pageTitle, "login_facebook", null, null, "onMyAccountLoginFacebookClicked")
    }
    override fun onMyAccountRegisterClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, section, "acceso")

        onGenericAnalyticsEvent(cf, "acceso", section, "acceso", pageTitle, "registrarse", null, null, "onMyAccountRegisterClicked")
    }
    override fun onLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        val label = errorField?.fieldName
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "error_login", label, null, "onLoginFieldError")
    }
    override fun onLoginServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        // Kotlin string concatenation turns a null into the text "null". So a missing serverError
        // gives "cod_null-desc_null". With code 500 and key X, the label is "cod_500-desc_X".
        val label = "cod_" + serverError?.code + "-desc_" + serverError?.key
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "error_servidor_login", label, null, "onLoginServerError")
    }
    override fun onLoginRecoverPasswordClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "recuperar_contrasena", null, null, "onLoginRecoverPasswordClicked")
    }

    override fun onLoginCreateAccountClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "registrarse", null, null, "onLoginCreateAccountClicked")
    }

    override fun onSocialLoginTypeClicked(isInCheckout: Boolean?, loginType: LoginType?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        // This sends the same action as onMyAccountLoginFacebookClicked, but under category
        // acceso_login and page reference "login".
        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "login_facebook", null, null, "onSocialLoginTypeClicked")
    }

    /**
     * These My Account hooks differ only in the two strings passed to trackMyAccountClicked.
     */
    override fun onMyAccountPurchasesClicked() {
        this.trackMyAccountClicked("perfil_comprador", "ver_pedidos")
    }

    override fun onMyAccountReturnsClicked() {
        this.trackMyAccountClicked("perfil_comprador", "ver_devolucion")
    }

    override fun onMyAccountContactClicked() {
        this.trackMyAccountClicked("ayuda", "ver_contacto")
    }

    override fun onMyAccountPaymentClicked() {
        this.trackMyAccountClicked("perfil_comprador", "ver_compra_rapida")
    }

    override fun onMyAccountRateAppClicked() {
        this.trackMyAccountClicked("corporativo", "puntuar_app")
    }

    override fun onMyAccountShareAppClicked() {
        this.trackMyAccountClicked("social", "recomendar_app")
    }

    override fun onMyAccountLogout() {
        this.trackMyAccountClicked("perfil_usuario", "desconectar")
    }

    override fun onMyAccountConfiguration() {
        this.trackMyAccountClicked("configuracion", "ver_configuracion")
    }

    override fun onMyAccountWallet() {
        this.trackMyAccountClicked("perfil_comprador", "ver_wallet")
    }

    override fun onMyAccountNewsletter() {
        this.trackMyAccountClicked("perfil_usuario", "ver_newsletter")
    }

    override fun onScreenModifyPasswordShown() {
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_contrasena", section, category)
        onGenericAnalyticsScreenShow(section, category, pageTitle, null, "onScreenModifyPasswordShown")
    }

    override fun onModifyPasswordSuccess() {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_contrasena", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "modificar_contrasena_ok", null, null, "onModifyPasswordSuccess")
    }

    override fun onModifyPasswordError(errorField: ErrorField?) {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val label = errorField?.fieldName
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_contrasena", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "error_modificar_contrasena", label, null, "onModifyPasswordError")
    }

    override fun onModifyPasswordServerError(code: String?, desc: String?) {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        // Nulls become empty text here, unlike onLoginServerError. With code "E1" and a null desc,
        // the label is "cod_E1-desc_".
        val label = "cod_" + (code ?: "") + "-desc_" + (desc ?: "")
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_contrasena", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "error_servidor_modificar_contrasena", label, null, "onModifyPasswordServerError")
    }

    override fun onScreenModifyMailShown() {
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_email", section, category)
        onGenericAnalyticsScreenShow(section, category, pageTitle, null, "onScreenModifyMailShown")
    }

    override fun onModifyMailSuccess() {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_email", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "modificar_email_ok", null, null, "onModifyMailSuccess")
    }

    override fun onModifyMailError(errorField: ErrorField?) {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val label = errorField?.fieldName
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_email", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "error_modificar_email", label, null, "onModifyMailError")
    }

    override fun onModifyMailServerError(code: String?, desc: String?) {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val label = "cod_" + (code ?: "") + "-desc_" + (desc ?: "")
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_email", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "error_servidor_modificar_email", label, null, "onModifyMailServerError")
    }

    override fun onSummaryCodeAddedSuccess(code: String?, discountType: String?) {
        val cf = "checkout"
        val section = "checkout"
        val category = "resumen_compra"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", section, category)
        val action = "validar_codigo_ok"
        val label = code
        val params = Bundle()
        // A null discountType is stored as a null value under im_discount_type. The label may also
        // be null.
        params.putString("im_discount_type", discountType)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, action, label, params, "onSummaryCodeAddedSuccess")
    }

    override fun onEditAddressScreenShown(address: AddressBO?, gender: Gender?, isFromCheckout: Boolean?, isFullAddressMask: Boolean?) {
        nullParamsCheck(
                "onEditAddressScreenShown", mapOf(
            "address" to address, "gender" to gender,
            "isFromCheckout" to isFromCheckout, "isFullAddressMask" to isFullAddressMask
        )
        )

        // Each of these is assigned exactly once in every branch below, and the compiler enforces
        // that before getScreenName uses them.
        val pageTypeSuffix: String
        val pageTypeBase: String
        val section: String

        var extraParams: Bundle? = null

        // A null isFromCheckout takes the profile path.
        if (isFromCheckout == true) {
            // A null isFullAddressMask counts as a full mask. "modificar" is chosen only when an
            // address exists and the mask is not explicitly false.
            pageTypeSuffix = if (address != null && isFullAddressMask != false) "direccion/modificar" else "direccion/anadir"
            pageTypeBase = "envio"
            section = "checkout"
        } else {
            pageTypeBase = this.onEditAddressScreenShownPageType()
            if (address != null && isFullAddressMask != false) {
                pageTypeSuffix = "modificar"
            } else {
                // Extra screen parameters are built only when adding an address from the profile.
                // Every other path sends null.
                extraParams = Bundle()
                this.onEditAddressScreenShownParamsExceptionsBrands(extraParams, address, gender)
                pageTypeSuffix = "anadir_direccion"
            }
            section = "perfil_usuario"
        }

        // pageTypeSuffix is passed as the page reference and pageTypeBase as the page type.
        val pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTypeSuffix, section, pageTypeBase)
        onGenericAnalyticsScreenShow(section, pageTypeBase, pageTitle, extraParams, "onEditAddressScreenShown")
    }

    override fun onEditAddressSuccess(address: AddressBO?, gender: Gender?, isNewAddress: Boolean?, isFromCheckout: Boolean?) {
        // Null flags are coerced to false before the procedence is chosen.
        val addressData = AnalyticsUtils.getAddressProcedence(isFromCheckout == true, false, isNewAddress == true)
        var label: String? = null
        val bundle: Bundle
        val action: String
        // The new-address branch is checked first, so a new address added during checkout reports
        // anadir_direccion_ok, not modificar_direccion_ok.
        if (isNewAddress == true) {
            label = address?.zipCode
            bundle = Bundle()
            bundle.putString("im_store_zip_code", address?.zipCode ?: label)
            action = "anadir_direccion_ok"
        } else if (isFromCheckout == true) {
            // Both the new-address and checkout paths send the zip code as the label and as
            // im_store_zip_code.
            label = address?.zipCode ?: label
            bundle = Bundle()
            bundle.putString("im_store_zip_code", address?.zipCode)
            action = "modificar_direccion_ok"
        } else {
            // The profile edit sends no label. It sends client type, age and gender instead.
            bundle = Bundle()
            bundle.putString("im_user_client_type", this.getClientType(address))
            bundle.putString("im_user_age", AnalyticsUtils.getUserAge(address))
            bundle.putString("im_user_gender", this.getUserGender(gender))
            action = "modificar_datos_personales_ok"
        }
        onGenericAnalyticsEvent(
                addressData.cf, addressData.category, addressData.section,
                addressData.pageType, AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, addressData.pageTitle, addressData.section, addressData.pageType), action, label, bundle, "onEditAddressSuccess")
    }

    override fun onEditAddressFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) {
        // A null procedence sends nothing. Enum values not listed below still send the event, with
        // an empty action.
        addressProcedence?.let { procedence ->
            val action: String = when (procedence) {
                AddressOpenedFrom.MODIFY_ADDRESS    -> "error_modificar_direccion_usuario"
                AddressOpenedFrom.ADD_ADDRESS       -> "error_anadir_direccion_usuario"
                AddressOpenedFrom.CHECKOUT_MODIFY_ADDRESS -> "error_modificar_direccion_envio"
                AddressOpenedFrom.CHECKOUT_ADD_ADDRESS -> "error_anadir_direccion_envio"
                else                                -> ""
            }

            // The page title and event fields all come from the enum entry itself.
            onGenericAnalyticsEvent(
                    procedence.cf, procedence.category, procedence.section,
                    procedence.pageType, AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, procedence.pageTitle, procedence.section, procedence.pageType), action, errorField?.fieldName, null, "onEditAddressFieldError")
        }
    }

    override fun onEditAddressServerError(code: String?, desc: String?, isNewAddress: Boolean?, isFromCheckout: Boolean?) {
        // A null isFromCheckout or isNewAddress counts as false, so a null isNewAddress picks the
        // "modificar" action below.
        val addressProcedence = AnalyticsUtils.getAddressProcedence(isFromCheckout == true, false, isNewAddress?: false)

        onGenericAnalyticsEvent(
                cf = addressProcedence.cf,
                category = addressProcedence.category,
                section = addressProcedence.section,
                type = addressProcedence.pageType,
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, addressProcedence.pageTitle, addressProcedence.section, addressProcedence.pageType),
                action = if (isFromCheckout == true) {
                    if (isNewAddress == true) "error_servidor_anadir_direccion_envio" else "error_servidor_modificar_direccion_envio"
                } else {
                    if (isNewAddress == true) "error_servidor_anadir_direccion_usuario" else "error_servidor_modificar_direccion_usuario"
                },
                label = AnalyticsUtils.getServerErrorLabel(code, desc),
                methodName = "onEditAddressServerError"
        )
    }

    override fun onSearchProductClicked(product: ProductBundleBO?, searchTerm: String?, userSession: ColbensonUserSessionDTO?, colbensonEndpoint: String?, lang: String?) {
        // Only product and searchTerm are reported. colbensonEndpoint, userSession and lang are
        // not checked and are never read below.
        nullParamsCheck("onSearchProductClicked", mapOf(
                "product" to product,
                "searchTerm" to searchTerm
        ))
        // The safe calls guard only null lists. first() throws NoSuchElementException when colors
        // or the first color's sizes is an empty list, so a product with empty lists fails here
        // before any event is sent.
        val size = product
                ?.productDetail?.colors?.first()?.sizes?.first()

        val productBundle = getBundleProductForEcommerceClick(
                product = product,
                categoryPath = null,
                searchTerm = searchTerm
        )

        val params = Bundle().apply {
            putSafeString("im_category_season", PartNumberUtils.getSeason(size))
            putSafeString("im_product_reference", PartNumberUtils.getMocaca(size))
            // The brand hook writes before the ecommerce click params. Bundle.putX replaces an
            // existing key, so for any key both write, the ecommerce value wins.
            onSearchProductClickedParamsExceptionsBrands(
                params = this,
                product = product
            )
            addEcommerceProductClickedParams(
                this,
                listOf(productBundle),
                null,
                ProcedenceAnalyticList.SEARCHER.listName
            )
        }
        var actionEvent = "ver_producto"
        // searchTerm.toString() turns a null term into "null", giving a page title of
        // "resultados/lista?q=null". The label comes from the same first size as the season and
        // reference params.
        onGenericAnalyticsEvent(
                cf = "catalogo",
                category = "buscador",
                section = "catalogo",
                type = "buscador",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "resultados/lista?q=${searchTerm.toString()}", "catalogo", "buscador"),
                action = actionEvent,
                label = PartNumberUtils.getMocacoca(size),
                methodName = "onSearchProductClicked",
                ecommerceEvent = getProductClickedEvent(),
                params = params
        )
    }

    override fun onSummaryAuthorizePaymentClicked(hasGiftTicket: Boolean?, paymentType: String?, shippingType: String?, isRepay: Boolean?) {
        nullParamsCheck("onSummaryAuthorizePaymentClicked", mapOf(
            "hasGiftTicket" to hasGiftTicket,
            "paymentType" to paymentType,
            "shippingType" to shippingType,
            "isRepay" to isRepay
        ))
        // A null isRepay is treated as a plain order summary here. The follow-up events at the end
        // need an explicit false.
        val section = if (isRepay == true) "datos_pago" else "datos_pedido"
        val type = if (isRepay == true) "repago" else "resumen_compra"

        onGenericAnalyticsEvent(
                cf = "checkout",
                category = type,
                section = "checkout",
                type = type,
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, section, "checkout", type),
                action = "autorizar_pago",
                label = paymentType,
                methodName = "onSummaryAuthorizePaymentClicked",
                params = Bundle().apply {
                    // A null hasGiftTicket is reported as the "false" confirmation constant.
                    putString("im_payment_gift_ticket", toConfirmationConstant(hasGiftTicket?: false))
                }
        )
        // Only an explicit false sends the payment and shipping selection events, after the
        // authorize event. A null isRepay sends neither.
        if (isRepay == false) {
            onSummarySelectedPaymentMethod(paymentType)
            onSummarySelectedShipping(shippingType)
        }
    }

    override fun onSummaryErrorField(errorField: ErrorField?, discountType: String?, isRepay: Boolean?) {
        val section = if (isRepay == true) "datos_pago" else "datos_pedido"
        val type = if (isRepay == true) "repago" else "resumen_compra"


        onGenericAnalyticsEvent(
                params = Bundle().apply {
                    // The discount type is attached only on repay. The order-summary variant sends
                    // no discount key.
                    if (isRepay == true) {
                        putSafeString("im_discount_type", discountType)
                    }
                },
                cf = "checkout",
                category = type,
                section = "checkout",
                type = type,
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, section, "checkout", type),
                action = "error_resumen_compra",
                label = errorField?.fieldName,
                methodName = "onSummaryErrorField"
        )
    }

    override fun onSummaryFormServerError(code: String?, key: String?, discountType: String?) {
        // Unlike putSafeString, putString stores a null discountType as a null value. For code
        // "500" and key "X" the label is "cod_500-desc_X". With both null it is "cod_-desc_".
        onGenericAnalyticsEvent(
                params = Bundle().apply {
                    putString("im_discount_type", discountType)
                },
                cf = "checkout",
                category = "resumen_compra",
                section = "checkout",
                type = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                action = "error_servidor_resumen_compra",
                label = "cod_${code.orEmpty()}-desc_${key.orEmpty()}",
                methodName = "onSummaryFormServerError"
        )
    }

    override fun onBuyLaterAddAllToCartClicked(cartItemList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?) {
        // A null list becomes an empty product list, so the add-to-cart event is still sent with
        // no products.
        val productBundles = cartItemList?.map { cartItem ->
            getBundleProductForAddToCartEcommerce(
                cartItem = cartItem
            )
        } ?: emptyList()

        onGenericAnalyticsEvent(
                params = Bundle().apply {
                    addEcommerceToAddToCart(
                        params = this,
                        productBundle = productBundles,
                        categoryFullPath = null,
                        listNameProcedence = procedence?.listName
                    )
                },
                cf = "checkout",
                category = "cesta",
                section = "checkout",
                type = "cesta",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "productos_guardados", "checkout", "cesta"),
                action = "anadir_todo_cesta",
                label = null,
                methodName = "onBuyLaterAddAllToCartClicked",
                ecommerceEvent = FirebaseAnalytics.Event.ADD_TO_CART
        )
    }

    override fun onSummaryModifyPaymentClicked() {

        onGenericAnalyticsEvent(
                cf = "checkout",
                category = "resumen_compra",
                section = "checkout",
                type = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                action = "modificar_pago",
                methodName = "onSummaryModifyPaymentClicked"
        )
    }

    override fun onSummaryModifyShippingClicked() {
        onGenericAnalyticsEvent(
                cf = "checkout",
                category = "resumen_compra",
                section = "checkout",
                type = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                action = "modificar_envio",
                methodName = "onSummaryModifyShippingClicked"
        )
    }

    override fun onSummaryModifyShippingDataClicked() {
        onGenericAnalyticsEvent(
                cf = "checkout",
                category = "resumen_compra",
                section = "checkout",
                type = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                action = "modificar_datos_envio",
                methodName = "onSummaryModifyShippingDataClicked"
        )
    }

    override fun onSummaryRequestInvoiceSuccess() {
        onGenericAnalyticsEvent(
                cf = "checkout",
                category = "resumen_compra",
                section = "checkout",
                type = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                action = "solicitar_factura",
                methodName = "onSummaryRequestInvoiceSuccess"
        )
    }

    override fun onScreenSummaryShown(user: UserBO?, isPaymentUsedForWallet: Boolean?, isSaved: Boolean?, shippingBundleBO: ShippingBundleBO?, cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?) {
        onGenericAnalyticsScreenShow(
                section = "checkout",
                type = "resumen_compra",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                methodName = "onScreenSummaryShown",
                params = Bundle().apply {
                    // Int?.toString() yields the text "null" when cartItemCount is null, and that
                    // text is stored rather than skipped.
                    putString("im_cart_items_number", cartItemCount.toString())
                    putString("im_user_quick_buy", getUserQuickBuy(user))
                    // A null isSaved is reported as the "false" confirmation constant.
                    putString("im_payment_saved_data", toConfirmationConstant(isSaved?: false))
                    putSafeString("im_store_zip_code", shippingBundleBO?.shippingData?.zipCode)
                    putSafeString("im_physical_store_id", getStoreId(shippingBundleBO))
                }
        )
    }

    // Falls back to the pickup point's physical store when the shipping data has no store id
    private fun getStoreId(shippingBundleBO: ShippingBundleBO?): String {
        // Both branches call toString() on a nullable value. When shippingData is not a
        // ShippingPickUpBO, or its physicalStoreId is null, the result is the text "null", which
        // is a non-null string.
        return if (shippingBundleBO?.shippingData?.storeId != null) {
            shippingBundleBO?.shippingData?.storeId.toString()
        } else {
            (shippingBundleBO?.shippingData as? ShippingPickUpBO)?.physicalStoreId.toString()
        }
    }

    override fun onScreenCheckoutEmptyCartShown() {
        onGenericAnalyticsScreenShow(
                section = "checkout",
                type = "cesta",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "vacia", "checkout", "cesta"),
                params = null,
                methodName = "onScreenCheckoutEmptyCartShown"
        )
    }

    override fun onSummarySelectedPaymentMethod(paymentType: String?) {
        onGenericAnalyticsEvent(
                cf = "checkout",
                category = "resumen_compra",
                section = "checkout",
                type = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                action = "seleccionar_pago",
                label = paymentType,
                methodName = "onSummarySelectedPaymentMethod"
        )
    }

    override fun onSummarySelectedShipping(shippingType: String?) {
        onGenericAnalyticsEvent(
                cf = "checkout",
                category = "resumen_compra",
                section = "checkout",
                type = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                action = "seleccionar_envio",
                label = shippingType,
                methodName = "onSummarySelectedShipping"
        )
    }

    override fun onScreenRepayShown(user: UserBO?, isSaved: Boolean?, cartItemCount: Int?) {
        onGenericAnalyticsScreenShow(
                section = "checkout",
                type = "repago",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pago", "checkout", "repago"),
                methodName = "onScreenRepayShown",
                params = Bundle().apply {
                    // Same rules as the summary screen: a null count becomes "null" and a null
                    // isSaved becomes false.
                    putString("im_cart_items_number", cartItemCount.toString())
                    putString("im_user_quick_buy", getUserQuickBuy(user))
                    putString("im_payment_saved_data", toConfirmationConstant(isSaved?: false))
                }
        )
    }

    override fun onSummaryServerError(isRepay: Boolean?, serverError: ServerError?, paymentType: String?, deliveryType: String?) {
        nullParamsCheck("onSummaryServerError", mapOf(
            "isRepay" to isRepay,
            "serverError" to serverError,
            "paymentType" to paymentType,
            "deliveryType" to deliveryType
        ))
        // A null isRepay falls back to the order summary section and type.
        val section = if (isRepay == true) "datos_pago" else "datos_pedido"
        val type = if (isRepay == true) "repago" else "resumen_compra"
        val params = Bundle().apply {
            putSafeString("im_error_payment_type", paymentType)
            putSafeString("im_error_delivery_type", deliveryType)
            // The brand hook runs after the payment and delivery keys, so it can overwrite either
            // of them in the same Bundle.
            onSummaryServerErrorParamsExceptionsBrands(
                params = this
            )
        }

        onGenericAnalyticsEvent(
                params = params,
                cf = "checkout",
                category = type,
                section = "checkout",
                type = type,
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, section, "checkout", type),
                action = "error_servidor_autorizar_compra",
                label = AnalyticsUtils.getServerErrorLabel(serverError),
                methodName = "onSummaryServerError"
        )
    }

    override fun onSummaryShowGiftOptionsClicked() {
        onGenericAnalyticsEvent(
                cf = "checkout",
                category = "resumen_compra",
                section = "checkout",
                type = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
                action = "ver_opciones_regalo",
                methodName = "onSummaryShowGiftOptionsClicked"
        )
    }

    override fun onShowPrivacyPolicyClicked(procedence: ProcedenceAnalyticsPolicyPrivacy?, productReference: String?) {
        // Sends nothing when procedence is null or NOT_SPECIFIED_BY_DEVELOPER.
        procedence?.let { procedence ->
            if (procedence != ProcedenceAnalyticsPolicyPrivacy.NOT_SPECIFIED_BY_DEVELOPER) {
                // Only BACK_SOON and COMING_SOON with a non-null reference get the reference
                // prefix. For reference "1234" this gives "1234/" + pageTitle. Every other case
                // uses pageTitle alone.
                val label: String? = if (productReference != null && (ProcedenceAnalyticsPolicyPrivacy.BACK_SOON == procedence || ProcedenceAnalyticsPolicyPrivacy.COMING_SOON == procedence)) {
                    "$productReference/${procedence.pageTitle}"
                } else {
                    procedence.pageTitle
                }
                val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, label, procedence.section, procedence.type)
                // The label built above only feeds the screen name. The event itself carries no
                // label.
                onGenericAnalyticsEvent(
                    cf = procedence.cf,
                    category = procedence.category,
                    section = procedence.section,
                    type = procedence.type,
                    pageName = screenName,
                    action = "ver_politica_privacidad",
                    methodName = "onShowPrivacyPolicyClicked"
                )
            }
        }
    }

    override fun onSummaryShowPurchaseConditionsClicked() {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "datos_pedido",
            "checkout",
            "resumen_compra"
        )
        // The flow is "legal" rather than "checkout", although the screen name is built from the
        // checkout path.
        val flow = "legal"
        val section = "resumen_compra"
        val checkout = "checkout"
        val pageType = "resumen_compra"
        val action = "ver_condiciones_compra"
        onGenericAnalyticsEvent(flow, section, checkout, pageType, screenName, action, null, null, "onSummaryShowPurchaseConditionsClicked")
    }

    override fun onConfirmationContinueShoppingClicked() {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "datos_pedido",
            "checkout",
            "confirmacion"
        )
        val flow = "checkout"
        val section = "confirmacion"
        val checkout = "checkout"
        val pageType = "confirmacion"
        val action = "seguir_comprando"
        onGenericAnalyticsEvent(flow, section, checkout, pageType, screenName, action, null, null, "onConfirmationContinueShoppingClicked")
    }

    override fun onConfirmationMyPurchasesClicked() {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "datos_pedido",
            "checkout",
            "confirmacion"
        )

        val flow = "checkout"
        val section = "confirmacion"
        val checkout = "checkout"
        val pageType = "confirmacion"
        val action = "ver_pedidos"
        onGenericAnalyticsEvent(flow, section, checkout, pageType, screenName, action, null, null, "onConfirmationMyPurchasesClicked")
    }

    override fun onConfirmationCancelOrderClicked(orderId: String?, orderStatus: String?) {
        nullParamsCheck("onConfirmationCancelOrderClicked", mapOf(
            "orderId" to orderId, "orderStatus" to orderStatus))

        val bundle = Bundle()
        bundle.putSafeString("im_order_id", orderId)
        // The status goes through the brand exception mapping before it is stored, so the value
        // sent can differ from the one received.
        bundle.putSafeString("im_order_state", getOrderStatusParamsExceptionsBrands(orderStatus))
        val flow = "perfil_comprador"
        val section = "confirmacion"
        val checkout = "checkout"
        val pageType = "confirmacion"
        // The page type is reused as the last screen-name segment, so both stay "confirmacion".
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", pageType)
        val action = "cancelar_pedido"
        onGenericAnalyticsEvent(flow, section, checkout, pageType, screenName, action, orderId, bundle, "onConfirmationCancelOrderClicked")
    }

    override fun onConfirmationProductClicked(product: ProductBundleBO?, gender: Gender?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) {
        nullParamsCheck("onConfirmationProductClicked", mapOf("product" to product, "gender" to gender, "categoryFullPath" to categoryFullPath, "procedence" to procedence))
        val modifiedCategoryFullPath = getCategoryFullPath(categoryFullPath)
        val productBO = product as ProductBO?
        val bundle = Bundle().apply {
            putString("im_product_reference", PartNumberUtils.getMocaca(productBO))
            putString("im_product_color", product?.currentColorId)
            putString("im_product_status", AnalyticsUtils.getProductState(productBO))
            putString("im_product_type", PartNumberUtils.getTypeReference(product?.reference))
        }
        // The click list always holds exactly this one product, with the same trimmed category
        // path used for the item and the list.
        addEcommerceProductClickedParams(bundle, listOf(getBundleProductForEcommerceClick(product, modifiedCategoryFullPath, null)), modifiedCategoryFullPath, procedence?.listName)

        val flow = "checkout"
        val section = "confirmacion"
        val checkout = "checkout"
        val pageType = "confirmacion"
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", pageType)
        val action = "ver_producto"
        val label = PartNumberUtils.getMocacoca(product)
        // Unlike the other confirmation events, this one names "select_content" explicitly and
        // carries the ecommerce click parameters built above.
        onGenericAnalyticsEvent(flow, section, checkout, pageType, screenName, action, label, bundle, "onConfirmationProductClicked", "select_content")
    }

    override fun onProductSearchedResultsObtained(searchTerm: String?, hasZeroResults: Boolean?) {
        nullParamsCheck("onProductSearchedResultsObtained", mapOf("searchTerm" to searchTerm, "hasZeroResults" to hasZeroResults))

        val bundle = Bundle().apply {
            putSafeString("im_search_term", searchTerm)
        }
        // The brand hook runs before the event is built, so it sees a bundle that holds only the
        // search term.
        onProductSearchedResultsObtainedParamsExceptionsBrands(bundle)

        // Only an explicit false counts as having results
        if (hasZeroResults != false) {
            // The search term is sent both as the term and as the label. The scan and
            // store-locator variants pass a null label instead.
            processSearchProductListZeroResultsEvent(searchTerm, "buscar", searchTerm, bundle, "onProductSearchedResultsObtained")
            onProductSearchZeroResultsFound(searchTerm)
        } else {
            processSearchProductListEvent(searchTerm, "buscar", searchTerm, bundle, "onProductSearchedResultsObtained")
        }
    }

    override fun onProductSearchZeroResultsFound(searchTerm: String?) {
        processSearchProductListZeroResultsEvent(searchTerm, "cero_resultados", searchTerm, null, "onProductSearchZeroResultsFound")
    }

    override fun onProductSearchOpenScanClicked(procedenceAnalyticsScan: ProcedenceAnalyticsScan?, searchTerm: String?, hasZeroResult: Boolean?,  gender: Gender?) {
        nullParamsCheck("onProductSearchOpenScanClicked", mapOf("ProcedenceAnalyticsScan" to procedenceAnalyticsScan))
        // A placeholder procedence is dropped silently with no event. The purchase handlers below
        // throw for their placeholder value instead.
        if(ProcedenceAnalyticsScan.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsScan) return
        if(ProcedenceAnalyticsScan.SEARCH == procedenceAnalyticsScan){
            // Here only an explicit true selects the zero-results event, so a null hasZeroResult
            // is reported as having results. This is the opposite of the default in
            // onProductSearchedResultsObtained.
            if(hasZeroResult == true) {
                // No label or bundle is sent, so only the search term and the "ir_a_scan" action
                // identify this event.
                processSearchProductListZeroResultsEvent(searchTerm,  "ir_a_scan", null, null, "onProductSearchOpenScanClicked")
            }
            else {
                processSearchProductListEvent(searchTerm, "ir_a_scan", null, null, "onProductSearchOpenScanClicked")
            }
        }else{
            // Every procedence other than SEARCH and the placeholder is reported as a home scan
            // click, and searchTerm and hasZeroResult are ignored.
            onHomeScanEventClick(gender)
        }
    }

    override fun onProductSearchByVoice(searchTerm: String?) {
        nullParamsCheck("onProductSearchByVoice", mapOf("searchTerm" to searchTerm))
        val bundle = Bundle().apply {
            putString("im_search_term", searchTerm)
        }
        // As with text search, brand adjustments are applied to the bundle before it is sent with
        // the event.
        onProductSearchByVoiceParamsExceptionsBrands(bundle)

        val flow = "catalogo"
        val section = "buscador"
        val checkout = "catalogo"
        val pageType = "buscador"
        // The search term is interpolated into the screen path, so a null term yields
        // "resultados/lista?q=null".
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "resultados/lista?q=$searchTerm", "catalogo", "buscador")
        val action = "buscar_audio"
        val label = searchTerm
        onGenericAnalyticsEvent(flow, section, checkout, pageType, screenName, action, label, bundle, "onProductSearchByVoice")
    }

    override fun onProductSearchOpenListStoreClicked(searchTerm: String?, hasZeroResult: Boolean?) {
        // As in the scan handler, a null hasZeroResult goes to the with-results event.
        if(hasZeroResult == true) {
            processSearchProductListZeroResultsEvent(searchTerm, "ir_a_localizador_tiendas", null, null, "onProductSearchOpenListStoreClicked")
        }
        else {
            processSearchProductListEvent(searchTerm, "ir_a_localizador_tiendas", null, null, "onProductSearchOpenListStoreClicked")
        }
    }

    override fun onMyInfoScreenShown() {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario", "datos_personales")
        // The screen name is built with no page path, unlike the checkout screens.
        onGenericAnalyticsScreenShow("perfil_usuario", "datos_personales",
            screenName, null, "onMyInfoScreenShown")
    }

    override fun onMyInfoEditPrimaryAddressClicked() {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario", "datos_personales")
        onGenericAnalyticsEvent("perfil_usuario", "datos_personales", "perfil_usuario",
            "datos_personales", screenName, "modificar_datos_personales", null, null, "onMyInfoEditPrimaryAddressClicked")
    }

    override fun onMyInfoEditMailClicked() {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario", "datos_personales")
        onGenericAnalyticsEvent("perfil_usuario", "datos_personales", "perfil_usuario",
            "datos_personales", screenName, "modificar_email", null, null, "onMyInfoEditMailClicked")
    }

    override fun onMyInfoEditPasswordClicked() {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario", "datos_personales")
        onGenericAnalyticsEvent("perfil_usuario", "datos_personales", "perfil_usuario",
            "datos_personales", screenName, "modificar_contrasena", null, null, "onMyInfoEditPasswordClicked")
    }

    override fun onMyInfoAllBookingsClicked() {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario", "datos_personales")
        onGenericAnalyticsEvent("perfil_usuario", "datos_personales", "perfil_usuario",
            "datos_personales", screenName, "ver_reservas_en_tienda", null, null, "onMyInfoAllBookingsClicked")
    }

    override fun onBookingDetailClicked(booking: BookingBO?, procedence: ProcedenceAnalyticsBookings?) {
        nullParamsCheck("onBookingDetailClicked", mapOf("booking" to booking, "procedence" to procedence))

        var productReference: String? = null
        var storeZipCode: String? = null
        val bamStore : BamStore?
        if(!booking?.bookingStoreItems.isNullOrEmpty()){
            val bookingStoreItem = booking?.bookingStoreItems?.get(0)
            val product = bookingStoreItem?.catentry
            productReference = PartNumberUtils.getMocaca(product)

            bamStore = booking?.bookingStoreItems?.get(0)?.bamStore
            storeZipCode = bamStore?.zipCode
        }
        // The label exists only when a reference was found. A missing zip code is appended as the
        // text "null" by String.plus, for example "1234567-null".
        val label = productReference?.let { productReference.plus("-").plus(storeZipCode) }

        // Any procedence other than BOOKING_STORE, including null, falls back to the personal-data
        // page type.
        val pageType = when(procedence){
            ProcedenceAnalyticsBookings.BOOKING_STORE -> ProcedenceAnalyticsBookings.BOOKING_STORE.pageType
            else -> ProcedenceAnalyticsBookings.PERSONAL_DATA.pageType
        }
        // The screen name follows the chosen page type, so booking-store and personal-data screens
        // get different names.
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario", pageType)
        val bundle= Bundle().apply {
            putString("im_product_reference", productReference)
            putString("im_store_zip_code", storeZipCode)
        }

        onGenericAnalyticsEvent("perfil_usuario",
            "datos_personales", "perfil_usuario",
            pageType, screenName, "ver_detalle_reserva", label, bundle, "onBookingDetailClicked")
    }

    /**
     * Screen-shown callbacks ignore a null procedence but throw for the placeholder value.
     */
    override fun onScreenGenericPurchasesShown(procedence: ProcedenceAnalyticsPurchase?) {
        when (procedence) {
            ProcedenceAnalyticsPurchase.WALLET -> onScreenMyTicketsShown()
            ProcedenceAnalyticsPurchase.USER_PROFILE -> onMyPurchasesScreenShown()
            ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER -> throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PURCHASE)
            null -> { }
        }
    }

    override fun onPurchasesGenericShowDetailClicked(item: MyPurchaseItem?, procedence: ProcedenceAnalyticsPurchase?) {
        when (procedence) {
            ProcedenceAnalyticsPurchase.WALLET -> onMyTicketsShowTicketClicked()
            ProcedenceAnalyticsPurchase.USER_PROFILE -> onMyPurchasesShowDetailClicked(item)
            ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER -> throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PURCHASE)
            null -> { }
        }
    }

    /**
     * These routes go through AnalyticsHelper instead of calling the screen methods on this client
     * directly.
     */
    override fun onScreenGenericPurchaseDetailShown(procedence: ProcedenceAnalyticsPurchase?) {
        when (procedence) {
            ProcedenceAnalyticsPurchase.WALLET -> AnalyticsHelper.onScreenMyTicketDetailShown()
            ProcedenceAnalyticsPurchase.USER_PROFILE -> AnalyticsHelper.onScreenPurchaseDetailShown()
            ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER -> throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PURCHASE)
            null -> { }
        }
    }

    /**
     * Action callbacks throw for both null and the placeholder, so callers must always pass WALLET
     * or USER_PROFILE.
     */
    override fun onCancelOrderClicked(order: WalletOrderBO?, procedence: ProcedenceAnalyticsPurchase?) {
        when (procedence) {
            // The purchase number is reported as the order id. A null order sends null for both id
            // and status.
            ProcedenceAnalyticsPurchase.WALLET -> onMyTicketDetailCancelOrderClicked(order?.purchaseNumber, order?.status)
            ProcedenceAnalyticsPurchase.USER_PROFILE -> onPurchaseDetailCancelOrderClicked(order?.purchaseNumber, order?.status)
            ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER, null -> throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PURCHASE)
        }
    }

    override fun onReturnOrderClicked(orderId: String?, procedence: ProcedenceAnalyticsPurchase?) {
        when (procedence) {
            ProcedenceAnalyticsPurchase.WALLET -> onMyTicketDetailReturnOrderClicked(orderId)
            ProcedenceAnalyticsPurchase.USER_PROFILE -> onPurchaseDetailReturnOrderClicked(orderId)
            ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER, null -> throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PURCHASE)
        }
    }

    override fun onShowInvoiceFromOrderClicked(orderId: String?, procedence: ProcedenceAnalyticsPurchase?) {
        when (procedence) {
            ProcedenceAnalyticsPurchase.WALLET -> onMyTicketDetailShowInvoiceClicked(orderId)
            ProcedenceAnalyticsPurchase.USER_PROFILE -> onPurchaseDetailShowInvoiceClicked(orderId)
            ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER, null -> throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PURCHASE)
        }
    }

    override fun onScreenPurchaseDetailShown() {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "detalles_pedido", "perfil_usuario", "pedidos_realizados")
        onGenericAnalyticsScreenShow("perfil_usuario", "pedidos_realizados", screenName,
            null, "onScreenPurchaseDetailShown")
    }

    override fun onMyPurchasesShowStatusClicked() {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista", "perfil_usuario", "pedidos_realizados")
        // The flow is "perfil_comprador" while the section and page type use the purchases page.
        // The purchase-list events below share this split.
        onGenericAnalyticsEvent("perfil_comprador", "pedidos_realizados", "perfil_usuario",
            "pedidos_realizados", screenName, "ver_seguimiento_pedido", null, null, "onMyPurchasesShowStatusClicked")
    }

    override fun onScreenMyPurchasesStatusShown() {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista", "perfil_usuario", "pedidos_realizados")
        onGenericAnalyticsScreenShow("perfil_usuario", "pedidos_realizados", screenName, null,
            "onScreenMyPurchasesStatusShown")
    }

    override fun onMyPurchasesTicketClicked(purchaseNumber: String?) {
        val screenName: String =
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "detalles_pedido", "perfil_usuario", "pedidos_realizados")
        // The purchase number is the event label, and it may be null.
        onGenericAnalyticsEvent("perfil_comprador", "pedidos_realizados", "perfil_usuario",
            "pedidos_realizados", screenName, "descargar_ticket_electronico", purchaseNumber, null, "onMyPurchasesTicketClicked")
    }

    override fun onMyPurchasesStatusShowDetailClicked(item: MyPurchaseItem?) {
        // getScreenName takes the page first, then section and type. Section and type here match
        // the section and type given to the event.
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "estado_pedido", "perfil_usuario", "pedidos_realizados")
        onGenericAnalyticsEvent(
            cf = "perfil_comprador",
            category = "pedidos_realizados",
            section = "perfil_usuario",
            type = "pedidos_realizados",
            pageName = pageTitle,
            action = "ver_seguimiento_pedido",
            methodName = "onMyPurchasesStatusShowDetailClicked"
        )
    }

    override fun onPurchaseDetailShowInvoiceClicked(orderId: String?) {
        val params = Bundle()
        params.putString("im_order_id", orderId)
        // Unlike the return-order event, invoice and cancel events carry an extra Bundle with the
        // order id, plus the state when cancelling.
        processPurchaseDetailEvent(
            "ver_factura",
            orderId, params,
            "onPurchaseDetailShowInvoiceClicked"
        )
    }

    override fun onPurchaseDetailCancelOrderClicked(orderId: String?, orderStatus: String?) {
        val params = Bundle()
        params.putString("im_order_id", orderId)
        params.putString("im_order_state", orderStatus)
        processPurchaseDetailEvent(
            "cancelar_pedido",
            orderId, params,
            "onPurchaseDetailCancelOrderClicked"
        )
    }

    override fun onPurchaseDetailReturnOrderClicked(orderId: String?) {
        // No Bundle is built here, so only the order id passed as argument goes with the event.
        processPurchaseDetailEvent(
            "devolver_pedido",
            orderId, method = "onPurchaseDetailReturnOrderClicked"
        )
    }

    override fun onMyInfoAddAddressClicked() {
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario", "datos_personales")
        onGenericAnalyticsEvent("perfil_usuario", "datos_personales", "perfil_usuario", "datos_personales",
            pageTitle, "anadir_direccion", methodName = "onMyInfoAddAddressClicked")
    }

    override fun onMyInfoServerErrorThrown(code: String?, desc: String?) {
        // Null parts become empty text, so code "500" with a null desc gives the label
        // "cod_500-desc_". The dash separator is always present.
        val label = "cod_${code ?: ""}-desc_${desc ?: ""}"

        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, "perfil_usuario", "datos_personales")
        onGenericAnalyticsEvent("perfil_usuario", "datos_personales", "perfil_usuario", "datos_personales",
            pageTitle, "error_servidor_datos_personales", label, methodName = "onMyInfoServerErrorThrown")
    }

    override fun onMyPurchasesScreenShown() {
        val pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista", "perfil_usuario", "pedidos_realizados")

        onGenericAnalyticsScreenShow("perfil_usuario", "pedidos_realizados", pageTitle, methodName = "onMyPurchasesScreenShown")
    }

    override fun onMyPurchasesShowDetailClicked(order: MyPurchaseItem?) {
        val params = Bundle()
        params.putString("im_order_id", order?.purchaseNumber)
        // A null order leaves both im_order_id and im_order_state set to whatever the
        // null-tolerant lookups return.
        params.putString("im_order_state", AnalyticsUtils.getPurchaseStatus(order))
        val pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista", "perfil_usuario", "pedidos_realizados")
        onGenericAnalyticsEvent("perfil_comprador", "pedidos_realizados", "perfil_usuario",
            "pedidos_realizados", pageTitle, "ver_detalles_pedido",
            order?.purchaseNumber, params, "onMyPurchasesShowDetailClicked")
    }

    override fun onMyPurchasesScanTicketClicked() {
        val pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista", "perfil_usuario", "pedidos_realizados")
        onGenericAnalyticsEvent("perfil_comprador", "pedidos_realizados", "perfil_usuario",
            "pedidos_realizados", pageTitle, "scan_ticket",
            methodName = "onMyPurchasesScanTicketClicked")
    }

    override fun onScreenReturnShown() {
        onGenericAnalyticsScreenShow("perfil_usuario", "devolucion",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "",
                "perfil_usuario", "devolucion"), methodName = "onScreenReturnShown")
    }

    override fun onScreenMyOrdersShown(){
        onGenericAnalyticsScreenShow("perfil_usuario", "reserva_en_tienda",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "",
            "perfil_usuario", "reserva_en_tienda"), methodName = "onScreenMyOrdersShown")
    }

    override fun onScreenMyOrdersDetailsShown(){
        onGenericAnalyticsScreenShow("perfil_usuario", "reserva_en_tienda",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "detalle_reserva",
                "perfil_usuario", "reserva_en_tienda"), methodName = "onScreenMyOrdersDetailsShown")
    }

    override fun onScreenCountryAndLanguageShown() {
        onGenericAnalyticsScreenShow("perfil_usuario", "idioma_region",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "",
                "perfil_usuario", "idioma_region"), methodName = "onScreenCountryAndLanguageShown")
    }

    /**
     * A null pageTitle sends nothing. An empty string is still tracked, and onScreenMyWalletShown
     * passes one for the wallet root screen.
     */
    protected open fun onScreensWalletsShown(pageTitle: String?) {
        pageTitle?.let {
            val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, it, "perfil_usuario", "wallet")
            onGenericAnalyticsScreenShow("perfil_usuario", "wallet", screenName, methodName = "onScreensWalletsShown")
        }
    }

    override fun onScreenMyWalletShown() {
        // The empty page selects the wallet root. Passing null instead would skip tracking.
        onScreensWalletsShown("")
    }

    override fun onMyWalletShowMyCardsClicked() {
        processMyWalletEvent("ver_mis_tarjetas", "onMyWalletShowMyCardsClicked")
    }

    override fun onMyWalletShowMyTicketsClicked() {
        processMyWalletEvent("ver_mis_tickets", "onMyWalletShowMyTicketsClicked")
    }

    override fun onMyWalletReceiveTicketClicked() {
        processMyWalletEvent("recibir_ticket", "onMyWalletReceiveTicketClicked")
    }

    override fun onMyWalletScanTicketClicked() {
        processMyWalletEvent("scan_ticket", "onMyWalletScanTicketClicked")
    }

    override fun onMyWalletMakePaymentClicked() {
        processMyWalletEvent("realizar_pago", "onMyWalletMakePaymentClicked")
    }

    override fun onMyWalletActivateCardClicked() {
        processMyWalletEvent("activar_pago", "onMyWalletActivateCardClicked")
    }

    override fun onScreenMyCardsShown() {
        onScreensWalletsShown("mis_tarjetas")
    }

    override fun onMyCardsAddCardClicked() {
        processMyCardsEvent("anadir_tarjeta", methodName =  "onMyCardsAddCardClicked")
    }

    override fun onMyCardsRemoveCardClicked(cardType: String?) {
        processMyCardsEvent("eliminar_tarjeta", cardType, "onMyCardsRemoveCardClicked")
    }

    override fun onMyCardsActivateCardClicked(cardType: String?) {
        processMyCardsEvent("activar_tarjeta", cardType, "onMyCardsActivateCardClicked")
    }

    override fun onScreenMakePaymentShown() {
        onScreensWalletsShown("realizar_pago")
    }

    override fun onMakePaymentSelectPayment(cardType: String?) {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "realizar_pago",
                "perfil_usuario", "wallet")
        onGenericAnalyticsEvent("perfil_comprador", "wallet", "perfil_usuario", "wallet",
            screenName, "seleccionar_pago", cardType, methodName = "onMakePaymentSelectPayment")
    }

    override fun onScreenMakePaymentConfirmationShown() {
        onScreensWalletsShown("realizar_pago/confirmacion")
    }

    override fun onScreenWalletPurchaseDetailShown() {
        onScreensWalletsShown("Detalle_compra")
    }

    override fun onScreenAddChosenCardShown() {
        onScreensWalletsShown("anadir_tarjeta/seleccionar_tipo_tarjeta")
    }

    private fun onAddChosenCardTypeSelected(cardType: String?) {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "anadir_tarjeta/seleccionar_tipo_tarjeta", "perfil_usuario", "wallet")
        onGenericAnalyticsEvent("perfil_comprador", "wallet", "perfil_usuario", "wallet",
            screenName, "seleccionar_tipo_tarjeta", cardType, methodName = "onAddChosenCardTypeSelected")
    }

    private fun onQuickPurchaseAddCard(cardType: String?) {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "anadir_tarjeta/seleccionar_tipo_tarjeta", "perfil_usuario", "compra_rapida")
        onGenericAnalyticsEvent("perfil_comprador", "compra_rapida", "perfil_usuario", "compra_rapida",
            screenName, "seleccionar_tipo_tarjeta", cardType, methodName = "onQuickPurchaseAddCard")
    }

    override fun onScreenAddCardByScanShown() {
        onScreensWalletsShown("anadir_tarjeta/scan")
    }

    override fun onScreenAddGiftCardByScanShown(procedence: ProcedenceAnalyticsPayment?) {
        // From checkout this is logged as the checkout payment screen (section "checkout", type
        // "pago") rather than as a wallet screen. The null count is passed because no cart total
        // is available at this point.
        if(procedence == ProcedenceAnalyticsPayment.CHECKOUT)
            onScreenCheckoutPayment(null)
        else
            onScreensWalletsShown("anadir_tarjeta/gift_card")
    }

    /**
     * totalItemCart does not affect the event. The page is always "gift_card" under checkout/pago.
     */
    override fun onScreenCheckoutPayment(totalItemCart: Int?) {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "gift_card", "checkout", "pago")
        onGenericAnalyticsScreenShow("checkout", "pago", screenName, methodName = "onScreenCheckoutPayment")
    }

    override fun onScreenMyTicketsShown() {
        onScreensWalletsShown("mis_tickets")
    }

    override fun onScanTicketRowClicked() {
        onGenericAnalyticsEvent("perfil_comprador", "wallet", "perfil_usuario", "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "mis_tickets", "perfil_usuario", "wallet"),
            action = "scan_ticket", methodName = "onScanTicketRowClicked")
    }

    override fun onShowTicketRowClicked() {
        onGenericAnalyticsEvent("perfil_comprador", "wallet", "perfil_usuario", "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "mis_tickets", "perfil_usuario", "wallet"),
            action = "anadir_ticket", methodName = "onShowTicketRowClicked")
    }

    override fun onMyTicketsShowTicketClicked() {
        onGenericAnalyticsEvent("perfil_comprador", "wallet", "perfil_usuario", "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "mis_tickets", "perfil_usuario", "wallet"),
            action = "ver_ticket", methodName = "onMyTicketsShowTicketClicked")
    }

    override fun onScreenMyTicketDetailShown() {
        onScreensWalletsShown("mis_tickets/detalles_ticket")
    }

    override fun onMyTicketDetailReturnOrderClicked(orderId: String?) {
        processMyTicketDetailEvent("devolver_pedido", orderId, method = "onMyTicketDetailReturnOrderClicked")
    }

    override fun onMyTicketDetailCancelOrderClicked(orderId: String?, orderStatus: String?) {
        val params = Bundle()
        params.putString("im_order_id", orderId)
        params.putString("im_order_state", orderStatus)
        // Same keys as the purchase-detail cancel event, so both screens report cancellations
        // alike.
        processMyTicketDetailEvent("cancelar_pedido", orderId, params, "onMyTicketDetailCancelOrderClicked")
    }

    override fun onMyTicketDetailShowInvoiceClicked(orderId: String?) {
        val params = Bundle()
        params.putString("im_order_id", orderId)
        processMyTicketDetailEvent("ver_factura", orderId, params, "onMyTicketDetailShowInvoiceClicked")
    }

    override fun onScreenScanTicketShown() {
        onScreensWalletsShown("scan_ticket")
    }

    override fun onScanTicketSuccess() {
        onGenericAnalyticsEvent("perfil_comprador", "wallet", "perfil_usuario", "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "scan_ticket", "perfil_usuario", "wallet"),
            action = "scan_ticket_ok", methodName = "onScanTicketSuccess")
    }

    override fun onScanTicketError() {
        onGenericAnalyticsEvent("perfil_comprador", "wallet", "perfil_usuario", "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "scan_ticket", "perfil_usuario", "wallet"),
            action = "scan_ticket_error", methodName = "onScanTicketError")
    }

    override fun onScreenReceiveTicketShown() {
        onScreensWalletsShown("recibir_ticket")
    }

    override fun onScreenShippingStoreSearcherShown(){
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "localizador_tiendas/localizar/buscador", "checkout", "envio")
        onGenericAnalyticsScreenShow("checkout", "envio", screenName, methodName = "onScreenShippingStoreSearcherShown")
    }

    override fun onHomeSearchClicked(searchTerm: String?) {
        // searchTerm is used three times: it is checked here, stored as im_search_term, and sent
        // as the event label.
        nullParamsCheck("onHomeSearchClicked", mapOf("searchTerm" to searchTerm))
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "pagina_inicio", "entrada", "home")
        val params = Bundle()
        params.putString("im_search_term", searchTerm)
        onGenericAnalyticsEvent("catalogo", "buscador", "entrada", "home",
            pageTitle, "buscar", searchTerm, params, "onHomeSearchClicked")
    }

    override fun homeTrendingCategoryClick(category: CategoryBO) {
        val pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "pagina_inicio", "entrada", "home")
        onGenericAnalyticsEvent(
            "navegacion", "menu_principal", "entrada",
            "home", pageTitle, "click_categoria_icono", category.productCategoryFullPath,
            methodName = "homeTrendingCategoryClick")
    }

    override fun onLogOut() {
        // Clears user properties on logout so later events are not tied to the previous user.
        cleanUserPropierties()
    }

    override fun onScreenCheckoutPaymentShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?) {
        // Names each nullable argument so the check can report which ones were null. The body
        // below still tolerates nulls through safe calls.
        nullParamsCheck("onScreenCheckoutPaymentShown", mapOf("shopCart" to shopCart, "wishCart" to wishCart))
        val params = Bundle()
        // A null count is reported as 0, so the key is always present.
        params.putInt("im_cart_items_number", cartItemCount ?: 0)
        // The brand hook receives the cart items after the item count is in the Bundle and before
        // the ecommerce step keys are added. A null shopCart passes null items.
        onScreenCheckoutPaymentParamsExceptionsBrands(params, shopCart?.items)
        // 3L is the checkout step number reported for the payment-data screen.
        addEcommerceCheckoutStepParams(params, shopCart, 3L)
        // The payment screen view is sent together with the event returned by
        // getCheckoutStepToPaymentEvent.
        trackScreenCheckout("datos_pago", params, getCheckoutStepToPaymentEvent())
    }

    override fun onProductClicked(product: ProductBundleBO?, gender: Gender?, procedence: ProcedenceAnalyticList?, category: CategoryBO?) {
        // Shop-by-product categories get their own tracking and return early, so only one
        // product-click event is sent per click. A null category always falls through to
        // trackProductClicked.
        category?.let{
            if(AnalyticsUtils.isFromShopByProduct(it)){
                trackProductClickedOnShopByProduct(product, category, ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT)
                return
            }
        }
        trackProductClicked(product, category, procedence)
    }

    override fun onCompleteYourLookProductClicked(product: ProductBundleBO?) {
        nullParamsCheck("onCompleteYourLookProductClicked", mapOf("product" to product))
        // The ecommerce click payload is a one-element list holding only the clicked product.
        val productBundle = listOf(getBundleProductForEcommerceClick(product))
        val params = Bundle()
        params.putSafeString("im_category_season", product?.season)
        params.putSafeString("im_product_reference", PartNumberUtils.getMocaca(product))
        params.putString("im_photo_link_type", "foto")
        params.putSafeString("im_photo_type", AnalyticsUtils.getPhotoType(product))
        params.putSafeString("im_product_status", AnalyticsUtils.getProductState(product))
        params.putSafeString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
        params.putSafeString("im_photo_model", null)
        params.putSafeString("im_photo_light_type", null)
        params.putSafeString("im_photo_background", null)
        params.putSafeString("im_photo_frame", null)
        params.putString("im_category_cross_type", "productos_relacionados")

        // The shared ecommerce click keys are written first. The brand hook on the next line then
        // writes into the same Bundle, so any key it repeats replaces the shared value.
        addEcommerceProductClickedParams(params, productBundle, null, ProcedenceAnalyticList.COMPLETE_YOUR_LOOK.listName)
        onRelatedProductClickedParamsExceptionsBrands(params, product)

        // The event label is the product's mocacoca value, while im_product_reference above holds
        // the mocaca value.
        onGenericAnalyticsEvent("catalogo", "ficha_producto", "catalogo", "ficha_producto",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, getPageTitleForProductDetail(product), "catalogo", "ficha_producto"),
            "ver_producto_cross", PartNumberUtils.getMocacoca(product), params, "onCompleteYourLookProductClicked",
            getProductClickedEvent()
        )
    }

    override fun onBundleBuySetProductClicked(selectedProduct: ProductBundleBO?, currentProduct: ProductBundleBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?) {
        val safeCategoryPath = getCategoryFullPath(categoryFullPath)
        // The label is "<current reference>-<selected mocacoca>". A null currentProduct renders as
        // the text "null" in both this label and the page path.
        val mocaca = "${currentProduct?.reference}-${PartNumberUtils.getMocacoca(selectedProduct)}"
        // For a reference of 1234 this gives "1234/compra_look/lista_articulos".
        val pageViewPath = "${currentProduct?.reference}/compra_look/lista_articulos"

        // photoType is the first image type of the first colour. It is taken only when
        // hasPhotoType() is true, and it falls back to an empty string when the product or any
        // link in the chain is null.
        val photoType = selectedProduct
                ?.takeIf { it.hasPhotoType() }
                ?.productDetail
                ?.colors
                ?.get(0)
                ?.image
                ?.type
                ?.get(0) ?: ""
        val products = listOf(getBundleProductForEcommerceClick(selectedProduct, safeCategoryPath, null))

        val paramsBundle = Bundle()
        paramsBundle.putString("im_category_season", selectedProduct?.season)
        paramsBundle.putString("im_product_reference", PartNumberUtils.getMocaca(selectedProduct?.productBO))
        paramsBundle.putString("im_photo_link_type", "foto")
        paramsBundle.putString("im_photo_type", photoType)
        paramsBundle.putString("im_product_status", AnalyticsUtils.getProductState(selectedProduct))
        paramsBundle.putString("im_product_type", PartNumberUtils.getTypeReference(selectedProduct?.reference))
        paramsBundle.putSafeString("im_photo_model", null)
        paramsBundle.putSafeString("im_photo_light_type", null)
        paramsBundle.putSafeString("im_photo_background", null)
        paramsBundle.putSafeString("im_photo_frame", null)

        addEcommerceProductClickedParams(paramsBundle, products, safeCategoryPath, procedence?.listName)

        // The brand hook runs after the common ecommerce params. A key it writes with the same
        // name replaces the earlier value in the Bundle, so this call must stay last before
        // sending.
        onProductClickedParamsExceptionsBrands(paramsBundle, selectedProduct, products, safeCategoryPath, procedence?.listName)

        onGenericAnalyticsEvent(
                cf = "catalogo",
                category = "ficha_bundle",
                section = "catalogo",
                type = "ficha_bundle",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageViewPath, "catalogo", "ficha_bundle"),
                action = "ver_producto",
                label = mocaca,
                params = paramsBundle,
                methodName = "onBundleBuySetProductClicked",
                ecommerceEvent = getProductClickedEvent())
    }

    // Products
    override fun onProductWishListClicked(product: ProductBundleBO?) {

        // The event is still built when product is null, because every access below is null-safe.
        nullParamsCheck("onProductWishListClicked",
                mapOf(Pair("product", product)))

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(product?.productBO))
        addEcommerceProductClickedParams(params, listOf(getBundleProductForEcommerceClick(product)), null, ProcedenceAnalyticList.WISHLIST.listName)
        onGenericAnalyticsEvent(
                cf = "catalogo",
                category = onWishlistCategoryExceptionBrands(),
                section = "catalogo",
                type = "parrilla",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "", "catalogo", "wishlist"),
                action = "ver_producto",
                label = PartNumberUtils.getMocacoca(product),
                params = params,
                methodName = "onProductWishListClicked",
                ecommerceEvent = getProductClickedEvent())
    }

    override fun trackProductClicked(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) {


        nullParamsCheck("trackProductClicked",
                mapOf(Pair("product", product), Pair("category", category), Pair("procedence", procedence)))

        val subCategory = getCategoryFullPath(category?.productCategoryFullPath)

        val photoType = product
                ?.takeIf { it.hasPhotoType() }
                ?.productDetail
                ?.colors
                ?.get(0)
                ?.image
                ?.type
                ?.get(0) ?: ""

        // Only the clicked product is reported, and the category path is attached to it as well as
        // to the list params.
        val products = listOf(getBundleProductForEcommerceClick(product, subCategory, null))
        val paramsBundle = Bundle()
        paramsBundle.putSafeString("im_category_season", product?.season)
        paramsBundle.putSafeString("im_product_reference", PartNumberUtils.getMocaca(product?.productBO))
        paramsBundle.putSafeString("im_photo_link_type", "foto")
        paramsBundle.putSafeString("im_photo_type", photoType)
        paramsBundle.putSafeString("im_product_status", AnalyticsUtils.getProductState(product))
        paramsBundle.putSafeString("im_product_type", PartNumberUtils.getTypeReference(product?.reference))

        addEcommerceProductClickedParams(paramsBundle, products, subCategory, procedence?.listName)

        onProductClickedParamsExceptionsBrands(paramsBundle, product, products, subCategory, procedence?.listName)

        // These arguments are positional and must keep the order cf, category, section, type,
        // pageName, action, label, params, methodName, ecommerceEvent.
        onGenericAnalyticsEvent("catalogo",
                "parrilla",
                "catalogo",
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, getCategoryFullPath(subCategory), "catalogo", "parrilla"),
                "ver_producto",
                PartNumberUtils.getMocacoca(product),
                paramsBundle,
                "trackProductClicked",
                getProductClickedEvent())
    }

    override fun trackProductClickedOnShopByProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) {

        nullParamsCheck("trackProductClickedOnShopByProduct",
                mapOf(Pair("product", product), Pair("category", category), Pair("procedence", procedence)))
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val products = listOf(getBundleProductForEcommerceClick(product, categoryFullPath, null))
        val paramsBundle = Bundle()
        paramsBundle.putSafeString("im_category_season", product?.season)
        paramsBundle.putSafeString("im_product_reference", PartNumberUtils.getMocaca(product?.productBO))

        addEcommerceProductClickedParams(paramsBundle, products, categoryFullPath, procedence?.listName)

        onGenericAnalyticsEvent("catalogo",
                "parrilla_shop_by_product",
                "catalogo",
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, categoryFullPath, "catalogo", "parrilla"),
                "ver_producto",
                PartNumberUtils.getMocacoca(product),
                paramsBundle,
                "trackProductClickedOnShopByProduct",
                getProductClickedEvent()
        )
    }

    // Cart
    override fun onCartProductClicked(product: ProductBundleBO?) {

        nullParamsCheck("onCartProductClicked",
                mapOf(Pair("product", product)))

        // Cart clicks carry no category path, and the list name is fixed to CART.
        val products = listOf(getBundleProductForEcommerceClick(product, null, null))
        val paramsBundle = Bundle()
        paramsBundle.putSafeString("im_product_reference", PartNumberUtils.getMocaca(product))

        addEcommerceProductClickedParams(paramsBundle, products, null, ProcedenceAnalyticList.CART.listName)

        onGenericAnalyticsEvent("checkout",
                "cesta",
                "checkout",
                "cesta",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", "checkout", "cesta"),
                onCartItemClickedActionExceptionBrands(),
                PartNumberUtils.getMocacoca(product),
                paramsBundle,
                "onCartProductClicked",
                getProductClickedEvent()
        )
    }

    // HomeScreen
    override fun onHomeMenuCategoryClicked(category: CategoryBO?, gender: Gender?) {

        nullParamsCheck("onHomeMenuCategoryClicked",
                mapOf(Pair("category", category)))

        // The label is the category's full path, and the home page title is fixed regardless of
        // gender.
        val name = getCategoryFullPath(category?.productCategoryFullPath)
        onGenericAnalyticsEvent("navegacion",
                "menu_principal",
                "entrada",
                "home",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "pagina_inicio", "entrada", "home"),
                "click_categoria",
                name,
                methodName = "onHomeMenuCategoryClicked")
    }

    // Footer
    private fun trackNavigationToMajorSection(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?, gender: Gender?, category: String?) {

        nullParamsCheck("trackNavigationToMajorSection",
                mapOf(Pair("destinationTabInfo", destinationTabInfo), Pair("originTabInfo", originTabInfo)))
        // cf and action come from the destination tab, while section and page type come from the
        // origin tab. When the origin has no page title, the gender's home title is used, and a
        // null section or page type becomes an empty string.
        onGenericAnalyticsEvent(destinationTabInfo?.cf,
                category,
                originTabInfo?.section,
                originTabInfo?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, originTabInfo?.pageTitle ?: getPageTitleHomeAccordingToGender(gender), originTabInfo?.section ?: "", originTabInfo?.pageType
                        ?: ""), destinationTabInfo?.action,
                methodName = "trackNavigationToMajorSection")
    }

    /**
     * Footer and wallet share one tracker and differ only in the category sent.
     */
    override fun onFooterTabClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?, gender: Gender?) = trackNavigationToMajorSection(destinationTabInfo, originTabInfo, gender, "footer")

    /**
     * Wallet navigation passes a null gender, so the home-title fallback gets no gender.
     */
    override fun onWalletClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?) = trackNavigationToMajorSection(destinationTabInfo, originTabInfo, null, "wallet")

    override fun onShortcutClicked(shortcut: ShortcutInfo?, originTabInfo: TabInfo?) {


        nullParamsCheck("onShortcutClicked",
                mapOf(Pair("originTabInfo", originTabInfo), Pair("shortcutInfo", shortcut)))

        // The event is sent only when both shortcut and origin are present.
        if (shortcut != null && originTabInfo != null) {
            onGenericAnalyticsEvent(shortcut.cf,
                    "footer",
                    originTabInfo.section,
                    originTabInfo.pageType,
                    AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, onShortcutClickedPageTitleExceptionBrands(originTabInfo), originTabInfo.section ?: "", originTabInfo.pageType
                            ?: ""),
                    shortcut.action,
                    methodName = "onShortcutClicked")
        }

    }

    /**
     * Subclasses override this to change the page title for shortcut events. By default it is the
     * origin tab's title.
     */
    protected open fun onShortcutClickedPageTitleExceptionBrands(originTabInfo: TabInfo?) = originTabInfo?.pageTitle

    //QR

    override fun onSwitchedToManualScan() = trackScanClickedResult(getScanTypeTitle(true), "hacer_scan_etiqueta_manual", null, null)

    override fun onRecentScans(isAutomatic: Boolean?) {
        // A null isAutomatic sends nothing. The scan type title is used both as the title and as
        // the label.
        isAutomatic?.let {
            val scanTypeTitle = getScanTypeTitle(it)
            trackScanClickedResult(scanTypeTitle, "ver_etiquetas_escaneadas_recientemente", scanTypeTitle, null)
        }
    }

    override fun onSwitchedToAutomaticScan() = trackScanClickedResult(getScanTypeTitle(false), "hacer_scan_etiqueta_automatico", null, null)

    override fun onScanScreenShown(isAutomatic: Boolean) = trackScanScreenResult(getScanTypeTitle(isAutomatic))

    override fun onScanLabelSuccess(product: ProductBundleBO?, isAutomatic: Boolean?, procedence: ProcedenceAnalyticList?) {
        product?.let {
            // A null product sends nothing, and a null isAutomatic is treated as false.
            onScanLabelOk(it, isAutomatic ?: false, procedence?.listName, "onScanLabelSuccess")
        }
    }

    override fun onScanError(isAutomatic: Boolean?, scanCode: String?, isNotFound: Boolean?) {
        // The error is tracked only when both isAutomatic and isNotFound are known. The label is
        // "<title>-<scanCode>", and a null scanCode renders as "null".
        val title = isAutomatic?.let { getScanTypeTitle(it) }
        val action = isNotFound?.let { errorAction(isNotFound) }
        title?.let {
            action?.let {
                trackScanClickedResult(title, action, "$title-$scanCode", null)
            }
        }
    }

    override fun onBundleClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?) {
        // Shop-by-product paths always use CATEGORY_SHOP_BY_PRODUCT, and the given procedence is
        // ignored.
        if (isFromShopByProduct(categoryFullPath)) {
            trackBundleClickedOnShopByProduct(
                    product,
                    categoryFullPath,
                    ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT
            )
        } else trackBundleClicked(product, categoryFullPath, procedence)
    }

    //Looks LookBook
    override fun onLookBookProductClicked(product: ProductBundleBO?, category: CategoryBO?) {

        nullParamsCheck("onLookBookProductClicked",
                mapOf(Pair("product", product), Pair("category", category)))

        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        // A null category renders as "null/parrilla_looks".
        val key = "${category?.name}/parrilla_looks"
        val products = listOf(getBundleProductForEcommerceClick(product, categoryFullPath))
        // The lookbook label prefixes the reference with "L", e.g. reference 1234 gives
        // "L1234-<mocacoca>".
        val mocacoca = "L${product?.reference}-${PartNumberUtils.getMocacoca(product)}"

        val paramsBundle = Bundle()
        paramsBundle.putSafeString("im_product_reference", product?.reference)
        paramsBundle.putString("im_lookbook_reference", "L${product?.reference}")

        addEcommerceProductClickedParams(paramsBundle, products, categoryFullPath, ProcedenceAnalyticList.LOOKBOOK.listName)

        onGenericAnalyticsEvent("catalogo",
                "lookbook_vista_rapida_look",
                "catalogo",
                "lookbook",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, key, "catalogo", "lookbook"),
                "ver_producto",
                mocacoca,
                paramsBundle,
                "onLookBookProductClicked")
    }

    // Bundles Exclusive to Looks
    override fun onBundleLookBookClicked(product: ProductBundleBO?) {


        nullParamsCheck("onBundleLookBookClicked",
                mapOf(Pair("product", product)))

        // A null microsite name leaves this null. It then renders as "null" in the list name, the
        // page path and the label, e.g. "lookbook_null".
        val snakeMicrositeProcedenceName = product?.micrositeProcedenceName?.let { StringExtensions.toSnakeCase(it) }
        // One ecommerce entry is built per bundled product. The list is empty when the product or
        // its bundles are null.
        val products = product?.productBundles
                ?.map { getBundleProductForEcommerceClick(it, null, null) } ?: emptyList()
        val payloadBundle = Bundle()
        payloadBundle.putString("im_bundle_reference", product?.reference)

        addEcommerceProductClickedParams(payloadBundle, products, null, "lookbook_$snakeMicrositeProcedenceName")

        onGenericAnalyticsEvent("catalogo",
                "lookbook",
                "catalogo",
                "lookbook",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "$snakeMicrositeProcedenceName/parrilla_looks", "catalogo", "lookbook"),
                "ver_bundle",
                "$snakeMicrositeProcedenceName-${product?.reference}",
                payloadBundle,
                "onBundleLookBookClicked",
                getProductClickedEvent())
    }

    /**
     * Payment clicks are routed by procedence. cardType is passed on unchanged to whichever event
     * is chosen.
     */
    override fun onGenericSelectPaymentClicked(cardType: String?, isSaved: Boolean?, procedence: ProcedenceAnalyticsPayment?) {
        when (procedence) {
            // A missing or undefined procedence throws instead of being tracked, so every caller
            // must pass a concrete payment procedence. Only WALLET and USER get their own events.
            null, ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER -> {
                throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PAYMENT)
            }
            ProcedenceAnalyticsPayment.WALLET -> {
                onAddChosenCardTypeSelected(cardType)
            }
            ProcedenceAnalyticsPayment.USER -> {
                onQuickPurchaseAddCard(cardType)
            }
            else -> {
                onCartSelectPaymentClicked(cardType, isSaved)
            }
        }
    }

    /**
     * The action depends on isSaved, and the card type is the label.
     */
    private fun onCartSelectPaymentClicked(cardType: String?, isSaved: Boolean?) {

        val bundlePayment = Bundle()
        bundlePayment.putString("im_payment_saved_data", toConfirmationConstant(isSaved))
        // The brand hook runs after the saved-data flag is written, so it can add keys or replace
        // that one.
        onCartSelectPaymentClickedParamsExceptionsBrands(bundlePayment)

        onGenericAnalyticsEvent("checkout",
                "pago",
                "checkout",
                "pago",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pago", "checkout", "pago"),
                getPaymentAction(isSaved),
                cardType,
                bundlePayment,
                "onCartSelectPaymentClicked")
    }

    override fun onScreenSelectPaymentShown() {
        onGenericAnalyticsScreenShow("perfil_usuario",
                "compra_rapida",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "anadir_tarjeta/seleccionar_tipo_tarjeta", "perfil_usuario", "compra_rapida"),
                methodName = "onScreenSelectPaymentShown")
    }

    override fun onBundleDetailProductClicked(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {
        nullParamsCheck(
            "onBundleDetailProductClicked",
            mapOf(
                "product" to product,
                "categoryFullPath" to categoryFullPath,
                "procedence" to procedence
            )
        )

        // Building generic bundle products for ecommerce item
        val productBundleList = listOf(
            getBundleProductForEcommerceClick(product, categoryFullPath)
        )

        // The product keys are written first, and the ecommerce click params are then added to the
        // same Bundle.
        val bundle = Bundle().apply {
            putSafeString("im_category_season", product?.season)
            putSafeString(
                "im_product_reference",
                PartNumberUtils.getMocaca(product?.productBO)?.takeIf { it.isNotBlank() }
            )
            putSafeString("im_bundle_reference", product?.reference)
        }.also {
            addEcommerceProductClickedParams(
                productBundle = productBundleList,
                listName = categoryFullPath,
                listNameProcedence = procedence?.listName,
                params = it
            )
        }

        // The label falls back to the not-available value only when product is null.
        val trackLabelParam =
            product?.let { AnalyticsConstants.LabelConstants.getBundleReferenceWithMocacoca(it) }
                ?: notAvailableParamValue

        // The page name embeds product?.reference directly, so a null product renders
        // "null/detalles_bundle".
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "ficha_bundle",
            section = "catalogo",
            type = "ficha_bundle",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "${product?.reference}/detalles_bundle",
                "catalogo",
                "ficha_bundle"
            ),
            action = "ver_producto",
            label = trackLabelParam,
            params = bundle,
            methodName = "onBundleDetailProductClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    override fun onScreenBundleSetShown(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {
        // Nothing is tracked when product is null. A bundle with null productBundles is still
        // tracked as view_item, with no items.
        product?.let {
            // The category path is filtered once and reused for the items, the params and the
            // brand hook, so all three carry the same path.
            val categoryFullPathFiltered = getCategoryFullPath(categoryFullPath)

            // Each child product of the bundle becomes one ecommerce detail item.
            val productBundleListSumValues = product.productBundles?.map {
                getBundleProductForDetailEcommerce(it, categoryFullPathFiltered)
            } ?: emptyList()

            val bundle = Bundle()
            // The lookbook name is only kept when procedence is LOOKBOOK. Otherwise
            // finalProcedence falls back to the procedence list name, which is null when
            // procedence is null.
            val procedenceWithLookBookInfo = "lookbook_${product.micrositeProcedenceName?.toSnakeCase()}"
                .takeIf { ProcedenceAnalyticList.LOOKBOOK == procedence }
            val finalProcedence = procedenceWithLookBookInfo ?: procedence?.listName

            addEcommerceProductDetailParams(
                bundle,
                productBundleListSumValues,
                categoryFullPathFiltered,
                finalProcedence
            )

            // This brand hook runs after the ecommerce detail params are added. Any key it writes
            // with the same name replaces the earlier value in the Bundle.
            onScreenBundleSetShownParamsExceptionsBrands(bundle, product, categoryFullPathFiltered)

            val pageTitleWithCompleteLookAndBundleReference =
                onBundleSetPageTitleParamsExceptionsBrands(product.reference)

            onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "ficha_bundle",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleWithCompleteLookAndBundleReference,
                    "catalogo",
                    "ficha_bundle"
                ),
                params = bundle,
                methodName = "onScreenBundleSetShown",
                ecommerceEvent = "view_item"
            )
        }
    }

    /**
     * Subclasses override this to change the page title. With the default, reference "R1" gives
     * "R1//compra_look/lista_articulos", and a null reference gives
     * "//compra_look/lista_articulos".
     */
    protected open fun onBundleSetPageTitleParamsExceptionsBrands(reference: String?): String =
        "${reference.orEmpty()}//compra_look/lista_articulos"

    override fun onShowRecentScansClicked(product: ProductBundleBO?) {
        val bundle = Bundle().apply {
            putString(
                "im_product_reference",
                PartNumberUtils.getMocaca(product?.productBO)
            )
        }

        // The label is the mocacoca of the scanned product, while the param holds only its mocaca.
        trackRecentScans(
            "ver_producto",
            PartNumberUtils.getMocacoca(product),
            bundle
        )
    }

    override fun onCleanRecentScansClicked() {
        // The clear action is tracked without a label or extra params.
        trackRecentScans("limpiar", null, null)
    }

    override fun onScreenRecentScans(productList: List<ProductBundleBO>?) {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "etiquetas_recientes",
            "catalogo",
            "scan"
        )

        // A null list gives an empty impression list. Each item's position is its index in the
        // list, and no category is attached.
        val productImpressionsList = productList?.mapIndexed { index, item ->
            getProductImpressionBundle(item, null, null, index)
        } ?: emptyList()

        // These impressions are sent through the first-impressions variant, listed under the
        // scanner procedence.
        val bundle = Bundle().apply {
            addEcommerceFirstImpressionsParams(
                this,
                productImpressionsList,
                null,
                ProcedenceAnalyticList.SCANNER.listName
            )
        }

        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "scan",
            name = screenName,
            params = bundle,
            methodName = "onScreenRecentScans",
            ecommerceEvent = "view_item_list"
        )
    }

    override fun onSearchProductListScrolled(
        firstVisible: Int?,
        items: List<ProductBundleBO>?,
        lastPositionToTrack: Int?,
        searchTerm: String?,
        maxPositionToTrack: Int?
    ) {
        nullParamsCheck(
            "onSearchProductListScrolled", mapOf(
                "items" to items,
                "lastPositionToTrack" to lastPositionToTrack,
                "searchTerm" to searchTerm,
                "maxPositionToTrack" to maxPositionToTrack
            )
        )

        // A null lastPositionToTrack counts as 0, and the value is capped at the item count. For
        // example, 30 with 20 items gives 20, 12 with 20 items gives 12, and a null list gives 0.
        // The window below starts MAX_IMPRESSIONS positions before the uncapped value.
        val finalLastPositionToTrack =
            if ((lastPositionToTrack ?: 0) > (if (items != null) items.size else 0)) {
                if (items != null) items.size else 0
            } else {
                lastPositionToTrack ?: 0
            }

        // Building generic bundle products for ecommerce item
        val bundleProductList = getBundleProductListForEcommerceExceptionsBrands(
            items,
            finalLastPositionToTrack,
            (lastPositionToTrack ?: 0) - MAX_IMPRESSIONS,
            maxPositionToTrack ?: 0,
            true,
            null,
            searchTerm
        )

        val bundle = Bundle().apply {
            addEcommerceImpressionsParams(
                productBundle = bundleProductList,
                listName = null,
                listNameProcedence = ProcedenceAnalyticList.SEARCHER.listName,
                params = this
            )
        }

        // The search term goes into the page name as is. A null term renders "q=null".
        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "buscador",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=${searchTerm}",
                "catalogo",
                "buscador"
            ),
            params = bundle,
            methodName = "onSearchProductListScrolled",
            ecommerceEvent = "view_item_list"
        )
    }

    override fun onShowWishlistClicked(list: List<CartItemBO>?) {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            null,
            "catalogo",
            "wishlist"
        )

        // Only the first four wishlist items are tracked as impressions
        val productImpressionsList = ArrayList<Bundle>()
        if (list != null && list.isNotEmpty()) {
            // The last index is size - 1, capped at 3. For example, 2 items track indices 0..1 and
            // 10 items track 0..3. Every index in the range exists, so getOrNull never returns
            // null here.
            val lastIndex = if (list.size >= 4) 3 else list.size - 1
            for (index in 0..lastIndex) {
                // The index is passed along as the impression position.
                productImpressionsList.add(getCartItemImpressionBundle(list.getOrNull(index), index))
            }
        }

        val bundle = Bundle().apply {
            // Wishlist impressions carry no category path and always use the wishlist list name.
            addEcommerceImpressionsParams(
                productBundle = productImpressionsList,
                listName = null,
                listNameProcedence = ProcedenceAnalyticList.WISHLIST.listName,
                params = this
            )
        }

        onGenericAnalyticsEvent(
            cf = onShowWishlistClickedCf(),
            category = "wishlist",
            section = "catalogo",
            type = "wishlist",
            pageName = screenName,
            action = "ver_wishlist",
            label = null,
            params = bundle,
            methodName = "onShowWishlistClicked",
            ecommerceEvent = "view_item_list"
        )
    }

    override fun onBundleDetailSelectedColorChanged(
        product: ProductBundleBO?,
        color: ColorBO?
    ) {
        // Nothing is tracked unless both the product and the color are present.
        if (product != null && color != null) {
            val bundle = Bundle().apply {
                putString(
                    "im_product_reference",
                    PartNumberUtils.getMocaca(product.productBO)
                )
                putString(
                    "im_product_color",
                    color.id
                )
                putString(
                    "im_bundle_reference",
                    product.reference
                )
            }

            // The page title combines the bundle reference with "detalles_bundle".
            val pageTitle = AnalyticsConstants.PageTitleConstants.getPageTitle(
                product.reference,
                "detalles_bundle"
            )

            val labelParam =
                AnalyticsConstants.LabelConstants.getBundleReferenceWithMocacocaco(
                    product,
                    color
                )

            onGenericAnalyticsEvent(
                cf = "catalogo",
                category = "ficha_bundle",
                section = "catalogo",
                type = "ficha_bundle",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitle,
                    "catalogo",
                    "ficha_bundle"
                ),
                action = "seleccionar_color",
                label = labelParam,
                params = bundle,
                methodName = "onBundleDetailSelectedColorChanged"
            )
        }
    }

    override fun onSearchPhysicalStoreListed() {
        // This screen is always reported under checkout/envio, whatever the current store is.
        val section = "checkout"
        val type = "envio"
        val pageTitle = "localizador_tiendas/localizar/lista"

        onGenericAnalyticsScreenShow(
            section = section,
            type = type,
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                section,
                type
            ),
            methodName = "onSearchPhysicalStoreListed"
        )
    }

    override fun onMostSearchedProductClicked(
        searchTerm: String?,
        product: ProductBundleBO?
    ) {
        trackMostSearchedProductClicked(
            searchTerm = searchTerm,
            product = product,
            categoryCrossType = ProcedenceAnalyticList.SEARCHER__WIDE_EYES.listName
        )
    }

    /**
     * This is shared by the product-clicked entry points, which differ only in categoryCrossType.
     * All of them report the methodName "onMostSearchedProductClicked".
     */
    private fun trackMostSearchedProductClicked(
        searchTerm: String?,
        product: ProductBundleBO?,
        categoryCrossType: String?
    ) {
        nullParamsCheck(
            "onMostSearchedProductClicked", mapOf(
                "searchTerm" to searchTerm,
                "product" to product
            )
        )

        val bundleProductList = listOf(
            getBundleProductForEcommerceClick(product, null, searchTerm)
        )

        val bundle = Bundle().apply {
            putString(
                "im_product_reference",
                PartNumberUtils.getMocaca(product)
            )
        }.also {
            // This brand hook runs before addEcommerceProductClickedParams. Ecommerce keys written
            // afterwards replace any same-named keys set by the hook.
            onMostSearchedProductClickedParamsExceptionsBrands(it, product)
        }.also {
            addEcommerceProductClickedParams(
                productBundle = bundleProductList,
                listName = null,
                listNameProcedence = categoryCrossType,
                params = it
            )
        }

        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "buscador",
            section = "catalogo",
            type = "buscador",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "sin_resultados?q=${searchTerm}",
                "catalogo",
                "buscador"
            ),
            action = "ver_producto_cross",
            label = PartNumberUtils.getMocacoca(product),
            params = bundle,
            methodName = "onMostSearchedProductClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    override fun onMostSearchedBundleClicked(searchTerm: String?, productBundle: ProductBundleBO?) {
        trackMostSearchedBundleClicked(
            searchTerm = searchTerm,
            productBundle = productBundle,
            categoryCrossType = ProcedenceAnalyticList.RELATED.listName
        )
    }

    /**
     * This is shared by the bundle-clicked entry points, which differ only in categoryCrossType.
     * Each child product of the bundle becomes its own ecommerce item.
     */
    private fun trackMostSearchedBundleClicked(
        searchTerm: String?,
        productBundle: ProductBundleBO?,
        categoryCrossType: String?
    ) {
        nullParamsCheck(
            "onMostSearchedBundleClicked", mapOf(
                "searchTerm" to searchTerm,
                "productBundle" to productBundle,
                "categoryCrossType" to categoryCrossType
            )
        )

        // Building generic bundle products for ecommerce item
        val productBundleList = productBundle?.productBundles?.map {
            // The search term is attached to each child item, so every item reports the term that
            // led to the click.
            getBundleProductForEcommerceClick(it, null, searchTerm)
        } ?: emptyList()

        val bundle = Bundle().apply {
            putString("im_bundle_reference", productBundle?.reference)
            putString("im_category_cross_type", categoryCrossType)
        }.also {
            addEcommerceProductClickedParams(
                productBundle = productBundleList,
                listName = null,
                listNameProcedence = categoryCrossType,
                params = it
            )
        }

        // The bundle reference is passed as the tracked value for this element.
        trackMostSearchedElementClicked(
            bundle,
            "ver_bundle_cross",
            "sin_resultados?q=${searchTerm}",
            productBundle?.reference
        )
    }

    override fun onMostSearchedProductClickedAfterZeroResultSearch(
        searchTerm: String?,
        product: ProductBundleBO?
    ) {
        trackMostSearchedProductClicked(
            searchTerm = searchTerm,
            product = product,
            categoryCrossType = ProcedenceAnalyticList.SEARCHER_SUGGESTIONS.listName
        )
    }

    override fun onMostSearchedBundleClickedAfterZeroResultSearch(
        searchTerm: String?,
        productBundle: ProductBundleBO?
    ) {
        trackMostSearchedBundleClicked(
            searchTerm = searchTerm,
            productBundle = productBundle,
            categoryCrossType = ProcedenceAnalyticList.SEARCHER_SUGGESTIONS.listName
        )
    }

    override fun onBundleRelatedProductClicked(productBundle: ProductBundleBO?) {
        nullParamsCheck(
            "onBundleRelatedProductClicked", mapOf(
                "productBundle" to productBundle
            )
        )

        // Building generic bundle products for ecommerce item
        val productBundleList = productBundle?.productBundles?.map {
            // Child items are built without a category path or search term. The list name is
            // always the related procedence.
            getBundleProductForEcommerceClick(it)
        } ?: emptyList()

        val bundle = Bundle().apply {
            putSafeString("im_bundle_reference", productBundle?.reference)
        }.also {
            addEcommerceProductClickedParams(
                productBundle = productBundleList,
                listName = null,
                listNameProcedence = ProcedenceAnalyticList.RELATED.listName,
                params = it
            )
        }

        val pageTitle = getPageTitleForProductDetail(productBundle)
        // The mocacoca of the bundle is used as the event label.
        val mocacoca = PartNumberUtils.getMocacoca(productBundle)
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "ficha_producto",
            section = "catalogo",
            type = "ficha_producto",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "buscador"
            ),
            action = "ver_bundle_cross",
            label = mocacoca,
            params = bundle,
            methodName = "onBundleRelatedProductClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    override fun onComingSoonAndBackSoonNotification(
        sku: String?,
        productReference: String?,
        productColorId: String?,
        productSize: String?,
        isComingSoon: Boolean?
    ) {
        // The size is converted once, so the im_product_size value and the label are built from
        // the same number.
        val sizeParsed = SizeUtils.convertSizesToNumber(productSize)

        val bundle = Bundle().apply {
            putString(
                "im_product_reference",
                PartNumberUtils.getMocaca(productReference)
            )
            putString(
                "im_product_color",
                productColorId
            )
            putString(
                "im_product_size",
                sizeParsed
            )
        }

        val labelParam = PartNumberUtils.getMocacotaca(productReference, productColorId, sizeParsed)

        // A null isComingSoon is treated as false, so the event is reported as back_soon.
        val isComingSoonBool = isComingSoon == true
        val category = if (isComingSoonBool) "coming_soon" else "back_soon"
        val labelValue = if (isComingSoonBool) "coming_soon" else "back_soon"

        // The page title is the label followed by the state. For example, label "L" with
        // isComingSoon true gives "L/coming_soon".
        val pageTitle = "$labelParam/$labelValue"

        onGenericAnalyticsEvent(
            cf = "checkout",
            category = category,
            section = "catalogo",
            type = "ficha_producto",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "ficha_producto"
            ),
            action = "crear_notificacion",
            label = labelParam,
            params = bundle,
            methodName = "onComingSoonAndBackSoonNotification"
        )
    }

    /**
     * Only cartItem goes through the null check. The event is still built as one add_to_cart item
     * even when cartItem is null.
     */
    override fun onWishListItemMovedToCart(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        nullParamsCheck(
            "onWishListItemMovedToCart", mapOf(
                "cartItem" to cartItem
            )
        )

        // Building generic bundle products for ecommerce item
        val cartItemList = listOf(
            getBundleProductForAddToCartEcommerce(cartItem)
        )

        val bundle = Bundle().apply {
            putString(
                "im_product_reference",
                PartNumberUtils.getMocaca(cartItem)
            )
            putString(
                "im_product_color",
                cartItem?.colorId
            )
            putString(
                "im_product_size",
                SizeUtils.convertSizesToNumber(cartItem?.size)
            )
        }.also {
            addEcommerceToAddToCart(
                it,
                cartItemList,
                null,
                ProcedenceAnalyticList.WISHLIST.listName
            )
        }.also {
            // This brand hook runs last, so it can read or replace anything the add-to-cart params
            // wrote. shopCart is used only by this hook.
            onWishListItemMovedToCartParamsExceptionsBrands(it, cartItem, shopCart)
        }

        // The page title is an empty string, so only the section and type shape the screen name.
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "",
            "catalogo",
            "wishlist"
        )
        // The label is the cart item reference, not its mocaca.
        val trackLabel = cartItem?.reference
        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "wishlist",
            section = "catalogo",
            type = "wishlist",
            pageName = screenName,
            action = "anadir_producto_cesta",
            label = trackLabel,
            params = bundle,
            methodName = "onWishListItemMovedToCart",
            ecommerceEvent = "add_to_cart"
        )
    }

    /**
     * A null list sends add_to_cart with no items, and a null procedence leaves the list name
     * null.
     */
    override fun onWishListAddAllToCart(
        cartItemList: List<CartItemBO>?,
        procedence: ProcedenceAnalyticList?
    ) {
        // Building generic bundle products for ecommerce item
        val productBundleList = cartItemList?.map {
            getBundleProductForAddToCartEcommerce(it)
        } ?: emptyList()

        val bundle = Bundle().apply {
            addEcommerceToAddToCart(
                this,
                productBundleList,
                null,
                procedence?.listName
            )
        }

        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "wishlist",
            section = "catalogo",
            type = "wishlist",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                null,
                "catalogo",
                "wishlist"
            ),
            action = "anadir_todo_cesta",
            params = bundle,
            methodName = "onWishListAddAllToCart",
            ecommerceEvent = "add_to_cart"
        )
    }

    override fun onApplyFeaturedCategoryClicked(category: CategoryBO?) {
        // A null category produces the filter type "categoryFilter-null". The label stays the
        // fixed "categoryFilter" either way.
        val categoryFullpath = getCategoryFullPath(category?.productCategoryFullPath)
        val bundle = Bundle().apply {
            putString(
                "im_filter_type",
                "categoryFilter-${category?.name}"
            )
            putString(
                "im_photo_link_type",
                "foto"
            )
        }
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "parrilla",
            section = "catalogo",
            type = "parrilla",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                categoryFullpath,
                "catalogo",
                "parrilla"
            ),
            action = "aplicar_filtro_destacado",
            label = "categoryFilter",
            params = bundle,
            methodName = "onApplyFeaturedCategoryClicked"
        )
    }

    override fun onDeleteFeaturedCategoryClicked(category: CategoryBO?) {
        // Both the category and its path may be null. The filter type then reads
        // "categoryFilter-null".
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)

        val bundle = Bundle()
        bundle.putString(
            "im_filter_type",
            "categoryFilter" + "-" + category?.name
        )
        bundle.putString("im_photo_link_type", "foto")

        onGenericAnalyticsEvent(
            "catalogo",
            "parrilla",
            "catalogo",
            "parrilla",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, categoryFullPath, "catalogo", "parrilla"),
            "eliminar_filtro_destacado",
            "categoryFilter",
            bundle,
            "onDeleteFeaturedCategoryClicked"
        )
    }

    override fun onComingSoonAndBackSoonNewsLetterOk(productReference: String?, productColorId: String?, productSize: String?, isComingSoon: Boolean?) {
        // If any of the three strings is empty or isComingSoon is null, the event is dropped
        // without a trace.
        if (productReference.isNotEmpty() && productColorId.isNotEmpty() && productSize.isNotEmpty() && isComingSoon != null) {
            val mocacotaca = PartNumberUtils.getMocacotaca(productReference, productColorId, SizeUtils.convertSizesToNumber(productSize))
            // The result is the mocacotaca value followed by "/coming_soon" or "/back_soon". It is
            // used as the page-title path, while mocacotaca alone is the label.
            val categoryFullPath = "$mocacotaca/${if (isComingSoon) "coming_soon" else "back_soon"}"

            onGenericAnalyticsEvent(
                "checkout",
                "newsletter",
                "catalogo",
                "ficha_producto",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, categoryFullPath, "catalogo", "ficha_producto"),
                "alta_newsletter_ok",
                mocacotaca,
                methodName = "onComingSoonAndBackSoonNewsLetterOk"
            )
        }
    }

    override fun onComingSoonServerError(serverError: ServerError?, product: ProductBundleBO?, isComingSoon: Boolean?) {
        val pageTitleProduct = getPageTitleComingSoon(isComingSoon, product)
        val category = getCategoryComingSoon(isComingSoon)

        // A null isComingSoon is reported as back soon, the same as false.
        val eventConst: String =
            (if (isComingSoon == true) {
                "error_servidor_coming_soon"
            } else {
                "error_servidor_back_soon"
            })

        val label = AnalyticsUtils.getServerErrorLabel(serverError)

        onGenericAnalyticsEvent(
            "checkout",
            category,
            "catalogo",
            "ficha_producto",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitleProduct, "catalogo", "ficha_producto"),
            eventConst,
            label,
            methodName = "onComingSoonServerError"
        )
    }

    override fun onComingSoonFormError(errorField: ErrorField?, product: ProductBundleBO?, isComingSoon: Boolean?) {
        val pageTitleProduct = getPageTitleComingSoon(isComingSoon, product)
        val category = getCategoryComingSoon(isComingSoon)

        // A null isComingSoon falls into the back-soon error, the same as false.
        val eventConst: String =
            (if (isComingSoon == true) {
                "error_coming_soon"
            } else {
                "error_back_soon"
            })

        onGenericAnalyticsEvent(
            "checkout",
            category,
            "catalogo",
            "ficha_producto",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitleProduct, "catalogo", "ficha_producto"),
            eventConst,
            errorField?.fieldName,
            methodName = "onComingSoonFormError"
        )
    }

    override fun onSearchBundleClicked(product: ProductBundleBO?, searchTerm: String?) {
        // The code below tolerates every argument checked here by using safe calls and defaults.
        nullParamsCheck(
            "onSearchBundleClicked",
            mapOf(
                "product" to product,
                "searchTerm" to searchTerm
            )
        )
        val productBundles = product?.productBundles
        // A null product or a null bundle list still sends the event, with an empty product list.
        val productBundleList =
            if (product != null && productBundles != null) {
                productBundles.map { productBundle -> getBundleProductForEcommerceClick(productBundle, null, searchTerm) }
            } else {
                emptyList()
            }

        val bundle = Bundle()
        bundle.putSafeString("im_bundle_reference", product?.reference)
        addEcommerceProductClickedParams(bundle, productBundleList, null, ProcedenceAnalyticList.SEARCHER.listName)

        // A null searchTerm is written into the page title as "q=null".
        onGenericAnalyticsEvent(
            "catalogo",
            "buscador",
            "catalogo",
            "buscador",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "resultados/lista?q=$searchTerm", "catalogo", "buscador"),
            "ver_bundle",
            product?.reference,
            bundle,
            "onSearchBundleClicked",
            getProductClickedEvent()
        )
    }

    override fun onScreenCheckoutShippingShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?, checkoutRequest: CheckoutRequestBO?, hasEcommerce: Boolean?) {
        val bundle = Bundle()
        // A null count is reported as 0.
        bundle.putInt("im_cart_items_number", cartItemCount ?: 0)
        // Bundle puts overwrite earlier values, so keys added afterwards by
        // addEcommerceCheckoutStepParams take precedence over the same keys set here.
        onScreenCheckoutShippingShownParamsExceptionsBrands(bundle, shopCart?.items)

        if (hasEcommerce == true) {
            // Step 2 pairs with checkoutStepToShippingEvent below. Change both together.
            addEcommerceCheckoutStepParams(bundle, shopCart, 2L)
        }

        // Without ecommerce the screen view is still sent, just with no ecommerce event.
        val ecommerceEvent = (if (hasEcommerce == true) getCheckoutStepToShippingEvent() else null)

        onGenericAnalyticsScreenShow(
            "checkout",
            "envio",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_envio", "checkout", "envio"),
            bundle,
            "onScreenCheckoutShippingShown",
            ecommerceEvent
        )
    }

    override fun onShippingMethodSelected(selectedMethod: String?) {
        onGenericAnalyticsEvent(
            "checkout",
            "envio",
            "checkout",
            "envio",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_envio", "checkout", "envio"),
            "seleccionar_envio",
            selectedMethod,
            methodName = "onShippingMethodSelected"
        )
    }

    override fun onShippingMethodsClicked(shippingType: String?) {
        // Clicking a shipping method is tracked exactly like selecting one, as
        // "seleccionar_envio".
        onShippingMethodSelected(shippingType)
    }

    override fun onScreenLocateStoreDropShown(
        shippingScreen: ShippingScreen?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        storeNumber: Int?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
        partNumber: String?
    ) {
        // Only the two routing arguments are checked here. The other arguments are checked inside
        // the branch that needs them.
        nullParamsCheck(
            "onScreenLocateStoreDropShown",
            mapOf(
                "shippingScreen" to shippingScreen,
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint
            )
        )

        // If either argument is the NOT_SPECIFIED_BY_DEVELOPER value, nothing is sent and only the
        // error is logged. A null value does not match either check, so it still goes on to send
        // the screen.
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint ||
            ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen
        ) {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onScreenLocateStoreDropShown")
            return
        }

        // For this screen the title reference comes from stockManager, whereas
        // onLocateStoreSearched takes it from partNumber.
        val pageTitlePartNumberMocaco = getPageTitleStoreDropPoint(
            procedenceAnalyticsLocateStoreDropPoint,
            shippingScreen,
            PartNumberUtils.getReference(stockManager?.reference)
        )

        // The bundle stays null for any procedence other than STOCK or SHIPPING_STORE. Those
        // screens are sent with no extra parameters.
        var bundle: Bundle? = null

        if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedenceAnalyticsLocateStoreDropPoint) {
            nullParamsCheck(
                "onScreenLocateStoreDropShown",
                mapOf(
                    "storeNumber" to storeNumber,
                    "stockManager" to stockManager,
                    "categoryFullPath" to categoryFullPath,
                    "partNumber" to partNumber
                )
            )

            bundle = Bundle()
            // A null storeNumber is reported as 0 results.
            bundle.putInt("im_store_results_number", storeNumber ?: 0)
            bundle.putSafeString("im_category_season", stockManager?.season)
            bundle.putCategories(categoryFullPath)
            bundle.putSafeString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
            bundle.putSafeString("im_product_color", stockManager?.color)
            bundle.putSafeString("im_product_section", getCD108(stockManager, categoryFullPath))
            bundle.putSafeString("im_product_family", getCD110(stockManager, categoryFullPath))
            bundle.putSafeString("im_product_subfamily", getCD112(stockManager, categoryFullPath))
            bundle.putSafeString("im_product_size", PartNumberUtils.getSizeReference(partNumber))

            // The stock flag is always reported as confirmed on this screen, whatever stockManager
            // holds.
            bundle.putSafeString("im_product_stock", toConfirmationConstant(true))
            bundle.putSafeString("im_product_online_only", toConfirmationConstant(stockManager?.isOnlyOnline == true))
            bundle.putSafeString("im_product_type", PartNumberUtils.getTypeReference(stockManager?.reference))
            bundle.putSafeString("im_product_gender", AnalyticsUtils.getGenderDimension(stockManager?.section))
            bundle.putSafeString("im_product_status", AnalyticsUtils.getProductState(stockManager?.isOnSpecial))

            onScreenLocateStoreDropShownBundleParamsExceptionBrands(bundle)

        } else if (ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE == procedenceAnalyticsLocateStoreDropPoint) {
            nullParamsCheck(
                "onScreenLocateStoreDropShown",
                mapOf(
                    "storeNumber" to storeNumber
                )
            )

            bundle = Bundle()
            bundle.putInt("im_store_results_number", storeNumber ?: 0)

            onScreenLocateStoreDropShownParamsWhenShippingExceptionsBrands(bundle)
        }

        // With a null procedence, section and pageType are passed as null to the event and as
        // empty strings to the screen name.
        onGenericAnalyticsScreenShow(
            procedenceAnalyticsLocateStoreDropPoint?.section,
            procedenceAnalyticsLocateStoreDropPoint?.pageType,
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitlePartNumberMocaco, procedenceAnalyticsLocateStoreDropPoint?.section ?: "", procedenceAnalyticsLocateStoreDropPoint?.pageType ?: ""),
            bundle,
            "onScreenLocateStoreDropShown"
        )
    }

    override fun onScreenListStoreShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        // The list and empty-list variants differ only in the empty flag passed to
        // getShippingScreen.
        onScreenLocateStoreDropShown(getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, false), procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber)
    }

    override fun onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {
        // Drop-point screens pass no store or stock data. A STOCK procedence would therefore
        // report 0 results and trigger the STOCK null checks.
        onScreenLocateStoreDropShown(getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, false), procedenceAnalyticsLocateStoreDropPoint, null, null, null, null)
    }

    override fun onScreenEmptyListStoreShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        onScreenLocateStoreDropShown(getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, true), procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber)
    }

    override fun onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {
        onScreenLocateStoreDropShown(getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, true), procedenceAnalyticsLocateStoreDropPoint, null, null, null, null)
    }

    override fun onLocateStoreSearched(state: String?, zipCode: String?, city: String?, searchTerm: String?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?, partNumber: String?) {
        // The shipping screen is resolved before the null check, so a null isEmpty is passed
        // straight to getShippingScreen.
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        nullParamsCheck(
            "onLocateStoreSearched",
            mapOf(
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "state" to state,
                "zipCode" to zipCode,
                "city" to city,
                "searchTerm" to searchTerm,
                "isEmpty" to isEmpty,
                "partNumber" to partNumber
            )
        )

        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint ||
            ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen
        ) {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateStoreSearched")
            return
        }

        val pageTitlePartNumberMocaco = getPageTitleStoreDropPoint(
            procedenceAnalyticsLocateStoreDropPoint,
            shippingScreen,
            PartNumberUtils.getReference(partNumber)
        )

        val bundle = Bundle()
        bundle.putSafeString("im_store_zip_code", zipCode)

        // The product reference is only attached when the search comes from the stock flow.
        if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedenceAnalyticsLocateStoreDropPoint) {
            bundle.putSafeString("im_product_reference", PartNumberUtils.getMocaca(partNumber))
        }

        // The store's country name takes priority over the state argument. For example, with no
        // store, state "Madrid", searchTerm "centro", zipCode "28001" and size reference "38", the
        // STOCK label is "Madrid-centro-28001-38". Null parts appear as the text "null".
        val label: String =
            (if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedenceAnalyticsLocateStoreDropPoint) {
                "${store?.countryName ?: state}-$searchTerm-$zipCode-${PartNumberUtils.getSizeReference(partNumber)}"
            } else {
                "${store?.countryName ?: state}-$searchTerm-$zipCode"
            })

        onGenericAnalyticsEvent(
            procedenceAnalyticsLocateStoreDropPoint?.cf,
            procedenceAnalyticsLocateStoreDropPoint?.category,
            procedenceAnalyticsLocateStoreDropPoint?.section,
            procedenceAnalyticsLocateStoreDropPoint?.pageType,
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitlePartNumberMocaco, procedenceAnalyticsLocateStoreDropPoint?.section ?: "", procedenceAnalyticsLocateStoreDropPoint?.pageType ?: ""),
            "localizar_tiendas",
            label,
            bundle,
            "onLocateStoreSearched"
        )
    }

    override fun onLocateDropPointSearched(
            state: String?,
            zipCode: String?,
            city: String?,
            searchTerm: String?,
            procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
            isEmpty: Boolean?) {
        // This is computed before the guard because the error branch needs it as well.
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        // Test the Null pointer
        val nullParams = mapOf(
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "state" to state,
                "zipCode" to zipCode,
                "city" to city,
                "searchTerm" to searchTerm,
                "isEmpty" to isEmpty
        )
        // The method goes on after this call, so any value in the map may still be null below.
        // That is why every access uses ?.
        nullParamsCheck("onLocateDropPointSearched", nullParams)

        // Actual code
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER != procedenceAnalyticsLocateStoreDropPoint) {
            // This branch also runs when procedenceAnalyticsLocateStoreDropPoint is null, because
            // only NOT_SPECIFIED_BY_DEVELOPER is filtered out. In that case cf, category, section
            // and pageType are sent as null, and section and pageType become "" in the screen
            // name.
            val pageTitleStoreDropPoint = getPageTitleStoreDropPoint(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, null) // No necesitamos el mocaco

            val im_extra = Bundle()
            im_extra.putSafeString("im_store_zip_code", zipCode)

            // Kotlin string templates print null as "null". With no store, state "Madrid",
            // searchTerm "sol" and zipCode "28001", the label is "Madrid-sol-28001". With a null
            // searchTerm it becomes "Madrid-null-28001". The store's countryName takes precedence
            // over state whenever it is non-null.
            val label = "${store?.countryName ?: state}-${searchTerm}-${zipCode}"

            this.onGenericAnalyticsEvent(
                    cf = procedenceAnalyticsLocateStoreDropPoint?.cf,
                    category = procedenceAnalyticsLocateStoreDropPoint?.category,
                    section = procedenceAnalyticsLocateStoreDropPoint?.section,
                    type = procedenceAnalyticsLocateStoreDropPoint?.pageType,
                    pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                            store,
                            brandId,
                            pageTitleStoreDropPoint,
                            procedenceAnalyticsLocateStoreDropPoint?.section.orEmpty(),
                            procedenceAnalyticsLocateStoreDropPoint?.pageType.orEmpty()
                    ),
                    action = "localizar_droppoint",
                    label = label,
                    params = im_extra,
                    methodName = "onLocateDropPointSearched")


            // A null isEmpty counts as not empty, so the non-empty list screen is reported.
            if (isEmpty == true) {
                AnalyticsHelper.onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint)
            } else {
                AnalyticsHelper.onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint)
            }
        } else {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateDropPointSearched")
        }
    }

    override fun onLocateDropPointOpenMapClicked(
            dropPoint: DropPointBO?,
            procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
            isEmpty: Boolean?) {
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        // Test the Null pointer
        val nullParams = mapOf(
                "dropPoint" to dropPoint,
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "isEmpty" to isEmpty
        )
        nullParamsCheck("onLocateDropPointOpenMapClicked", nullParams)

        // Actual code
        val partNumberMocaco = null as String?
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER != procedenceAnalyticsLocateStoreDropPoint) {
            // partNumberMocaco holds null, so this call is the same as the one in
            // onLocateDropPointSearched.
            val pageTitleStoreDropPoint = getPageTitleStoreDropPoint(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, partNumberMocaco) // No necesitamos el mocaco

            val im_extra = Bundle()
            im_extra.putSafeString("im_drop_point", dropPoint?.stringId)

            this.onGenericAnalyticsEvent(
                    cf = procedenceAnalyticsLocateStoreDropPoint?.cf,
                    category = procedenceAnalyticsLocateStoreDropPoint?.category,
                    section = procedenceAnalyticsLocateStoreDropPoint?.section,
                    type = procedenceAnalyticsLocateStoreDropPoint?.pageType,
                    pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                            store,
                            brandId,
                            pageTitleStoreDropPoint,
                            procedenceAnalyticsLocateStoreDropPoint?.section.orEmpty(),
                            procedenceAnalyticsLocateStoreDropPoint?.pageType.orEmpty()
                    ),
                    action = "desplegar_mapa",
                    label = dropPoint?.stringId,
                    params = im_extra,
                    methodName = "onLocateDropPointOpenMapClicked")

        } else {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateDropPointOpenMapClicked")
        }
    }

    override fun onLocateStoreOpenMapClicked(
            physicalStore: PhysicalStoreBO?,
            procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
            isEmpty: Boolean?,
            partNumber: String?) {
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        // Test the Null pointer
        val nullParams = mapOf(
                "physicalStore" to physicalStore,
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "isEmpty" to isEmpty,
                "partNumber" to partNumber
        )
        nullParamsCheck("onLocateStoreOpenMapClicked", nullParams)

        // Actual code
        if (!(ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen)) {
            // Store events are stricter than drop point events. They are also skipped when
            // shippingScreen comes back as NOT_SPECIFIED_BY_DEVELOPER, not only when the
            // procedence does.
            val pageTitleStoreDropPoint = getPageTitleStoreDropPoint(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, PartNumberUtils.getReference(partNumber))

            val im_extra = Bundle()
            im_extra.putSafeString("im_physical_store_id", physicalStore?.stringId)

            this.onGenericAnalyticsEvent(
                    cf = procedenceAnalyticsLocateStoreDropPoint?.cf,
                    category = procedenceAnalyticsLocateStoreDropPoint?.category,
                    section = procedenceAnalyticsLocateStoreDropPoint?.section,
                    type = procedenceAnalyticsLocateStoreDropPoint?.pageType,
                    pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                            this.store,
                            brandId,
                            pageTitleStoreDropPoint,
                            procedenceAnalyticsLocateStoreDropPoint?.section.orEmpty(),
                            procedenceAnalyticsLocateStoreDropPoint?.pageType.orEmpty()
                    ),
                    action = "desplegar_mapa",
                    label = physicalStore?.stringId,
                    params = im_extra,
                    methodName = "onLocateStoreOpenMapClicked")

        } else {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateStoreOpenMapClicked")
        }
    }

    override fun onLocateStoreShowMapClicked(
            procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
            isEmpty: Boolean?,
            partNumber: String?) {
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        // Test the Null pointer
        val nullParams = mapOf(
                "partNumber" to partNumber,
                "isEmpty" to isEmpty,
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint
        )
        nullParamsCheck("onLocateStoreShowMapClicked", nullParams)

        // Actual code
        if (!(ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen)) {
            val mocaco = PartNumberUtils.getReference(partNumber)
            val pageTitleStoreDropPoint = getPageTitleStoreDropPoint(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, mocaco)

            // Unlike the other locate events, cf comes from getCfSearchStoreExceptionBrand rather
            // than procedence.cf. No label or params are sent.
            this.onGenericAnalyticsEvent(
                    cf = getCfSearchStoreExceptionBrand(procedenceAnalyticsLocateStoreDropPoint),
                    category = procedenceAnalyticsLocateStoreDropPoint?.category,
                    section = procedenceAnalyticsLocateStoreDropPoint?.section,
                    type = procedenceAnalyticsLocateStoreDropPoint?.pageType,
                    pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                            this.store,
                            brandId,
                            pageTitleStoreDropPoint,
                            procedenceAnalyticsLocateStoreDropPoint?.section.orEmpty(),
                            procedenceAnalyticsLocateStoreDropPoint?.pageType.orEmpty()
                    ),
                    action = "ver_mapa",
                    methodName = "onLocateStoreShowMapClicked")
        } else {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateStoreShowMapClicked")
        }
    }

    /**
     * Hook for brand-specific extras. The base version only adds categories, so an override that
     * skips super loses them. It runs after the standard keys are set, so an override can replace
     * any of them.
     */
    open fun onScreenComingSoonProductShownParamsExceptionsBrands(
            params: Bundle,
            product: ProductBundleBO?,
            size: SizeBO?,
            categoryFullPath: String?){
        params.putCategories(categoryFullPath)
    }

    override fun onScreenComingSoonProductShown(
            product: ProductBundleBO?,
            category: CategoryBO?,
            size: SizeBO?,
            isComingSoon: Boolean) {

        // Test the Null pointer
        val nullParams = mapOf(
                "product" to product,
                "category" to category,
                "size" to size
        )
        nullParamsCheck("onScreenComingSoonProductShown", nullParams)

        // Actual code
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)

        val params = Bundle()

        // These calls use putString rather than putSafeString, so a null value is stored as a null
        // mapping under the key.
        params.putString("im_category_season", product?.season)
        // A non-null product must also be a ProductBO, or this cast throws ClassCastException. A
        // null product stays null, and the helpers below receive null.
        val productBO = product as ProductBO?
        params.putString("im_product_reference", PartNumberUtils.getMocaca(productBO))
        params.putString("im_product_color", product?.currentColorId)
        params.putString("im_product_status", AnalyticsUtils.getProductState(productBO))
        params.putString("im_product_gender", AnalyticsUtils.getGenderDimension(productBO))
        // With a null size, hasStock() is never called and toConfirmationConstant receives null.
        params.putString("im_product_stock", toConfirmationConstant(size?.hasStock()))
        params.putString("im_product_online_only", toConfirmationConstant(product?.isOnlyOnline))
        params.putString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
        params.putString("im_product_section", getCD108(productBO, categoryFullPath))
        params.putString("im_product_family", getCD110(productBO, categoryFullPath))
        params.putString("im_product_subfamily", getCD112(productBO, categoryFullPath))

        // This must stay after the putString calls above, so the hook sees and may override the
        // standard keys.
        onScreenComingSoonProductShownParamsExceptionsBrands(params, product, size, categoryFullPath)
        // The suffix separates the two cases within one screen title, giving
        // "<mocacotaca>/coming_soon" or "<mocacotaca>/back_soon".
        val mocacotaca = if (isComingSoon) {
            PartNumberUtils.getMocacotaca(productBO, size) + "/coming_soon"
        } else {
            PartNumberUtils.getMocacotaca(productBO, size) + "/back_soon"
        }

        this.onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "ficha_producto",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                        this.store,
                        brandId,
                        mocacotaca,
                        "catalogo",
                        "ficha_producto"),
                params = params,
                methodName = "onScreenComingSoonProductShown"
        )

    }

    override fun onProductSearchScreenShown(searchTerm: String?, searchedProducts: List<ProductBundleBO>?, category: CategoryBO?, maxPositionToTrack: Int?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "searchTerm" to searchTerm,
                "searchedProducts" to searchedProducts
        )
        nullParamsCheck("onProductSearchScreenShown", nullParams)

        // Actual code
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val params = Bundle()
        params.putSafeString("im_search_term", searchTerm)
        // A null result list is reported as 0 results, the same as an empty one.
        params.putInt("im_search_results_number", searchedProducts?.size ?: 0)
        // The hook runs after the search term and result count are set, so an override can read or
        // replace them.
        this.onProductSearchScreenShownBundleParams(params, searchTerm, searchedProducts, categoryFullPath, maxPositionToTrack)
        // The term is not encoded. "shirt" gives "resultados/lista?q=shirt", and a null term gives
        // "resultados/lista?q=null".
        val mocacotaca = "resultados/lista?q=${searchTerm}"

        this.onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "buscador",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                        this.store,
                        brandId,
                        mocacotaca,
                        "catalogo",
                        "buscador"),
                params = params,
                methodName = "onProductSearchScreenShown",
                ecommerceEvent = "view_item_list")
    }

    /**
     * Override point for search impressions. The base version adds first-impression ecommerce
     * params for the SEARCHER list, capped by maxPositionToTrack.
     */
    protected open fun onProductSearchScreenShownBundleParams(params: Bundle, searchTerm: String?, searchedProducts: List<ProductBundleBO>?, categoryFullPath: String?, maxPositionToTrack: Int?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "maxPositionToTrack" to maxPositionToTrack
        )
        nullParamsCheck("onProductSearchScreenShownBundleParams", nullParams)
        // Actual code
        this.addEcommerceFirstImpressionsParams(params, this.getProductBundleListImpressionsExceptionsBrands(searchedProducts, categoryFullPath, searchTerm, maxPositionToTrack), categoryFullPath, ProcedenceAnalyticList.SEARCHER.listName)

    }

    override fun onCatalogGridScrollEndOfPage(category: CategoryBO?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "category" to category
        )
        // A null category still sends the event, and its full path is built from null.
        nullParamsCheck("onCatalogGridScrollEndOfPage", nullParams)

        // Actual code
        this.onGenericAnalyticsEvent(
                cf = "navegacion",
                category = "parrilla",
                section = "catalogo",
                type = "parrilla",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(this.store,
                        brandId,
                        getCategoryFullPath(category?.productCategoryFullPath),
                        "catalogo",
                        "parrilla"),
                action = "final_pagina",
                methodName = "onCatalogGridScrollEndOfPage"
        )
    }

    override fun onProductListFilterClicked(category: CategoryBO?) {
        // Unlike the other product list events, a null category sends nothing here.
        category?.let {
            this.processProductListEvent(it, "abrir_filtro", methodName = "onProductListFilterClicked")
        }
    }


    override fun onProductListAddFilterClicked(selectedFilters: List<AttributeBO>?, category: CategoryBO?, selectedSort: String?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "selectedFilters" to selectedFilters,
                "category" to category,
                "selectedSort" to selectedSort
        )
        nullParamsCheck("onProductListAddFilterClicked", nullParams)

        // Actual code
        val filterNames = AnalyticsUtils.getFilterLabels(selectedFilters)

        // Each filter label is its own event with a fresh Bundle, so im_filter_type never carries
        // over between labels. A null label list sends no filter events.
        filterNames?.forEach { name ->
            val params = Bundle()
            params.putString("im_filter_type", name)
            this.processProductListEvent(category, "aplicar_filtro", name, params, "onProductListAddFilterClicked")
        }

        // The sort is sent as a separate event, labelled with the sort value and without
        // im_filter_type.
        selectedSort?.let { it ->
            this.processProductListEvent(category, "aplicar_filtro", it, methodName = "onProductListAddFilterClicked")
        }
    }

    override fun onProductListCleanFilterClicked(selectedFilters: List<AttributeBO>?, category: CategoryBO?, selectedSort: String?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "selectedFilters" to selectedFilters,
                "category" to category,
                "selectedSort" to selectedSort
        )
        nullParamsCheck("onProductListCleanFilterClicked", nullParams)

        // Actual code
        val filterNames = AnalyticsUtils.getFilterLabels(selectedFilters)

        // Clearing sends the same one-event-per-label pattern as applying, but without an
        // im_filter_type param.
        filterNames?.forEach { name ->
            this.processProductListEvent(category, "limpiar_filtro", name, methodName = "onProductListCleanFilterClicked")
        }

        selectedSort?.let { it ->
            this.processProductListEvent(category, "limpiar_filtro", it, methodName = "onProductListCleanFilterClicked")
        }
    }

    override fun onProductListCategoryClicked(category: CategoryBO?) {
        // The label is the English category name. A null category still sends the event, with a
        // null label.
        this.processProductListEvent(category, "click_categoria", category?.nameEn, methodName = "onProductListCategoryClicked")
    }

    override fun onProductListCategoryFilterClicked(category: CategoryBO?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "category" to category
        )
        nullParamsCheck("onProductListCategoryFilterClickedParamsExceptionsBrands", nullParams)

        // Actual code
        val im_extra = Bundle()
        // The hook must fill im_extra before the event, because the Bundle is passed on right
        // after.
        this.onProductListCategoryFilterClickedParamsExceptionsBrands(im_extra, category)
        this.processProductListEvent(category, "click_categoria_filtro", category?.nameEn, im_extra, methodName = "onProductListCategoryFilterClicked")
    }

    override fun onProductListNextCategoryLoaded(category: CategoryBO?) {
        // Next and previous loads are labelled with the category full path, not with nameEn.
        this.processProductListEvent(category, "cargar_parrilla_siguiente", getCategoryFullPath(category?.productCategoryFullPath), methodName = "onProductListNextCategoryLoaded")
    }

    override fun onProductListPreviousCategoryLoaded(category: CategoryBO?) {
        this.processProductListEvent(category, "cargar_parrilla_anterior", getCategoryFullPath(category?.productCategoryFullPath), methodName = "onProductListPreviousCategoryLoaded")
    }

    /**
     * The screen path is plain string concatenation with no encoding. "camisa" gives
     * "resultados/lista?q=camisa", and a null term gives the literal "resultados/lista?q=null".
     */
    override fun onSearchedScrollEndOfPage(searchTerm: String?, ) {
        onGenericAnalyticsEvent(
            "navegacion",
            "buscador",
            "catalogo",
            "buscador",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=" + searchTerm,
                "catalogo",
                "buscador"
            ),
            "final_pagina",
            null, null,
            "onSearchedScrollEndOfPage"
        )
    }

    /**
     * This is identical to onMapSelectedStore. Whether the event counts as a store or a drop-point
     * selection depends only on what getShippingScreen returns for this procedence.
     */
    override fun onMapSelectedDropPoint(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
    ) {
        onMapSelectedStoreDropPoint(procedence, getShippingScreen(procedence, null, true), id, partNumber)
    }

    override fun onMapSelectedStore(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
    ) {
        onMapSelectedStoreDropPoint(procedence, getShippingScreen(procedence, null, true), id, partNumber)
    }

    override fun onMapSelectedStoreDropPoint(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        id: String?,
        partNumber: String?,
    ) {
        // nullParamsCheck runs before the sentinel check, so it also sees calls that are then
        // dropped as NOT_SPECIFIED_BY_DEVELOPER.
        val nullParams = mapOf("shippingScreen" to shippingScreen, "procedence" to procedence)
        nullParamsCheck("onMapSelectedStoreDropPoint", nullParams)
        // If either value is the NOT_SPECIFIED_BY_DEVELOPER sentinel, no event is sent, only the
        // log. A null procedence is not the sentinel and still reaches the event, with null
        // cf/category and "" section/pageType in the screen name.
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapSelectedStoreDropPoint")
        } else {
            val eventActionCategoryName: String
            // The page title uses getReference(partNumber), while the STOCK bundle below uses
            // getMocaca(partNumber). These are two different derivations of the same part number.
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, PartNumberUtils.getReference(partNumber))
            var mParamsBundle: Bundle? = null
            var eventLabel: String? = id
            // STOCK builds its own bundle with product reference and store id. Every other
            // procedence takes whatever getParamsMap returns for the shipping screen.
            if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedence) {
                mParamsBundle = Bundle().apply {
                    putString("im_product_reference", PartNumberUtils.getMocaca(partNumber))
                    putString("im_physical_store_id", id)
                }
            } else mParamsBundle = getParamsMap(shippingScreen, id)
            // The STOCK test must come before the plain STORE_MAP test, or "reservar" could never
            // be chosen. Any screen other than STORE_MAP, including null, ends up as
            // "seleccionar_droppoint".
            eventActionCategoryName =
                if (ShippingScreen.STORE_MAP == shippingScreen && ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedence) {
                    "reservar"
                } else if (ShippingScreen.STORE_MAP == shippingScreen) {
                    "seleccionar_tienda"
                } else {
                    "seleccionar_droppoint"
                }
            // For STOCK the label becomes the full partNumber rather than the store id. The store
            // id still travels in the bundle as im_physical_store_id.
            if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedence) eventLabel = partNumber
            onGenericAnalyticsEvent(
                procedence?.cf,
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                eventActionCategoryName, eventLabel, mParamsBundle, "onMapSelectedStoreDropPoint"
            )
        }
    }

    /**
     * This path always passes a null id, partNumber, stockManager and categoryFullPath, so the
     * "id" entry in onScreenMapShown's null check is null on every call from here.
     */
    override fun onScreenDropPointMapDetail(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {
        onScreenMapShown(procedence, getShippingScreen(procedence, null, true), null, null, null, null)
    }

    override fun onScreenMapShown(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        id: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
    ) {
        // id is checked on every call. The product fields are checked only in the STOCK branch,
        // where they are used.
        nullParamsCheck("onScreenMapShown", mapOf("procedence" to procedence, "shippingScreen" to shippingScreen, "id" to id))

        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onScreenMapShown")
        } else {

            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, PartNumberUtils.getReference(partNumber))

            var params: Bundle? = null

            // There are three parameter shapes. STOCK sends the full product bundle,
            // SHIPPING_STORE and SEARCHER send only the store id, and any other procedence sends
            // null params.
            if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedence) {
                nullParamsCheck("onScreenMapShown", mapOf("partNumber" to partNumber, "stockManager" to stockManager, "categoryFullPath" to categoryFullPath))
                params = Bundle()
                params.putSafeString("im_physical_store_id", id)
                params.putSafeString("im_category_season", stockManager?.season)
                params.putCategories(categoryFullPath)
                // Reference, type and product dimensions come from stockManager, while size comes
                // from partNumber. Both inputs must describe the same item for the bundle to be
                // consistent.
                params.putSafeString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
                params.putSafeString("im_product_color", stockManager?.color)
                params.putSafeString("im_product_section", getCD108(stockManager, categoryFullPath))
                params.putSafeString("im_product_family", getCD110(stockManager, categoryFullPath))
                params.putSafeString("im_product_subfamily", getCD112(stockManager, categoryFullPath))
                params.putSafeString("im_product_size", PartNumberUtils.getSizeReference(partNumber))
                // This is hard-coded to true and does not depend on stockManager.
                params.putSafeString("im_product_stock", toConfirmationConstant(true))
                // A null stockManager or flag is reported as false.
                params.putSafeString("im_product_online_only", toConfirmationConstant(stockManager?.isOnlyOnline ?: false))
                params.putSafeString("im_product_type", PartNumberUtils.getTypeReference(stockManager?.reference))
                params.putSafeString("im_product_gender", AnalyticsUtils.getGenderDimension(stockManager?.section))
                params.putSafeString("im_product_status", AnalyticsUtils.getProductState(stockManager?.isOnSpecial))
                // This runs after all common keys are put, so any key it puts with the same name
                // replaces the common value.
                onScreenMapShownForStockParamsBundleExceptionBrands(params)
            } else if (ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE == procedence || ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER == procedence) {
                params = Bundle()
                params.putSafeString("im_physical_store_id", id)
            }

            onGenericAnalyticsScreenShow(
                procedence?.section,
                procedence?.pageType, AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ), params, "onScreenMapShown"
            )
        }

    }

    override fun onScreenStoreMapDetail(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
    ) {
        onScreenMapShown(procedence, getShippingScreen(procedence, null, true), id, partNumber, stockManager, categoryFullPath)
    }

    override fun onMapOpenMapClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        // The shipping screen is derived from procedence alone, before the null check.
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("procedence" to procedence, "storeId" to storeId, "partNumber" to partNumber)
        nullParamsCheck("onMapOpenMapClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapOpenMapClicked")
        } else {
            // Unlike the other map actions, the page title here gets no product reference, even
            // though partNumber is passed in.
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, null)
            // Open-map and how-to-go use getParamsMap. Favourite and call actions build a bundle
            // with only im_physical_store_id.
            val paramPair = getParamsMap(shippingScreen, storeId)
            onGenericAnalyticsEvent(
                procedence?.cf, procedence?.category, procedence?.section, procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                "desplegar_mapa", storeId, paramPair, "onMapOpenMapClicked"
            )
        }
    }

    /**
     * Favourite events use the fixed "perfil_comprador" in place of procedence.cf. Category,
     * section and page type still come from procedence.
     */
    override fun onMapAddFavouriteClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("procedence" to procedence, "storeId" to storeId, "partNumber" to partNumber)
        nullParamsCheck("onMapAddFavouriteClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapAddFavouriteClicked")
        } else {
            val productReference = PartNumberUtils.getReference(partNumber)
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, productReference)
            val paramPair = Bundle()
            paramPair.putSafeString("im_physical_store_id", storeId)
            onGenericAnalyticsEvent(
                "perfil_comprador",
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                "anadir_tienda_favorita", storeId, paramPair, "onMapAddFavouriteClicked"
            )
        }
    }

    /**
     * This mirrors onMapAddFavouriteClicked. Only the action "eliminar_tienda_favorita" differs.
     */
    override fun onMapDropFavouriteClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("procedence" to procedence, "storeId" to storeId, "partNumber" to partNumber)
        nullParamsCheck("onMapDropFavouriteClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapDropFavouriteClicked")
        } else {
            val productReference = PartNumberUtils.getReference(partNumber)
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, productReference)
            val paramPair = Bundle()
            paramPair.putSafeString("im_physical_store_id", storeId)
            onGenericAnalyticsEvent(
                "perfil_comprador",
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                "eliminar_tienda_favorita", storeId, paramPair, "onMapDropFavouriteClicked"
            )
        }
    }

    /**
     * Unlike the favourite actions, this one keeps procedence.cf, but it uses the same single-key
     * store bundle.
     */
    override fun onMapCallToStoreClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("procedence" to procedence, "storeId" to storeId, "partNumber" to partNumber)
        nullParamsCheck("onMapCallToStoreClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapCallToStoreClicked")
        } else {
            val productReference = PartNumberUtils.getReference(partNumber)
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, productReference)
            val paramPair = Bundle()
            paramPair.putSafeString("im_physical_store_id", storeId)
            onGenericAnalyticsEvent(
                procedence?.cf,
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                "llamar_tienda", storeId, paramPair, "onMapCallToStoreClicked"
            )
        }
    }

    /**
     * This is built like onMapOpenMapClicked, except the page title includes the product
     * reference.
     */
    override fun onMapHowToGoClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("storeId" to storeId, "procedence" to procedence, "partNumber" to partNumber)
        nullParamsCheck("onMapHowToGoClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapHowToGoClicked")
        } else {
            val productReference = PartNumberUtils.getReference(partNumber)
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, productReference)
            val paramPair = getParamsMap(shippingScreen, storeId)
            onGenericAnalyticsEvent(
                procedence?.cf,
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ), "ver_ruta", storeId, paramPair, "onMapHowToGoClicked"
            )
        }
    }

    /**
     * The three wallet events share a fixed category, section and page type, and an empty page
     * title for getScreenName. Only the action and label differ. A null error gives a null label.
     */
    override fun onActivateCardErrorForm(error: ErrorField?) {
        val nullParams = mapOf("error" to error)
        nullParamsCheck("onActivateCardErrorForm", nullParams)
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "",
                "perfil_usuario",
                "wallet"
            ),
            "error_tarjeta_credito",
            error?.fieldName,
            null,
            "onActivateCardErrorForm"
        )
    }

    /**
     * The label is whatever getServerErrorLabel produces for serverError, including when it is
     * null.
     */
    override fun onActivateCardServerError(serverError: ServerError?) {
        val nullParams = mapOf("serverError" to serverError)
        nullParamsCheck("onActivateCardServerError", nullParams)
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "",
                "perfil_usuario",
                "wallet"
            ),
            "error_servidor_tarjeta_credito",
            AnalyticsUtils.getServerErrorLabel(serverError),
            null,
            "onActivateCardServerError"
        )
    }

    /**
     * cardType is sent unchanged as the label, so a null type is sent as a null label.
     */
    override fun onActivateCardSuccess(cardType: String?) {
        val nullParams = mapOf("cardType" to cardType)
        nullParamsCheck("onActivateCardSuccess", nullParams)
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "",
                "perfil_usuario",
                "wallet"
            ),
            "tarjeta_anadida_ok",
            cardType,
            null,
            "onActivateCardSuccess"
        )
    }

    // Social & Help

    open fun onSocialNetworkLinkClickedActionExceptionBrands(socialNetwork: SocialNetworkField?): String? {
        return getActionGoToSocialNetwork(socialNetwork)
    }

    override fun onSocialNetworkLinkClicked(
        gender: Gender?,
        socialNetwork: SocialNetworkField?
    ) {
        onGenericAnalyticsEvent(
            methodName = "onSocialNetworkLinkClicked",
            cf = "social",
            category = getCategoryHomeAccordingGender(gender),
            section = "entrada",
            type = "home",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleHomeAccordingToGender(gender),
                "entrada",
                "home"
            ),
            action = onSocialNetworkLinkClickedActionExceptionBrands(socialNetwork)
        )
    }

    override fun onCompanyLinkClicked(gender: Gender?) {
        onGenericAnalyticsEvent(
            methodName = "onCompanyLinkClicked",
            cf = "social",
            category = getCategoryHomeAccordingGender(gender),
            section = "entrada",
            type = "home",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleHomeAccordingToGender(gender),
                "entrada",
                "home"
            ),
            action = "empresa"
        )
    }

    override fun onHelpedLinkClicked(gender: Gender?) {
        onGenericAnalyticsEvent(
            methodName = "onHelpedLinkClicked",
            cf = "social",
            category = getCategoryHomeAccordingGender(gender),
            section = "entrada",
            type = "home",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleHomeAccordingToGender(gender),
                "entrada",
                "home"
            ),
            action = "ver_ayuda"
        )
    }

    override fun onClubFeelMyAccountClicked() {
        trackMyAccountClicked("perfil_usuario", "ver_fidelizacion")
    }

    override fun onElectronicTicketClicked() {
        trackMyAccountClicked("perfil_usuario", "ver_ticket_electronico")
    }

    override fun onMyInfoClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        // MY_ACCOUNT maps to "perfil_usuario", and HOME or LOGIN_OR_REGISTER map to "newsletter".
        // Any other value, including null, sends a null cf.
        val cf = when (procedence) {
            ProcedenceAnalyticsClubFeel.MY_ACCOUNT -> "perfil_usuario"
            ProcedenceAnalyticsClubFeel.HOME, ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER -> "newsletter"
            else -> null
        }
        genericClubFeelEvent(
            procedence = procedence,
            cf = cf,
            action = "ver_datos_personales",
            label = null,
            title = ScreenClubFeel.FEEL_DETAILS.title
        )
    }

    override fun onClubFeelHowToUseClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        val cf = when (procedence) {
            ProcedenceAnalyticsClubFeel.MY_ACCOUNT -> "perfil_usuario"
            ProcedenceAnalyticsClubFeel.HOME, ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER -> "newsletter"
            else -> null
        }
        genericClubFeelEvent(
            procedence = procedence,
            cf = cf,
            action = "ver_tarjeta_fidelizacion",
            label = null,
            title = ScreenClubFeel.FEEL_CARD.title
        )
    }

    override fun onClubFeelUnsuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        val cf = when (procedence) {
            ProcedenceAnalyticsClubFeel.MY_ACCOUNT -> "perfil_usuario"
            ProcedenceAnalyticsClubFeel.HOME, ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER -> "newsletter"
            else -> null
        }
        genericClubFeelEvent(
            procedence = procedence,
            cf = cf,
            action = "baja_fidelizacion",
            label = null,
            title = ScreenClubFeel.FEEL_DETAILS.title
        )
    }

    override fun onClubFeelSubscribe(procedence: ProcedenceAnalyticsClubFeel?) {
        // The procedence argument only picks the title here. The event always goes out as
        // MY_ACCOUNT with cf "newsletter".
        genericClubFeelEvent(
            procedence = ProcedenceAnalyticsClubFeel.MY_ACCOUNT,
            cf = "newsletter",
            action = "alta_fidelizacion_ok",
            label = null,
            title = if(procedence == ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER) {
                // Users arriving from login or register see the bonus variant of the terms screen,
                // and the title follows that.
                ScreenClubFeel.BONUS__FEEL_TERMS.title
            }else{
                ScreenClubFeel.FEEL_TERMS.title
            }
        )
    }

    override fun onClubFeelGoToSuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        val cf = when (procedence) {
            ProcedenceAnalyticsClubFeel.MY_ACCOUNT -> "perfil_usuario"
            ProcedenceAnalyticsClubFeel.HOME, ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER -> "newsletter"
            else -> null
        }
        genericClubFeelEvent(
            procedence = procedence,
            cf = cf,
            action = "unir_programa",
            label = null,
            title = if(procedence == ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER) {
                // LOGIN_OR_REGISTER selects the bonus home title, while the cf above still comes
                // from the shared mapping.
                ScreenClubFeel.BONUS__FEEL_HOME.title
            }else{
                ScreenClubFeel.FEEL_HOME.title
            }
        )
    }

    override fun onClubFeelGoToHomeFeelClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        // Unlike the other club handlers, LOGIN_OR_REGISTER is not mapped here, so it gets a null
        // cf, as null and unlisted values do.
        val cf = when (procedence) {
            ProcedenceAnalyticsClubFeel.MY_ACCOUNT -> "perfil_usuario"
            ProcedenceAnalyticsClubFeel.HOME -> "newsletter"
            else -> null
        }
        genericClubFeelEvent(
            procedence = procedence,
            cf = cf,
            action = "ir_a_fidelizacion",
            label = null,
            title = ScreenClubFeel.FEEL_HOME.title
        )
    }

    override fun onClubFeelMyPurchasesClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        val cf = when (procedence) {
            ProcedenceAnalyticsClubFeel.MY_ACCOUNT -> "perfil_usuario"
            ProcedenceAnalyticsClubFeel.HOME -> "newsletter"
            else -> null
        }
        genericClubFeelEvent(
            procedence = procedence,
            cf = cf,
            action = "ver_pedidos",
            label = null,
            title = ScreenClubFeel.FEEL_CARD.title
        )
    }

    override fun onClubFeelServerError(serverError: ServerError?, procedence: ProcedenceAnalyticsClubFeel?) {
        // Like onClubFeelSubscribe, this always reports MY_ACCOUNT with cf "newsletter". The
        // incoming procedence only chooses between the bonus and regular terms titles.
        genericClubFeelEvent(
            procedence = ProcedenceAnalyticsClubFeel.MY_ACCOUNT,
            cf = "newsletter",
            action = "error_servidor_newsletter",
            label = AnalyticsUtils.getServerErrorLabel(serverError),
            title = if(procedence == ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER) {
                ScreenClubFeel.BONUS__FEEL_TERMS.title
            }else{
                ScreenClubFeel.FEEL_TERMS.title
            }
        )
    }


    override fun onScreenFeelSettingsShown(procedence: ProcedenceAnalyticsClubFeel?) {
        genericClubFeelScreenShown(procedence, ScreenClubFeel.FEEL_DETAILS.title)
    }

    override fun onScreenFeelWelcomeShown(procedence: ProcedenceAnalyticsClubFeel?) {
        genericClubFeelScreenShown(procedence, ScreenClubFeel.FEEL_CARD.title)
    }

    override fun onScreenFeelHomeShown(procedence: ProcedenceAnalyticsClubFeel?) {
        genericClubFeelScreenShown(
            procedence,
            if(procedence == ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER) {
                ScreenClubFeel.BONUS__FEEL_HOME.title
            }else{
                ScreenClubFeel.FEEL_HOME.title
            }
        )
    }

    override fun onScreenFeelTermsShown(procedence: ProcedenceAnalyticsClubFeel?) {
        genericClubFeelScreenShown(
            procedence,
            if(procedence == ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER) {
                ScreenClubFeel.BONUS__FEEL_TERMS.title
            }else{
                ScreenClubFeel.FEEL_TERMS.title
            }
        )
    }

    override fun onScreenMyAccountShown() {
        onGenericAnalyticsScreenShow(
            section = "perfil_usuario",
            type = "menu_usuario",
            name =
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    null,
                    "perfil_usuario",
                    "menu_usuario"
                ),
            methodName = "onScreenMyAccountShown"
        )
    }

    override fun onContactCallClicked(phone: String?) {
        processContactEvent("llamar_tfno", phone, "onContactCallClicked")
    }

    override fun onContactChatClicked() {
        processContactEvent("abrir_chat", null, "onContactChatClicked")
    }

    override fun onContactFaqClicked() {
        processContactEvent("ver_faq", null, "onContactFaqClicked")
    }

    override fun onAddCardClicked() {
        onGenericAnalyticsEvent(
            methodName = "onAddCardClicked",
            cf = "perfil_comprador",
            category = "compra_rapida",
            section = "perfil_usuario",
            type = "compra_rapida",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                null,
                "perfil_usuario",
                "compra_rapida"
            ),
            action = "anadir_tarjeta"
        )
    }

    // Home

    override fun onGoToProductSearchClicked() {
        onGenericAnalyticsEvent(
            methodName = "onGoToProductSearchClicked",
            cf = onGoToProductSearchClickedCFExceptionBrands(),
            category = onGoToProductSearchClickedCategoryExceptionBrands(),
            section = "entrada",
            type = "home",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "pagina_inicio",
                "entrada",
                "home"
            ),
            action = "ir_a_buscador"
        )
    }

    // Trackeable Catalog
    override fun onScreenProductStockSizeShown(
        categoryFullPath: String?,
        product: ProductBO?,
        sizes: List<SizeBO>?
    ) {
        nullParamsCheck("onScreenProductStockSizeShown", mapOf("categoryFullPath" to categoryFullPath, "product" to product, "sizes" to sizes))

        // The season and subfamily go in through putString, and the other fields through
        // putSafeString.
        val params = Bundle().apply {
            putString("im_category_season", product?.season)
            this.putCategories(categoryFullPath)
            putSafeString("im_product_reference", product?.productDetail?.reference)
            putSafeString("im_product_color", product?.currentColorId)
            putSafeString("im_product_section", getCD108(product, categoryFullPath))
            putSafeString("im_product_family", getCD110(product, categoryFullPath))
            putString("im_product_subfamily", getCD112(product, categoryFullPath))
        }

        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "disponibilidad_en_tienda",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "${PartNumberUtils.getMocacoca(product)}/consulta_stock",
                "catalogo",
                "disponibilidad_en_tienda"
            ),
            params = params,
            methodName = "onScreenProductStockSizeShown"
        )
    }

    override fun onProductStoreStockSelectedSize(
        categoryFullPath: String?,
        product: ProductBundleBO?,
        size: SizeBO?
    ) {

        // Builds "<mocacoca>-talla<n>", where n is the converted master size id. For example, a
        // size converting to 38 gives a label ending "-talla38".
        val label = "${PartNumberUtils.getMocacoca(product)}-talla${
            SizeUtils.convertSizesToNumber(
                size?.mastersSizeId
            )
        }"

        val params = Bundle().apply {
            putString("im_category_season", product?.season)
            this.putCategories(categoryFullPath)
            // Unlike the size screen, which sends the full reference, the reference here is
            // reduced through getMocaca.
            putString("im_product_reference", PartNumberUtils.getMocaca(product?.productDetail?.reference))
            putString("im_product_color", product?.currentColorId)
            putString("im_product_section", getCD108(product, categoryFullPath))
            putString("im_product_family", getCD110(product, categoryFullPath))
            putString("im_product_subfamily", getCD112(product, categoryFullPath))
            putString("im_product_size", size?.mastersSizeId)
            // A missing size is reported as in stock, and a missing product as not online-only.
            // Both values pass through toConfirmationConstant before being stored.
            putString("im_product_stock", toConfirmationConstant(size?.hasStock() ?: true))
            putString("im_product_online_only", toConfirmationConstant(product?.isOnlyOnline ?: false))
            putString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
            putString("im_product_gender", AnalyticsUtils.getGenderDimension(product))
            putString("im_product_status", AnalyticsUtils.getProductState(product))
        }

        onGenericAnalyticsEvent(
            methodName = "onProductStoreStockSelectedSize",
            cf = "disponibilidad_en_tienda",
            category = "disponibilidad_en_tienda",
            section = "catalogo",
            type = "disponibilidad_en_tienda",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "${PartNumberUtils.getMocacoca(product)}/consulta_stock",
                "catalogo",
                "disponibilidad_en_tienda"
            ),
            action = "seleccionar_talla",
            label = label,
            params = params
        )

    }

    // Trackeable Search
    override fun onProductSearchZeroResultsScreenShown(searchTerm: String?) {
        // The check gets only the parameters named in the map. Its result is not used before the
        // bundle is built.
        nullParamsCheck("onProductSearchZeroResultsScreenShown", mapOf("searchTerm" to searchTerm))
        val bundle = Bundle().apply {
            putString("im_search_term", searchTerm)
            // This screen only fires for empty searches, so the count is always 0.
            putInt("im_search_results_number", 0)
        }
        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "buscador",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "sin_resultados?q=$searchTerm",
                "catalogo",
                "buscador"
            ),
            params = bundle,
            methodName = "onProductSearchZeroResultsScreenShown"
        )
    }

    override fun onProductSearchShowTopSearchClicked(searchTerm: String?) {
        nullParamsCheck("onProductSearchShowTopSearchClicked", mapOf("searchTerm" to searchTerm))
        onGenericAnalyticsEvent(
            methodName = "onProductSearchShowTopSearchClicked",
            cf = "catalogo",
            category = "buscador",
            section = "catalogo",
            type = "buscador",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "sin_resultados?q=$searchTerm",
                "catalogo",
                "buscador"
            ),
            action = "ver_mas_buscados"
        )
    }

    override fun onProductSearchTrendingTopicClicked(searchTerm: String?) {
        nullParamsCheck("onProductSearchTrendingTopicClicked", mapOf("searchTerm" to searchTerm))
        onGenericAnalyticsEvent(
            methodName = "onProductSearchTrendingTopicClicked",
            cf = "catalogo",
            category = "buscador",
            section = "catalogo",
            type = "buscador",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=$searchTerm",
                "catalogo",
                "buscador"
            ),
            action = "busquedas_populares",
            label = searchTerm,
            params = Bundle().apply {
                putSafeString("im_search_term", searchTerm)
                putString("im_search_type", "trending")
            }
        )
    }

    override fun onProductSearchRecentSearchClicked(searchTerm: String?) {
        nullParamsCheck("onProductSearchRecentSearchClicked", mapOf("searchTerm" to searchTerm))
        onGenericAnalyticsEvent(
            methodName = "onProductSearchRecentSearchClicked",
            cf = "catalogo",
            category = "buscador",
            section = "catalogo",
            type = "buscador",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=$searchTerm",
                "catalogo",
                "buscador"
            ),
            action = "ultimas_busquedas",
            label = searchTerm,
            params = Bundle().apply {
                putSafeString("im_search_term", searchTerm)
                putString("im_search_type", "ultimas_busquedas")
            }
        )
    }

    override fun trackClickedOnWidgetFromHome(label: String, row: Int, column: Int, isManSelected: Boolean) {
        onGenericAnalyticsEvent(
            methodName = "trackClickedOnWidgetFromHome",
            cf = "catalogo",
            category = getCategoryGender(isManSelected),
            section = "entrada",
            type = "home",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getCategoryGender(isManSelected),
                "entrada",
                "home"
            ),
            action = "click_module_${row}_$column",
            label = label
        )
    }

    // TrackeableCart

    override fun onProductQuantityChanged(
        cartItem: CartItemBO?, changedQuantity: Long?, shopCart: ShopCartBO?, isFromSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) {
        nullParamsCheck("onProductQuantityChanged", mapOf("cartItem" to cartItem, "changedQuantity" to changedQuantity, "shopCart" to shopCart, "isFromSummary" to isFromSummary))
        // A null changedQuantity sends nothing at all: no quantity is written to the item and no
        // event is built.
        changedQuantity?.let { quantity ->
            val action = when {
                quantity > 0 -> "incrementar"
                quantity < 0 -> "decrementar"
                else -> null
            }

            // Zero falls into "remove_from_cart" here, but that value only matters when action is
            // non-null, which needs a non-zero quantity.
            val methodName = when {
                quantity > 0 -> "add_to_cart"
                else -> "remove_from_cart"
            }

            // The item carries the changed amount as a positive quantity
            if (quantity > 0) {
                cartItem?.quantity = quantity
            } else {
                cartItem?.quantity = quantity * -1
            }

           val productBundle = if (methodName == "add_to_cart"){
               listOf(getBundleProductForAddToCartEcommerce(cartItem, shopCart = shopCart))
            }else {
               listOf(getBundleProductForRemoveToCartEcommerce(cartItem, shopCart = shopCart))
           }

            // A null isFromSummary is treated as the cart (false). The step passed on decides the
            // summary-side title, type and category.
            val (pageTitle, pageType, category) = getConstantsFromSummaryOrCart(isFromSummary ?: false, checkoutStep)

            action?.let {
                val params =
                    Bundle().apply {

                        putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
                        // A null cart reports 0 items instead of skipping the count.
                        putInt("im_cart_items_number", shopCart?.getCartItemCount() ?: 0)
                        putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))
                        // Brand hook that can add extra fields from the cart items before the
                        // ecommerce data goes in.
                        onProductQuantityChangedParamsExceptionsBrands(this, shopCart?.getItems())
                        if (methodName == "add_to_cart") {
                            // Additions are always attributed to the cart list name, whatever
                            // screen the change came from.
                            addEcommerceToAddToCart(this, productBundle, null, ProcedenceAnalyticList.CART.listName, true)
                        } else {
                            addEcommerceToRemoveFromCart(this, productBundle)
                        }
                        // This brand hook runs on both the add and remove paths, after the
                        // ecommerce data has been put into the bundle.
                        onProductRemovedFromCartParamsExceptionsBrands(
                            this,
                            shopCart,
                            cartItem,
                            shopCart?.getItems()
                        )
                    }

                // The event name sent is the "add_to_cart" or "remove_from_cart" chosen above,
                // while methodName stays "onProductQuantityChanged" for every quantity change.
                onGenericAnalyticsEvent(
                    methodName = "onProductQuantityChanged",
                    cf = "checkout",
                    category = category,
                    section = "checkout",
                    type = pageType,
                    pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                        store,
                        brandId,
                        pageTitle,
                        "checkout",
                        pageType
                    ),
                    action = it,
                    label = cartItem?.reference,
                    params = params,
                    ecommerceEvent = methodName
                )
            }
        }
    }

    override fun onCartItemEditClicked(isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        nullParamsCheck(
            "onCartItemEditClicked", mapOf(
                "isSummary" to isSummary,
                "checkoutStep" to checkoutStep
            )
        )
        // Page type and category depend on whether the cart is shown as a summary and on the
        // checkout step.
        val pagetype: String? = getPageTypeOnCartExceptionBrands(isSummary, checkoutStep)
        val category: String? = getCategoryOnCartExceptionBrands(isSummary, checkoutStep)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            getPageTitleOnCartExceptionBrands(isSummary),
            "checkout",
            pagetype
        )

        onGenericAnalyticsEvent(
            "checkout",
            category,
            "checkout",
            pagetype,
            pageTitle,
            "modificar_cesta",
            methodName = "onCartItemEditClicked"
        )
    }

    override fun onSearchPhysicalStoreZeroResults() {
        val section = "checkout"
        val type = "envio"
        val title: String? =
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "localizador_tiendas/localizar/buscador",
                "checkout", type
            )
        // A search with zero store results is tracked as a screen view with a fixed locator path,
        // not as an event.
        onGenericAnalyticsScreenShow(section, type, title, methodName = "onSearchPhysicalStoreZeroResults")
    }

    private fun trackBundleClicked(product: ProductBundleBO?,
                                   categoryPath: String?,
                                   procedence: ProcedenceAnalyticList?) {
        nullParamsCheck(
            "trackBundleClicked",
            mapOf("product" to product, "categoryPath" to categoryPath, "procedence" to procedence)
        )
        // Carries the bundle reference plus the ecommerce click parameters added below, and is
        // passed as the event params.
        val productClicked = Bundle()

        // Yields an empty list when the product or its productBundles is null, so the click is
        // still tracked with no items; each bundle item is built with a null third argument.
        val collection = product?.productBundles?.let { productBundles ->
            productBundles.map {
                getBundleProductForEcommerceClick(
                    it, categoryPath, null
                )
            }
        } ?: listOf()

        productClicked.putSafeString(
            "im_bundle_reference",
            (product?.reference)
        )

        addEcommerceProductClickedParams(
            productClicked,
            collection,
            categoryPath,
            procedence?.listName
        )

        // The label is the bundle reference and the page name is built from the raw category path.
        onGenericAnalyticsEvent("catalogo", "parrilla", "catalogo", "parrilla",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, categoryPath, "catalogo", "parrilla"),
            action = "ver_bundle",
            label = product?.reference,
            params = productClicked,
            methodName = "trackBundleClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    /**
     * Each event is sent to Firebase before the debug log, so the log shows exactly the Bundle
     * that was logged.
     */
    private fun sendEvent(event: Bundle, eventType: String, methodName: String) {
        firebaseAnalytics.logEvent(eventType, event)
        logEvent(event, eventType, methodName)
    }

    private fun trackMostSearchedElementClicked(params: Bundle, action: String,
                                                title: String, label: String?) {
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "buscador",
            section = "catalogo",
            type = "buscador",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, title, "catalogo", "buscador"),
            action = action,
            label = label, params = params,
            methodName = "trackMostSearchedElementClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    /**
     * Debug-only dump: a header like "EVENTO: onX - TIPO: pantalla (im_screen_view)" followed by
     * one "■ key -> value" line per Bundle entry.
     */
    private fun logEvent(event: Bundle, eventType: String, methodName: String) {
        if (isDebug) {
            val log = "EVENTO: ${methodName} - TIPO: ${getEventTypeForDisplay(eventType)} ($eventType)"
            val sb = StringBuilder()
            sb.append(log)
            sb.addNewLine()
            for (key in event.keySet()) {
                sb.append("${"\u25A0"} $key -> ${event.get(key)}")
                sb.addNewLine()
            }
            logLongMessage("Indilytics - Firebase", sb.toString())
        }
    }

    /**
     * Only the screen-view and generic event names have their own labels; every other event type
     * is shown as eCommerce.
     */
    private fun getEventTypeForDisplay(eventType: String): String {
        return when(eventType) {
            "im_screen_view" -> "pantalla"
            "im_analytics_event" -> "evento"
            else -> "eCommerce"
        }
    }

    private fun trackBundleClickedOnShopByProduct(product: ProductBundleBO?,
                                   categoryPath: String?,
                                   procedence: ProcedenceAnalyticList?) {
        nullParamsCheck(
            "trackBundleClickedOnShopByProduct",
            mapOf("product" to product, "categoryPath" to categoryPath, "procedence" to procedence)
        )
        val productClicked = Bundle()

        // Same collection building as trackBundleClicked: empty when the product or its bundles
        // are null.
        val collection = product?.productBundles?.let { productBundles ->
            productBundles.map {
                getBundleProductForEcommerceClick(
                    it, categoryPath, null
                )
            }
        } ?: listOf()

        productClicked.putSafeString(
            "im_bundle_reference",
            (product?.reference)
        )

        addEcommerceProductClickedParams(
            productClicked,
            collection,
            categoryPath,
            procedence?.listName
        )

        // Unlike trackBundleClicked, the category is "parrilla_shop_by_product" and the category
        // path is snake-cased before it becomes part of the page name; a null path stays null.
        onGenericAnalyticsEvent("catalogo", "parrilla_shop_by_product", "catalogo", "parrilla",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, categoryPath?.let { StringExtensions.toSnakeCase(it) }, "catalogo", "parrilla"
            ),
            action = "ver_bundle",
            label = product?.reference,
            params = productClicked,
            methodName = "trackBundleClickedOnShopByProduct",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    override fun onBookingFormServerError(stockManager: StockManagerBO?, category: CategoryBO?, serverError: ServerError?) {
        // The page name is the selected size's reference followed by "/reserva", for example
        // "<ref>/reserva"; String.format renders a null reference as "null/reserva".
        val pageName = String.format("%s%s", PartNumberUtils.getReference(stockManager?.sizeSelected), "/reserva")
        onGenericAnalyticsEvent(
            "reserva_en_tienda", "reserva_en_tienda",
            "catalogo", "reserva_en_tienda",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageName, "catalogo", "reserva_en_tienda"),
            "error_servidor_reserva", AnalyticsUtils.getServerErrorLabel(serverError),
            methodName = "onBookingFormServerError"
        )
    }

    override fun onBookingFormConfirmBooking(stockManager: StockManagerBO?, category: CategoryBO?) {
        val pageName = String.format("%s%s", PartNumberUtils.getReference(stockManager?.sizeSelected), "/reserva")
        val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageName, "catalogo", "reserva_en_tienda")

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
        onGenericAnalyticsEvent(
            "reserva_en_tienda", "reserva_en_tienda",
            "catalogo", "reserva_en_tienda",
            title,
            "reserva_ok", stockManager?.bamId.toString(), params,
            methodName = "onBookingFormConfirmBooking"
        )
    }

    override fun onScreenBookingFormShown(stockManager: StockManagerBO?, category: CategoryBO?) {
        nullParamsCheck(
            "onScreenBookingFormShown", mapOf(
                "stockManager" to stockManager,
                "category" to category
            )
        )
        val pageTitle = String.format("%s%s", PartNumberUtils.getReference(stockManager?.sizeSelected), "/reserva")
        val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, "catalogo", "reserva_en_tienda")

        // Same product dimensions as the booking confirmation screen; both blocks must change
        // together to keep the reports consistent.
        val params = Bundle().apply {
            putString("im_category_season", stockManager?.season)
            putString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
            putString("im_product_color", stockManager?.color)
            putString("im_product_status", AnalyticsUtils.getProductState((stockManager?.isOnSpecial)))
            putString("im_product_gender", AnalyticsUtils.getGenderDimension(stockManager?.section))
            // A missing stock flag is reported as in stock, while a missing online-only flag below
            // is reported as not online only; the two defaults differ on purpose of the flag's
            // meaning.
            putString("im_product_stock", toConfirmationConstant(stockManager?.hasStock ?: true))
            putString("im_product_online_only", toConfirmationConstant(stockManager?.isOnlyOnline ?: false))
            putString("im_product_type", PartNumberUtils.getTypeReference(stockManager?.reference))
            putString("im_product_section", stockManager?.section)
            putString("im_product_family", stockManager?.family)
            putString("im_product_subfamily", stockManager?.subFamily)
        }

        // Category dimensions are added after the product fields in the same Bundle.
        params.putCategories(category)

        onGenericAnalyticsScreenShow(
            section = "catalogo", type = "reserva_en_tienda",
            name = title, params = params,
            methodName = "onScreenBookingFormShown"
        )
    }

    override fun onScreenBookingConfirmationShown(procedence: ProcedenceAnalyticsBookingConfirmation?, stockManager: StockManagerBO?, category: CategoryBO?) {
        // Nothing is tracked when the procedence is null or NOT_SPECIFIED_BY_DEVELOPER; otherwise
        // both the section and the page type come from the procedence, not from fixed values.
        if (procedence != null && ProcedenceAnalyticsBookingConfirmation.NOT_SPECIFIED_BY_DEVELOPER != procedence) {
            val pageTitle = String.format(
                "%s%s",
                PartNumberUtils.getReference(stockManager?.sizeSelected),
                "/confirmacion"
            )
            val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedence.section, procedence.pageType)

            val params = Bundle().apply {
                putString("im_category_season", stockManager?.season)
                putString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
                putString("im_product_color", stockManager?.color)
                putString("im_product_status", AnalyticsUtils.getProductState((stockManager?.isOnSpecial)))
                putString("im_product_gender", AnalyticsUtils.getGenderDimension(stockManager?.section))
                putString("im_product_stock", toConfirmationConstant(stockManager?.hasStock ?: true))
                putString("im_product_online_only", toConfirmationConstant(stockManager?.isOnlyOnline ?: false))
                putString("im_product_type", PartNumberUtils.getTypeReference(stockManager?.reference))
                putString("im_product_section", stockManager?.section)
                putString("im_product_family", stockManager?.family)
                putString("im_product_subfamily", stockManager?.subFamily)
            }

            params.putCategories(category)

            onGenericAnalyticsScreenShow(
                section = procedence.section, type = procedence.pageType,
                name = title, params = params,
                methodName = "onScreenBookingConfirmationShown"
            )
        }
    }

    override fun onScreenBookingDetailsShown(procedence: ProcedenceAnalyticsBookingConfirmation?) {
        if (procedence != null && ProcedenceAnalyticsBookingConfirmation.NOT_SPECIFIED_BY_DEVELOPER != procedence) {
            val pageTitle = "detalle_reserva"
            val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedence.section, procedence.pageType)
            onGenericAnalyticsScreenShow(
                section = procedence.section, type = procedence.pageType,
                name = title, methodName = "onScreenBookingDetailsShown"
            )
        }
    }

    override fun onBookingDetailsCancelClicked(booking: BookingBO?) {
        val pageTitle = "detalle_reserva"
        val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, "catalogo", "reserva_en_tienda")
        // Only the first booking store item is reported; an empty or null list gives null here,
        // and the store id below then becomes the text "null".
        val bookingStoreItem = booking?.bookingStoreItems?.getOrNull(0)

        val params = Bundle().apply {
            // Only the part of the catentry returned by getMocaca is sent as the product
            // reference.
            putString("im_product_reference", PartNumberUtils.getMocaca(bookingStoreItem?.catentry))
            putString("im_physical_store_id", bookingStoreItem?.bamStoreId.toString())
        }

        onGenericAnalyticsEvent(
            "perfil_comprador", "reserva_en_tienda",
            "perfil_usuario", "reserva_en_tienda",
            title, "cancelar_reserva_tienda",
            bookingStoreItem?.bamStoreId.toString(), params,
            methodName = "onBookingDetailsCancelClicked"
        )
    }

    override fun onBookingDetailsCancelBookServerError(serverError: ServerError?) {
        val pageTitle = "detalle_reserva"
        val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, "catalogo", "reserva_en_tienda")
        onGenericAnalyticsEvent(
            "perfil_comprador", "reserva_en_tienda",
            "perfil_usuario", "reserva_en_tienda",
            title, "error_servidor_reserva",
            AnalyticsUtils.getServerErrorLabel(serverError),
            methodName = "onBookingDetailsCancelBookServerError"
        )
    }

    /**
     * The newsletter screen is reported through the shared newsletter screen tracking with no
     * extra argument.
     */
    override fun onNewsletterScreenShown() {
        onScreensNewslettersShown(null)
    }

    /**
     * Counts only items whose availability is OUT_OF_STOCK; a null cart or null item list counts
     * as 0.
     */
    protected fun getProductsInCartWithoutStock(shopCart: ShopCartBO?): Int =
        shopCart?.items?.count { it.availability === StockStatus.OUT_OF_STOCK } ?: 0

    /**
     * The string template prints "null/detalles_producto" when product is null.
     */
    protected fun getPageTitleForProductDetail(product: ProductBundleBO?): String =
        "${product?.let { PartNumberUtils.getMocacoca(it) }}/detalles_producto"

    private fun getPageTitleForBundleDetail(product: ProductBundleBO?): String =
        "${product?.reference}/detalles_bundle"

    open fun getPageTitleProductDetailMoreInfo(productReference: String?,
                                               colorId: String?): String =
        "${PartNumberUtils.getMocacoca(productReference, colorId)}/more_info"

    /**
     * Returns null for a null or unrecognised screen; for "buscador" the search term is inserted
     * raw, so "shoes" gives "resultados/lista?q=shoes" and a null term gives "q=null".
     */
    private fun getPageTitleAccordingToScreen(screen: ScreenInfo?,
                                              genderType: Gender?,
                                              category: CategoryBO?,
                                              searchTerm: String?,
                                              product: ProductBundleBO?): String? =
        when(screen?.pageTitle) {
            "pagina_inicio" -> getPageTitleHomeAccordingToGender(genderType)
            "buscador" -> "resultados/lista?q=$searchTerm"
            "parrilla" -> {
                category
                    ?.let { getFullPathCategory(it) }
            }
            "detalles_producto" -> getPageTitleForProductDetail(product)
            else -> null
        }

    /**
     * Only MALE, FEMALE and KID have a store label; every other gender returns null.
     */
    open fun getGenderLabelAccordingStore(gender: Gender): String? = when(gender) {
        Gender.MALE -> "man"
        Gender.FEMALE -> "woman"
        Gender.KID -> "boys&girls"
        else -> null
    }

    /**
     * Returns "home" for a null gender and for any value other than MALE, FEMALE or KID.
     */
    open fun getCategoryHomeAccordingGender(gender: Gender?): String {
        var categoria = "home"
        if (gender != null) {
            when (gender) {
                Gender.MALE -> {
                    categoria = "home_man"
                }
                Gender.FEMALE -> {
                    categoria = "home_woman"
                }
                Gender.KID -> {
                    categoria = "home_boys&girls"
                }
                else -> {
                }
            }
        }
        return categoria
    }

    /**
     * User-specific properties are cleared by setting them to null, and the logged-in flag is
     * forced to "no_logueado". Version, device and store id are written again so they stay filled
     * in after the reset. The store id is read from the current value of store.
     */
    private fun cleanUserPropierties() {
        firebaseAnalytics.setUserProperty("im_code_version", AppUtilsObjects.getVersionName(application.applicationContext))
        firebaseAnalytics.setUserProperty("im_device", AnalyticsUtils.deviceName)
        firebaseAnalytics.setUserProperty("im_language", null)
        firebaseAnalytics.setUserProperty("im_store_id", AnalyticsUtils.generateStoreIdToAnalytics(store, brandId))
        firebaseAnalytics.setUserProperty("im_user_client_id", null)
        firebaseAnalytics.setUserProperty("im_user_id", null)
        firebaseAnalytics.setUserProperty("im_user_logged", "no_logueado")
        // Brand-specific properties are reset after the common ones.
        cleanUserPropiertiesExceptionsBrands(firebaseAnalytics)
    }
    private fun onChatOpenedFromProductDetail(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            "ayuda",
            "ficha_producto",
            "catalogo",
            "ficha_producto",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto",
            ),
            "abrir_chat",
            null,
            methodName = "onChatOpenedFromProductDetail",
        )
    }

    /**
     * When ecommerceEvent is null, only the generic event is sent. Otherwise it is passed through
     * with the same params.
     */
    private fun trackScanClickedResult(
        pageTitle: String,
        action: String,
        label: String?,
        params: Bundle?,
        ecommerceEvent: String? = null,
    ) {
        onGenericAnalyticsEvent(
            "catalogo",
            "scan",
            "catalogo",
            "scan",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "scan",
            ),
            action,
            label,
            params,
            "trackScanClickedResult",
            ecommerceEvent,
        )
    }

    /**
     * Scan screens are always filed under the "catalogo" section and the "scan" type.
     */
    private fun trackScanScreenResult(pageTitle: String) {
        onGenericAnalyticsScreenShow(
            "catalogo",
            "scan",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "scan",
            ),
            null,
            methodName = "trackScanScreenResult",
        )
    }

    private fun getRangePrice(price: Float?, oldPrice: Float?) =
        oldPrice?.takeUnless { it > 0 }?.let { "${price}-${oldPrice}" }

    private fun onScanLabelOk(
        product: ProductBundleBO,
        isAutomatic: Boolean,
        listName: String?,
        methodName: String,
    ) {
        // The clicked product is wrapped in a one-element list because the ecommerce click params
        // take a list.
        val products = listOf(getBundleProductForEcommerceClick(product))
        Bundle().apply {
            // This hard cast throws ClassCastException if the bundle is not a ProductBO. Callers
            // must pass one.
            putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO))
            addEcommerceProductClickedParams(this, products, null, listName)
            // The label is the scan type title, a hyphen and the getMocacoca reference, while
            // im_product_reference above uses getMocaca.
            trackScanClickedResult(
                getScanTypeTitle(isAutomatic),
                "scan_etiqueta_ok",
                getScanTypeTitle(isAutomatic) + "-" + PartNumberUtils.getMocacoca(product),
                this,
                getProductClickedEvent()
            )
        }
    }

    private fun onChatOpenedFromMenu() {
        onGenericAnalyticsEvent(
            "ayuda",
            "menu_principal",
            "catalogo",
            "menu",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                "pagina_inicio",
                "catalogo",
                "menu",
            ),
            "abrir_chat",
            null,
            methodName = "onChatOpenedFromMenu",
        )
    }

    /**
     * Recent scans share the scan category and type. The page title is fixed to
     * "etiquetas_recientes".
     */
    private fun trackRecentScans(action: String, label: String?, params: Bundle?) {
        val screenTitle = PageTitleConstants.getScreenName(
            store,
            brandId,
            "etiquetas_recientes",
            "catalogo",
            "scan",
        )
        onGenericAnalyticsEvent(
            "catalogo",
            "scan",
            "catalogo",
            "scan",
            screenTitle,
            action,
            label,
            params,
            "trackRecentScans",
        )
    }

    /**
     * Every checkout screen sent through here is filed under the "checkout" section and "pago"
     * type, whatever pageTitle is.
     */
    private fun trackScreenCheckout(pageTitle: String, params: Bundle, ecommerceEvent: String? = null) {
        onGenericAnalyticsScreenShow(
            "checkout",
            "pago",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "checkout",
                "pago",
            ),
            params,
            "trackScreenCheckout",
            ecommerceEvent,
        )
    }

    //region CONFIRMATION
    protected fun toConfirmationConstant(value: Boolean?) =
        if (value == true) {
            "si"
        } else {
            "no"
        }

    //endregion
    //region PAYMENTS
    private fun getPaymentAction(savedData: Boolean?) =
        if (savedData == true) {
            "seleccionar_pago_guardado"
        } else {
            "seleccionar_pago"
        }

    //endregion
    open fun trackMyAccountClicked(cf: String, action: String) {
        // A null page title is passed, so the screen name is built only from store, brand, section
        // and type.
        onGenericAnalyticsEvent(
            cf,
            "menu_usuario",
            "perfil_usuario",
            "menu_usuario",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                null,
                "perfil_usuario",
                "menu_usuario",
            ),
            action,
            methodName = "trackMyAccountClicked",
        )
    }

    private fun genericClubFeelEvent(
        procedence: ProcedenceAnalyticsClubFeel?,
        cf: String?,
        action: String,
        label: String?,
        title: String,
    ) {
        nullParamsCheck("genericClubFeelEvent", mapOf("procedence" to procedence))
        // When procedence is null, no event is sent. Section and type come from the enum value, so
        // the category and screen name always agree.
        procedence?.run {
            onGenericAnalyticsEvent(
                cf,
                "fidelizacion",
                section,
                type,
                PageTitleConstants.getScreenName(store, brandId, title, section, type),
                action,
                label,
                methodName = "genericClubFeelEvent",
            )
        }
    }
    private fun genericClubFeelScreenShown(procedence: ProcedenceAnalyticsClubFeel?, title: String) {
        nullParamsCheck("genericClubFeelScreenShown", mapOf("procedence" to procedence))
        // Same rule as genericClubFeelEvent. A null procedence sends nothing, and section and type
        // come from the enum.
        procedence?.run {
            onGenericAnalyticsScreenShow(
                section,
                type,
                PageTitleConstants.getScreenName(store, brandId, title, section, type),
                methodName = "genericClubFeelScreenShown",
            )
        }
    }

    // region LINKSOUTSIDEAPP
    private fun trackExternalLink(action: String) {
        // "home" serves as both the subcategory and the type of this event.
        val sectionHome = "home"
        val screenName = PageTitleConstants.getScreenName(
            store,
            brandId,
            "pagina_inicio",
            "entrada",
            sectionHome,
        )
        onGenericAnalyticsEvent(
            "legal",
            sectionHome,
            "entrada",
            sectionHome,
            screenName,
            action,
            null,
            null,
            methodName = "trackExternalLink",
        )
    }

    // endregion LINKSOUTSIDEAPP
    //region HELP
    private fun onChatOpenedFromContact() {
        val screenName = PageTitleConstants.getScreenName(
            store,
            brandId,
            "",
            "ayuda",
            "contacto",
        )
        onGenericAnalyticsEvent(
            "ayuda",
            "chat",
            "ayuda",
            "contacto",
            screenName,
            "abrir_chat",
            null,
            methodName = "onChatOpenedFromContact",
        )
    }

    // endregion HELP
    //region NEWSLETTER
    private fun privacyPolicyClickedFromNewsletter() {
        // The section is computed once so that the event category and the screen name use the same
        // value.
        val section = onNewsletterSectionExceptionBrands()
        onGenericAnalyticsEvent(
            "legal",
            "newsletter",
            section,
            "newsletter",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                onNewsletterPageTitleExceptionBrands(NewsletterScreenState.NEWSLETTER_SUBSCRIBE),
                section,
                "newsletter",
            ),
            "ver_politica_privacidad",
            methodName = "privacyPolicyClickedFromNewsletter",
        )
    }
    //endregion
    //region ShippingScreenToDropPoint
    override fun onScreenSearchDropPointShown(
        shippingScreen: ShippingScreen?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?,
    ) {
        nullParamsCheck(
            "onScreenSearchDropPointShown",
            mapOf(
                "shippingScreen" to shippingScreen,
                "procedecenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "partNumber" to partNumber,
            ),
        )
        // A NOT_SPECIFIED_BY_DEVELOPER value in either argument only logs an error. No screen
        // event is sent in that case.
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onScreenSearchDropPointShown")
        } else {
            val pageTitle =
                getPageTitleStoreDropPoint(
                    procedenceAnalyticsLocateStoreDropPoint,
                    shippingScreen,
                    PartNumberUtils.getReference(partNumber),
                )
            onGenericAnalyticsScreenShow(
                "checkout",
                "envio",
                PageTitleConstants.getScreenName(store, brandId, pageTitle, "checkout", "envio"),
                null,
                methodName = "onScreenSearchDropPointShown",
            )
        }
    }

    // endregion
    override fun onCartItemSizeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        // Inside run, this is the Bundle, so the same object is filled and then passed as the
        // event params. Both cart counts fall back to 0 when shopCart is null.
        Bundle().run {
            putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
            putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
            putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

            val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "lista_de_productos",
                "checkout",
                "cesta",
            )
            // The label joins the reference, the previous size name and the new size with hyphens,
            // for example "ref-M-L".
            onGenericAnalyticsEvent(
                "checkout",
                "cesta",
                "checkout",
                "cesta",
                screenName,
                "modificar_talla",
                "${PartNumberUtils.getMocacoca(cartItem)}-${cartItem.oldSizeSelected.name}-${cartItem.size}",
                this,
                methodName = "onCartItemSizeChanged",
            )
        }
    }

    override fun onCartItemSizeTypeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        Bundle().run {
            putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
            putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
            putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

            val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "lista_de_productos",
                "checkout",
                "cesta",
            )
            // Same shape as the size change, but the label carries the previous and new size type
            // instead of the size.
            onGenericAnalyticsEvent(
                "checkout",
                "cesta",
                "checkout",
                "cesta",
                screenName,
                "modificar_largo",
                "${PartNumberUtils.getMocacoca(cartItem)}-${cartItem.oldSizeSelected.sizeType}-${cartItem.sizeType}",
                this,
                methodName = "onCartItemSizeTypeChanged",
            )
        }
    }

    override fun onRelatedProductListScrolled(
        relatedProducts: List<ProductBundleBO>?,
        address: AddressBO?,
        isWalletSetUp: Boolean?,
        lastPositionTrack: Int?,
        procedence: ProcedenceAnalyticList?,
        category: CategoryBO?,
        product: ProductBundleBO?,
        hasStock: Boolean?,
    ) {
        // Nothing is tracked when the related list is null or empty, or when no position has been
        // recorded yet.
        if (relatedProducts != null && CollectionExtensions.isNotEmpty(relatedProducts) && lastPositionTrack != null) {
            // The end index is capped at the list size, and the start may fall below zero. With
            // lastPositionTrack = 20 and 18 products, indexes 5..17 give 13 bundles. With
            // lastPositionTrack = 10, the range is -5..9, and getOrNull hands a null product to
            // the first five bundles.
            val lim = if (lastPositionTrack > relatedProducts.size) relatedProducts.size else lastPositionTrack
            val listName = procedence?.listName
            val fullPath = getCategoryFullPath(category?.productCategoryFullPath)
            // Impressions for the block of up to 15 positions ending at the last tracked one
            val productBundleList: List<Bundle> =
                (lastPositionTrack - MAX_IMPRESSIONS until lim).map { index ->
                    getProductImpressionBundle(
                        relatedProducts.getOrNull(index),
                        fullPath,
                        null,
                        index,
                    )
                }

            // The product fields are read null-safely, so a null product still sends the
            // impressions with empty product data.
            Bundle().apply {
                putString("im_category_season", product?.season)
                // These safe casts give null when the bundle is not a ProductBO, so the helpers
                // below receive null rather than throwing.
                putString("im_product_reference", PartNumberUtils.getMocaca(product as? ProductBO))
                putString("im_photo_type", AnalyticsUtils.getPhotoType(product as? ProductBO))
                putString("im_product_color", product?.currentColorId)
                putString("im_product_status", AnalyticsUtils.getProductState(product as? ProductBO))
                putString("im_product_gender", AnalyticsUtils.getGenderDimension(product?.productBO))
                putString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
                putSafeString("im_photo_model", null)
                putSafeString("im_photo_light_type", null)
                putSafeString("im_photo_background", null)
                putString("im_product_section", getCD108(product as? ProductBO, category?.productCategoryFullPath))
                putString("im_product_family", getCD110(product as? ProductBO, category?.productCategoryFullPath))
                putString("im_product_subfamily", getCD112(product as? ProductBO, category?.productCategoryFullPath))
                putSafeString("im_photo_frame", null)

                onScreenProductDetailShownParamsExceptionsBrands(this, category?.productCategoryFullPath, hasStock, product)
                // Brand-specific params and impressions write into the same Bundle. A later put
                // with a key already present replaces the earlier value.
                addEcommerceImpressionsParams(this, productBundleList, category?.productCategoryFullPath, listName)

                // The product-detail screen is re-sent with the impressions bundle under the
                // view_item_list ecommerce event.
                onGenericAnalyticsScreenShow(
                    "catalogo",
                    "ficha_producto",
                    PageTitleConstants.getScreenName(
                        store,
                        brandId,
                        getPageTitleForProductDetail(product),
                        "catalogo",
                        "ficha_producto",
                    ),
                    this,
                    methodName = "onRelatedProductListScrolled",
                    ecommerceEvent = "view_item_list",
                )
            }
        }
    }

    override fun onSelectItemsFromCartClicked() {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "lista_de_productos",
            "checkout",
            "cesta",
        )
        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            screenName,
            "seleccionar",
            null,
            null,
            methodName = "onSelectItemsFromCartClicked",
        )
    }

    override fun onUndoItemDeletedFromCart(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        // The cart counts are read from shopCart as passed in, so they reflect whatever state the
        // caller holds when this is called.
        Bundle().run {
            putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
            putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
            putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

            onGenericAnalyticsEvent(
                "checkout",
                "cesta",
                "checkout",
                "cesta",
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    "lista_de_productos",
                    "checkout",
                    "cesta",
                ),
                "deshacer_eliminar",
                PartNumberUtils.getMocacoca(cartItem),
                this,
                methodName = "onUndoItemDeletedFromCart",
            )
        }
    }

    override fun onUndoCartItemSizeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        Bundle().run {
            putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
            putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
            putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

            val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "lista_de_productos",
                "checkout",
                "cesta",
            )
            // Uses the same label layout as onCartItemSizeChanged, with the previously selected
            // size first and the current size second.
            onGenericAnalyticsEvent(
                "checkout",
                "cesta",
                "checkout",
                "cesta",
                screenName,
                "deshacer_modificar_talla",
                "${PartNumberUtils.getMocacoca(cartItem)}-${cartItem.oldSizeSelected.name}-${cartItem.size}",
                this,
                methodName = "onUndoCartItemSizeChanged",
            )
        }
    }

    override fun onUndoCartItemSizeTypeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        val params = Bundle()
        params.putString(
            "im_product_reference",
            PartNumberUtils.getMocaca(cartItem)
        )
        // A null cart is reported as 0 items rather than omitting the parameter.
        params.putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "lista_de_productos",
            "checkout",
            "cesta"
        )

        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            screenName,
            "deshacer_modificar_largo",
            PartNumberUtils.getMocacoca(cartItem) +
                    "-" + cartItem.oldSizeSelected.sizeType +
                    "-" + cartItem.sizeType,
            params,
            "onUndoCartItemSizeTypeChanged"
        )
    }

    override fun onUndoAddToWishlistFromCart(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        val params = Bundle()
        params.putString(
            "im_product_reference",
            PartNumberUtils.getMocaca(cartItem)
        )
        params.putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))
        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "lista_de_productos",
                "checkout",
                "cesta"
            ),
            "deshacer_anadir_wishlist",
            PartNumberUtils.getMocacoca(cartItem),
            params,
            "onUndoAddToWishlistFromCart"
        )
    }

    override fun onStorePickupShippingSelected() {
        onGenericAnalyticsEvent(
            "localizador",
            "envio",
            "checkout",
            "checkout_envio",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "datos_envio",
                "checkout",
                "envio"
            ),
            "ir_a_localizador_tiendas",
            null,
            null,
            "onStorePickupShippingSelected"
        )
    }

    override fun onValidatePromoCodeErrorFromCart(code: String) {
        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "lista_de_productos",
                "checkout",
                "cesta"
            ),
            "promo_code",
            code,
            null,
            "onValidatePromoCodeErrorFromCart"
        )
    }

    override fun onYouPayClickedFromCart() {
        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "lista_de_productos",
                "checkout",
                "cesta"
            ),
            "youpay",
            null,
            null,
            "onYouPayClickedFromCart"
        )
    }

    override fun onSuccessComingSoonNotificationFromCart(reference: String, shopCart: ShopCartBO?) {
        val params = Bundle()
        params.putString("im_product_reference", reference)
        params.putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

        onGenericAnalyticsEvent(
            "checkout",
            "cesta",
            "checkout",
            "cesta",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "lista_de_productos",
                "checkout",
                "cesta"
            ),
            "coming_soon",
            reference,
            params,
            "onSuccessComingSoonNotificationFromCart"
        )
    }


    protected fun processProductListEvent(
        category: CategoryBO?,
        action: String,
        label: String? = null,
        params: Bundle? = null,
        methodName: String
    ) {
        // The check runs before sending. A null category reaches getCategoryFullPath as a null
        // path.
        nullParamsCheck(methodName, mapOf("category" to category))
        onGenericAnalyticsEvent(
            "catalogo",
            "parrilla",
            "catalogo",
            "parrilla",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getCategoryFullPath(category?.productCategoryFullPath),
                "catalogo",
                "parrilla"
            ),
            action,
            label,
            params,
            methodName
        )
    }

    private fun processSearchProductListEvent(
        searchQuery: String?,
        action: String,
        label: String? = null,
        params: Bundle? = null,
        method: String
    ) {
        // The raw query is appended to the path as given. This event and the zero-results one
        // share the same category and action pairs, so only the path prefix tells them apart.
        onGenericAnalyticsEvent(
            "catalogo",
            "buscador",
            "catalogo",
            "buscador",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=" + searchQuery,
                "catalogo",
                "buscador"
            ),
            action,
            label,
            params,
            method
        )
    }

    private fun processSearchProductListZeroResultsEvent(
        searchQuery: String?,
        action: String,
        label: String? = null,
        params: Bundle? = null,
        method: String
    ) {
        // A "sin_resultados" prefix in the screen path marks searches that returned nothing.
        onGenericAnalyticsEvent(
            "catalogo",
            "buscador",
            "catalogo",
            "buscador",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "sin_resultados?q=" + searchQuery,
                "catalogo",
                "buscador"
            ),
            action,
            label,
            params,
            method
        )
    }

    /**
     * Contact screens pass no path, so the screen name comes only from the store, brand and
     * section pair.
     */
    private fun processContactEvent(action: String, label: String?, method: String) {
        onGenericAnalyticsEvent(
            "ayuda",
            "contacto",
            "ayuda",
            "contacto",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                null,
                "ayuda",
                "contacto"
            ),
            action,
            label,
            null,
            method
        )
    }

    /**
     * The first pair of arguments ("perfil_comprador") differs from the pair used in the screen
     * name ("perfil_usuario"). All wallet, tickets and purchase events follow this split.
     */
    protected open fun processMyWalletEvent(action: String?, methodName: String) {
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                null,
                "perfil_usuario",
                "wallet"
            ),
            action,
            null,
            null,
            methodName
        )
    }

    /**
     * Shares the wallet categories and differs from processMyWalletEvent only in the
     * "mis_tarjetas" path and an optional label.
     */
    protected open fun processMyCardsEvent(action: String?, label: String? = null, methodName: String) {
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "mis_tarjetas",
                "perfil_usuario",
                "wallet"
            ),
            action,
            label,
            null,
            methodName
        )
    }

    private fun processMyTicketDetailEvent(
        action: String,
        label: String? = null,
        params: Bundle? = null,
        method: String
    ) {
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "mis_tickets/detalles_ticket",
                "perfil_usuario",
                "wallet"
            ),
            action,
            label,
            params,
            method
        )
    }

    private fun processPurchaseDetailEvent(
        action: String,
        label: String? = null,
        params: Bundle? = null,
        method: String
    ) {
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "pedidos_realizados",
            "perfil_usuario",
            "pedidos_realizados",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "detalles_pedido",
                "perfil_usuario",
                "pedidos_realizados"
            ),
            action,
            label,
            params,
            method
        )
    }


    private fun addEcommerceToRemoveFromCart(
        params: Bundle,
        productBundle: List<Bundle>,
        listName: String? = ProcedenceAnalyticList.CART.listName
    ) {
        // putParcelableArrayList needs an ArrayList, so the list is copied. Each product Bundle is
        // itself Parcelable.
        params.putParcelableArrayList(getItemsParam(), ArrayList<Parcelable>(productBundle))
        params.putSafeString("currency", store?.locale?.currencyCode)
    }

    protected fun addEcommerceToAddToCart(
        params: Bundle,
        productBundle: List<Bundle>,
        categoryFullPath: String?,
        listNameProcedence: String?,
        isInCart: Boolean = false
    ) {
        params.putParcelableArrayList(getItemsParam(), ArrayList<Parcelable>(productBundle))
        // Items already in the cart carry no item_list. Only additions from a listing record where
        // they came from.
        if (!isInCart) {
            params.putSafeString("item_list", getListName(listNameProcedence, categoryFullPath))
        }
        params.putSafeString("currency", store?.locale?.currencyCode)
    }

    private fun addEcommerceImpressionsParams(
        params: Bundle,
        productBundle: List<Bundle>,
        listName: String?,
        listNameProcedence: String?
    ) {
        // Only the impressions variant tags event data category and action. The first-impression
        // variant sends the same items, list and currency without them.
        params.putString("im_event_data_category", "ecommerce")
        params.putString("im_event_data_action", "impression")
        params.putParcelableArrayList(getItemsParam(), ArrayList<Parcelable>(productBundle))
        params.putSafeString("item_list", getListName(listNameProcedence, listName))
        params.putSafeString("currency", store?.locale?.currencyCode)
    }

    private fun addEcommerceFirstImpressionsParams(
        params: Bundle,
        productBundle: List<Bundle>,
        listName: String?,
        listNameProcedence: String?
    ) {
        params.putParcelableArrayList(getItemsParam(), ArrayList<Parcelable>(productBundle))
        params.putSafeString("item_list", getListName(listNameProcedence, listName))
        params.putSafeString("currency", store?.locale?.currencyCode)
    }

    /**
     * Items are rebuilt from the cart on every call. A null cart or item list gives an empty items
     * array and a count of 0.
     */
    open fun addEcommerceCheckoutStepParams(params: Bundle, shopCart: ShopCartBO?, step: Long) {
        params.putParcelableArrayList(
            getItemsParam(),
            ArrayList(shopCart?.items?.map { getBundleProductForCheckout(it) } ?: emptyList())
        )
        params.putLong("checkout_step", step)
        params.putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
        // The out-of-stock count is added only on step 1. Later steps carry the items and the
        // total count without it.
        if (1L == step) {
            params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))
        }
        params.putSafeString("currency", store?.locale?.currencyCode)
    }

    private fun addEcommercePurchaseParams(params: Bundle, data: OrderConfirmationParams?) {
        // Null when there is no order or item list. The same count is handed to every item bundle,
        // e.g. 3 for a three-item order.
        val productsSize = data?.order?.items?.size
        params.putParcelableArrayList(
            getItemsParam(),
            ArrayList(data?.order?.items?.map {
                getBundleProductForCheckoutPurchase(it, productsSize)
            } ?: emptyList())
        )
        // If order or its id is null, calling toString on the null gives the text "null", so
        // transaction_id receives that string rather than no value.
        params.putSafeString("transaction_id", data?.order?.id.toString())
        params.putDouble(
            "value",
            NumberUtils.asDouble(data?.cartManagerTotal.toString(), 0.0)
        )
        params.putDouble(
            "tax",
            NumberUtils.asDouble(data?.order?.totalTax?.toString(), 0.0)
        )
        params.putDouble(
            "shipping",
            NumberUtils.asDouble(data?.totalShipping.toString(), 0.0)
        )
        params.putSafeString("currency", store?.locale?.currencyCode)
        // Only the first promotion's code is sent. getOrNull keeps an empty promotion list from
        // throwing.
        params.putSafeString("coupon", data?.order?.promotions?.getOrNull(0)?.code)
    }

    private fun addEcommerceProductClickedParams(
        params: Bundle,
        productBundle: List<Bundle>,
        listName: String?,
        listNameProcedence: String?
    ) {
        params.putParcelableArrayList(
            getItemsParam(),
            ArrayList<Parcelable>(
                productBundle
            )
        )
        params.putSafeString("item_list", getListName(listNameProcedence, listName))
        params.putSafeString("currency", store?.locale?.currencyCode)
    }

    private fun addEcommerceProductDetailParams(
        params: Bundle,
        productBundle: List<Bundle>,
        listName: String?,
        listNameProcedence: String?
    ) {
        params.putParcelableArrayList(
            getItemsParam(),
            ArrayList<Parcelable>(
                productBundle
            )
        )
        params.putSafeString("item_list", getListName(listNameProcedence, listName))
        params.putSafeString("currency", store?.locale?.currencyCode)
    }

    protected open fun getListName(listNameProcedence: String?, categoryFullPath: String?): String? {
        var listName: String? = null
        when {
            ProcedenceAnalyticList.CATEGORY_PATH.listName == listNameProcedence -> {
                // String concatenation turns a null categoryFullPath into "parrilla_null".
                listName = "parrilla_" + categoryFullPath
            }
            ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT.listName == listNameProcedence -> {
                listName = "parrilla_shop_by_product_" + categoryFullPath
            }
            // Every wide-eyes procedence, in cart, searcher, detail, coming soon and back soon, is
            // reported under the RELATED list name.
            ProcedenceAnalyticList.RELATED.listName == listNameProcedence || ProcedenceAnalyticList.SEARCHER__WIDE_EYES.listName == listNameProcedence || ProcedenceAnalyticList.PRODUCT_RELATED__WIDE_EYES.listName == listNameProcedence
                    || ProcedenceAnalyticList.PRODUCT_DETAIL__WIDE_EYES.listName == listNameProcedence || ProcedenceAnalyticList.COMING_SOON__WIDE_EYES.listName == listNameProcedence
                    || ProcedenceAnalyticList.CART__WIDE_EYES_BUY_LATER.listName == listNameProcedence
                    || ProcedenceAnalyticList.BACK_SOON__WIDE_EYES.listName == listNameProcedence
                    || ProcedenceAnalyticList.CART__WIDE_EYES.listName == listNameProcedence -> {
                listName = ProcedenceAnalyticList.RELATED.listName
            }
            else -> {
                var categoryProcedenceMutable = listNameProcedence
                // The look procedences collapse into COMPLETE_YOUR_LOOK before snake-casing, so
                // all three share one list name.
                if (ProcedenceAnalyticList.COMPLETE_YOUR_LOOK.listName == categoryProcedenceMutable || ProcedenceAnalyticList.PRODUCT_RELATED__LOOK.listName == categoryProcedenceMutable || ProcedenceAnalyticList.PRODUCT_DETAIL__LOOK.listName == categoryProcedenceMutable) {
                    categoryProcedenceMutable = ProcedenceAnalyticList.COMPLETE_YOUR_LOOK.listName
                }
                // A null procedence that matches no case returns null.
                listName = categoryProcedenceMutable?.toSnakeCase()
            }
        }
        return listName
    }

    /**
     * Builds the item bundle for a checkout event. It accepts a null item and falls back to a
     * price of 0.0 and a quantity of 1.
     */
    private fun getBundleProductForCheckout(cartItem: CartItemBO?): Bundle {
        val cd109 = getCD109(cartItem)
        val cd111 = getCD111(cartItem)
        val cd113 = getCD113(cartItem)
        val categoryName = getEcommerceProductCategory(cartItem)

        val bundle = Bundle()
        bundle.putSafeString("item_id", PartNumberUtils.getMocaca(cartItem))
        bundle.putSafeString("item_name", cartItem?.name)
        bundle.putString("item_category", categoryName)
        bundle.putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
        val price: Double = cartItem?.formattedPrice?.toString()?.toDouble() ?: 0.0
        bundle.putDouble("price", price)
        bundle.putSafeString("currency", store?.locale?.currencyCode)
        // A null item or quantity is reported as 1.
        val quantity = cartItem?.quantity ?: 1L
        bundle.putLong("quantity", quantity)
        bundle.putSafeString("key", cartItem?.id.toString())
        bundle.putSafeString("dimension96", cartItem?.colorId)
        bundle.putSafeString("dimension97", PartNumberUtils.getSizeReference(cartItem?.reference))
        bundle.putSafeString("dimension107", getCD107(cartItem?.reference))
        bundle.putString("dimension109", cd109)
        bundle.putString("dimension111", cd111)
        bundle.putString("dimension113", cd113)
        // Runs after the common fields, so an override can add keys or replace any of them,
        // because a Bundle keeps the last value put for a key.
        getBundleProductForCheckoutExceptionsBrands(bundle, cartItem)
        return bundle
    }

    open fun getBundleProductForCheckoutExceptionsBrands(params: Bundle, cartItem: CartItemBO?) {
        val styleFromReference = AnalyticsUtils.getStyleFromReference(cartItem?.reference)
        params.putSafeString("dimension29", toConfirmationConstant(cartItem?.isCustomizableProduct()))
        // This checkout bundle sends the literal "undefined" for dimensions 114 to 118, while the
        // purchase, impression and remove bundles pass null.
        params.putSafeString("dimension114", "undefined")
        params.putSafeString("dimension115", "undefined")
        params.putSafeString("dimension116", "undefined")
        params.putSafeString("dimension118", "undefined")
        params.putSafeString("dimension121", getCD121(cartItem))
        params.putSafeString("dimension123", getCD123(cartItem))
        params.putSafeString("dimension134", getCD134(cartItem))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", styleFromReference)
    }

    /**
     * Same common fields as the checkout bundle. originPurchase is only handed to the brand hook,
     * where it decides metric4.
     */
    private fun getBundleProductForCheckoutPurchase(cartItem: CartItemBO?, originPurchase: Int?): Bundle {
        val cd109 = getCD109(cartItem)
        val cd111 = getCD111(cartItem)
        val cd113 = getCD113(cartItem)
        val categoryName = getEcommerceProductCategory(cartItem)

        val bundle = Bundle()
        bundle.putSafeString("item_id", PartNumberUtils.getMocaca(cartItem))
        bundle.putSafeString("item_name", cartItem?.name)
        bundle.putString("item_category", categoryName)
        bundle.putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
        val price: Double = cartItem?.formattedPrice?.toString()?.toDouble() ?: 0.0
        bundle.putDouble("price", price)
        bundle.putSafeString("currency", store?.locale?.currencyCode)
        val quantity = cartItem?.quantity ?: 1L
        bundle.putLong("quantity", quantity)
        bundle.putSafeString("key", cartItem?.id.toString())
        bundle.putSafeString("dimension96", cartItem?.colorId)
        bundle.putSafeString("dimension97", PartNumberUtils.getSizeReference(cartItem?.reference))
        bundle.putSafeString("dimension107", getCD107(cartItem?.reference))
        bundle.putString("dimension109", cd109)
        bundle.putString("dimension111", cd111)
        bundle.putString("dimension113", cd113)
        getBundleProductForCheckoutPurchaseExceptionsBrands(bundle, cartItem, originPurchase)
        return bundle
    }

    open fun getBundleProductForCheckoutPurchaseExceptionsBrands(params: Bundle, cartItem: CartItemBO?, size: Int?) {
        val styleFromReference = AnalyticsUtils.getStyleFromReference(cartItem?.reference)
        // metric4 is 1 only when the value passed is exactly 1. Null or any other value gives 0.
        val metric4: Int? = if (size == 1) 1 else 0;
        params.putSafeString("dimension29", toConfirmationConstant(cartItem?.isCustomizableProduct()))
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
        params.putSafeString("dimension121", getCD121(cartItem))
        params.putSafeString("dimension123", getCD123(cartItem))
        params.putSafeString("dimension134", getCD134(cartItem))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", styleFromReference)
        params.putSafeString("metric4", metric4.toString())
    }

    /**
     * Item bundle for a cart impression. It has an index instead of a quantity and no dimension97.
     */
    private fun getCartItemImpressionBundle(cartItem: CartItemBO?, cartItemPosition: Int): Bundle {
        val priceOld: Float = cartItem?.formattedPrice ?: 0F
        val priceSaleOld: Float? = cartItem?.formattedOldPrice
        val cd109 = getCD109(cartItem)
        val cd111 = getCD111(cartItem)
        val cd113 = getCD113(cartItem)
        val categoryName = getEcommerceProductCategory(cartItem)

        val bundle = Bundle()
        bundle.putSafeString("item_id", PartNumberUtils.getMocaca(cartItem))
        bundle.putSafeString("item_name", cartItem?.name)
        bundle.putString("item_category", categoryName)
        bundle.putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
        // Same text round trip as the checkout price, so 19.99f is sent as 19.99. A null item or
        // price sends 0.0.
        bundle.putDouble("price", priceOld.toString().toDouble())
        bundle.putSafeString("currency", store?.locale?.currencyCode)
        // The index is one-based, so position 0 is sent as index 1.
        val index: Long = (NumberUtils.asLong(cartItemPosition.toString(), 0).plus(1))
        bundle.putLong("index", index)
        bundle.putSafeString("key", cartItem?.id.toString())
        bundle.putSafeString("dimension96", cartItem?.colorId)
        bundle.putSafeString("dimension107", getCD107(cartItem?.reference))
        bundle.putString("dimension109", cd109)
        bundle.putString("dimension111", cd111)
        bundle.putString("dimension113", cd113)
        // metric5 gets the same one-based value as the index entry: position 0 gives "1".
        getCartItemImpressionBundleExceptionsBrands(bundle, cartItem, cartItemPosition +1)
        return bundle
    }

    open fun getCartItemImpressionBundleExceptionsBrands(params: Bundle, cartItem: CartItemBO?, index: Int) {
        val styleFromReference = AnalyticsUtils.getStyleFromReference(cartItem?.reference)
        params.putSafeString("dimension29", toConfirmationConstant(cartItem?.isCustomizableProduct()))
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
        params.putSafeString("dimension121", getCD121(cartItem))
        params.putSafeString("dimension123", getCD123(cartItem))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", styleFromReference)
        params.putSafeString("metric5", index.toString())
    }

    /**
     * Ecommerce RemoveFromCart
     */
    private fun getBundleProductForRemoveToCartEcommerce(cartItemBO: CartItemBO?, categoryFull: String? = null, shopCart: ShopCartBO? = null, searchTerm: String? = null): Bundle {
        // categoryFull is passed to the category and custom dimension getters, unlike the checkout
        // bundles, which pass only the item.
        val cd109 = getCD109(cartItemBO, categoryFull)
        val cd111 = getCD111(cartItemBO, categoryFull)
        val cd113 = getCD113(cartItemBO, categoryFull)
        // A current quantity of zero or less is replaced by originalQuantity. If that, the
        // quantity or the item is null, the quantity is sent as 1.
        val quantity = if (cartItemBO?.quantity != null && cartItemBO.quantity!! <= 0) {
            cartItemBO.originalQuantity
        } else {
            cartItemBO?.quantity
        }
        val categoryName = getEcommerceProductCategory(cartItemBO, categoryFull)

        val bundle = Bundle()
        bundle.putSafeString("item_id", PartNumberUtils.getMocaca(cartItemBO))
        bundle.putSafeString("item_name", cartItemBO?.name)
        bundle.putString("item_category", categoryName)
        bundle.putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
        val price: Double = cartItemBO?.formattedPrice?.toString()?.toDouble() ?: 0.0
        bundle.putDouble("price", price)
        bundle.putSafeString("currency", store?.locale?.currencyCode)
        bundle.putLong("quantity", quantity ?: 1L)
        // The safe call keeps a null id as null. The other bundles call toString on the nullable
        // id, which yields the text "null".
        bundle.putSafeString("key", cartItemBO?.id?.toString())
        bundle.putSafeString("dimension96", cartItemBO?.colorId)
        bundle.putSafeString("dimension97", PartNumberUtils.getSizeReference(cartItemBO?.reference))
        bundle.putSafeString("dimension107", getCD107(cartItemBO?.reference))
        bundle.putString("dimension109", cd109)
        bundle.putString("dimension111", cd111)
        bundle.putString("dimension113", cd113)
        getBundleProductForRemoveToCartEcommerceExceptionsBrands(bundle, cartItemBO, categoryFull, shopCart, searchTerm)
        return bundle
    }

    open fun getBundleProductForRemoveToCartEcommerceExceptionsBrands(params: Bundle, cartItemBO: CartItemBO?, categoryFull: String? = null, shopCart: ShopCartBO? = null, searchTerm: String? = null) {
        val styleFromReference = AnalyticsUtils.getStyleFromReference(cartItemBO?.reference)
        params.putSafeString("dimension29", toConfirmationConstant(cartItemBO?.isCustomizableProduct()))
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
        params.putSafeString("dimension121", getCD121(cartItemBO))
        params.putSafeString("dimension123", getCD123(cartItemBO))
        params.putSafeString("dimension134", getCD134(cartItemBO))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", styleFromReference)

    }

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
                tabInfo.pageTitle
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
    

    protected fun getCD113(product: ProductBO?, subCategory: String?) =
        when {
            // Branch order matters. With both a product and a path, the path's level-2 category is
            // used even when subFamilyName exists, and it falls back to UNDEFINED, not to the
            // name. Example: subFamilyId 12 and category "Jeans" give toSnakeCase("12_Jeans").
            product != null && subCategory != null ->
                StringExtensions.toSnakeCase((product.productDetail?.subFamilyInfo?.subFamilyId
                    ?: product.subFamily ?: UNDEFINED).toString() + "_" + (subCategory.getCategoryOrNull(2)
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
                    (subCategory?.let { it.getCategoryOrNull(2) }
                        ?: product.productDetail?.subFamilyInfo?.subFamilyName
                        ?: UNDEFINED))
        }
    }

    protected fun getCD109(product: RecentProductBO?, subCategory: String?) =
        StringExtensions.toSnakeCase((product?.section ?: UNDEFINED) + "_" +
                (subCategory?.let { it.getCategoryOrNull(0) }
                    ?: AnalyticsUtils.getGenderDimension(product?.section) ?: UNDEFINED))

    private fun getCD111(product: RecentProductBO?, subCategory: String?) =
        StringExtensions.toSnakeCase((product?.family ?: UNDEFINED) + "_" +
                (subCategory?.let { it.getCategoryOrNull(1) }
                    ?: product?.familyName ?: UNDEFINED))

    protected fun getCD121(product: RecentProductBO?, subCategory: String?): String? {
        // Null without a familyCode. familyName is preferred over the path category.
        return product?.familyCode?.let {
            StringExtensions.toSnakeCase(
                it.toString() + "_" +
                    (product.familyName ?: subCategory?.let { it.getCategoryOrNull(1) } ?: UNDEFINED))
        }
    }

    private fun getCD113(product: RecentProductBO?, subCategory: String?) =
        StringExtensions.toSnakeCase((product?.subfamily ?: UNDEFINED) + "_" +
                (subCategory?.let { it.getCategoryOrNull(2) }
                    ?: product?.subFamilyName ?: UNDEFINED))

    protected fun getCD123(product: RecentProductBO?, subCategory: String?): String? =
        product?.subFamilyCode?.let {
            StringExtensions.toSnakeCase(it.toString() + "_" +
                    (product.subFamilyName ?: subCategory?.let { it.getCategoryOrNull(2) }
                    ?: UNDEFINED))
        }


    protected fun getCD16(categoryFullPath: String?) = categoryFullPath?.let { it.getCategoryOrNull(0) }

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
        categoryFullPath: String? = null, gridPosition: Long
    ) {

        val style = AnalyticsUtils.getStyleFromReference(productBundle?.productReference)
        params.putSafeString(CD29, toConfirmationConstant(productBundle?.isCustomizable))
        params.putSafeString(CD121, getCD121(productBundle as? ProductBO, categoryFullPath))
        params.putSafeString(CD123, getCD123(productBundle as? ProductBO, categoryFullPath))
        params.putSafeString(CD134, getCD134(productBundle))
        params.putSafeString(CD144, TYPE_PHOTO)
        params.putSafeString(CD190, style)
        // This is the same one-based value as gridPosition, recomputed from the bundle and sent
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
        cartItem: CartItemBO?,
        categoryFullPath: String? = null
    ) =
        "${getCD109(cartItem, categoryFullPath)}/${getCD111(cartItem, categoryFullPath)}/${
            getCD113(
                cartItem,
                categoryFullPath
            )
        }"

    private fun getEcommerceProductCategory(
        product: ProductBundleBO?,
        categoryFullPath: String? = null
    ) =
        "${getCD109(product, categoryFullPath)}/${getCD111(product, categoryFullPath)}/${
            getCD113(
                product,
                categoryFullPath
            )
        }"

    private fun getEcommerceProductCategory(
        recentProduct: RecentProductBO?,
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

    private fun getPageTitleComingSoon(isComingSoon: Boolean?, product: ProductBundleBO?) =
        if (isComingSoon == true) "${PartNumberUtils.getMocacotaca(product)}/coming_soon"
        else "${PartNumberUtils.getMocacotaca(product)}/back_soon"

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

    /**
     * putSafeString reads the placeholder through this open property, so an override changes every
     * fallback written by putSafeString, putCategories and putCartContent.
     */
    open val notAvailableParamValue get() = NOT_AVAILABLE_PARAM_VALUE


    // Puts the value, or the not-available value when it is null or (unless allowed) empty
    protected open fun Bundle.putSafeString(

        key: String,
        value: String?,
        isValidIfEmpty: Boolean = false
    ) {
        // A null value, or an empty one unless isValidIfEmpty is set, is replaced by
        // notAvailableParamValue, so the key always holds text. Example: "" gives "null" by
        // default but stays "" with isValidIfEmpty = true.
        val valueToAdd = value?.takeIf { isValidIfEmpty || it.isNotEmpty() } ?: notAvailableParamValue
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
        // the text "null" is written as it is, not through notAvailableParamValue.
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
            Gender.MALE ->  PAGE_TITLE_HOME_MAN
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

    protected fun getCD121(cartItemBO: CartItemBO?, categoryFullPath: String? = null): String? = null

    protected fun getCD123(cartItemBO: CartItemBO?, categoryFullPath: String? = null): String? = null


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

    open fun onCartItemMovedToWishListEventExceptionsBrands(): String? = "remove_from_cart"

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
