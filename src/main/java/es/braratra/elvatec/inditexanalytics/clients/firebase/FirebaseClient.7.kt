package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ChatOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * Open so brand-specific clients can override hooks such as
 * onCartScreenShownParamsExceptionsBrands. Every screen name is built from the current store and
 * brandId through getScreenName.
 */
open class FirebaseClient() : Trackeable {

    //region Params
    private val brandId: String
    private var store: StoreBO? = null
    //endregion

    override fun onCMSHomePurchaseConditionsClicked() {
        trackExternalLink("ver_condiciones_compra")
    }

    private fun privacyPolicyClickedFromComingSoon() {
        onGenericAnalyticsEvent(
            cf = "legal",
            category = "coming_soon",
            section = "catalogo",
            pageType = "ficha_producto",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "coming_soon",
                "catalogo",
                "ficha_producto"
            ),
            label = "ver_politica_privacidad",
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
            pageType = "ficha_producto",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            label = "ver_devolucion",
            value = PartNumberUtils.getMocacoca(product),
            methodName = "onShowReturnsInfoClicked"
        )
    }

    override fun onShowShippingInfoClicked(product: ProductBundleBO?) {
        onGenericAnalyticsEvent(
            cf = "ayuda",
            category = "ficha_producto",
            section = "catalogo",
            pageType = "ficha_producto",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            label = "ver_envio",
            value = PartNumberUtils.getMocacoca(product),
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

        putSafeString(params, "im_product_reference", PartNumberUtils.getMocaca(product))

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
        // part number is replaced by getNotAvailableParamValue().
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
            productPartNumber ?: getNotAvailableParamValue(),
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
            pageType = "envio",
            page = screenName,
            label = "modificar_direccion",
            methodName = "onModifyAddressClicked"
        )
    }

    override fun onAddNewAddressClicked() {
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "direccion/lista", "checkout", "envio")


        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "envio",
            section = "checkout",
            pageType = "envio",
            page = screenName,
            label = "anadir_direccion",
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
            pageType = procedence?.pageType,
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                procedence?.pageTitle,
                procedence?.section ?: "",
                procedence?.pageType ?: ""
            ),
            label = "usar_posicion",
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
        val evType: String =
            getPageTypeOnCartExceptionBrands(
                isSummary,
                checkoutStep
            )

        var pageTitle: String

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
                pageType = "cesta",
                page = page,
                label = "ver_back_soon",
                value = PartNumberUtils.getMocacotaca(cartItem.reference, cartItem.colorId, cartItem.size),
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
                (lastPositionTrack - 15 until productListSize).map { i ->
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
                (if (4 > dataList.size) dataList.size else null)
                    ?: 4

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
            pageType = "gift_card",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                "",
                "catalogo",
                "gift_card"
            ),
            label = "activar_tarjeta",
            methodName = "onGiftCardActivateCardClicked"
        )
    }

    override fun onGiftCardCheckBalanceClicked() {
        onGenericAnalyticsEvent(
            cf = "gift_card",
            category = "gift_card",
            section = "catalogo",
            pageType = "gift_card",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                "",
                "catalogo",
                "gift_card"
            ),
            label = "consultar_saldo",
            methodName = "onGiftCardCheckBalanceClicked"
        )
    }

    override fun onGiftCardBuyCardClicked(cardType: GiftCardType) {
        onGenericAnalyticsEvent(
            cf = "gift_card",
            category = "gift_card",
            section = "catalogo",
            pageType = "gift_card",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                "",
                "catalogo",
                "gift_card"
            ),
            label = "comprar_gift_card",
            value = cardType.pageTitle,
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
            pageType = "gift_card",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                cardType.pageTitle,
                "catalogo",
                "gift_card"
            ),
            label = "error_compra_gift_card",
            value = error?.fieldName,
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
            pageType = "gift_card",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                cardType.pageTitle,
                "catalogo",
                "gift_card"
            ),
            label = "error_servidor_compra_gift_card",
            value = AnalyticsUtils.getServerErrorLabel(error),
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
            pageType = "gift_card",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                cardType.pageTitle,
                "catalogo",
                "gift_card"
            ),
            label = "ver_condiciones_uso_gift_card",
            methodName = "onGiftCardBuyShowGiftCardTerms"
        )
    }

    override fun onGiftCardBuyShowPurchaseTerms(cardType: GiftCardType) {
        onGenericAnalyticsEvent(
            cf = "legal",
            category = "gift_card",
            section = "catalogo",
            pageType = "gift_card",
            page = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                cardType.pageTitle,
                "catalogo",
                "gift_card"
            ),
            label = "ver_condiciones_compra",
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
}
