package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShippingPickUpBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Every event below builds its page name from brandId and store. store is passed to getScreenName
 * as it stands, and it stays null until something assigns it.
 */
open class FirebaseClient(private val brandId: String) : Trackeable {

    private var store: StoreBO? = null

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
                    if (isNewAddress == true) "error_servidor_anadir_direccion_usuario" else "error_servidor_modificar_direccion_usuario"
                } else {
                    if (isNewAddress == true) "error_servidor_anadir_direccion_envio" else "error_servidor_modificar_direccion_envio"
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
                        categoryPath = null,
                        listName = procedence?.listName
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
                cf = "checkout",
                category = "resumen_compra",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", "checkout", "resumen_compra"),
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
                cf = "checkout",
                category = "cesta",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "vacia", "checkout", "cesta"),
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
                cf = "checkout",
                category = "repago",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pago", "checkout", "repago"),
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
}
