package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen

// Trackeable implementation that reports screen views, searches, locate store and drop point
// actions, checkout, product, gift card and payment events by handing each event to
// executeAnalyticMethod.
class AnalyticsHelper : Trackeable {

    /**
     * Every method here passes its arguments unchanged and in the same order to the method of the
     * same name on the receiver of the lambda. Nothing is checked, defaulted or converted. The
     * call sits inside a lambda, so executeAnalyticMethod alone decides whether it runs, when, and
     * on how many receivers. product and sizeBO are non-null, so a Java caller passing null fails
     * on entry before anything is passed on.
     */
    override fun trackEventProductStockColor(product: ProductBundleBO, sizeBO: SizeBO) {
        executeAnalyticMethod { it.trackEventProductStockColor(product, sizeBO) }
    }

    override fun onScreenQuickPurchaseShown() {
        executeAnalyticMethod { it.onScreenQuickPurchaseShown() }
    }

    override fun onScreenOrdersPlacedContactShown() {
        executeAnalyticMethod { it.onScreenOrdersPlacedContactShown() }
    }

    /**
     * A null list, origin or last tracked position is passed on as is; any fallback for it belongs
     * to the receiver.
     */
    override fun onWishListImpressionsScrolled(buyLaterList: List<CartItemBO>?, procedenceAnalyticList: ProcedenceAnalyticList?, lastPositionTrack: Int?) {
        executeAnalyticMethod { it.onWishListImpressionsScrolled(buyLaterList, procedenceAnalyticList, lastPositionTrack) }
    }

    override fun onScreenContactShown() {
        executeAnalyticMethod { it.onScreenContactShown() }
    }

    override fun onProductStockSizeSelectedSize(product: ProductBundleBO?, sizeBO: SizeBO?) {
        executeAnalyticMethod { it.onProductStockSizeSelectedSize(product, sizeBO) }
    }

