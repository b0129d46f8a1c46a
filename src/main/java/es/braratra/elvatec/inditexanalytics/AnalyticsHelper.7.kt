package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType
import es.braratra.elvatec.inditexanalytics.enums.NewsletterScreenState
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ScreenStoreStock
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent
import es.braratra.elvatec.util.AppUtilsObjects
import java.util.LinkedList

/**
 * Implements Trackeable by fanning each call out to every registered client. Callers hold this one
 * object and never need to know which clients exist.
 */
class AnalyticsHelper: Trackeable {

    /**
     * Registration is first-wins. If clientId is already present, this call is ignored: its
     * options are not used and the existing client stays. To replace a client, call
     * unregisterAnalyticClient first.
     */
    fun registerAnalyticClient(clientId: Int, options: ClientConfig) {
        if(!clients.containsKey(clientId)) {
            // createClient runs only for ids not yet registered, so a duplicate registration never
            // builds a second client.
            val client = createClient(clientId, options)
            client?.let {
                clients[clientId] = client
            }
        }
    }

    fun registerDynamicAnalyticClient(clientId: Int, options: ClientConfig) {
    }

    /**
     * Unregistering an id that was never registered is a no-op. Only clients is touched here;
     * entries in dynamicClients are left as they are.
     */
    fun unregisterAnalyticClient(clientId: Int) {
        if(clients.containsKey(clientId)) {
            clients.remove(clientId)
        }
    }

    /**
     * Every override below follows the same pattern: forward the call with identical arguments to
     * each client through executeAnalyticMethod, and return Unit.
     */
    override fun onScreenMyOrdersDetailsShown() = executeAnalyticMethod { it.onScreenMyOrdersDetailsShown() }

    override fun onScreenCountryAndLanguageShown() =
        executeAnalyticMethod { it.onScreenCountryAndLanguageShown() }

    override fun onScreenMyWalletShown() = executeAnalyticMethod { it.onScreenMyWalletShown() }

    override fun onMyWalletShowMyCardsClicked() = executeAnalyticMethod { it.onMyWalletShowMyCardsClicked() }

    override fun onMyWalletShowMyTicketsClicked() = executeAnalyticMethod { it.onMyWalletShowMyTicketsClicked() }

    override fun onMyWalletReceiveTicketClicked() = executeAnalyticMethod { it.onMyWalletReceiveTicketClicked() }

    override fun onMyWalletScanTicketClicked() = executeAnalyticMethod { it.onMyWalletScanTicketClicked() }

    override fun onMyWalletMakePaymentClicked() = executeAnalyticMethod { it.onMyWalletMakePaymentClicked() }

    override fun onScanTicketRowClicked() = executeAnalyticMethod { it.onScanTicketRowClicked() }

    override fun onShowTicketRowClicked() = executeAnalyticMethod { it.onShowTicketRowClicked() }

    override fun onMyWalletActivateCardClicked() = executeAnalyticMethod { it.onMyWalletActivateCardClicked() }

    override fun onScreenOrderTrackingShown(orderId: String?) = executeAnalyticMethod { it.onScreenOrderTrackingShown(orderId) }

    override fun onScreenMyCardsShown() = executeAnalyticMethod { it.onScreenMyCardsShown() }

    override fun onMyCardsAddCardClicked() = executeAnalyticMethod { it.onMyCardsAddCardClicked() }

    override fun onMyCardsRemoveCardClicked(cardType: String?) = executeAnalyticMethod { it.onMyCardsRemoveCardClicked(cardType) }

    override fun onMyCardsActivateCardClicked(cardType: String?) = executeAnalyticMethod { it.onMyCardsActivateCardClicked(cardType) }

    override fun onScreenMakePaymentShown() = executeAnalyticMethod { it.onScreenMakePaymentShown() }

    override fun onMakePaymentSelectPayment(cardType: String?) = executeAnalyticMethod { it.onMakePaymentSelectPayment(cardType) }

    override fun onScreenMakePaymentConfirmationShown() = executeAnalyticMethod { it.onScreenMakePaymentConfirmationShown() }

    override fun onScreenWalletPurchaseDetailShown() = executeAnalyticMethod { it.onScreenWalletPurchaseDetailShown() }

    override fun onScreenAddChosenCardShown() = executeAnalyticMethod { it.onScreenAddChosenCardShown() }

    override fun onScreenAddCardByScanShown() = executeAnalyticMethod { it.onScreenAddCardByScanShown() }

    override fun onScreenAddGiftCardByScanShown(procedence: ProcedenceAnalyticsPayment?) = executeAnalyticMethod { it.onScreenAddGiftCardByScanShown(procedence) }

    override fun onScreenMyTicketsShown() = executeAnalyticMethod { it.onScreenMyTicketsShown() }

    override fun onMyTicketsShowTicketClicked() = executeAnalyticMethod { it.onMyTicketsShowTicketClicked() }

    override fun onScreenMyTicketDetailShown() = executeAnalyticMethod { it.onScreenMyTicketDetailShown() }

