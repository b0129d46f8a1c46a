package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection
import es.braratra.elvatec.inditexanalytics.enums.ShortcutInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo

/**
 * Implements the Trackeable callbacks, each of which forwards its event to every
 * tracker through executeAnalyticMethod.
 */
class AnalyticsHelper : Trackeable {

    /**
     * Each override has an expression body, so its return type is inferred from
     * executeAnalyticMethod. Whatever that method returns must stay compatible with every return
     * type declared in Trackeable, or all of these overrides stop compiling.
     */
    override fun onUserQuickBuy(quickBuy: Boolean) = executeAnalyticMethod { it.onUserQuickBuy(quickBuy) }

    override fun onLoginSocialId(socialId: String) = executeAnalyticMethod { it.onLoginSocialId(socialId) }

    override fun onLogOut() = executeAnalyticMethod { it.onLogOut() }

    /**
     * Nullable arguments like this one are passed on without checks or defaults, so every tracker
     * receives the null and has to handle it itself.
     */
    override fun onClubFeelSubscribe(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod {
        it.onClubFeelSubscribe(procedence) }

    /**
     * No range check is made on itemsCount. Zero or negative counts reach the trackers unchanged.
     */
    override fun trackSearchProduct(searchTerm: String, itemsCount: Int) = executeAnalyticMethod {
        it.trackSearchProduct(searchTerm, itemsCount) }

    override fun onSearchScanEventCLick() = executeAnalyticMethod { it.onSearchScanEventCLick() }

    override fun onProccessOrderClicked(product: ProductBundleBO?) =  executeAnalyticMethod {
        it.onProccessOrderClicked(product) }

    /**
     * Kotlin enforces the non-null ProductBO at the call site. Override parameter types must match
     * Trackeable exactly, so changing one there means changing it here and in the method called on
     * it.
     */
    override fun onProductShared(product: ProductBO) = executeAnalyticMethod { it.onProductShared(product) }

    override fun onShowReturnAndShippingConditions(product: ProductBO) = executeAnalyticMethod {
        it.onShowReturnAndShippingConditions(product) }

    override fun onShowSizeGuide(product: ProductBundleBO?) = executeAnalyticMethod { it.onShowSizeGuide(product) }

    override fun onBundleShowSizeGuide(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onBundleShowSizeGuide(product) }

    override fun onBundleShowSizeTrueFitGuide(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onBundleShowSizeTrueFitGuide(product) }

    override fun onProductDetailSelectedColorChanged(product: ProductBundleBO?, color: ColorBO?) = executeAnalyticMethod {
        it.onProductDetailSelectedColorChanged(product, color) }

    override fun onProductDetailSelectedSizeClicked(product: ProductBundleBO?, size: SizeBO?) = executeAnalyticMethod {
        it.onProductDetailSelectedSizeClicked(product, size) }

    override fun onBundleDetailSelectedColorChanged(product: ProductBundleBO?, color: ColorBO?) = executeAnalyticMethod {
        it.onBundleDetailSelectedColorChanged(product, color) }

    /**
     * verticalPosition is Int? and is forwarded as given; a null is not turned into 0 here.
     */
    override fun onProductDetailZoom(url: String?, product: ProductBundleBO?, verticalPosition: Int?) = executeAnalyticMethod {
        it.onProductDetailZoom(url, product, verticalPosition) }

    override fun onProductDetailNextImageShown(product: ProductBundleBO?, verticalPosition: Int?) = executeAnalyticMethod {
        it.onProductDetailNextImageShown(product , verticalPosition) }

    override fun onProductDetailShowInfoClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onProductDetailShowInfoClicked(product) }

