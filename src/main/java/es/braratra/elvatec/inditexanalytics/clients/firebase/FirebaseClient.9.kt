package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.PaymentAnalyticsType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceExceptionType
import es.braratra.elvatec.inditexanalytics.exceptions.MissingProcedenceAnalyticsGiftValueException
import es.braratra.elvatec.inditexanalytics.exceptions.MissingProcedenceAnalyticsValueException
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Tracks cart, gift, saved-item and payment events. Every screen name is built from the current
 * store, which may be null, and brandId.
 */
open class FirebaseClient(private val brandId: String) : Trackeable {

    private var store: StoreBO? = null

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
        val maxImpressions = 4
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
        addEcommerceFirstImpressionsParams(params, items, categoryFullPath = null, ProcedenceAnalyticList.CART_BUY_LATER.listName)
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

}
