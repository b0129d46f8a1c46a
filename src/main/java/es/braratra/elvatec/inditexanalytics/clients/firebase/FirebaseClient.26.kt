package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import android.os.Parcelable
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Every event is built from brandId and the current store. The class is open so subclasses can
 * override the open wallet, cards and checkout-step builders.
 */
open class FirebaseClient(
    private val brandId: String
) : Trackeable {

    /**
     * Stays null until assigned. Screen names are built from it and the currency is read from its
     * locale on every event, so it is unavailable while this is null.
     */
    private var store: StoreBO? = null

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
        searchQuery: String,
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
        searchQuery: String,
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
    private fun processContactEvent(action: String, label: String, method: String) {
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
        listName: String = ProcedenceAnalyticList.CART.listName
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
        params.putSafeString("coupon", data?.order?.promotion?.getOrNull(0)?.code)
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

}
