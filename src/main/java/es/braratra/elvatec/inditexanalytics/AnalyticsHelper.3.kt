package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField

// Each Trackeable override builds one analytics action and hands it to
// executeAnalyticMethod for execution.
class AnalyticsHelper : Trackeable {

    /**
     * Nullable arguments are forwarded unchanged. This class does no null checks, defaulting or
     * conversion, so any handling of missing values belongs to the method the lambda calls.
     */
    override fun onScreenRepayShown(
        user: UserBO?,
        isSaved: Boolean?,
        cartItemCount: Int?
    ) {
        executeAnalyticMethod { it.onScreenRepayShown(user, isSaved, cartItemCount) }
    }

    override fun onSummaryCodeAddedSuccess(code: String?, discountType: String?) {
        executeAnalyticMethod { it.onSummaryCodeAddedSuccess(code, discountType) }
    }

    /**
     * paymentType and shippingType are both String?, so only reading protects their order in the
     * forwarded call.
     */
    override fun onSummaryAuthorizePaymentClicked(
        hasGiftTicket: Boolean?,
        paymentType: String?,
        shippingType: String?,
        isRepay: Boolean?
    ) {
        executeAnalyticMethod { it.onSummaryAuthorizePaymentClicked(hasGiftTicket, paymentType, shippingType, isRepay) }
    }

    override fun onSummaryErrorField(
        errorField: ErrorField?,
        discountType: String?,
        isRepay: Boolean?
    ) {
        executeAnalyticMethod { it.onSummaryErrorField(errorField, discountType, isRepay) }
    }

    /**
     * code, key and discountType share the type String?, so the compiler cannot detect a
     * reordering. The forwarded call must keep the declared order exactly.
     */
    override fun onSummaryFormServerError(code: String?,
                                          key: String?,
                                          discountType: String?) {
        executeAnalyticMethod { it.onSummaryFormServerError(code, key, discountType) }
    }

    override fun onSummaryModifyPaymentClicked() {
        executeAnalyticMethod { it.onSummaryModifyPaymentClicked() }
    }

    override fun onSummaryModifyShippingClicked() {
        executeAnalyticMethod { it.onSummaryModifyShippingClicked() }
    }

    override fun onSummaryModifyShippingDataClicked() {
        executeAnalyticMethod { it.onSummaryModifyShippingDataClicked() }
    }

    override fun onSummaryRequestInvoiceSuccess() {
        executeAnalyticMethod { it.onSummaryRequestInvoiceSuccess() }
    }

    override fun onScreenSummaryShown(
        user: UserBO?,
        isPaymentUsedForWallet: Boolean?,
        isSaved: Boolean?,
        shippingBundleBO: ShippingBundleBO?,
        cartItemCount: Int?,
        shopCart: ShopCartBO?,
        wishCart: WishCartBO?
    ) {
        // The lambda captures references to these objects, not copies. If executeAnalyticMethod
        // runs it after this method returns, any change made to shopCart or wishCart in between is
        // what the target sees.
        executeAnalyticMethod { it.onScreenSummaryShown(user, isPaymentUsedForWallet, isSaved, shippingBundleBO, cartItemCount, shopCart, wishCart) }
    }

    override fun onSummarySelectedPaymentMethod(paymentType: String?) {
        executeAnalyticMethod { it.onSummarySelectedPaymentMethod(paymentType) }
    }

    override fun onSummarySelectedShipping(shippingType: String?) {
        executeAnalyticMethod { it.onSummarySelectedShipping(shippingType) }
    }

    /**
     * isRepay comes first here but last in onSummaryAuthorizePaymentClicked and
     * onSummaryErrorField. Each call keeps its own method's order.
     */
    override fun onSummaryServerError(isRepay: Boolean?,
                                      serverError: ServerError?,
                                      paymentType: String?,
                                      deliveryType: String?) {
        executeAnalyticMethod { it.onSummaryServerError(isRepay, serverError, paymentType, deliveryType) }
    }

    override fun onSummaryShowGiftOptionsClicked() {
        executeAnalyticMethod { it.onSummaryShowGiftOptionsClicked() }
    }

    override fun onShowPrivacyPolicyClicked(
        procedence: ProcedenceAnalyticsPolicyPrivacy?,
        productReference: String?
    ) {
        executeAnalyticMethod { it.onShowPrivacyPolicyClicked(procedence, productReference) }
    }

    override fun onSummaryShowPurchaseConditionsClicked() {
        executeAnalyticMethod { it.onSummaryShowPurchaseConditionsClicked() }
    }

    override fun onConfirmationContinueShoppingClicked() {
        executeAnalyticMethod { it.onConfirmationContinueShoppingClicked() }
    }

