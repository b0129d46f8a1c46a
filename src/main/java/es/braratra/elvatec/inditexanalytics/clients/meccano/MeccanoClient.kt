/*
 * Turns app screen, cart, wishlist and order callbacks into tracking requests and sends them
 * through Retrofit to a URL set per store. onInitializeClient or onStoreChanged must run first:
 * setUpStore fills the store id, country code, API key, URL and web service, and until then the
 * URL is empty and track sends nothing. Every request is a MeccanoTrackingRequestDTO carrying the
 * same apiKey, cid, storeId and countryCode. Page views use the VP event with a page-type string,
 * while cart, wishlist and order events add an order id and product codes. Requests are enqueued
 * asynchronously, and their results are ignored.
 */
package es.braratra.elvatec.inditexanalytics.clients.meccano

import android.app.Application
import android.content.Context
import es.braratra.elvatec.inditexextensions.view.utils.logLongMessage

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.dto.request.MeccanoTrackingRequestDTO
import es.braratra.elvatec.data.dto.request.MocacocaDTO
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.util.PartNumberUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * When debug is true, track also logs the URL and request of each call it sends.
 */
class MeccanoClient(val retrofit: Retrofit,
                    val sessionData: MeccanoSessionData,
                    private val debug: Boolean)
    : Trackeable {

    /**
     * Set only in onInitializeClient, so a store change keeps the previous value.
     */
    var cid: String? = null
    var storeId: Long? = null
    var countryCode: String? = null
    var apiKey: String? = null
    /**
     * An empty or blank value makes track skip the request, so nothing is sent before setUpStore
     * finds a configured URL.
     */
    var url: String = ""
    /**
     * Stays null until setUpStore runs; track uses safe calls on it, so no request is sent while
     * it is null.
     */
    var meccanoTrackingWs: MeccanoTrackingWS? = null

    override fun onInitializeClient(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?) {
        setUpStore(store)
        // cid comes from session data only here, after setUpStore, and is not read again on store
        // changes.
        cid = sessionData.meccanoCID
    }

    override fun onStoreChanged(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?, isPro: Boolean) {
        setUpStore(store)
    }

    private fun setUpStore(store: StoreBO?) {
        storeId = store?.id
        countryCode = store?.countryCode
        // The service proxy is recreated on every store setup from the same Retrofit instance.
        meccanoTrackingWs = retrofit.create(MeccanoTrackingWS::class.java)
        // A missing store or missing key yields an empty string rather than null.
        apiKey = store?.getXconfStringValue("MECC_API_KEY") ?: ""

        url = getUrl(store)
    }

    /**
     * Appends the "/t" suffix unless it is already there. For example, "a/b" becomes "a/b/t",
     * "a/t" stays "a/t", and a null or blank value becomes "", which turns tracking off.
     */
    private fun getUrl(store: StoreBO?): String {
        val xconfUrl = store?.getXconfStringValue("MECC_ANALYTICS_URL")
        return when {
            xconfUrl.isNullOrBlank() -> ""
            xconfUrl.endsWith("/t") -> xconfUrl
            else -> "$xconfUrl/t"
        }
    }

    override fun onHomeScreenShown(gender: Gender?, store: StoreBO?, address: AddressBO?) {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "home"))
    }

    override fun onProductListViewCreated(products: List<ProductBundleBO>?, isSearchMode: Boolean?, gridProducts: Int?, category: CategoryBO?, searchTerm: String?, isFourColumns: Boolean?, shouldTrackHowScreenView: Boolean?, maxPositionToTrack: Int?) {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "parrilla"))
    }

    override fun onProductView(product: ProductBundleBO, address: AddressBO?, isWalletSetUp: Boolean, mustTrackListContext: Boolean, price: Float?, procedenceAnalyticList: ProcedenceAnalyticList?) {
        // Bundles and single products report different page types, and both pass the product so
        // its codes travel in the request.
        if (product.isBundle)
            track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "ficha_bundle", product))
        else track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "ficha_producto", product))
    }

    override fun onNewsLetter() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "newsletter"))
    }

    override fun onCartViewShown(cartItemCount: Int, shopCart: ShopCartBO, wishCart: WishCartBO) {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "cesta"))
    }

    override fun onLoginSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isWorldWide: Boolean?, loginType: LoginType?) {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "acceso"))
    }

    override fun onContactView() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "contacto"))
    }

    override fun onCheckoutShipping() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "checkout_envio"))
    }

    override fun onCheckoutSummary() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "checkout_pago"))
    }

    override fun onMyAccount() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "cuenta_personal"))
    }

    override fun onMyInfoClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "cuenta_direcciones"))
    }

    override fun onMyAccountNewsletter() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "cuenta_newsletter"))
    }

    override fun onMyAccountPaymentClicked() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "cuenta_tarjetas"))
    }

    override fun onMyAccountReturnsClicked() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "cuenta_devoluciones"))
    }

    override fun onMyAccountPurchasesClicked() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "cuenta_pedidos"))
    }

    override fun onSearchFocused() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "buscador"))
    }

    override fun onRepaySelected() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "repago"))
    }

    override fun onPurchaseConfirmation() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "confirmacion"))
    }

    override fun onReturnPurchase() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "devolucion"))
    }

    override fun onSfiReturn() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"sfi"))
    }

    override fun onStoreSearch() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"localizador_tiendas"))
    }

    override fun onDroppointSearch() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"localizador_droppoints"))
    }

    override fun onPhysicalGiftCard() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"tarjeta_regalo_fisica"))
    }

    override fun onVirtualGiftCard() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"tarjeta_regalo_virtual"))
    }

    override fun onBalanceGiftCard() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"saldo_tarjeta_regalo"))
    }

    override fun onActivateGiftCard() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"activar_tarjeta_regalo"))
    }

    override fun onWorldWide() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"worldwide"))
    }

    override fun onScreenModifyPasswordShown() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name,"reset_password"))
    }

    /**
     * Uses the cart id as the order id with the CH event, and maps each cart item to its code,
     * size and quantity truncated to Int. A null cart gives a null order id and no product list.
     */
    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) {
        track(
                url,
                createOrderTrackingRequestDTO(
                        params.shopCart?.id,
                        MeccanoPageEventEnum.CH,
                        "confirmacion",
                        params.shopCart?.items?.map { MocacocaDTO(PartNumberUtils.getMocacocaOrMocaca(it), it.size, it.quantity?.toInt()) } //TODO: Comprobar si estamos informando para los normales y bundles, y si esta cantidad es adecuada
                )
        )
    }

    override fun addItemToCart(shopCart: ShopCartBO?,
                               context: Context?,
                               productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?,
                               store: StoreBO?, procedence: ProcedenceAnalyticList?,
                               categoryFullPath: String?,
                               cartItem : CartItemBO?) {
        // Receives the names of the parameters that must be present. A null map makes the forEach
        // below do nothing.
        nullParamsCheck("addItemToCart", mapOf("shopCart" to shopCart, "productListWithSize" to productListWithSize))

        // Each product is tracked as a separate MC event using the size in its pair. The Long
        // count in the pair is not used, so each event reports a quantity of 1.
        productListWithSize?.forEach { trackCart(shopCart, it.value.first, MeccanoPageEventEnum.MC) }
    }

    /**
     * Uses the item's selected size, so a null item or size sends nothing, because of the guard in
     * trackCart.
     */
    override fun onProductRemovedFromCart(cartItem: CartItemBO?, cartItemCount: Int?, shopCart: ShopCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) = trackCart(shopCart, cartItem?.selectedSize, MeccanoPageEventEnum.SC)

    /**
     * Shared by cart add and remove. A request is built only when both cart and size are present,
     * and it always uses the "ficha_producto" page type with a quantity of 1.
     */
    private fun trackCart(shopCart: ShopCartBO?, size: SizeBO?, event: MeccanoPageEventEnum) {
        if (shopCart != null && size != null) {
            track(
                    url,
                    createOrderTrackingRequestDTO(
                            shopCart.id,
                            event = event,
                            pageType = "ficha_producto",
                            products = listOf(MocacocaDTO(PartNumberUtils.getMocacocaOrMocaca(size), size.getMeccanoSize(), 1))
                    )
            )
        }
    }

    /**
     * A wishlist add has no order id and sends the product code without size or quantity.
     */
    override fun onItemAddedToWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick?, categoryFullPath: String?) {
        track(
                url,
                createOrderTrackingRequestDTO(
                        orderId = null,
                        event = MeccanoPageEventEnum.WL,
                        pageType = "ficha_producto",
                        products = listOf(MocacocaDTO(PartNumberUtils.getMocacocaOrMocaca(cartItem)))
                )
        )
    }

    /**
     * A removal reports the "cesta" page type. Its size comes from the nullable extension below,
     * so a missing item or size gives "".
     */
    override fun onItemRemovedFromWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick) {
        track(
                url,
                createOrderTrackingRequestDTO(
                        orderId = null,
                        event = MeccanoPageEventEnum.RW,
                        pageType = "cesta",
                        products = listOf(MocacocaDTO(PartNumberUtils.getMocacocaOrMocaca(cartItem), cartItem.getMeccanoSize()))
                )
        )
    }

    override fun onMenuPageView() {
        track(url, createTrackingRequestDTO(MeccanoPageEventEnum.VP.name, "menu"))
    }

    /**
     * Page-view requests have no order id. Their product list is null when no product is passed.
     */
    private fun createTrackingRequestDTO(event: String, pageType: String, product: ProductBundleBO? = null): MeccanoTrackingRequestDTO =
            MeccanoTrackingRequestDTO(apiKey, cid, storeId, null, event, pageType, countryCode, createMocacocaDtoList(product))

    /**
     * Same shape as createTrackingRequestDTO, but it takes the order id and product list directly
     * and sends the enum constant's name as the event.
     */
    private fun createOrderTrackingRequestDTO(orderId: Long?, event: MeccanoPageEventEnum, pageType: String, products: List<MocacocaDTO>?) =
            MeccanoTrackingRequestDTO(apiKey, cid, storeId, orderId, event.name, pageType, countryCode, products)

    /**
     * Returns null for no product, one entry per bundled product for a bundle, and a single entry
     * otherwise.
     */
    private fun createMocacocaDtoList(product: ProductBundleBO?) =
            product?.let {
                when {
                    it.isBundle -> it.productBundles.map { MocacocaDTO(PartNumberUtils.getMocacocaOrMocaca(it as ProductBO)) }.toMutableList()

                    else -> mutableListOf(MocacocaDTO(PartNumberUtils.getMocacocaOrMocaca(it as ProductBO)))
                }
            }

    /**
     * A blank URL skips both the request and the log. If the service is still null, no request is
     * sent, but the debug log is still written.
     */
    private fun track(url: String, requestDTO: MeccanoTrackingRequestDTO) {
        if (url.isNotBlank()) {
            meccanoTrackingWs?.track(url, requestDTO)?.enqueue(trackingCallback)

            if (debug) logLongMessage("Indilytics - Meccano", "$url\n$requestDTO")
        }
    }

    /**
     * Both callbacks are empty, so failed or rejected requests are neither retried nor reported.
     */
    val trackingCallback: Callback<Void> = object : Callback<Void>{
        override fun onFailure(call: Call<Void>, t: Throwable) {
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
        }
    }

    /**
     * Drops the first character of the size id when it has more than one character, so "abc"
     * becomes "bc". A null, blank or one-character id gives "".
     */
    private fun SizeBO.getMeccanoSize() = mastersSizeId?.takeIf { it.isNotBlank() && it.length > 1 }?.substring(1) ?: ""

    /**
     * Declared on a nullable receiver so callers can pass a null cart item and get "" back.
     */
    private fun CartItemBO?.getMeccanoSize() = this?.selectedSize?.getMeccanoSize() ?: ""
}