    override fun onMyTicketDetailReturnOrderClicked(orderId: String?) = executeAnalyticMethod { it.onMyTicketDetailReturnOrderClicked(orderId) }

    override fun onMyTicketDetailCancelOrderClicked(orderId: String?, orderStatus: String?) = executeAnalyticMethod { it.onMyTicketDetailCancelOrderClicked(orderId, orderStatus) }

    override fun onMyTicketDetailShowInvoiceClicked(orderId: String?) = executeAnalyticMethod { it.onMyTicketDetailShowInvoiceClicked(orderId) }

    override fun onScreenScanTicketShown() = executeAnalyticMethod { it.onScreenScanTicketShown() }

    override fun onScanTicketSuccess() = executeAnalyticMethod { it.onScanTicketSuccess() }

    override fun onScanTicketError() = executeAnalyticMethod { it.onScanTicketError() }

    override fun onScreenReceiveTicketShown() = executeAnalyticMethod { it.onScreenReceiveTicketShown() }

    override fun onScreenHelpContactShown() = executeAnalyticMethod { it.onScreenHelpContactShown() }

    override fun onScreenNearbyStoresSearcherShown() = executeAnalyticMethod { it.onScreenNearbyStoresSearcherShown() }

    override fun onScreenNearbyStoresListShown(storeListSize: Int?) = executeAnalyticMethod { it.onScreenNearbyStoresListShown(storeListSize) }

    override fun onScreenNearbyStoresMapShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) = executeAnalyticMethod { it.onScreenNearbyStoresMapShown(procedence) }

    override fun onScreenWishListShown(wishList: List<CartItemBO>?) = executeAnalyticMethod { it.onScreenWishListShown(wishList) }

    override fun onScreenMultipleWishListShown() = executeAnalyticMethod { it.onScreenMultipleWishListShown() }

    override fun onWishListProductClicked(product: ProductBundleBO?) = executeAnalyticMethod { it.onWishListProductClicked(product) }

    override fun onWishListShareListClicked() = executeAnalyticMethod { it.onWishListShareListClicked() }

    override fun onWishListLoginClicked() = executeAnalyticMethod { it.onWishListLoginClicked() }

    override fun onSubscriptionNewsletterOK(genderType: String?) = executeAnalyticMethod { it.onSubscriptionNewsletterOK(genderType) }

    override fun onDropOutNewsletterOK(genderType: String?) = executeAnalyticMethod { it.onDropOutNewsletterOK(genderType) }

    override fun onNewsletterFormError(error: String?, state: NewsletterScreenState?) = executeAnalyticMethod { it.onNewsletterFormError(error, state) }

    override fun onGiftCardBuyAddCardToCartSuccess(amount: String?, cardType: GiftCardType, giftCard: ProductBundleBO?) = executeAnalyticMethod { it.onGiftCardBuyAddCardToCartSuccess(amount, cardType, giftCard) }

    override fun onNewsletterServerError(error: ServerError?, state: NewsletterScreenState?) = executeAnalyticMethod { it.onNewsletterServerError(error, state) }
    override fun onNewsletterGoToSocialNetwork(socialNetwork: SocialNetworkField?, state: NewsletterScreenState?) = executeAnalyticMethod { it.onNewsletterGoToSocialNetwork(socialNetwork, state) }
    override fun onScreenSubNewsletterShown() = executeAnalyticMethod { it.onScreenSubNewsletterShown() }

    override fun onScreenDropNewsletterShown() = executeAnalyticMethod { it.onScreenDropNewsletterShown() }
    override fun onBuyLaterAddAllToCartClicked(cartList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?) =
            executeAnalyticMethod { it.onBuyLaterAddAllToCartClicked(cartList, procedence) }
    override fun onScreenConfirmationDropNewsletterShown() = executeAnalyticMethod { it.onScreenConfirmationDropNewsletterShown() }
    override fun onScreenConfirmationSubNewsletterShown() = executeAnalyticMethod { it.onScreenConfirmationSubNewsletterShown() }
    override fun onProductQuantityChanged(cartItem: CartItemBO?, changedQuantity: Long?, shopCart: ShopCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?)
        = executeAnalyticMethod { it.onProductQuantityChanged(cartItem, changedQuantity, shopCart, isFromSummary, checkoutStep) }
    override fun onScreenCheckoutEmptyCartShown() = executeAnalyticMethod { it.onScreenCheckoutEmptyCartShown() }
    override fun onCartItemEditClicked(isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?)
            = executeAnalyticMethod { it.onCartItemEditClicked(isSummary, checkoutStep) }
    override fun onScreenShippingStoreSearcherShown() = executeAnalyticMethod { it.onScreenShippingStoreSearcherShown() }
    override fun onScreenMyAccountShown() = executeAnalyticMethod { it.onScreenMyAccountShown() }
    override fun onScreenFeelWelcomeShown(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod { it.onScreenFeelWelcomeShown(procedence) }
    override fun onScreenFeelHomeShown(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod { it.onScreenFeelHomeShown(procedence) }
    override fun onScreenFeelTermsShown(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod { it.onScreenFeelTermsShown(procedence) }
    override fun onClubFeelMyPurchasesClicked(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod { it.onClubFeelMyPurchasesClicked(procedence) }
    override fun onMyAccountSubNewsletterClicked(genderType: String?) =
            executeAnalyticMethod { it.onMyAccountSubNewsletterClicked((genderType)) }
    override fun onMyAccountDropNewsletterClicked(genderType: String?) =
            executeAnalyticMethod { it.onMyAccountDropNewsletterClicked(genderType) }

    override fun onScreenSelectPaymentShown() = executeAnalyticMethod { it.onScreenSelectPaymentShown() }
    override fun onCartItemSizeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onCartItemSizeChanged(cartItem, shopCart) }
    override fun onCartItemSizeTypeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onCartItemSizeTypeChanged(cartItem, shopCart) }
    override fun onSelectItemsFromCartClicked() = executeAnalyticMethod { it.onSelectItemsFromCartClicked() }
    override fun onUndoItemDeletedFromCart(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onUndoItemDeletedFromCart(cartItem, shopCart) }
    override fun onUndoCartItemSizeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onUndoCartItemSizeChanged(cartItem, shopCart) }
    override fun onUndoCartItemSizeTypeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onUndoCartItemSizeTypeChanged(cartItem, shopCart) }
    override fun onUndoAddToWishlistFromCart(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onUndoAddToWishlistFromCart(cartItem, shopCart) }
    /**
     * The code argument is passed by name to the client's method of the same name.
     */
    override fun onValidatePromoCodeErrorFromCart(code: String) = executeAnalyticMethod { it.onValidatePromoCodeErrorFromCart(code = code) }
    override fun onYouPayClickedFromCart() = executeAnalyticMethod { it.onYouPayClickedFromCart() }
    override fun onSuccessComingSoonNotificationFromCart(reference: String, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onSuccessComingSoonNotificationFromCart(reference, shopCart) }
    override fun onLookBookProductClicked(product: ProductBundleBO?, category: CategoryBO?) = executeAnalyticMethod { it.onLookBookProductClicked(product, category) }
    override fun onScreenAccordingToWebViewShown(category: CategoryBO?, webViewContent: WebViewContent?) = executeAnalyticMethod { it.onScreenAccordingToWebViewShown(category, webViewContent) }
    override fun onScreenStoreStockShown(product: ProductBundleBO?, categoryFullPath: String?, selectedSize: String?, screen: ScreenStoreStock?) = executeAnalyticMethod { it.onScreenStoreStockShown(product, categoryFullPath, selectedSize, screen) }
    override fun onApplyFeaturedCategoryClicked(category: CategoryBO?) = executeAnalyticMethod { it.onApplyFeaturedCategoryClicked(category) }
    override fun onDeleteFeaturedCategoryClicked(category: CategoryBO?) = executeAnalyticMethod { it.onDeleteFeaturedCategoryClicked(category) }
    override fun onSortByClicked(category: CategoryBO?) = executeAnalyticMethod { it.onSortByClicked(category) }
    override fun onAllProductRemovedFromCart(cartItems: List<CartItemBO>?, cartItemCount: Int?, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onAllProductRemovedFromCart(cartItems, cartItemCount, shopCart) }

   /**
    * Maps a fixed clientId to the matching factory method on options.clientFactory, always passing
    * the same options through. Any id not listed throws IllegalArgumentException.
    * registerAnalyticClient does not catch it, so the exception reaches its caller and nothing is
    * stored.
    */
   private fun createClient(clientId: Int, options: ClientConfig): Trackeable =
            when(clientId) {
                1001 -> options.clientFactory.getAppFlyerClient(options)
                1002 -> options.clientFactory.getFacebookClient(options)
                1004 -> options.clientFactory.getCriteoClient(options)
                1007 -> options.clientFactory.getFirebaseClient(options)
                1000 -> options.clientFactory.getTagManagerClient(options)
                1008 -> options.clientFactory.getColbensonClient(options)
                1006 -> options.clientFactory.getMeccanoClient(options)
                1009 -> options.clientFactory.getNostromoClient(options)
                1003 -> options.clientFactory.getSociomanticClient(options)

                else -> throw IllegalArgumentException("Analytic ClientId not found, please verify you code")
            }


    companion object {
        /**
         * Kept in the companion object, so every AnalyticsHelper instance shares one registry.
         * Registering or unregistering through any instance changes what all instances dispatch
         * to. Entries are keyed by clientId, so each id holds at most one client.
         */
        private val clients = hashMapOf<Int, Trackeable>()
        private val dynamicClients = hashMapOf<Int, Trackeable>()
    }

    /**
     * Sends one event to every registered client: first all entries of clients, then all of
     * dynamicClients. Within each map the order follows HashMap iteration, not registration order.
     * With no clients registered, the call does nothing.
     */
    private fun executeAnalyticMethod(analyticMethod: (client: Trackeable) -> Unit) {
        (LinkedList(clients.values) + LinkedList(dynamicClients.values)).forEach { client ->
            try {
                analyticMethod(client)
            } catch (t: Throwable) {
                AppUtilsObjects.log("Indilytics", t)
            }
        }
    }

}
