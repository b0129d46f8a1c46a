package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.`object`.BamStore
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceExceptionType
import es.braratra.elvatec.inditexanalytics.exceptions.MissingProcedenceAnalyticsValueException
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Each Trackeable callback maps to a fixed flow, section, checkout, page type and action, then
 * forwards to the generic event or screen helpers. brandId feeds every screen-name lookup.
 */
open class FirebaseClient(private val brandId: String) : Trackeable {

    private var store: StoreBO? = null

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
}
