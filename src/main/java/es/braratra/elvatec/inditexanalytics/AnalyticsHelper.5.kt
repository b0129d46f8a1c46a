package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase

// Each Trackeable override forwards its event to every tracker through executeAnalyticMethod.
class AnalyticsHelper : Trackeable {


    //region Address

    override fun onEditAddressScreenShown(address: AddressBO?, gender: Gender?, isFromCheckout: Boolean?, isFullAddressMask: Boolean?) {
        // Nulls are forwarded unchanged; this layer never substitutes defaults, so each tracker
        // decides how to report a missing address, gender or flag.
        executeAnalyticMethod { it.onEditAddressScreenShown(address, gender, isFromCheckout, isFullAddressMask) }
    }

    override fun onEditAddressFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) {
        executeAnalyticMethod { it.onEditAddressFieldError(addressProcedence, errorField) }
    }

    override fun onEditAddressSuccess(address: AddressBO?, gender: Gender?, isNewAddress: Boolean?, isFromCheckout: Boolean?) {
        // isNewAddress and isFromCheckout are both Boolean? and sit next to each other, so
        // swapping them still compiles. Keep the order identical to the tracker's signature.
        executeAnalyticMethod { it.onEditAddressSuccess(address, gender, isNewAddress, isFromCheckout) }
    }

    override fun onEditAddressServerError(code: String?, desc: String?, isNewAddress: Boolean?, isFromCheckout: Boolean?) {
        // code comes before desc and both are String?. Passing them the other way round compiles
        // and silently mislabels the error.
        executeAnalyticMethod { it.onEditAddressServerError(code, desc, isNewAddress, isFromCheckout) }
    }

    //endregion


    //region Purchases

    override fun onMyAccount() {
        executeAnalyticMethod { it.onMyAccount() }
    }

    override fun onMyInfoClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        executeAnalyticMethod { it.onMyInfoClicked(procedence) }
    }

    override fun onMyAccountPurchasesClicked() {
        executeAnalyticMethod { it.onMyAccountPurchasesClicked() }
    }

    override fun onMyAccountNewsletter() {
        executeAnalyticMethod { it.onMyAccountNewsletter() }
    }

    override fun onMyAccountReturnsClicked() {
        executeAnalyticMethod { it.onMyAccountReturnsClicked() }
    }

    override fun onMyAccountWallet() {
        executeAnalyticMethod { it.onMyAccountWallet() }
    }

    override fun onMyAccountRateAppClicked() {
        executeAnalyticMethod { it.onMyAccountRateAppClicked() }
    }

    override fun onMyAccountShareAppClicked() {
        executeAnalyticMethod { it.onMyAccountShareAppClicked() }
    }


    override fun onMyAccountConfiguration() {
        executeAnalyticMethod { it.onMyAccountConfiguration() }
    }

    override fun onMyAccountLogout() {
        executeAnalyticMethod { it.onMyAccountLogout() }
    }


    override fun onMyInfoAddAddressClicked() {
        executeAnalyticMethod { it.onMyInfoAddAddressClicked() }
    }

    override fun onMyInfoEditPasswordClicked() {
        executeAnalyticMethod { it.onMyInfoEditPasswordClicked() }
    }

    override fun onMyInfoServerErrorThrown(code: String?, desc: String?) {
        // Same code-then-description order as the other server-error events. The two strings are
        // interchangeable to the compiler.
        executeAnalyticMethod { it.onMyInfoServerErrorThrown(code, desc) }
    }

    override fun onMyPurchasesShowStatusClicked() {
        executeAnalyticMethod { it.onMyPurchasesShowStatusClicked() }
    }

    override fun onMyPurchasesScanTicketClicked() {
        executeAnalyticMethod { it.onMyPurchasesScanTicketClicked() }
    }

    override fun onMyPurchasesTicketClicked(purchaseNumber: String?) {
        executeAnalyticMethod { it.onMyPurchasesTicketClicked(purchaseNumber) }
    }

    override fun onScreenMyPurchasesStatusShown() {
        executeAnalyticMethod { it.onScreenMyPurchasesStatusShown() }
    }

    override fun onMyPurchasesScreenShown() {
        executeAnalyticMethod { it.onMyPurchasesScreenShown() }
    }

    override fun onMyPurchasesStatusShowDetailClicked(item: MyPurchaseItem?) {
        executeAnalyticMethod { it.onMyPurchasesStatusShowDetailClicked(item) }
    }

    override fun onMyPurchasesShowDetailClicked(order: MyPurchaseItem?) {
        executeAnalyticMethod { it.onMyPurchasesShowDetailClicked(order) }
    }

    override fun onMyInfoAllBookingsClicked() {
        executeAnalyticMethod { it.onMyInfoAllBookingsClicked() }
    }

    override fun onBookingDetailClicked(booking: BookingBO?, procedence: ProcedenceAnalyticsBookings?) {
        executeAnalyticMethod { it.onBookingDetailClicked(booking, procedence) }
    }

    override fun onScreenGenericPurchasesShown(procedence: ProcedenceAnalyticsPurchase?) {
        executeAnalyticMethod { it.onScreenGenericPurchasesShown(procedence) }
    }

    override fun onPurchasesGenericShowDetailClicked(item: MyPurchaseItem?, procedence: ProcedenceAnalyticsPurchase?) {
        executeAnalyticMethod { it.onPurchasesGenericShowDetailClicked(item, procedence) }
    }

    override fun onScreenGenericPurchaseDetailShown(procedence: ProcedenceAnalyticsPurchase?) {
        executeAnalyticMethod { it.onScreenGenericPurchaseDetailShown(procedence) }
    }

    //endregion

    //region Configuration
    override fun onScreenModifyPasswordShown() {
        executeAnalyticMethod { it.onScreenModifyPasswordShown() }
    }

    override fun onModifyPasswordSuccess() {
        executeAnalyticMethod { it.onModifyPasswordSuccess() }
    }

    override fun onModifyPasswordError(errorField: ErrorField?) {
        executeAnalyticMethod { it.onModifyPasswordError(errorField) }
    }

    override fun onModifyPasswordServerError(code: String?, desc: String?) {
        // code and desc are passed in the declared order. Both are String?, so only the position
        // tells them apart.
        executeAnalyticMethod { it.onModifyPasswordServerError(code, desc) }

    }

    override fun onScreenModifyMailShown() {
        executeAnalyticMethod { it.onScreenModifyMailShown() }
    }

    override fun onModifyMailSuccess() {
        executeAnalyticMethod { it.onModifyMailSuccess() }
    }

    override fun onModifyMailError(errorField: ErrorField?) {
        executeAnalyticMethod { it.onModifyMailError(errorField) }
    }

    override fun onModifyMailServerError(code: String?, desc: String?) {
        // This is the paired event to onModifyMailServerErrorType below. This one carries the
        // server code and text, and the other carries no arguments.
        executeAnalyticMethod { it.onModifyMailServerError(code, desc) }
    }

    override fun onModifyMailServerErrorType() {
        // No code or description is passed here. Use onModifyMailServerError when those values are
        // available.
        executeAnalyticMethod { it.onModifyMailServerErrorType() }
    }

    override fun onSearchFocused() {
        executeAnalyticMethod { it.onSearchFocused() }
    }

    override fun onResetPassword() {
        executeAnalyticMethod { it.onResetPassword() }
    }

    //endregion

    //region Shipping

    override fun onPurchaseConfirmation() {
        executeAnalyticMethod { it.onPurchaseConfirmation() }
    }

    override fun onRepaySelected() {
        executeAnalyticMethod { it.onRepaySelected() }
    }

    override fun onReturnPurchase() {
        executeAnalyticMethod { it.onReturnPurchase() }
    }

    override fun onSfiReturn() {
        executeAnalyticMethod { it.onSfiReturn() }
    }

    override fun onStoreSearch() {
        executeAnalyticMethod { it.onStoreSearch() }
    }

    override fun onDroppointSearch() {
        executeAnalyticMethod { it.onDroppointSearch() }
    }

    override fun onPhysicalGiftCard() {
        executeAnalyticMethod { it.onPhysicalGiftCard() }
    }

    override fun onShippingMethodsClicked(shippingType: String?) {
        executeAnalyticMethod { it.onShippingMethodsClicked(shippingType) }
    }

    override fun onStorePickupShippingSelected() {
        executeAnalyticMethod { it.onStorePickupShippingSelected() }
    }

    override fun onVirtualGiftCard() {
        executeAnalyticMethod { it.onVirtualGiftCard() }
    }

    override fun onBalanceGiftCard() {
        executeAnalyticMethod { it.onBalanceGiftCard() }
    }

    override fun onActivateGiftCard() {
        executeAnalyticMethod { it.onActivateGiftCard() }
    }

    override fun onWorldWide() {
        executeAnalyticMethod { it.onWorldWide() }
    }

    //endregion

    //region Products


    override fun onServerError(cf: String?, category: String?, errorCode: String?, errorDescription: String?) {
        // Four adjacent String? parameters (cf, category, errorCode, errorDescription). Any
        // reordering compiles, so the positions must match the tracker's declaration exactly.
        executeAnalyticMethod { it.onServerError(cf, category, errorCode, errorDescription) }
    }

    override fun onItemAddedToWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick?, categoryFullPath: String?) {
        // categoryFullPath may be null and is forwarded as is. The tracker receives the same
        // nullable value.
        executeAnalyticMethod { it.onItemAddedToWishList(cartItem, procedenceAnalytic, categoryFullPath) }
    }

    override fun onItemRemovedFromWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick) {
        // procedenceAnalytic is non-null here, unlike in onItemAddedToWishList. Kotlin callers
        // must always supply an origin to remove an item.
        executeAnalyticMethod { it.onItemRemovedFromWishList(cartItem, procedenceAnalytic) }
    }

    override fun onShowStockAvailavilityClicked(product: ProductBundleBO?) {
        executeAnalyticMethod { it.onShowStockAvailavilityClicked(product) }
    }

    override fun onMenuPageView() {
        executeAnalyticMethod { it.onMenuPageView() }
    }

    override fun onHomeMenuCategoryClicked(category: CategoryBO?, gender: Gender?) {
        executeAnalyticMethod { it.onHomeMenuCategoryClicked(category, gender) }
    }

    override fun onPrivacyPolicyClicked(from: PrivacyPolicyFrom?, isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onPrivacyPolicyClicked(from, isInCheckout) }
    }

    override fun onComingSoonFormError(errorField: ErrorField?, product: ProductBundleBO?, isComingSoon: Boolean?) {
        // isComingSoon travels with the same product, so one event can report both coming-soon and
        // back-in-stock form errors.
        executeAnalyticMethod { it.onComingSoonFormError(errorField, product, isComingSoon) }
    }

    override fun onComingSoonServerError(serverError: ServerError?, product: ProductBundleBO?, isComingSoon: Boolean?) {
        executeAnalyticMethod { it.onComingSoonServerError(serverError, product, isComingSoon) }
    }

    override fun onCMSHomePrivacyPolicyClicked() {
        executeAnalyticMethod { it.onCMSHomePrivacyPolicyClicked() }
    }

    override fun onCMSHomePurchaseConditionsClicked() {
        executeAnalyticMethod { it.onCMSHomePurchaseConditionsClicked() }
    }

    override fun trackServerErrorNookUrl(isRepay: Boolean, serverError: ServerError?, label: String?, checkoutRequest: CheckoutRequestBO?) {
        // isRepay is non-null, so every caller must state whether this is a repayment.
        // serverError, label and checkoutRequest may each be null.
        executeAnalyticMethod { it.trackServerErrorNookUrl(isRepay, serverError, label, checkoutRequest) }
    }

    override fun trackScreenConfirmationSetPurchase(product: ProductBundleBO?) {
        executeAnalyticMethod { it.trackScreenConfirmationSetPurchase(product) }
    }

    override fun onEditSetClicked() {
        executeAnalyticMethod { it.onEditSetClicked() }
    }

    override fun onSetAddedToCart(product: ProductBundleBO?, cartItemRequestList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, bundleReference: String?) {
        // cartItemRequestList is forwarded as given: null, empty or populated. No filtering or
        // copying happens in this method.
        executeAnalyticMethod { it.onSetAddedToCart(product, cartItemRequestList, procedence, categoryFullPath, bundleReference) }
    }

    override fun trackScreenPurchaseBySet(product: ProductBundleBO?) {
        executeAnalyticMethod { it.trackScreenPurchaseBySet(product) }
    }

    override fun onRecoverPasswordFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        executeAnalyticMethod { it.onRecoverPasswordFieldError(isInCheckout, errorField) }
    }

    override fun onScreenRecoverPasswordShown(procedence: ProcedenceAnalyticsOnLoginSection?) {
        executeAnalyticMethod { it.onScreenRecoverPasswordShown(procedence) }
    }

    override fun onRecoverPasswordMailClicked() {
        executeAnalyticMethod { it.onRecoverPasswordMailClicked() }
    }

    override fun onRecoverPasswordSMSClicked() {
        executeAnalyticMethod { it.onRecoverPasswordSMSClicked() }
    }

    override fun onRecoverPasswordServerError(isInCheckout: Boolean?, code: String?, description: String?) {
        // isInCheckout comes first and is followed by two String? values in code-then-description
        // order, which is reversed from the usual "code, desc" layout only by the leading flag.
        executeAnalyticMethod { it.onRecoverPasswordServerError(isInCheckout, code, description) }
    }

    override fun onRecoverPasswordSuccess(isInCheckout: Boolean?, isSuccessForSMS: Boolean?) {
        // isInCheckout and isSuccessForSMS are adjacent Boolean? parameters. Swapping them
        // compiles, so keep the declared order.
        executeAnalyticMethod { it.onRecoverPasswordSuccess(isInCheckout, isSuccessForSMS) }
    }

    override fun onValidateSMSCodeFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        executeAnalyticMethod { it.onValidateSMSCodeFieldError(isInCheckout, errorField) }
    }

    override fun onValidateSMSCodeRecoverPassClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeRecoverPassClicked(isInCheckout) }
    }

    override fun onValidateSMSCodeRegisterClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeRegisterClicked(isInCheckout) }
    }

    override fun onValidateSMSCodeScreenShown(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeScreenShown(isInCheckout) }
    }

    override fun onValidateSMSCodeServerError(isInCheckout: Boolean?, code: String?, description: String?) {
        // Argument order matches onRecoverPasswordServerError: flag, code, description.
        executeAnalyticMethod { it.onValidateSMSCodeServerError(isInCheckout, code, description) }
    }

    override fun onValidateSMSCodeShowContactClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeShowContactClicked(isInCheckout) }
    }

    override fun onValidateSMSCodeSuccess(isInCheckout: Boolean?, isSuccessForSMS: Boolean?) {
        // Same adjacent Boolean? pair as onRecoverPasswordSuccess. Keep isInCheckout first.
        executeAnalyticMethod { it.onValidateSMSCodeSuccess(isInCheckout, isSuccessForSMS) }
    }

    override fun onValidateSMSCodeNewCodeClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeNewCodeClicked(isInCheckout) }
    }

    override fun onValidateSMSCodeNewEmailClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeNewEmailClicked(isInCheckout) }
    }

    override fun onContinueSetPurchaseClicked(product: ProductBundleBO) {
        // product is non-null here, whereas the other set events accept ProductBundleBO?. Callers
        // must resolve the product before reporting.
        executeAnalyticMethod { it.onContinueSetPurchaseClicked(product) }
    }

    override fun onScanError(isAutomatic: Boolean?, scanCode: String?, isNotFound: Boolean?) {
        // isAutomatic and isNotFound are both Boolean? and are separated only by scanCode. Keep
        // the positions aligned with the tracker.
        executeAnalyticMethod { it.onScanError(isAutomatic, scanCode, isNotFound) }
    }

    override fun trackProductListScrollEnd(isSearch: Boolean, searchTerm: String?) {
        // isSearch is non-null. searchTerm may be null, for example when isSearch is false.
        executeAnalyticMethod { it.trackProductListScrollEnd(isSearch, searchTerm) }
    }

    //endregion

    override fun onGenderSelectorScreenShow() {
        executeAnalyticMethod { it.onGenderSelectorScreenShow() }
    }

    override fun onGenderSelectorEvent(isManSelected: Boolean) {
        // The selection is carried only as a Boolean: true means the man option was chosen, and
        // false covers any other choice.
        executeAnalyticMethod { it.onGenderSelectorEvent(isManSelected) }
    }

    override fun onSelectStoreSuccess(store: StoreBO?, isWorldWide: Boolean?, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onSelectStoreSuccess(store, isWorldWide, isFromChangeCountry) }
    }

    override fun onSelectLanguage(language: String?, store: StoreBO?, isWorldWide: Boolean, isFromChangeCountry: Boolean?) {
        // isWorldWide is non-null here but nullable in onSelectStoreSuccess. Callers of this
        // method must always resolve it.
        executeAnalyticMethod { it.onSelectLanguage(language, store, isWorldWide, isFromChangeCountry) }
    }

    override fun onSelectRegion(storeSelected: StoreBO?, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onSelectRegion(storeSelected, isFromChangeCountry) }
    }


    override fun onHomeScreenShown(gender: Gender?, store: StoreBO?, address: AddressBO?) {
        // gender, store and address are each nullable and forwarded unchanged, so the home event
        // can still fire before a store or address is known.
        executeAnalyticMethod { it.onHomeScreenShown(gender, store, address) }
    }

    override fun onHomeScrollEnd(gender: Gender?) {
        executeAnalyticMethod { it.onHomeScrollEnd(gender) }
    }


    override fun onBuyLaterProductClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onBuyLaterProductClicked(product, procedence) }
    }

    override fun onHomeNewsLetterClicked(genderType: Gender?) {
        executeAnalyticMethod { it.onHomeNewsLetterClicked(genderType) }
    }

    override fun onHomeGoToSearcherClicked() {
        executeAnalyticMethod { it.onHomeGoToSearcherClicked() }
    }


}
