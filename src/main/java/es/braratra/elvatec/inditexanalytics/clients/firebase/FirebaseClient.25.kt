package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants.PageTitleConstants
import es.braratra.elvatec.inditexanalytics.enums.NewsletterScreenState
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.util.AppUtilsObjects
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Trackeable implementation that sends events to Firebase Analytics. Every event carries a screen
 * name built by getScreenName from store, brandId, a page title, a section and a type.
 */
open class FirebaseClient(
    private val application: Application,
    private val brandId: String,
    private var store: StoreBO?,
    private val firebaseAnalytics: FirebaseAnalytics,
) : Trackeable {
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
        firebaseAnalytics.setUserProperty("im_device", AnalyticsUtils.getDeviceName())
        firebaseAnalytics.setUserProperty("im_language", null)
        firebaseAnalytics.setUserProperty("im_store_id", AnalyticsUtils.generateStoreIdToAnalytics(store, brandId))
        firebaseAnalytics.setUserProperty("im_user_client_id", null)
        firebaseAnalytics.setUserProperty("im_user_id", null)
        firebaseAnalytics.setUserProperty("im_user_logged", "no_logueado")
        // Brand-specific properties are reset after the common ones.
        cleanUserPropiertiesExceptionsBrands(firebaseAnalytics)
    }
    private fun onChatOpenedFromProductDetail(product: ProductBundleBO) {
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
        label: String,
        params: Bundle,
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
    private fun trackRecentScans(action: String, label: String, params: Bundle) {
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
        cf: String,
        action: String,
        label: String,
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
                (lastPositionTrack - 15 until lim).map { index ->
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
}