    override fun onProductSearchProductClicked(product: ProductBO?, searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchProductClicked(product, searchTerm) }
    }

    /**
     * hasZeroResult is a nullable Boolean, so the receiver can get null as well as true or false.
     */
    override fun onProductSearchOpenListStoreClicked(searchTerm: String?, hasZeroResult: Boolean?) {
        executeAnalyticMethod { it.onProductSearchOpenListStoreClicked(searchTerm, hasZeroResult) }
    }

    override fun onProductSearchOpenScanClicked(procedenceAnalyticsScan: ProcedenceAnalyticsScan?, searchTerm: String?, hasZeroResult: Boolean?, gender: Gender?) {
        executeAnalyticMethod { it.onProductSearchOpenScanClicked(procedenceAnalyticsScan, searchTerm, hasZeroResult, gender) }
    }

    override fun onProductSearchByVoice(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchByVoice(searchTerm) }
    }

    override fun onSearchBundleClicked(product: ProductBundleBO?, searchTerm: String?) {
        executeAnalyticMethod { it.onSearchBundleClicked(product, searchTerm) }
    }

    /**
     * storeNumber, stockManager, categoryFullPath and partNumber follow the same order as in
     * onScreenEmptyListStoreShown and onScreenListStoreShown; keep the three in step.
     */
    override fun onScreenLocateStoreDropShown(shippingScreen: ShippingScreen?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        executeAnalyticMethod { it.onScreenLocateStoreDropShown(shippingScreen, procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber) }
    }

    override fun onLocateDropPointOpenMapClicked(dropPoint: DropPointBO?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?) {
        executeAnalyticMethod { it.onLocateDropPointOpenMapClicked(dropPoint, procedenceAnalyticsLocateStoreDropPoint, isEmpty) }
    }

    /**
     * state, zipCode, city and searchTerm are all String?, so swapping any two in the call below
     * still compiles and files the values under the wrong fields. Keep the order identical to the
     * signature.
     */
    override fun onLocateDropPointSearched(state: String?, zipCode: String?, city: String?, searchTerm: String?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?) {
        executeAnalyticMethod { it.onLocateDropPointSearched(state, zipCode, city, searchTerm, procedenceAnalyticsLocateStoreDropPoint, isEmpty) }
    }

    override fun onLocateStoreOpenMapClicked(physicalStore: PhysicalStoreBO?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?, partNumber: String?) {
        executeAnalyticMethod { it.onLocateStoreOpenMapClicked(physicalStore, procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber) }
    }

    /**
     * The same four String? values as in onLocateDropPointSearched, plus partNumber, which is also
     * a String?. A reordered argument is not caught by the compiler.
     */
    override fun onLocateStoreSearched(state: String?, zipCode: String?, city: String?, searchTerm: String?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?, partNumber: String?) {
        executeAnalyticMethod { it.onLocateStoreSearched(state, zipCode, city, searchTerm, procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber) }
    }

    override fun onLocateStoreShowMapClicked(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?, partNumber: String?) {
        executeAnalyticMethod { it.onLocateStoreShowMapClicked(procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber) }
    }

    override fun onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {
        executeAnalyticMethod { it.onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint) }
    }

    override fun onScreenEmptyListStoreShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        executeAnalyticMethod { it.onScreenEmptyListStoreShown(procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber) }
    }

    override fun onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {
        executeAnalyticMethod { it.onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint) }
    }

    override fun onScreenListStoreShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        executeAnalyticMethod { it.onScreenListStoreShown(procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber) }
    }

    /**
     * Only this variant carries shippingScreen. onMapSelectedDropPoint and onMapSelectedStore pass
     * the same origin, id and partNumber without it.
     */
    override fun onMapSelectedStoreDropPoint(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, shippingScreen: ShippingScreen?, id: String?, partNumber: String?) {
        executeAnalyticMethod { it.onMapSelectedStoreDropPoint(procedence, shippingScreen, id, partNumber) }
    }

    override fun onMapSelectedDropPoint(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, id: String?, partNumber: String?) {
        executeAnalyticMethod { it.onMapSelectedDropPoint(procedence, id, partNumber) }
    }

    override fun onMapSelectedStore(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, id: String?, partNumber: String?) {
        executeAnalyticMethod { it.onMapSelectedStore(procedence, id, partNumber) }
    }

    /**
     * cartItemCount is passed as its own value next to shopCart and is not taken from it here.
     */
    override fun onScreenCheckoutShippingShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?, checkoutRequest: CheckoutRequestBO?, hasEcommerce: Boolean?) {
        executeAnalyticMethod { it.onScreenCheckoutShippingShown(cartItemCount, shopCart, wishCart, checkoutRequest, hasEcommerce) }
    }

    override fun onScreenCheckoutPaymentShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?) {
        executeAnalyticMethod { it.onScreenCheckoutPaymentShown(cartItemCount, shopCart, wishCart) }
    }

    /**
     * Both carts are non-null here, unlike the checkout screen events above, so a Java caller
     * passing null fails on entry.
     */
    override fun trackScreenWishlist(shopCart: ShopCartBO, wishCart: WishCartBO) {
        executeAnalyticMethod { it.trackScreenWishlist(shopCart, wishCart) }
    }

    override fun onScreenBundleDetailShown(product: ProductBundleBO?, categoryFullPath: String?, isWalletSetUp: Boolean?, procedenceAnalyticList: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onScreenBundleDetailShown(product, categoryFullPath, isWalletSetUp, procedenceAnalyticList) }
    }

    override fun onScreenProductDetailShown(product: ProductBundleBO?, categoryFullPath: String?, hasStock: Boolean?, searchTerm: String?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onScreenProductDetailShown(product, categoryFullPath, hasStock, searchTerm, procedence) }
    }

    override fun onProductDetailFitAnalyticsClicked(product: ProductBundleBO?) {
        executeAnalyticMethod { it.onProductDetailFitAnalyticsClicked(product) }
    }

    override fun onScreenBundleSetShown(product: ProductBundleBO?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onScreenBundleSetShown(product, categoryFullPath, procedence) }
    }

    override fun onBundleSetSizeSelected(product: ProductBundleBO?, selectedSize: SizeBO?, bundleReference: String?) {
        executeAnalyticMethod { it.onBundleSetSizeSelected(product, selectedSize, bundleReference) }
    }

    /**
     * firstVisible, lastPositionToTrack and maxPositionToTrack are all Int? and are passed by
     * position, so their order must match the receiver's signature exactly.
     */
    override fun onSearchProductListScrolled(firstVisible: Int?, itemList: List<ProductBundleBO>?, lastPositionToTrack: Int?, searchTerm: String?, maxPositionToTrack: Int?) {
        executeAnalyticMethod { it.onSearchProductListScrolled(firstVisible, itemList, lastPositionToTrack, searchTerm, maxPositionToTrack) }
    }

    override fun trackScreenProductMoreInfo(product: ProductBO?) {
        executeAnalyticMethod { it.trackScreenProductMoreInfo(product) }
    }

    override fun trackScreenProductComposition(product: ProductBO?) {
        executeAnalyticMethod { it.trackScreenProductComposition(product) }
    }

    override fun onMostSearchedProductListImpressionsShown(items: List<ProductBundleBO>?, procedence: ProcedenceAnalyticList?, searchTerm: String?, isEmptyList: Boolean?) {
        executeAnalyticMethod { it.onMostSearchedProductListImpressionsShown(items, procedence, searchTerm, isEmptyList) }
    }

    /**
     * isComingSoon is a non-null Boolean here, while the notification events below take Boolean?,
     * so this event never carries a null flag.
     */
    override fun onScreenComingSoonProductShown(product: ProductBundleBO?, category: CategoryBO?, size: SizeBO?, isComingSoon: Boolean) {
        executeAnalyticMethod { it.onScreenComingSoonProductShown(product, category, size, isComingSoon) }
    }

    override fun onProductSearchScreenShown(searchTerm: String?, searchedProducts: List<ProductBundleBO>?, category: CategoryBO?, maxPositionToTrack: Int?) {
        executeAnalyticMethod { it.onProductSearchScreenShown(searchTerm, searchedProducts, category, maxPositionToTrack) }
    }

    override fun onProductSearchZeroResultsScreenShown(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchZeroResultsScreenShown(searchTerm) }
    }

    override fun onProductSearchShowTopSearchClicked(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchShowTopSearchClicked(searchTerm) }
    }

    override fun onProductSearchTrendingTopicClicked(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchTrendingTopicClicked(searchTerm) }
    }

    override fun onProductSearchRecentSearchClicked(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchRecentSearchClicked(searchTerm) }
    }

    /**
     * sku, productReference, productColorId and productSize are four String? values in a row.
     * Swapping two still compiles, so keep them in signature order.
     * onComingSoonAndBackSoonNewsLetterOk takes the same values without sku.
     */
    override fun onComingSoonAndBackSoonNotification(sku: String?, productReference: String?, productColorId: String?, productSize: String?, isComingSoon: Boolean?) {
        executeAnalyticMethod { it.onComingSoonAndBackSoonNotification(sku, productReference, productColorId, productSize, isComingSoon) }
    }

    override fun onComingSoonAndBackSoonNewsLetterOk(productReference: String?, productColorId: String?, productSize: String?, isComingSoon: Boolean?) {
        executeAnalyticMethod { it.onComingSoonAndBackSoonNewsLetterOk(productReference, productColorId, productSize, isComingSoon) }
    }

    override fun onScreenLookBookShown(category: CategoryBO?) {
        executeAnalyticMethod { it.onScreenLookBookShown(category) }
    }

    /**
     * scrolledPercentage is passed on without clamping; any range check belongs to the receiver.
     */
    override fun onLookbookScrolled(category: CategoryBO?, scrolledPercentage: Int?) {
        executeAnalyticMethod { it.onLookbookScrolled(category, scrolledPercentage) }
    }

    override fun onScreenProductStockSizeShown(categoryFullPath: String?, product: ProductBO?, sizes: List<SizeBO>?) {
        executeAnalyticMethod { it.onScreenProductStockSizeShown(categoryFullPath, product, sizes) }
    }

    override fun onProductStoreStockSelectedSize(categoryFullPath: String?, product: ProductBundleBO?, size: SizeBO?) {
        executeAnalyticMethod { it.onProductStoreStockSelectedSize(categoryFullPath, product, size) }
    }

    /**
     * categoryFullPath, categoryName and categoryKeySafe are all String? and are passed by
     * position. A reordered pair compiles silently.
     */
    override fun onScreenMicrositeShown(procedenceAnalyticsMicrosite: ProcedenceAnalyticsMicrosite?, categoryFullPath: String?, categoryName: String?, categoryKeySafe: String?) {
        executeAnalyticMethod { it.onScreenMicrositeShown(procedenceAnalyticsMicrosite, categoryFullPath, categoryName, categoryKeySafe) }
    }

    override fun onScreenCampaignShown(category: CategoryBO?) {
        executeAnalyticMethod { it.onScreenCampaignShown(category) }
    }

    /**
     * isPaymentUsedForWallet is the only non-null parameter; the other four may be null and are
     * passed on as they are.
     */
    override fun onPaymentAccepted(procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentData: PaymentDataBO?, checkoutRequest: CheckoutRequestBO?, isPaymentUsedForWallet: Boolean, shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onPaymentAccepted(procedenceAnalyticsPayment, paymentData, checkoutRequest, isPaymentUsedForWallet, shopCart) }
    }

    override fun onScreenGiftCardShown() {
        executeAnalyticMethod { it.onScreenGiftCardShown() }
    }

    override fun onGiftCardCheckBalanceClicked() {
        executeAnalyticMethod { it.onGiftCardCheckBalanceClicked() }
    }

    override fun onGiftCardActivateCardClicked() {
        executeAnalyticMethod { it.onGiftCardActivateCardClicked() }
    }

    /**
     * GiftCardType is non-null in every gift card buy event, so each of those events always
     * carries a card type; only the error objects may be null.
     */
    override fun onGiftCardBuyCardClicked(cardType: GiftCardType) {
        executeAnalyticMethod { it.onGiftCardBuyCardClicked(cardType) }
    }

    override fun onScreenGiftCardBuyShown(cardType: GiftCardType, giftCard: ProductBundleBO?) {
        executeAnalyticMethod { it.onScreenGiftCardBuyShown(cardType, giftCard) }
    }

    override fun onGiftCardBuyFieldError(cardType: GiftCardType, error: ErrorField?) {
        executeAnalyticMethod { it.onGiftCardBuyFieldError(cardType, error) }
    }

    override fun onGiftCardBuyServerError(cardType: GiftCardType, error: ServerError?) {
        executeAnalyticMethod { it.onGiftCardBuyServerError(cardType, error) }
    }

    override fun onGiftCardBuyShowGiftCardTerms(cardType: GiftCardType) {
        executeAnalyticMethod { it.onGiftCardBuyShowGiftCardTerms(cardType) }
    }

    override fun onGiftCardBuyShowPurchaseTerms(cardType: GiftCardType) {
        executeAnalyticMethod { it.onGiftCardBuyShowPurchaseTerms(cardType) }
    }

    /**
     * screenMode is non-null in every activation and balance screen event, so a Java caller
     * passing null fails on entry.
     */
    override fun onScreenGiftCardActivationBalanceShown(screenMode: GiftCardScreenMode) {
        executeAnalyticMethod { it.onScreenGiftCardActivationBalanceShown(screenMode) }
    }

    /**
     * balance is passed on as a String? as received, with no parsing or formatting here.
     */
    override fun onGiftCardActivationBalanceActivateCardSuccess(balance: String?) {
        executeAnalyticMethod { it.onGiftCardActivationBalanceActivateCardSuccess(balance) }
    }

    override fun onGiftCardActivationBalanceShowBalanceSuccess(balance: String?) {
        executeAnalyticMethod { it.onGiftCardActivationBalanceShowBalanceSuccess(balance) }
    }

    override fun onGiftCardActivationBalanceFieldError(screenMode: GiftCardScreenMode, error: ErrorField?) {
        executeAnalyticMethod { it.onGiftCardActivationBalanceFieldError(screenMode, error) }
    }

    override fun onGiftCardActivationBalanceServerError(screenMode: GiftCardScreenMode, error: ServerError?) {
        executeAnalyticMethod { it.onGiftCardActivationBalanceServerError(screenMode, error) }
    }

    /**
     * Unlike onPaymentAccepted, no PaymentDataBO is passed. The remaining arguments keep the same
     * order as in that method.
     */
    override fun onPaymentAcceptedAddingGiftTicket(procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, checkoutRequest: CheckoutRequestBO?, isPaymentUsedForWallet: Boolean, shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onPaymentAcceptedAddingGiftTicket(procedenceAnalyticsPayment, checkoutRequest, isPaymentUsedForWallet, shopCart) }
    }
}