    override fun onConfirmationMyPurchasesClicked() {
        executeAnalyticMethod { it.onConfirmationMyPurchasesClicked() }
    }

    /**
     * orderId and orderStatus share a type, so the argument order is not type-checked.
     */
    override fun onConfirmationCancelOrderClicked(orderId: String?, orderStatus: String?) {
        executeAnalyticMethod { it.onConfirmationCancelOrderClicked(orderId, orderStatus) }
    }

    override fun onConfirmationProductClicked(product: ProductBundleBO?, gender: Gender?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onConfirmationProductClicked(product, gender, categoryFullPath, procedence) }
    }

    override fun onShippingMethodSelected(selectedMethod: String?) {
        executeAnalyticMethod { it.onShippingMethodSelected(selectedMethod) }
    }

    override fun onMostSearchedBundleClicked(searchTerm: String?, productBundle: ProductBundleBO?) {
        executeAnalyticMethod { it.onMostSearchedBundleClicked(searchTerm, productBundle) }
    }

    override fun onMostSearchedProductClicked(searchTerm: String?, product: ProductBundleBO?) {
        executeAnalyticMethod { it.onMostSearchedProductClicked(searchTerm, product) }
    }

    /**
     * This is kept separate from onMostSearchedProductClicked so the target can distinguish clicks
     * made after an empty search. Routing both to one method would merge the two events.
     */
    override fun onMostSearchedProductClickedAfterZeroResultSearch(searchTerm: String?, product: ProductBundleBO?) {
        executeAnalyticMethod { it.onMostSearchedProductClickedAfterZeroResultSearch(searchTerm, product) }
    }

    /**
     * This is the bundle counterpart of the zero-result product click. It stays separate from
     * onMostSearchedBundleClicked for the same reason.
     */
    override fun onMostSearchedBundleClickedAfterZeroResultSearch(searchTerm: String?, productBundle: ProductBundleBO?) {
        executeAnalyticMethod { it.onMostSearchedBundleClickedAfterZeroResultSearch(searchTerm, productBundle) }
    }

    override fun onAppStart() {
        executeAnalyticMethod { it.onAppStart() }
    }

    /**
     * Unlike most overrides here, every parameter is non-null. Kotlin rejects null at Kotlin call
     * sites, and a null from Java fails at entry before anything is forwarded.
     */
    override fun onCartViewShown(cartItemCount: Int, shopCart: ShopCartBO, wishCart: WishCartBO) {
        executeAnalyticMethod { it.onCartViewShown(cartItemCount, shopCart, wishCart) }
    }

    override fun onProductListFilterClicked(category: CategoryBO?) {
        executeAnalyticMethod { it.onProductListFilterClicked(category) }
    }

    /**
     * selectedFilters is passed as the same list reference, so a later change to it by the caller
     * is visible to a lambda that has not yet run. An empty list is forwarded as empty, not as
     * null.
     */
    override fun onProductListAddFilterClicked(
        selectedFilters: List<AttributeBO>?,
        category: CategoryBO?,
        selectedSort: String?
    ) {
        executeAnalyticMethod { it.onProductListAddFilterClicked(selectedFilters, category, selectedSort) }
    }

    /**
     * This takes the same three values as onProductListAddFilterClicked but forwards to a
     * different method. Keeping the two distinct is what separates adding filters from clearing
     * them.
     */
    override fun onProductListCleanFilterClicked(
        selectedFilters: List<AttributeBO>?,
        category: CategoryBO?,
        selectedSort: String?
    ) {
        executeAnalyticMethod { it.onProductListCleanFilterClicked(selectedFilters, category, selectedSort) }
    }

    /**
     * productBundle is non-null here, while onShowRecentScansClicked and onScreenRecentScans
     * accept null. A caller without a product cannot use this method.
     */
    override fun onProductScanClicked(productBundle: ProductBundleBO) {
        executeAnalyticMethod{ it.onProductScanClicked(productBundle) }
    }

    override fun onSocialLoginFieldError(
        isInCheckout: Boolean?,
        errorField: ErrorField?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginFieldError(isInCheckout, errorField, loginType) }
    }

    override fun onSocialLoginPrivacyPolicyClicked(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginPrivacyPolicyClicked(isInCheckout, loginType) }
    }

    override fun onScreenSocialLoginShown(isInCheckout: Boolean?, loginType: LoginType?) {
        executeAnalyticMethod { it.onScreenSocialLoginShown(isInCheckout, loginType) }
    }

    override fun onSocialLoginServerError(
        isInCheckout: Boolean?,
        serverError: ServerError?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginServerError(isInCheckout, serverError, loginType) }
    }

    /**
     * This is the seven-argument form. It is the one that carries isSubscribedNewsletter; the
     * six-argument overload below has no slot for it.
     */
    override fun onSocialLoginSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isWorldWide: Boolean?,
        loginType: LoginType?,
        isSubscribedNewsletter: Boolean?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginSuccess(
                user,
                gender,
                address,
                isInCheckout,
                isWorldWide,
                loginType,
                isSubscribedNewsletter
            )
        }
    }

    override fun onSocialLoginSubscribeNewsletter(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginSubscribeNewsletter(isInCheckout, loginType) }
    }

    override fun onSocialLoginAccountBindingClicked(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginAccountBindingClicked(isInCheckout, loginType) }
    }

    override fun onSocialLoginRegisterFieldError(
        isInCheckout: Boolean?,
        errorField: ErrorField?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginRegisterFieldError(isInCheckout, errorField, loginType) }
    }

    override fun onSocialLoginRegisterPrivacyPolicyClicked(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginRegisterPrivacyPolicyClicked(
                isInCheckout,
                loginType
            )
        }
    }

    override fun onScreenSocialLoginRegisterShown(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onScreenSocialLoginRegisterShown(isInCheckout, loginType) }
    }

    /**
     * This six-argument onSocialLoginSuccess differs from the seven-argument override above only
     * by lacking isSubscribedNewsletter. Kotlin chooses the target overload from the argument
     * count and types, so each forwarded call reaches its own counterpart. That holds only while
     * the two signatures stay distinct. Giving the extra parameter a default or removing it would
     * merge or reroute the two events.
     */
    override fun onSocialLoginSuccess(
        userBO: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        inCheckout: Boolean?,
        worldWide: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginSuccess(
                userBO,
                gender,
                address,
                inCheckout,
                worldWide,
                loginType
            )
        }
    }

    override fun onSocialLoginRegisterServerError(
        isInCheckout: Boolean?,
        serverError: ServerError?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginRegisterServerError(
                isInCheckout,
                serverError,
                loginType
            )
        }
    }

    override fun onSocialLoginRegisterSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isWorldWide: Boolean?,
        loginType: LoginType?,
        isSubscribedNewsletter: Boolean?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginRegisterSuccess(
                user,
                gender,
                address,
                isInCheckout,
                isWorldWide,
                loginType,
                isSubscribedNewsletter
            )
        }
    }

    override fun onSocialLoginRegisterSubscribeNewsletter(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginRegisterSubscribeNewsletter(isInCheckout, loginType) }
    }

    /**
     * isFromChangeCountry is forwarded as given, including null. The same holds for
     * onScreenSelectLanguageShown, which has an identical signature but is a separate event.
     */
    override fun onScreenSelectStoreShown(store: StoreBO?, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onScreenSelectStoreShown(store, isFromChangeCountry) }
    }

    override fun onScreenSelectLanguageShown(store: StoreBO?, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onScreenSelectLanguageShown(store, isFromChangeCountry) }
    }

    override fun onCheckOutFlowStarted(shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onCheckOutFlowStarted(shopCart) }
    }

    override fun onShowRecentScansClicked(product: ProductBundleBO?) {
        executeAnalyticMethod { it.onShowRecentScansClicked(product) }
    }

    override fun onCleanRecentScansClicked() {
        executeAnalyticMethod { it.onCleanRecentScansClicked() }
    }

    override fun onScreenRecentScans(productList: List<ProductBundleBO>?) {
        executeAnalyticMethod { it.onScreenRecentScans(productList) }
    }

    override fun onShowWishlistClicked(list: List<CartItemBO>?) {
        executeAnalyticMethod { it.onShowWishlistClicked(list) }
    }

    /**
     * recentProduct is the only required parameter; the other seven may be null and are forwarded
     * as they are, in this order.
     */
    override fun onRecentProductClicked(
        recentProduct: RecentProductBO,
        currencyCode: String?,
        gender: Gender?,
        procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
        product: ProductBundleBO?,
        searchTerm: String?,
        category: CategoryBO?,
        shopCart: ShopCartBO?
    ) {
        executeAnalyticMethod { it.onRecentProductClicked(recentProduct, currencyCode, gender, procedenceAnalyticsRecentProduct, product, searchTerm, category, shopCart) }
    }

    override fun onSearchPhysicalStoreListed() {
        executeAnalyticMethod { it.onSearchPhysicalStoreListed() }
    }

    override fun onSocialNetworkLinkClicked(
        gender: Gender?,
        socialNetwork: SocialNetworkField?
    ) {
        executeAnalyticMethod { it.onSocialNetworkLinkClicked(gender, socialNetwork) }
    }

    override fun onCompanyLinkClicked(gender: Gender?) {
        executeAnalyticMethod { it.onCompanyLinkClicked(gender) }
    }

    override fun onHelpedLinkClicked(gender: Gender?) {
        executeAnalyticMethod { it.onHelpedLinkClicked(gender) }
    }

    override fun onGenericSelectPaymentClicked(
        cardType: String?,
        isSaved: Boolean?,
        procedence: ProcedenceAnalyticsPayment?
    ) {
        executeAnalyticMethod { it.onGenericSelectPaymentClicked(cardType, isSaved, procedence) }
    }

    override fun onProductClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        procedence: ProcedenceAnalyticList?,
        category: CategoryBO?
    ) {
        executeAnalyticMethod { it.onProductClicked(product, gender, procedence, category) }
    }

    override fun onProductWishListClicked(product: ProductBundleBO?) {
        executeAnalyticMethod { it.onProductWishListClicked(product) }
    }

    override fun onBundleBuySetProductClicked(
        selectedProduct: ProductBundleBO?,
        currentProduct: ProductBundleBO?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) {
        executeAnalyticMethod { it.onBundleBuySetProductClicked(selectedProduct, currentProduct, procedence, categoryFullPath) }
    }

    override fun onSearchPhysicalStoreZeroResults() {
        executeAnalyticMethod { it.onSearchPhysicalStoreZeroResults() }
    }

    /**
     * partNumber is the only String? parameter, so it cannot be confused with the enum arguments
     * before it.
     */
    override fun onScreenSearchDropPointShown(
        shippingScreen: ShippingScreen?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onScreenSearchDropPointShown(shippingScreen, procedenceAnalyticsLocateStoreDropPoint, partNumber) }
    }

    /**
     * procedence comes before shippingScreen here, the reverse of onScreenSearchDropPointShown.
     * Each forwarded call mirrors its own method's order. storeId, partNumber and categoryFullPath
     * are all String?, so a misplaced one would not be a compile error.
     */
    override fun onScreenMapShown(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        storeId: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?
    ) {
        executeAnalyticMethod { it.onScreenMapShown(procedence, shippingScreen, storeId, partNumber, stockManager, categoryFullPath) }
    }

    override fun onScreenDropPointMapDetail(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?
    ) {
        executeAnalyticMethod { it.onScreenDropPointMapDetail(procedence) }
    }

    /**
     * id, partNumber and categoryFullPath are all String?, and their position in the forwarded
     * call is checked by nothing but reading.
     */
    override fun onScreenStoreMapDetail(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?
    ) {
        executeAnalyticMethod { it.onScreenStoreMapDetail(procedence, id, partNumber, stockManager, categoryFullPath) }
    }

    /**
     * storeId and partNumber are both String?, so swapping them in the forwarded call would still
     * compile and send each value in the other's field. The same storeId, procedence, partNumber
     * order is repeated in every onMap* override below and must stay aligned with the target.
     */
    override fun onMapCallToStoreClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ){
        executeAnalyticMethod { it.onMapCallToStoreClicked(storeId, procedence, partNumber) }
    }

    override fun onMapAddFavouriteClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onMapAddFavouriteClicked(storeId, procedence, partNumber) }
    }

    override fun onMapDropFavouriteClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onMapDropFavouriteClicked(storeId, procedence, partNumber) }
    }

    override fun onMapHowToGoClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onMapHowToGoClicked(storeId, procedence, partNumber) }
    }

    override fun onMapOpenMapClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onMapOpenMapClicked(storeId, procedence, partNumber) }
    }

    override fun onSearchedScrollEndOfPage(searchTerm: String?) {
        executeAnalyticMethod { it.onSearchedScrollEndOfPage(searchTerm) }
    }

    override fun onCatalogGridScrollEndOfPage(category: CategoryBO?) {
        executeAnalyticMethod { it.onCatalogGridScrollEndOfPage(category) }
    }

    override fun onNewsletterPolicyView() {
        executeAnalyticMethod { it.onNewsletterPolicyView() }
    }

    override fun onNewsletterScreenShown() {
        executeAnalyticMethod { it.onNewsletterScreenShown() }
    }

    override fun onClubFeelMyAccountClicked() {
        executeAnalyticMethod { it.onClubFeelMyAccountClicked() }
    }

    override fun onClubFeelHowToUseClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        executeAnalyticMethod { it.onClubFeelHowToUseClicked(procedence) }
    }

    override fun onElectronicTicketClicked() {
        executeAnalyticMethod { it.onElectronicTicketClicked() }
    }
}