    override fun onProductDetailShowNextProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) = executeAnalyticMethod {
        it.onProductDetailShowNextProduct(product, category, procedence) }

    override fun onProductDetailShowPreviousProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) = executeAnalyticMethod {
        it.onProductDetailShowPreviousProduct(product, category, procedence) }

    override fun onProductDetailGoToCartClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onProductDetailGoToCartClicked(product) }

    /**
     * All three arguments are String?, so the compiler would not catch a swapped order. They must
     * stay in the same order as the receiving method's parameters.
     */
    override fun onProductDetailShareProductClicked(appName: String?, productReference: String?, colorId: String?) = executeAnalyticMethod {
        it.onProductDetailShareProductClicked(appName, productReference, colorId) }

    override fun onProductDetailShowComingSoonClicked(product: ProductBundleBO?, sizeName: String?) = executeAnalyticMethod {
        it.onProductDetailShowComingSoonClicked(product, sizeName) }

    override fun onProductDetailShowBackSoonClicked(product: ProductBundleBO?, sizeName: String?) = executeAnalyticMethod {
        it.onProductDetailShowBackSoonClicked(product, sizeName) }

    override fun onPlayVideoClick(product: ProductBundleBO) = executeAnalyticMethod { it.onPlayVideoClick(product) }

    override fun onRegisterScreenShown(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onRegisterScreenShown(isInCheckout) }

    /**
     * onTunnelStarted and onTunnelFinished are forwarded independently. Nothing here pairs them or
     * checks that a start comes before a finish.
     */
    override fun onTunnelStarted() = executeAnalyticMethod { it.onTunnelStarted() }

    override fun onTunnelFinished() = executeAnalyticMethod { it.onTunnelFinished() }

    override fun onFooterTabClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?, gender: Gender?) = executeAnalyticMethod {
        it.onFooterTabClicked(destinationTabInfo, originTabInfo, gender) }

    override fun onShortcutClicked(shortcut: ShortcutInfo?, originTabInfo: TabInfo?) = executeAnalyticMethod {
        it.onShortcutClicked(shortcut, originTabInfo) }

    override fun onHomeSearchClicked(searchTerm: String?) = executeAnalyticMethod { it.onHomeSearchClicked(searchTerm) }

    override fun onSelectGenderClicked(gender: Gender?) = executeAnalyticMethod { it.onSelectGenderClicked(gender) }

    override fun onPaymentStarted(code: String?) = executeAnalyticMethod { it.onPaymentStarted(code) }

    override fun onBuyLaterAddItemToCart(cartItem: CartItemBO?, procedence: ProcedenceAnalyticList?) = executeAnalyticMethod {
        it.onBuyLaterAddItemToCart(cartItem, procedence) }

    override fun onBuyLaterDeleteProduct(cartItem: CartItemBO?) = executeAnalyticMethod {
        it.onBuyLaterDeleteProduct(cartItem) }

    override fun onAddGiftClicked(shouldIncludeGiftTicket: Boolean?, shouldIncludeMessage: Boolean?, procedenceAnalytics: ProcedenceAnalyticsGift?) = executeAnalyticMethod {
        it.onAddGiftClicked(shouldIncludeGiftTicket, shouldIncludeMessage, procedenceAnalytics) }

    override fun onCartModifyClicked() = executeAnalyticMethod { it.onCartModifyClicked() }

    override fun onCartNextClicked() = executeAnalyticMethod { it.onCartNextClicked() }

    override fun onCartRecentProductClicked(recentProduct: RecentProductBO?, cartType: CartType?) = executeAnalyticMethod {
        it.onCartRecentProductClicked(recentProduct, cartType) }

    /**
     * code comes before description, and both are String?, so an order slip here would compile and
     * go unnoticed.
     */
    override fun onCartServerError(code: String?, description: String?) = executeAnalyticMethod {
        it.onCartServerError(code, description) }

    /**
     * A null list and an empty list are forwarded as different values; this class does not turn
     * one into the other.
     */
    override fun onScreenBuyLaterShown(buyLaterList: List<CartItemBO>?) = executeAnalyticMethod {
        it.onScreenBuyLaterShown(buyLaterList) }

    override fun onCartShowGiftOptionClicked() = executeAnalyticMethod { it.onCartShowGiftOptionClicked() }

    override fun onCartShowHelpClicked() = executeAnalyticMethod { it.onCartShowHelpClicked() }

    override fun onScreenGiftOptionsShown() = executeAnalyticMethod { it.onScreenGiftOptionsShown() }

    override fun onCartSavedProductClicked(cartType: CartType?) = executeAnalyticMethod {
        it.onCartSavedProductClicked(cartType) }

    override fun onCartLoginClicked(hasItems: Boolean?) = executeAnalyticMethod { it.onCartLoginClicked(hasItems) }

    override fun onRegisterFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) = executeAnalyticMethod {
        it.onRegisterFieldError(addressProcedence, errorField) }

    /**
     * code and desc are both String?, so they must be kept in this order by hand.
     */
    override fun onRegisterServerError(isInCheckout: Boolean?, code: String?, desc: String?) = executeAnalyticMethod {
        it.onRegisterServerError(isInCheckout, code, desc) }

    /**
     * storeId is Long? and is forwarded even when null, not filtered out.
     */
    override fun onLoginScreenShown(procedence: ProcedenceAnalyticsOnLoginSection?, storeId: Long?) = executeAnalyticMethod {
        it.onLoginScreenShown(procedence, storeId) }

    override fun onLoginHomeScreenShown(isInCheckout: Boolean?) = executeAnalyticMethod { it.onLoginHomeScreenShown(isInCheckout) }

    override fun onMyAccountLoginClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onMyAccountLoginClicked(isInCheckout) }

    override fun onMyAccountLoginFacebookClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onMyAccountLoginFacebookClicked(isInCheckout) }

    override fun onMyAccountRegisterClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onMyAccountRegisterClicked(isInCheckout) }

    override fun onRegisterPolicyClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onRegisterPolicyClicked(isInCheckout) }

    override fun onLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField?) = executeAnalyticMethod {
        it.onLoginFieldError(isInCheckout, errorField) }

    override fun onLoginServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) = executeAnalyticMethod {
        it.onLoginServerError(isInCheckout, serverError, loginType) }

    override fun onUseMyCurrentPositionToFillAddressClicked(procedence: AddressOpenedFrom?) = executeAnalyticMethod {
        it.onUseMyCurrentPositionToFillAddressClicked(procedence) }

    override fun onLoginRecoverPasswordClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onLoginRecoverPasswordClicked(isInCheckout) }

    override fun onLoginCreateAccountClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onLoginCreateAccountClicked(isInCheckout) }

    override fun onScreenPrivacyPolicyShown() = executeAnalyticMethod { it.onScreenPrivacyPolicyShown() }

    override fun onSocialLoginTypeClicked(isInCheckout: Boolean?, loginType: LoginType?) = executeAnalyticMethod {
        it.onSocialLoginTypeClicked(isInCheckout, loginType) }

    /**
     * row and column are both Int, so passing them in the wrong order compiles and records a
     * transposed position. For example, a widget at row 2, column 5 would be sent as row 5, column
     * 2.
     */
    override fun trackClickedOnWidgetFromHome(label: String, row: Int, column: Int, isManSelected: Boolean) = executeAnalyticMethod {
        it.trackClickedOnWidgetFromHome(label, row, column, isManSelected) }

    override fun onWishSizeSelected(sizeBO: SizeBO?, colorId: String?) = executeAnalyticMethod {
        it.onWishSizeSelected(sizeBO, colorId) }

    override fun onShowShippingAndReturnsClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onShowShippingAndReturnsClicked(product) }

    override fun onShowReturnsInfoClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onShowReturnsInfoClicked(product) }

    override fun onVisualFilterClicked(category: CategoryBO?) = executeAnalyticMethod {
        it.onVisualFilterClicked(category) }

    override fun onSwitchedToManualScan() = executeAnalyticMethod { it.onSwitchedToManualScan() }

    /**
     * isAutomatic is a non-null Boolean here but Boolean? in onScanLabelSuccess. Each nullability
     * follows its Trackeable declaration and cannot be changed here alone.
     */
    override fun onScanScreenShown(isAutomatic: Boolean) = executeAnalyticMethod {
        it.onScanScreenShown(isAutomatic) }

    override fun onScanLabelSuccess(product: ProductBundleBO?, isAutomatic: Boolean?, procedence: ProcedenceAnalyticList?) = executeAnalyticMethod {
        it.onScanLabelSuccess(product, isAutomatic, procedence) }

    override fun onSwitchedToAutomaticScan() = executeAnalyticMethod { it.onSwitchedToAutomaticScan() }

    override fun onScreenBookingFormShown(stockManager: StockManagerBO?, category: CategoryBO?) = executeAnalyticMethod {
        it.onScreenBookingFormShown(stockManager, category) }

    override fun onScreenBookingConfirmationShown(procedence: ProcedenceAnalyticsBookingConfirmation?, stockManager: StockManagerBO?, category: CategoryBO?) = executeAnalyticMethod {
        it.onScreenBookingConfirmationShown(procedence, stockManager, category) }

    override fun onScreenBookingDetailsShown(procedence: ProcedenceAnalyticsBookingConfirmation?) = executeAnalyticMethod {
        it.onScreenBookingDetailsShown(procedence) }

    override fun onBookingDetailsCancelBookServerError(serverError: ServerError?) = executeAnalyticMethod {
        it.onBookingDetailsCancelBookServerError(serverError) }

    override fun onBookingDetailsCancelClicked(booking: BookingBO?) = executeAnalyticMethod {
        it.onBookingDetailsCancelClicked(booking) }

    override fun onBookingFormServerError(stockManager: StockManagerBO?, category: CategoryBO?, serverError: ServerError?) = executeAnalyticMethod {
        it.onBookingFormServerError(stockManager, category, serverError) }

    override fun onBookingFormConfirmBooking(stockManager: StockManagerBO?, category: CategoryBO?) = executeAnalyticMethod {
        it.onBookingFormConfirmBooking(stockManager, category) }

    override fun onShowCompositionAndCaresClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onShowCompositionAndCaresClicked(product) }

    override fun onShowShippingInfoClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onShowShippingInfoClicked(product) }

    override fun onMyAccountContactClicked() = executeAnalyticMethod { it.onMyAccountContactClicked() }

    override fun onMyAccountPaymentClicked() = executeAnalyticMethod { it.onMyAccountPaymentClicked() }

    override fun onProductDetailProductSlided(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onProductDetailProductSlided(product) }
    /**
     * storeId may be null and is passed on as is, so a successful reservation can reach the
     * trackers without a store.
     */
    override fun onSuccessStoreReservation(product: ProductBundleBO?, storeId: Long?) = executeAnalyticMethod {
        it.onSuccessStoreReservation(product, storeId) }

    override fun onFailedStoreReservation(product: ProductBundleBO?, error: String?) = executeAnalyticMethod {
        it.onFailedStoreReservation(product, error) }

    override fun onScreenBookAddressShown() = executeAnalyticMethod { it.onScreenBookAddressShown() }

    override fun onScreenAddBookAddressShown() = executeAnalyticMethod { it.onScreenAddBookAddressShown() }

    override fun onScreenModifyBookAddressShown() = executeAnalyticMethod { it.onScreenModifyBookAddressShown() }

    override fun onScreenAddShippingAddressShown() = executeAnalyticMethod { it.onScreenAddShippingAddressShown() }

    override fun onScreenModifyShippingAddressShown() = executeAnalyticMethod { it.onScreenModifyShippingAddressShown() }

    override fun onScreenFavoriteStoresShown(isScreenMap: Boolean, storeListSize: Int?) = executeAnalyticMethod {
        it.onScreenFavoriteStoresShown(isScreenMap, storeListSize) }

    /**
     * Only onProductSearchedResultsObtained is forwarded, even when hasZeroResults is true. A
     * caller that also wants onProductSearchZeroResultsFound must make that call separately.
     */
    override fun onProductSearchedResultsObtained(searchTerm: String?, hasZeroResults: Boolean?) = executeAnalyticMethod {
        it.onProductSearchedResultsObtained(searchTerm, hasZeroResults) }

    override fun onProductSearchZeroResultsFound(searchTerm: String?) = executeAnalyticMethod {
        it.onProductSearchZeroResultsFound(searchTerm) }

    override fun onScreenReturnShown() = executeAnalyticMethod { it.onScreenReturnShown() }

    override fun onScreenMyOrdersShown() = executeAnalyticMethod { it.onScreenMyOrdersShown() }

}
