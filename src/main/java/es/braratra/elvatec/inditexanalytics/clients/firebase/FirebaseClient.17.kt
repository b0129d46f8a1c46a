package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Trackeable implementation that turns app events into Firebase events. Each screen name is built
 * from the store, brandId and a page/section/type path. The class is open so that per-brand
 * subclasses can override the protected hooks.
 */
open class FirebaseClient(private val brandId: String): Trackeable {

    /**
     * Store passed to every getScreenName call below. It may be null, and no method of this class
     * assigns it.
     */
    private var store: StoreBO? = null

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
            orderId, methodName = "onPurchaseDetailReturnOrderClicked"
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
        processMyTicketDetailEvent("devolver_pedido", orderId, methodName = "onMyTicketDetailReturnOrderClicked")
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
        // A `as ProductBO?` cast passes null through but throws ClassCastException for a non-null
        // bundle that is not a ProductBO. The same applies to the casts on the next lines.
        params.putSafeString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO?))
        params.putString("im_photo_link_type", "foto")
        params.putSafeString("im_photo_type", AnalyticsUtils.getPhotoType(product as ProductBO?))
        params.putSafeString("im_product_status", AnalyticsUtils.getProductState(product as ProductBO?))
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

}
