package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.PrivacyPolicyFrom
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants.PageTitleConstants
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import es.braratra.elvatec.util.AppUtilsObjects
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * Every screen name sent from here is built with getScreenName(store, brandId, …), so both fields
 * feed every event title; store may be null.
 */
open class FirebaseClient : Trackeable {

    private val brandId: String
    private var store: StoreBO?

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
            // `as ProductBO?` turns a null product into null. A non-null product must be a
            // ProductBO at runtime, or the cast throws.
            this.putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO?))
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
            this.putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO?))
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
                params.isPaymentUsedForWallet.toConfirmationConstant()
            )
            // USER INFO
            this.putSafeString(
                "im_user_status",
                params.user.getUserStatus()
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
                params.checkoutRequest?.shippingBundle?.shippingData?.addressBO?.isCompany.getUserType()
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
            screen = "checkout",
            section = "confirmacion",
            title = pageTitle,
            params = bundle,
            methodName = "trackScreenOrderConfirmation",
            extra = "ecommerce_purchase"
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
            screen = "legal",
            section = "politicas",
            title = PageTitleConstants.getScreenName(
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
                user.getUserQuickBuy()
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
            screen = "checkout",
            section = "confirmacion",
            title = PageTitleConstants.getScreenName(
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
            screen = "perfil_usuario",
            section = "compra_rapida",
            title = PageTitleConstants.getScreenName(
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
            screen = "ayuda",
            section = "contacto",
            title = PageTitleConstants.getScreenName(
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
            screen = "perfil_usuario",
            section = "pedidos_realizados",
            title = PageTitleConstants.getScreenName(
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
            screen?.getSection(),
            screen?.getPageType(),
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
                    screen?.getSection().toString(),
                    screen?.getPageType().toString()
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
            screen = "legal",
            section = "acceso_login",
            parent = page,
            page = "acceso",
            title = title,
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
}
