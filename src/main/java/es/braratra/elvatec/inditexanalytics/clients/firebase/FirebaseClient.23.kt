package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ScreenClubFeel
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * Base Firebase tracker behind Trackeable. Every page title is built from brandId and the current
 * store through getScreenName. Open members let brands override single values without copying
 * whole events.
 */
open class FirebaseClient(private val brandId: String, private var store: StoreBO?) :
    Trackeable {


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
            section = "social",
            category = getCategoryHomeAccordingGender(gender),
            pageSection = "entrada",
            pageType = "home",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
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
            section = "social",
            category = getCategoryHomeAccordingGender(gender),
            pageSection = "entrada",
            pageType = "home",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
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
            section = "social",
            category = getCategoryHomeAccordingGender(gender),
            pageSection = "entrada",
            pageType = "home",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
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
            category = "menu_usuario",
            pageTitle =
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
            section = "perfil_comprador",
            category = "compra_rapida",
            pageSection = "perfil_usuario",
            pageType = "compra_rapida",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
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
            section = onGoToProductSearchClickedCFExceptionBrands(),
            category = onGoToProductSearchClickedCategoryExceptionBrands(),
            pageSection = "entrada",
            pageType = "home",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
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
            putCategories(this, categoryFullPath)
            putSafeString("im_product_reference", product?.productDetail?.reference)
            putSafeString("im_product_color", product?.currentColorId)
            putSafeString("im_product_section", getCD108(product, categoryFullPath))
            putSafeString("im_product_family", getCD110(product, categoryFullPath))
            putString("im_product_subfamily", getCD112(product, categoryFullPath))
        }

        onGenericAnalyticsScreenShow(
            section = "catalogo",
            category = "disponibilidad_en_tienda",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "${PartNumberUtils.getMocacoca(product)}/consulta_stock",
                "catalogo",
                "disponibilidad_en_tienda"
            ),
            bundle = params,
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
            putCategories(this, categoryFullPath)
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
            putString("im_product_stock", (size?.hasStock() ?: true).toConfirmationConstant())
            putString("im_product_online_only", (product?.isOnlyOnline ?: false).toConfirmationConstant())
            putString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
            putString("im_product_gender", AnalyticsUtils.getGenderDimension(product))
            putString("im_product_status", AnalyticsUtils.getProductState(product))
        }

        onGenericAnalyticsEvent(
            methodName = "onProductStoreStockSelectedSize",
            section = "disponibilidad_en_tienda",
            category = "disponibilidad_en_tienda",
            pageSection = "catalogo",
            pageType = "disponibilidad_en_tienda",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "${PartNumberUtils.getMocacoca(product)}/consulta_stock",
                "catalogo",
                "disponibilidad_en_tienda"
            ),
            action = "seleccionar_talla",
            label = label,
            bundle = params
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
            category = "buscador",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "sin_resultados?q=$searchTerm",
                "catalogo",
                "buscador"
            ),
            bundle = bundle,
            methodName = "onProductSearchZeroResultsScreenShown"
        )
    }

    override fun onProductSearchShowTopSearchClicked(searchTerm: String?) {
        nullParamsCheck("onProductSearchShowTopSearchClicked", mapOf("searchTerm" to searchTerm))
        onGenericAnalyticsEvent(
            methodName = "onProductSearchShowTopSearchClicked",
            section = "catalogo",
            category = "buscador",
            pageSection = "catalogo",
            pageType = "buscador",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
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
            section = "catalogo",
            category = "buscador",
            pageSection = "catalogo",
            pageType = "buscador",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=$searchTerm",
                "catalogo",
                "buscador"
            ),
            action = "busquedas_populares",
            label = searchTerm,
            bundle = Bundle().apply {
                putSafeString("im_search_term", searchTerm)
                putString("im_search_type", "trending")
            }
        )
    }

    override fun onProductSearchRecentSearchClicked(searchTerm: String?) {
        nullParamsCheck("onProductSearchRecentSearchClicked", mapOf("searchTerm" to searchTerm))
        onGenericAnalyticsEvent(
            methodName = "onProductSearchRecentSearchClicked",
            section = "catalogo",
            category = "buscador",
            pageSection = "catalogo",
            pageType = "buscador",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=$searchTerm",
                "catalogo",
                "buscador"
            ),
            action = "ultimas_busquedas",
            label = searchTerm,
            bundle = Bundle().apply {
                putSafeString("im_search_term", searchTerm)
                putString("im_search_type", "ultimas_busquedas")
            }
        )
    }

    override fun trackClickedOnWidgetFromHome(label: String, row: Int, column: Int, isManSelected: Boolean) {
        onGenericAnalyticsEvent(
            methodName = "trackClickedOnWidgetFromHome",
            section = "catalogo",
            category = getCategoryGender(isManSelected),
            pageSection = "entrada",
            pageType = "home",
            pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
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
                    section = "checkout",
                    category = category,
                    pageSection = "checkout",
                    pageType = pageType,
                    pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
                        store,
                        brandId,
                        pageTitle,
                        "checkout",
                        pageType
                    ),
                    action = it,
                    label = cartItem?.reference,
                    bundle = params,
                    event = methodName
                )
            }
        }
    }
}
