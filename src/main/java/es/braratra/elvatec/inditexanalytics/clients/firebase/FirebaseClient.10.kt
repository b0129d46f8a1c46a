package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.NewsletterScreenState
import es.braratra.elvatec.inditexanalytics.enums.PaymentAnalyticsType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceExceptionType
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField
import es.braratra.elvatec.inditexanalytics.exceptions.MissingProcedenceAnalyticsValueException
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.PartNumberUtils

// Firebase analytics handlers for payment, cart, wish list, store locator and newsletter screens.
open class FirebaseClient(
	private val brandId: String,
	private var store: StoreBO?,
	private val firebaseAnalytics: FirebaseAnalytics
) : Trackeable {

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
            pageType = type,
            section = procedenceAnalyticsPayment.section,
            type = type,
            name = screenName,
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
                    pageType = procedenceAnalyticsPayment.pageType,
                    section = procedenceAnalyticsPayment.section,
                    type = procedenceAnalyticsPayment.pageType,
                    name = screenName,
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
            pageType = procedenceAnalyticsPayment.pageType,
            section = procedenceAnalyticsPayment.section,
            type = procedenceAnalyticsPayment.pageType,
            name = screenName,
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
            pageType = "cesta",
            section = "checkout",
            type = "cesta",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", "checkout", "cesta"),
            action = "guardar_producto",
            label = cartItem.reference,
            bundle = bundle,
            methodName = "onCartItemAddedToBuyLater",
            ecommerceEvent = "remove_from_cart"
        )
    }

    override fun onBuyLaterImpressionsScrolled(buyLaterList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, lastPositionTrack: Int?) {
        // The list is used as non-null and non-empty after this check, and a null
        // lastPositionTrack skips tracking entirely.
        if (isNotEmpty(buyLaterList) && lastPositionTrack != null) {
            val listSize = buyLaterList.size
            // The end is capped to the list size, so positions past the end of the list are never
            // requested.
            val endPosition = if (lastPositionTrack > listSize) listSize else lastPositionTrack
            // Tracks the impressions of up to 15 items before the last tracked position
            val init = lastPositionTrack - 15
            val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, "productos_guardados", "checkout", "cesta")
            val bundleList = (init until endPosition).map { position ->
                getCartItemImpressionBundle(buyLaterList.getOrNull(position), position)
            }
            val bundle = Bundle()
            addEcommerceImpressionsParams(bundle, bundleList, null, procedence?.getListName())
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

        if (isNotEmpty(wishCartItemList) && lastPositionTrack != null) {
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
            val initPosition = lastPositionTrack - 15
            val bundleList = (initPosition until endPosition).map { position ->
                getCartItemImpressionBundle(wishCartItemList.getOrNull(position), position)
            }
            val bundle = Bundle()
            addEcommerceImpressionsParams(bundle, bundleList, null, procedenceAnalyticList?.getListName())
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
}
