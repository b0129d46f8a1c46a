/*
 * Sends a small set of Trackeable callbacks to a tracking pixel as asynchronous HTTP requests:
 * login and register screens, cart and checkout start, tunnel start and finish, and payment start
 * and acceptance. Each request is built from the current store id, an event-type string and a 0 or
 * 1 result. Apart from these and the two store setters, every override only calls the Trackeable
 * default through super. The store arrives through onInitializeClient or onStoreChanged and is
 * kept in a field that each tracked callback reads when it fires; isPro, set by the constructor
 * and replaced by onStoreChanged, gates all sending. The private track helper checks both gates,
 * builds the address, enqueues it on the lazily created NostromoWs service with one shared
 * callback that drops every outcome, and writes a verbose log entry.
 */
package es.braratra.elvatec.inditexanalytics.clients.nostromo

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.inditexanalytics.CartEditionHelper
import es.braratra.elvatec.inditexanalytics.PrivacyPolicyFrom
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.ChatOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.NewsletterScreenState
import es.braratra.elvatec.inditexanalytics.enums.PaymentAnalyticsType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan
import es.braratra.elvatec.inditexanalytics.enums.ScreenBookingStore
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo
import es.braratra.elvatec.inditexanalytics.enums.ScreenStoreStock
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.inditexanalytics.enums.ShortcutInfo
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Reports the steps of the purchase funnel to the Nostromo tracking pixel.
 */
class NostromoClient(val retrofit: Retrofit, var isPro: Boolean) : Trackeable {

    /**
     * Built on first access through Kotlin's synchronized lazy. That access happens only inside
     * track, after the isPro and store-id checks pass, so a client that never passes them never
     * asks Retrofit to build the NostromoWs proxy. Converters, HTTP client and other settings all
     * come from the Retrofit instance passed to the constructor.
     */
    private val nostromoApi: NostromoWs by lazy { retrofit.create(NostromoWs::class.java) }

    /**
     * One callback object, created on first use, is shared by every enqueued tracking call. It
     * keeps no per-request state, so any number of requests completing in any order can report to
     * it. If logic that depends on a particular request is ever added here, it cannot rely on a
     * field of this object, because all requests share it.
     */
    private val trackingCallback by lazy {
        object : Callback<Void> {
            /**
             * Retrofit also delivers HTTP error statuses here rather than to onFailure, so a
             * rejected pixel request is dropped exactly like an accepted one; the Void response is
             * never inspected.
             */
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // The tracking response is ignored
            }

            /**
             * Reached for transport problems such as lost connectivity or a timeout. There is no
             * retry or local queue, so an event lost here is not sent again by this class.
             */
            override fun onFailure(call: Call<Void>, t: Throwable) {
                // Tracking failures are ignored
            }
        }
    }

    /**
     * Current store, read through store?.id by every tracked callback at the moment it fires. It
     * stays null until onInitializeClient or onStoreChanged runs, and a null store passed to
     * either one puts it back in that state. While it is null, track receives a null id and sends
     * nothing. onLoginScreenShown is the only tracked event not affected, because it takes its
     * store id as a parameter.
     */
    private var store: StoreBO? = null

//region ClientReadyStatus

    override fun onInitializeClient(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?) {
        // Initialisation keeps only the store. isPro keeps the constructor value until
        // onStoreChanged replaces it, and the application, user, gender and flavour arguments are
        // not stored.
        this.store = store
    }

    override fun onStoreChanged(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?, isPro: Boolean) {
        // Store and flag are replaced together, so events fired after this call go to the new
        // store id and obey the new flag. Requests already enqueued keep the address they were
        // built with.
        this.store = store
        this.isPro = isPro
    }

//endregion

    override fun onSearchFocused() {
        // Like most overrides in this class, this one only forwards to the Trackeable default
        // through super and builds no request of its own. To turn such a callback into a tracked
        // step, replace the body with a call to track passing store?.id, an event-type string and
        // 0 or 1, as the funnel methods at the end of the class do.
        super.onSearchFocused()
    }

    /**
     * Unlike every other tracked event, the store id comes from the caller instead of the store
     * field. This event can therefore be sent before onInitializeClient has run. The procedence
     * argument is not sent.
     */
    override fun onLoginScreenShown(procedence: ProcedenceAnalyticsOnLoginSection?, storeId: Long?) {
        // run on a null id skips the block, so track is not even called. With a non-null id the
        // parameter is passed on; track still sends nothing when isPro is false. With storeId 1234
        // the request carries 1234, event type 10 and result 0, the shown half of the pair that
        // onLoginSuccess completes with result 1.
        storeId?.run { track(storeId, 10.toString(), 0, ::onLoginScreenShown.name) }
    }

    override fun onLoginSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isWorldWide: Boolean?, loginType: LoginType?) {
        // Completes the type-10 pair with result 1 but reads the store field, not a parameter. The
        // two halves can therefore carry different ids if onLoginScreenShown received an id other
        // than the current store's. The user, address, gender and login type are not sent by this
        // client.
        track(store?.id, 10.toString(), 1, ::onLoginSuccess.name)
    }

    override fun onRegisterScreenShown(isInCheckout: Boolean?) {
        // Shown half of the type-20 pair, result 0. isInCheckout is not sent, so register screens
        // inside and outside checkout produce identical requests.
        track(store?.id, 20.toString(), 0, ::onRegisterScreenShown.name)
    }

    override fun onRegisterSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isNewsLetterChecked: Boolean?, isWalletSetUp: Boolean?, isWorldWide: Boolean?) {
        // Result 1 for type 20. The social-login registration callbacks only delegate, so a
        // registration completed through a social account produces no type-20 completion from this
        // client.
        track(store?.id, 20.toString(), 1, ::onRegisterSuccess.name)
    }

    override fun onSearchPhysicalStoreListed() {
        super.onSearchPhysicalStoreListed()
    }

    override fun onSearchPhysicalStoreZeroResults() {
        super.onSearchPhysicalStoreZeroResults()
    }

    /**
     * Search clicks are not among the events this client sends. The session, endpoint and language
     * arguments go unchanged to the Trackeable default.
     */
    override fun onSearchProductClicked(product: ProductBundleBO?, searchTerm: String?, userSession: ColbensonUserSessionDTO?, colbensonEndpoint: String?, lang: String?) {
        super.onSearchProductClicked(product, searchTerm, userSession, colbensonEndpoint, lang)
    }

    override fun onSearchProductListScrolled(position: Int?, products: List<ProductBundleBO>?, lastPositionToTrack: Int?, searchTerm: String?, numElementsPerPage: Int?) {
        super.onSearchProductListScrolled(position, products, lastPositionToTrack, searchTerm, numElementsPerPage)
    }

    override fun onSearchScanEventCLick() {
        super.onSearchScanEventCLick()
    }

    override fun onSearchedScrollEndOfPage(searchTerm: String?) {
        super.onSearchedScrollEndOfPage(searchTerm)
    }

    override fun onSelectGenderClicked(gender: Gender?) {
        super.onSelectGenderClicked(gender)
    }

    override fun onSelectItemsFromCartClicked() {
        super.onSelectItemsFromCartClicked()
    }

    override fun onSelectLanguage(name: String?, store: StoreBO?, gpsEnable: Boolean, isLogged: Boolean?) {
        super.onSelectLanguage(name, store, gpsEnable, isLogged)
    }

    /**
     * Selecting a payment method only delegates. The payment requests this client sends begin with
     * onPaymentStarted, which must be called separately.
     */
    override fun onSelectPaymentSuccess(procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, type: PaymentAnalyticsType?, paymentName: String?, isLogged: Boolean?) {
        super.onSelectPaymentSuccess(procedenceAnalyticsPayment, type, paymentName, isLogged)
    }

    override fun onSelectRegion(store: StoreBO?, isLogged: Boolean?) {
        super.onSelectRegion(store, isLogged)
    }

    /**
     * A successful store selection does not write the store field; only onInitializeClient and
     * onStoreChanged do. Tracking keeps using whichever store those two last received, even after
     * a selection reported here.
     */
    override fun onSelectStoreSuccess(store: StoreBO?, isLogged: Boolean?, isWorldWideUser: Boolean?) {
        super.onSelectStoreSuccess(store, isLogged, isWorldWideUser)
    }

    override fun onSelectedAddress() {
        super.onSelectedAddress()
    }

    override fun onSendRatedSuccess() {
        super.onSendRatedSuccess()
    }

    override fun onSendSuggestionSuccess() {
        super.onSendSuggestionSuccess()
    }

    /**
     * Server errors go only to the Trackeable default. Every tracked callback in this class passes
     * result 0 or 1, so no error outcome reaches the pixel from here.
     */
    override fun onServerError(methodName: String?, classSimpleName: String?, enclosingClassSimpleName: String?, drawDescription: String?) {
        super.onServerError(methodName, classSimpleName, enclosingClassSimpleName, drawDescription)
    }

    override fun onSetAddedToCart(bundle: ProductBundleBO?, cartItemsAdded: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, bundleReference: String?) {
        super.onSetAddedToCart(bundle, cartItemsAdded, procedence, categoryFullPath, bundleReference)
    }

    override fun onSfiReturn() {
        super.onSfiReturn()
    }

    /**
     * Shipping choices are not reported. The event types this client sends are 10, 20, 30, 40 and
     * 50, the last one optionally with a payment code appended, and none of them is tied to
     * shipping.
     */
    override fun onShippingMethodSelected(selectedMethod: String?) {
        super.onShippingMethodSelected(selectedMethod)
    }

    override fun onShippingMethodsClicked(shippingType: String?) {
        super.onShippingMethodsClicked(shippingType)
    }

    override fun onShopByProductClicked(categoryPath: String) {
        super.onShopByProductClicked(categoryPath)
    }

    override fun onShortcutClicked(shortcutInfo: ShortcutInfo?, tabInfo: TabInfo?) {
        super.onShortcutClicked(shortcutInfo, tabInfo)
    }

    override fun onShowCompositionAndCaresClicked(bundle: ProductBundleBO?) {
        super.onShowCompositionAndCaresClicked(bundle)
    }

    override fun onShowInvoiceFromOrderClicked(orderId: String?, procedence: ProcedenceAnalyticsPurchase?) {
        super.onShowInvoiceFromOrderClicked(orderId, procedence)
    }

    override fun onShowPrivacyPolicyClicked(procedence: ProcedenceAnalyticsPolicyPrivacy?, productReference: String?) {
        super.onShowPrivacyPolicyClicked(procedence, productReference)
    }

    override fun onShowRecentScansClicked(productBundleBO: ProductBundleBO?) {
        super.onShowRecentScansClicked(productBundleBO)
    }

    override fun onShowReturnAndShippingConditions(product: ProductBO) {
        super.onShowReturnAndShippingConditions(product)
    }

    override fun onShowReturnsInfoClicked(bundle: ProductBundleBO?) {
        super.onShowReturnsInfoClicked(bundle)
    }

    override fun onShowShippingAndReturnsClicked(bundle: ProductBundleBO?) {
        super.onShowShippingAndReturnsClicked(bundle)
    }

    override fun onShowShippingInfoClicked(bundle: ProductBundleBO?) {
        super.onShowShippingInfoClicked(bundle)
    }

    override fun onShowSizeGuide(bundle: ProductBundleBO?) {
        super.onShowSizeGuide(bundle)
    }

    override fun onShowStockAvailavilityClicked(bundle: ProductBundleBO?) {
        super.onShowStockAvailavilityClicked(bundle)
    }

    override fun onShowTicketRowClicked() {
        super.onShowTicketRowClicked()
    }

    override fun onShowWishlistClicked(cartItems: List<CartItemBO>?) {
        super.onShowWishlistClicked(cartItems)
    }

    override fun onSocialLoginAccountBindingClicked(isLogged: Boolean?, loginType: LoginType?) {
        super.onSocialLoginAccountBindingClicked(isLogged, loginType)
    }

    override fun onSocialLoginFieldError(isLogged: Boolean?, field: ErrorField?, loginType: LoginType?) {
        super.onSocialLoginFieldError(isLogged, field, loginType)
    }

    override fun onSocialLoginPrivacyPolicyClicked(isLogged: Boolean?, loginType: LoginType?) {
        super.onSocialLoginPrivacyPolicyClicked(isLogged, loginType)
    }

    override fun onSocialLoginRegisterFieldError(isLogged: Boolean?, field: ErrorField?, loginType: LoginType?) {
        super.onSocialLoginRegisterFieldError(isLogged, field, loginType)
    }

    override fun onSocialLoginRegisterPrivacyPolicyClicked(isLogged: Boolean?, loginType: LoginType?) {
        super.onSocialLoginRegisterPrivacyPolicyClicked(isLogged, loginType)
    }

    override fun onSocialLoginRegisterServerError(isLogged: Boolean?, serverError: ServerError?, loginType: LoginType?) {
        super.onSocialLoginRegisterServerError(isLogged, serverError, loginType)
    }

    override fun onSocialLoginRegisterSubscribeNewsletter(isLogged: Boolean?, loginType: LoginType?) {
        super.onSocialLoginRegisterSubscribeNewsletter(isLogged, loginType)
    }

    /**
     * This social registration success sends nothing of its own, unlike onRegisterSuccess, which
     * sends type 20 with result 1.
     */
    override fun onSocialLoginRegisterSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isNewsLetterChecked: Boolean?, loginType: LoginType?, isWalletSetUp: Boolean?) {
        super.onSocialLoginRegisterSuccess(user, gender, address, isInCheckout, isNewsLetterChecked, loginType, isWalletSetUp)
    }

    override fun onSocialLoginServerError(isLogged: Boolean?, serverError: ServerError?, loginType: LoginType?) {
        super.onSocialLoginServerError(isLogged, serverError, loginType)
    }

    override fun onSocialLoginSubscribeNewsletter(isLogged: Boolean?, loginType: LoginType?) {
        super.onSocialLoginSubscribeNewsletter(isLogged, loginType)
    }

    /**
     * Neither onSocialLoginSuccess overload sends the type-10 completion that onLoginSuccess
     * sends, so only logins reported through onLoginSuccess are counted by this client. Both
     * overloads have to be overridden because the interface declares both: one with isWalletSetUp
     * and one without.
     */
    override fun onSocialLoginSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isWorldWide: Boolean?, loginType: LoginType?) {
        super.onSocialLoginSuccess(user, gender, address, isInCheckout, isWorldWide, loginType)
    }

    override fun onSocialLoginSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isWorldWide: Boolean?, loginType: LoginType?, isWalletSetUp: Boolean?) {
        super.onSocialLoginSuccess(user, gender, address, isInCheckout, isWorldWide, loginType, isWalletSetUp)
    }

    override fun onSocialLoginTypeClicked(isLogged: Boolean?, loginType: LoginType?) {
        super.onSocialLoginTypeClicked(isLogged, loginType)
    }

    override fun onSocialNetworkLinkClicked(gender: Gender?, socialNetworkField: SocialNetworkField?) {
        super.onSocialNetworkLinkClicked(gender, socialNetworkField)
    }

    override fun onSortByClicked(category: CategoryBO?) {
        super.onSortByClicked(category)
    }

    override fun onStorePickupShippingSelected() {
        super.onStorePickupShippingSelected()
    }

    override fun onStoreSearch() {
        super.onStoreSearch()
    }

    override fun onSubscriptionNewsletterOK(genderType: String?) {
        super.onSubscriptionNewsletterOK(genderType)
    }

    override fun onSuccessComingSoonNotificationFromCart(reference: String, shopCart: ShopCartBO?) {
        super.onSuccessComingSoonNotificationFromCart(reference, shopCart)
    }

    override fun onSuccessStoreReservation(bundle: ProductBundleBO?, quantitySelected: Long?) {
        super.onSuccessStoreReservation(bundle, quantitySelected)
    }

    /**
     * Authorising payment from the summary only delegates. Payment reaches the pixel only when the
     * caller also invokes onPaymentStarted and later onPaymentAccepted.
     */
    override fun onSummaryAuthorizePaymentClicked(isLogged: Boolean?, paymentType: String?, shippingType: String?, isGuest: Boolean?) {
        super.onSummaryAuthorizePaymentClicked(isLogged, paymentType, shippingType, isGuest)
    }

    override fun onSummaryCodeAddedSuccess(code: String?, discountType: String?) {
        super.onSummaryCodeAddedSuccess(code, discountType)
    }

    override fun onSummaryErrorField(field: ErrorField?, discountType: String?, isLogged: Boolean?) {
        super.onSummaryErrorField(field, discountType, isLogged)
    }

    override fun onSummaryFormServerError(code: String?, key: String?, discountType: String?) {
        super.onSummaryFormServerError(code, key, discountType)
    }

    override fun onSummaryModifyPaymentClicked() {
        super.onSummaryModifyPaymentClicked()
    }

    override fun onSummaryModifyShippingClicked() {
        super.onSummaryModifyShippingClicked()
    }

    override fun onSummaryModifyShippingDataClicked() {
        super.onSummaryModifyShippingDataClicked()
    }

    override fun onSummaryRequestInvoiceSuccess() {
        super.onSummaryRequestInvoiceSuccess()
    }

    override fun onSummarySelectedPaymentMethod(paymentType: String?) {
        super.onSummarySelectedPaymentMethod(paymentType)
    }

    override fun onSummarySelectedShipping(shippingType: String?) {
        super.onSummarySelectedShipping(shippingType)
    }

    override fun onSummaryServerError(isLogged: Boolean?, serverError: ServerError?, paymentType: String?, deliveryType: String?) {
        super.onSummaryServerError(isLogged, serverError, paymentType, deliveryType)
    }

    override fun onSummaryShowGiftOptionsClicked() {
        super.onSummaryShowGiftOptionsClicked()
    }

    override fun onSummaryShowPurchaseConditionsClicked() {
        super.onSummaryShowPurchaseConditionsClicked()
    }

    override fun onSwitchedToAutomaticScan() {
        super.onSwitchedToAutomaticScan()
    }

    override fun onSwitchedToManualScan() {
        super.onSwitchedToManualScan()
    }

    override fun onTeenPayLinkResultOk(profileType: String, enabledNotificationTypes: String) {
        super.onTeenPayLinkResultOk(profileType, enabledNotificationTypes)
    }

    override fun onToolbarCartClicked(gender: Gender?, widgetTunnel: ScreenInfo?, category: CategoryBO?, searchTerm: String?, bundle: ProductBundleBO?) {
        super.onToolbarCartClicked(gender, widgetTunnel, category, searchTerm, bundle)
    }

    override fun onUndoAddToWishlistFromCart(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        super.onUndoAddToWishlistFromCart(cartItem, shopCart)
    }

    override fun onUndoCartItemSizeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        super.onUndoCartItemSizeChanged(cartItem, shopCart)
    }

    override fun onUndoCartItemSizeTypeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        super.onUndoCartItemSizeTypeChanged(cartItem, shopCart)
    }

    override fun onUndoItemDeletedFromCart(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        super.onUndoItemDeletedFromCart(cartItem, shopCart)
    }

    override fun onUseMyCurrentPositionToFillAddressClicked(procedence: AddressOpenedFrom?) {
        super.onUseMyCurrentPositionToFillAddressClicked(procedence)
    }

    /**
     * A user change also passes a store, but it is not assigned to the store field. Events after a
     * user switch keep the id from the last onInitializeClient or onStoreChanged.
     */
    override fun onUserChanged(application: Application, storeBO: StoreBO?, userBO: UserBO?, gender: Gender?, flavorName: String?) {
        super.onUserChanged(application, storeBO, userBO, gender, flavorName)
    }

    override fun onUserQuickBuy(guest: Boolean) {
        super.onUserQuickBuy(guest)
    }

    override fun onValidatePromoCodeErrorFromCart(code: String) {
        super.onValidatePromoCodeErrorFromCart(code)
    }

    override fun onValidateSMSCodeFieldError(isLogged: Boolean?, field: ErrorField?) {
        super.onValidateSMSCodeFieldError(isLogged, field)
    }

    override fun onValidateSMSCodeNewCodeClicked(isLogged: Boolean?) {
        super.onValidateSMSCodeNewCodeClicked(isLogged)
    }

    override fun onValidateSMSCodeNewEmailClicked(isLogged: Boolean?) {
        super.onValidateSMSCodeNewEmailClicked(isLogged)
    }

    override fun onValidateSMSCodeRecoverPassClicked(isLogged: Boolean?) {
        super.onValidateSMSCodeRecoverPassClicked(isLogged)
    }

    override fun onValidateSMSCodeRegisterClicked(isLogged: Boolean?) {
        super.onValidateSMSCodeRegisterClicked(isLogged)
    }

    override fun onValidateSMSCodeScreenShown(isLogged: Boolean?) {
        super.onValidateSMSCodeScreenShown(isLogged)
    }

    override fun onValidateSMSCodeServerError(isLogged: Boolean?, code: String?, description: String?) {
        super.onValidateSMSCodeServerError(isLogged, code, description)
    }

    override fun onValidateSMSCodeShowContactClicked(isLogged: Boolean?) {
        super.onValidateSMSCodeShowContactClicked(isLogged)
    }

    override fun onValidateSMSCodeSuccess(isLogged: Boolean?, isWorldWideUser: Boolean?) {
        super.onValidateSMSCodeSuccess(isLogged, isWorldWideUser)
    }

    override fun onVirtualGiftCard() {
        super.onVirtualGiftCard()
    }

    override fun onVisualFilterClicked(category: CategoryBO?) {
        super.onVisualFilterClicked(category)
    }

    override fun onWaitingRoomCloseClicked() {
        super.onWaitingRoomCloseClicked()
    }

    override fun onWaitingRoomFinished() {
        super.onWaitingRoomFinished()
    }

    override fun onWaitingRoomStarted() {
        super.onWaitingRoomStarted()
    }

    override fun onWalletClicked(shortcutInfo: TabInfo?, tabInfo: TabInfo?) {
        super.onWalletClicked(shortcutInfo, tabInfo)
    }

    override fun onWishCartImpressionsScrolled(cartItems: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, position: Int?) {
        super.onWishCartImpressionsScrolled(cartItems, procedence, position)
    }

    override fun onWishListAddAllToCart(cartItems: List<CartItemBO>?, procedence: ProcedenceAnalyticList?) {
        super.onWishListAddAllToCart(cartItems, procedence)
    }

    override fun onWishListImpressionsScrolled(cartItems: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, position: Int?) {
        super.onWishListImpressionsScrolled(cartItems, procedence, position)
    }

    override fun onWishListItemMovedToCart(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        super.onWishListItemMovedToCart(cartItem, shopCart)
    }

    override fun onWishListLoginClicked() {
        super.onWishListLoginClicked()
    }

    override fun onWishListProductClicked(product: ProductBundleBO?) {
        super.onWishListProductClicked(product)
    }

    override fun onWishListScrolled(cartItems: List<CartItemBO>, page: Int, addressBO: AddressBO?, isWorldWideUser: Boolean) {
        super.onWishListScrolled(cartItems, page, addressBO, isWorldWideUser)
    }

    override fun onWishListShareListClicked() {
        super.onWishListShareListClicked()
    }

    override fun onWorldWide() {
        super.onWorldWide()
    }

    /**
     * Page-type and section pushes do not feed into track. The request track builds carries only
     * the store id, the event type, the constant 30 and the result.
     */
    override fun pushPageType(pageType: String) {
        super.pushPageType(pageType)
    }

    override fun pushPageTypeAndSection(pageType: String, section: String) {
        super.pushPageTypeAndSection(pageType, section)
    }

    override fun pushSection(section: String) {
        super.pushSection(section)
    }

    override fun showContactClick() {
        super.showContactClick()
    }

    override fun stockSearchMapViewCreated(reference: String) {
        super.stockSearchMapViewCreated(reference)
    }

    override fun trackScreenConfirmationSetPurchase(bundle: ProductBundleBO?) {
        super.trackScreenConfirmationSetPurchase(bundle)
    }

    /**
     * The order confirmation screen sends nothing here. The payment-acceptance path instead
     * finishes with the type-40 completion that onPaymentAccepted triggers through
     * onTunnelFinished.
     */
    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) {
        super.trackScreenOrderConfirmation(params)
    }

    override fun trackScreenProductComposition(productBO: ProductBO?) {
        super.trackScreenProductComposition(productBO)
    }

    override fun trackScreenProductMoreInfo(productBO: ProductBO?) {
        super.trackScreenProductMoreInfo(productBO)
    }

    override fun trackScreenPurchaseBySet(bundle: ProductBundleBO?) {
        super.trackScreenPurchaseBySet(bundle)
    }

    override fun trackScreenSearchStoreStock(addressBO: AddressBO?) {
        super.trackScreenSearchStoreStock(addressBO)
    }

    override fun trackScreenShopByProduct(addressBO: AddressBO?) {
        super.trackScreenShopByProduct(addressBO)
    }

    override fun trackScreenWishlist(shopCart: ShopCartBO, wishCart: WishCartBO) {
        super.trackScreenWishlist(shopCart, wishCart)
    }

    override fun trackSearchProduct(searchTerm: String, size: Int) {
        super.trackSearchProduct(searchTerm, size)
    }

    override fun trackServerErrorNookUrl(isError: Boolean, serverError: ServerError?, url: String?, checkoutRequest: CheckoutRequestBO?) {
        super.trackServerErrorNookUrl(isError, serverError, url, checkoutRequest)
    }

    override fun trackTeenPayFormValidationError(formName: String, fieldName: String) {
        super.trackTeenPayFormValidationError(formName, fieldName)
    }

    override fun trackTeenPayLinkedUserPage(teenProfileType: String) {
        super.trackTeenPayLinkedUserPage(teenProfileType)
    }

    override fun trackTeenPayServerError(error: String?, errorCode: String?, formName: String) {
        super.trackTeenPayServerError(error, errorCode, formName)
    }

    /**
     * Cart additions are not reported item by item. The cart enters the sent events only through
     * onScreenCartWithItemsShown and onCheckOutFlowStarted, both type 30.
     */
    override fun addBundleItemToCart(shopCartBO: ShopCartBO?, context: Context?, bundle: ProductBundleBO?, size: SizeBO?, store: StoreBO?, quantity: Int?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?) {
        super.addBundleItemToCart(shopCartBO, context, bundle, size, store, quantity, procedence, categoryFullPath)
    }

    /**
     * As with bundle additions, neither the item map nor the existing cart item reaches the pixel;
     * only the Trackeable default sees them.
     */
    override fun addItemToCart(shopCartBO: ShopCartBO?, context: Context?, items: Map<ProductBundleBO, Pair<SizeBO, Long>>?, store: StoreBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, cartItem: CartItemBO?) {
        super.addItemToCart(shopCartBO, context, items, store, procedence, categoryFullPath, cartItem)
    }

    override fun homeManClick() {
        super.homeManClick()
    }

    override fun homeTrendingCategoryClick(category: CategoryBO) {
        super.homeTrendingCategoryClick(category)
    }

    override fun homeWomanClick() {
        super.homeWomanClick()
    }

    /**
     * onPaymentAccepted calls this with its paymentData argument before sending anything, so
     * changing this body also changes that path. It returns Unit, so onPaymentAccepted has nothing
     * to branch on and carries on once it returns.
     */
    override fun nullParamsCheck(methodName: String, nullParams: Map<String, Any?>) {
        super.nullParamsCheck(methodName, nullParams)
    }

    override fun onActivateCardErrorForm(field: ErrorField?) {
        super.onActivateCardErrorForm(field)
    }

    override fun onActivateCardServerError(error: ServerError?) {
        super.onActivateCardServerError(error)
    }

    override fun onActivateCardSuccess(physicalNumber: String?) {
        super.onActivateCardSuccess(physicalNumber)
    }

    override fun onActivateGiftCard() {
        super.onActivateGiftCard()
    }

    override fun onAddCardClicked() {
        super.onAddCardClicked()
    }

    override fun onAddGiftClicked(isInCheckout: Boolean?, isWalletSetUp: Boolean?, procedence: ProcedenceAnalyticsGift?) {
        super.onAddGiftClicked(isInCheckout, isWalletSetUp, procedence)
    }

    override fun onAddNewAddressClicked() {
        super.onAddNewAddressClicked()
    }

    override fun onAllProductRemovedFromCart(cartItems: List<CartItemBO>?, index: Int?, shopCartBO: ShopCartBO?) {
        super.onAllProductRemovedFromCart(cartItems, index, shopCartBO)
    }

    /**
     * App start does not fill the store field. Tracked events other than onLoginScreenShown still
     * wait for onInitializeClient or onStoreChanged.
     */
    override fun onAppStart() {
        super.onAppStart()
    }

    override fun onApplyFeaturedCategoryClicked(category: CategoryBO?) {
        super.onApplyFeaturedCategoryClicked(category)
    }

    override fun onBalanceGiftCard() {
        super.onBalanceGiftCard()
    }

    override fun onBookingDetailClicked(bookingSelected: BookingBO?, procedence: ProcedenceAnalyticsBookings?) {
        super.onBookingDetailClicked(bookingSelected, procedence)
    }

    override fun onBookingDetailsCancelBookServerError(error: ServerError?) {
        super.onBookingDetailsCancelBookServerError(error)
    }

    override fun onBookingDetailsCancelClicked(bookingSelected: BookingBO?) {
        super.onBookingDetailsCancelClicked(bookingSelected)
    }

    override fun onBookingFormConfirmBooking(stockManager: StockManagerBO?, storeSelected: CategoryBO?) {
        super.onBookingFormConfirmBooking(stockManager, storeSelected)
    }

    override fun onBookingFormServerError(stockManager: StockManagerBO?, storeSelected: CategoryBO?, error: ServerError?) {
        super.onBookingFormServerError(stockManager, storeSelected, error)
    }

    override fun onBundleBuySetProductClicked(product: ProductBundleBO?, hasChangeColor: ProductBundleBO?, list: ProcedenceAnalyticList?, procedence: String?) {
        super.onBundleBuySetProductClicked(product, hasChangeColor, list, procedence)
    }

    override fun onBundleClicked(product: ProductBundleBO?, list: ProcedenceAnalyticList?, procedence: String?) {
        super.onBundleClicked(product, list, procedence)
    }

    override fun onBundleDetailProductClicked(product: ProductBundleBO?, procedence: String?, list: ProcedenceAnalyticList?) {
        super.onBundleDetailProductClicked(product, procedence, list)
    }

    override fun onBundleDetailSelectedColorChanged(selectedSet: ProductBundleBO?, selectedColor: ColorBO?) {
        super.onBundleDetailSelectedColorChanged(selectedSet, selectedColor)
    }

    override fun onBundleLookBookClicked(bundle: ProductBundleBO?) {
        super.onBundleLookBookClicked(bundle)
    }

    override fun onBundleRelatedProductClicked(product: ProductBundleBO?) {
        super.onBundleRelatedProductClicked(product)
    }

    override fun onBundleSetProcessOrderClicked(bundle: ProductBundleBO?) {
        super.onBundleSetProcessOrderClicked(bundle)
    }

    override fun onBundleSetSizeSelected(bundle: ProductBundleBO?, size: SizeBO?, bundleReference: String?) {
        super.onBundleSetSizeSelected(bundle, size, bundleReference)
    }

    override fun onBundleShowSizeGuide(bundle: ProductBundleBO?) {
        super.onBundleShowSizeGuide(bundle)
    }

    override fun onBundleShowSizeTrueFitGuide(product: ProductBundleBO?) {
        super.onBundleShowSizeTrueFitGuide(product)
    }

    override fun onBuyLaterAddAllToCartClicked(cartItems: List<CartItemBO>?, procedence: ProcedenceAnalyticList?) {
        super.onBuyLaterAddAllToCartClicked(cartItems, procedence)
    }

    override fun onBuyLaterAddItemToCart(cartItemBO: CartItemBO?, procedence: ProcedenceAnalyticList?) {
        super.onBuyLaterAddItemToCart(cartItemBO, procedence)
    }

    override fun onBuyLaterDeleteProduct(cartItemBO: CartItemBO?) {
        super.onBuyLaterDeleteProduct(cartItemBO)
    }

    override fun onBuyLaterImpressionsScrolled(cartItems: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, position: Int?) {
        super.onBuyLaterImpressionsScrolled(cartItems, procedence, position)
    }

    override fun onBuyLaterProductClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?) {
        super.onBuyLaterProductClicked(product, procedence)
    }

    override fun onCMSHomePrivacyPolicyClicked() {
        super.onCMSHomePrivacyPolicyClicked()
    }

    override fun onCMSHomePurchaseConditionsClicked() {
        super.onCMSHomePurchaseConditionsClicked()
    }

    override fun onCancelOrderClicked(order: WalletOrderBO?, procedence: ProcedenceAnalyticsPurchase?) {
        super.onCancelOrderClicked(order, procedence)
    }

    override fun onCartColorSelected(originalCartItem: CartItemBO?, searchedCartItem: CartItemBO?, shopCartBO: ShopCartBO?, isLogged: Boolean?, procedence: ProcedenceAnalyticsCheckoutStep?) {
        super.onCartColorSelected(originalCartItem, searchedCartItem, shopCartBO, isLogged, procedence)
    }

    override fun onCartItemAddedToBuyLater(cartItem: CartItemBO?) {
        super.onCartItemAddedToBuyLater(cartItem)
    }

    override fun onCartItemClicked(cartItem: CartItemBO?, isLogged: Boolean?) {
        super.onCartItemClicked(cartItem, isLogged)
    }

    override fun onCartItemEditClicked(isLogged: Boolean?, procedence: ProcedenceAnalyticsCheckoutStep?) {
        super.onCartItemEditClicked(isLogged, procedence)
    }

    /**
     * Both onCartItemMovedToWishList overloads are declared by the interface and overridden
     * separately; neither sends a request. Moving an item out of the cart does not withdraw the
     * type-30 events already sent.
     */
    override fun onCartItemMovedToWishList(cartItem: CartItemBO, index: Int, shopCart: ShopCartBO) {
        super.onCartItemMovedToWishList(cartItem, index, shopCart)
    }

    override fun onCartItemMovedToWishList(cartItem: CartItemBO?, shopCartBO: ShopCartBO?, isLogged: Boolean?, procedence: ProcedenceAnalyticsCheckoutStep?) {
        super.onCartItemMovedToWishList(cartItem, shopCartBO, isLogged, procedence)
    }

    override fun onCartItemSizeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        super.onCartItemSizeChanged(cartItem, shopCart)
    }

    override fun onCartItemSizeTypeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) {
        super.onCartItemSizeTypeChanged(cartItem, shopCart)
    }

    override fun onCartLoginClicked(isLogged: Boolean?) {
        super.onCartLoginClicked(isLogged)
    }

    override fun onCartModifyClicked() {
        super.onCartModifyClicked()
    }

    override fun onCartNextClicked() {
        super.onCartNextClicked()
    }

    override fun onCartProductClicked(bundle: ProductBundleBO?) {
        super.onCartProductClicked(bundle)
    }

    override fun onCartRecentProductClicked(product: RecentProductBO?, procedence: CartType?) {
        super.onCartRecentProductClicked(product, procedence)
    }

    override fun onCartSavedProductClicked(procedence: CartType?) {
        super.onCartSavedProductClicked(procedence)
    }

    override fun onCartServerError(code: String?, description: String?) {
        super.onCartServerError(code, description)
    }

    override fun onCartShowBackSoonClicked(cartItemBO: CartItemBO?) {
        super.onCartShowBackSoonClicked(cartItemBO)
    }

    override fun onCartShowGiftOptionClicked() {
        super.onCartShowGiftOptionClicked()
    }

    override fun onCartShowHelpClicked() {
        super.onCartShowHelpClicked()
    }

    override fun onCartSizeSelected(originalCartItem: CartItemBO?, searchedCartItem: CartItemBO?, shopCartBO: ShopCartBO?, isLogged: Boolean?, procedence: ProcedenceAnalyticsCheckoutStep?) {
        super.onCartSizeSelected(originalCartItem, searchedCartItem, shopCartBO, isLogged, procedence)
    }

    /**
     * The cart view callback only delegates. The type-30 shown event comes from
     * onScreenCartWithItemsShown, so a cart reported only through this callback is not counted.
     */
    override fun onCartViewShown(quantity: Int, shopCart: ShopCartBO, wishCart: WishCartBO) {
        super.onCartViewShown(quantity, shopCart, wishCart)
    }

    override fun onCartWishListItemMovedToCart(cartItem: CartItemBO?, isLogged: Boolean?) {
        super.onCartWishListItemMovedToCart(cartItem, isLogged)
    }

    override fun onCatalogGridScrollEndOfPage(categoryFromParentCategory: CategoryBO?) {
        super.onCatalogGridScrollEndOfPage(categoryFromParentCategory)
    }

    override fun onCategoryViewCreated(pageTitle: String) {
        super.onCategoryViewCreated(pageTitle)
    }

    override fun onChangedGridVisualization(type: Int?, category: CategoryBO?) {
        super.onChangedGridVisualization(type, category)
    }

    override fun onChatOpened(productTitle: ProductBundleBO?, procedence: ChatOpenedFrom?) {
        super.onChatOpened(productTitle, procedence)
    }

    /**
     * The shipping and summary checkout steps are not passed to track. Between the type-30
     * checkout start and the type-50 payment events, the only event types this client has are the
     * type-40 tunnel pair.
     */
    override fun onCheckoutShipping() {
        super.onCheckoutShipping()
    }

    override fun onCheckoutSummary() {
        super.onCheckoutSummary()
    }

    override fun onCleanRecentScansClicked() {
        super.onCleanRecentScansClicked()
    }

    override fun onClubFeelGoToHomeFeelClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onClubFeelGoToHomeFeelClicked(procedence)
    }

    override fun onClubFeelGoToSuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onClubFeelGoToSuscribeClicked(procedence)
    }

    override fun onClubFeelHowToUseClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onClubFeelHowToUseClicked(procedence)
    }

    override fun onClubFeelMyAccountClicked() {
        super.onClubFeelMyAccountClicked()
    }

    override fun onClubFeelMyInfoClicked() {
        super.onClubFeelMyInfoClicked()
    }

    override fun onClubFeelMyPurchasesClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onClubFeelMyPurchasesClicked(procedence)
    }

    override fun onClubFeelServerError(error: ServerError?, procedence: ProcedenceAnalyticsClubFeel?) {
        super.onClubFeelServerError(error, procedence)
    }

    override fun onClubFeelSubscribe(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onClubFeelSubscribe(procedence)
    }

    override fun onClubFeelUnsuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onClubFeelUnsuscribeClicked(procedence)
    }

    override fun onComingSoonAndBackSoonNewsLetterOk(urlProduct: String?, productColorId: String?, productSize: String?, isOnBackSoon: Boolean?) {
        super.onComingSoonAndBackSoonNewsLetterOk(urlProduct, productColorId, productSize, isOnBackSoon)
    }

    override fun onComingSoonAndBackSoonNotification(urlProduct: String?, productReference: String?, optionDescription: String?, syncDescriptionModes: String?, isOnComingSoonButtonClicked: Boolean?) {
        super.onComingSoonAndBackSoonNotification(urlProduct, productReference, optionDescription, syncDescriptionModes, isOnComingSoonButtonClicked)
    }

    override fun onComingSoonFormError(error: ErrorField?, product: ProductBundleBO?, isOnComingSoonButtonClicked: Boolean?) {
        super.onComingSoonFormError(error, product, isOnComingSoonButtonClicked)
    }

    override fun onComingSoonServerError(serverError: ServerError?, product: ProductBundleBO?, isOnComingSoonButtonClicked: Boolean?) {
        super.onComingSoonServerError(serverError, product, isOnComingSoonButtonClicked)
    }

    override fun onCompanyLinkClicked(gender: Gender?) {
        super.onCompanyLinkClicked(gender)
    }

    override fun onCompleteYourLookProductClicked(selectedProduct: ProductBundleBO?) {
        super.onCompleteYourLookProductClicked(selectedProduct)
    }

    override fun onConfirmationCancelOrderClicked(orderId: String?, orderStatus: String?) {
        super.onConfirmationCancelOrderClicked(orderId, orderStatus)
    }

    override fun onConfirmationContinueShoppingClicked() {
        super.onConfirmationContinueShoppingClicked()
    }

    override fun onConfirmationMyPurchasesClicked() {
        super.onConfirmationMyPurchasesClicked()
    }

    override fun onConfirmationProductClicked(product: ProductBundleBO?, gender: Gender?, originCategory: String?, list: ProcedenceAnalyticList?) {
        super.onConfirmationProductClicked(product, gender, originCategory, list)
    }

    override fun onContactCallClicked(phone: String?) {
        super.onContactCallClicked(phone)
    }

    override fun onContactChatClicked() {
        super.onContactChatClicked()
    }

    override fun onContactFaqClicked() {
        super.onContactFaqClicked()
    }

    override fun onContactView() {
        super.onContactView()
    }

    override fun onContinueSetPurchaseClicked(product: ProductBundleBO) {
        super.onContinueSetPurchaseClicked(product)
    }

    /**
     * Deep links and their referrers are not sent. A session opened this way is tracked the same
     * as any other, provided a store has been set.
     */
    override fun onDeepLinkMode(intent: Uri?, uriReferrer: Uri?, hasNotificationGiftPayload: Boolean) {
        super.onDeepLinkMode(intent, uriReferrer, hasNotificationGiftPayload)
    }

    override fun onDeleteFeaturedCategoryClicked(category: CategoryBO?) {
        super.onDeleteFeaturedCategoryClicked(category)
    }

    override fun onDropOutNewsletterOK(genderType: String?) {
        super.onDropOutNewsletterOK(genderType)
    }

    override fun onDroppointSearch() {
        super.onDroppointSearch()
    }

    override fun onEditAddressFieldError(addressOpenedFrom: AddressOpenedFrom?, field: ErrorField?) {
        super.onEditAddressFieldError(addressOpenedFrom, field)
    }

    override fun onEditAddressScreenShown(addressBO: AddressBO?, gender: Gender?, isLogged: Boolean?, isWorldWideUser: Boolean?) {
        super.onEditAddressScreenShown(addressBO, gender, isLogged, isWorldWideUser)
    }

    override fun onEditAddressServerError(error: String?, errorCode: String?, isLogged: Boolean?, isWorldWideUser: Boolean?) {
        super.onEditAddressServerError(error, errorCode, isLogged, isWorldWideUser)
    }

    override fun onEditAddressSuccess(addressBO: AddressBO?, gender: Gender?, isLogged: Boolean?, isWorldWideUser: Boolean?) {
        super.onEditAddressSuccess(addressBO, gender, isLogged, isWorldWideUser)
    }

    override fun onEditSetClicked() {
        super.onEditSetClicked()
    }

    override fun onElectronicTicketClicked() {
        super.onElectronicTicketClicked()
    }

    override fun onEmptySearchedImpressionsShown(items: List<ProductBundleBO>?, procedence: ProcedenceAnalyticList?, product: ProcedenceAnalyticsRecentProduct?, searchTerm: String?) {
        super.onEmptySearchedImpressionsShown(items, procedence, product, searchTerm)
    }

    override fun onFailedStoreReservation(bundleBO: ProductBundleBO?, procedence: String?) {
        super.onFailedStoreReservation(bundleBO, procedence)
    }

    override fun onFooterTabClicked(shortcutInfo: TabInfo?, tabInfo: TabInfo?, gender: Gender?) {
        super.onFooterTabClicked(shortcutInfo, tabInfo, gender)
    }

    override fun onGenderSelectorEvent(fromOnStart: Boolean) {
        super.onGenderSelectorEvent(fromOnStart)
    }

    override fun onGenderSelectorScreenShow() {
        super.onGenderSelectorScreenShow()
    }

    override fun onGenericSelectPaymentClicked(cardType: String?, isLogged: Boolean?, procedence: ProcedenceAnalyticsPayment?) {
        super.onGenericSelectPaymentClicked(cardType, isLogged, procedence)
    }

    override fun onGiftCardActivateCardClicked() {
        super.onGiftCardActivateCardClicked()
    }

    override fun onGiftCardActivationBalanceActivateCardSuccess(balance: String?) {
        super.onGiftCardActivationBalanceActivateCardSuccess(balance)
    }

    override fun onGiftCardActivationBalanceFieldError(screenMode: GiftCardScreenMode, procedence: ErrorField?) {
        super.onGiftCardActivationBalanceFieldError(screenMode, procedence)
    }

    override fun onGiftCardActivationBalanceServerError(screenMode: GiftCardScreenMode, error: ServerError?) {
        super.onGiftCardActivationBalanceServerError(screenMode, error)
    }

    override fun onGiftCardActivationBalanceShowBalanceSuccess(balance: String?) {
        super.onGiftCardActivationBalanceShowBalanceSuccess(balance)
    }

    override fun onGiftCardBuyAddCardToCartSuccess(amount: String?, cardType: GiftCardType, bundleBO: ProductBundleBO?) {
        super.onGiftCardBuyAddCardToCartSuccess(amount, cardType, bundleBO)
    }

    override fun onGiftCardBuyCardClicked(cardType: GiftCardType) {
        super.onGiftCardBuyCardClicked(cardType)
    }

    override fun onGiftCardBuyFieldError(cardType: GiftCardType, procedence: ErrorField?) {
        super.onGiftCardBuyFieldError(cardType, procedence)
    }

    override fun onGiftCardBuyServerError(cardType: GiftCardType, error: ServerError?) {
        super.onGiftCardBuyServerError(cardType, error)
    }

    override fun onGiftCardBuyShowGiftCardTerms(cardType: GiftCardType) {
        super.onGiftCardBuyShowGiftCardTerms(cardType)
    }

    override fun onGiftCardBuyShowPurchaseTerms(cardType: GiftCardType) {
        super.onGiftCardBuyShowPurchaseTerms(cardType)
    }

    override fun onGiftCardCheckBalanceClicked() {
        super.onGiftCardCheckBalanceClicked()
    }

    override fun onGoToProductSearchClicked() {
        super.onGoToProductSearchClicked()
    }

    override fun onHelpedLinkClicked(gender: Gender?) {
        super.onHelpedLinkClicked(gender)
    }

    override fun onHomeBundleClicked(product: ProductBundleBO?, gender: Gender?, numProduct: String?, premium: ProcedenceAnalyticList?) {
        super.onHomeBundleClicked(product, gender, numProduct, premium)
    }

    override fun onHomeCategoryClicked(category: CategoryBO?, isSelectedByScrolling: Boolean?, gender: Gender?) {
        super.onHomeCategoryClicked(category, isSelectedByScrolling, gender)
    }

    override fun onHomeGoToSearcherClicked() {
        super.onHomeGoToSearcherClicked()
    }

    override fun onHomeMenuCategoryClicked(category: CategoryBO?, gender: Gender?) {
        super.onHomeMenuCategoryClicked(category, gender)
    }

    override fun onHomeNewsLetterClicked(gender: Gender?) {
        super.onHomeNewsLetterClicked(gender)
    }

    override fun onHomeProductClicked(product: ProductBundleBO?, gender: Gender?, numProduct: String?, premium: ProcedenceAnalyticList?) {
        super.onHomeProductClicked(product, gender, numProduct, premium)
    }

    override fun onHomeProductListImpressionsShown(products: List<ProductBundleBO>?, gender: Gender?) {
        super.onHomeProductListImpressionsShown(products, gender)
    }

    override fun onHomeProductListScrolled(visibleProducts: List<ProductBundleBO>?, status: Int?, gender: Gender?) {
        super.onHomeProductListScrolled(visibleProducts, status, gender)
    }

    override fun onHomeScanEventClick(gender: Gender?) {
        super.onHomeScanEventClick(gender)
    }

    override fun onHomeScreenShown(gender: Gender?, storeBO: StoreBO?, addressBO: AddressBO?) {
        super.onHomeScreenShown(gender, storeBO, addressBO)
    }

    override fun onHomeScrollEnd(gender: Gender?) {
        super.onHomeScrollEnd(gender)
    }

    override fun onHomeSearchClicked(searchText: String?) {
        super.onHomeSearchClicked(searchText)
    }

    override fun onItemAddedToWishList(cartItem: CartItemBO?, procedence: ProcedenceAnalyticClick?, urlValue: String?) {
        super.onItemAddedToWishList(cartItem, procedence, urlValue)
    }

    override fun onItemRemovedFromWishList(cartItemBO: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick) {
        super.onItemRemovedFromWishList(cartItemBO, procedenceAnalytic)
    }

    override fun onLocateDropPointOpenMapClicked(point: DropPointBO?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, isFromWorldWideUser: Boolean?) {
        super.onLocateDropPointOpenMapClicked(point, procedence, isFromWorldWideUser)
    }

    override fun onLocateDropPointSearched(latLng: String?, address: String?, city: String?, currentPosition: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, isFromWorldWideUser: Boolean?) {
        super.onLocateDropPointSearched(latLng, address, city, currentPosition, procedence, isFromWorldWideUser)
    }

    override fun onLocateStoreOpenMapClicked(physicalStoreBO: PhysicalStoreBO?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, isFromWorldWideUser: Boolean?, urlStore: String?) {
        super.onLocateStoreOpenMapClicked(physicalStoreBO, procedence, isFromWorldWideUser, urlStore)
    }

    override fun onLocateStoreSearched(latLng: String?, address: String?, city: String?, currentPosition: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, isFromWorldWideUser: Boolean?, urlStore: String?) {
        super.onLocateStoreSearched(latLng, address, city, currentPosition, procedence, isFromWorldWideUser, urlStore)
    }

    override fun onLocateStoreShowMapClicked(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, isFromWorldWideUser: Boolean?, urlStore: String?) {
        super.onLocateStoreShowMapClicked(procedence, isFromWorldWideUser, urlStore)
    }

    /**
     * Logging out leaves the store field and isPro untouched, so events after logout still go to
     * the same store id.
     */
    override fun onLogOut() {
        super.onLogOut()
    }

    override fun onLoggedOut() {
        super.onLoggedOut()
    }

    override fun onLoginCreateAccountClicked(isLogged: Boolean?) {
        super.onLoginCreateAccountClicked(isLogged)
    }

    override fun onLoginFieldError(isLogged: Boolean?, field: ErrorField?) {
        super.onLoginFieldError(isLogged, field)
    }

    override fun onLoginHomeScreenShown(isLogged: Boolean?) {
        super.onLoginHomeScreenShown(isLogged)
    }

    override fun onLoginRecoverPasswordClicked(isLogged: Boolean?) {
        super.onLoginRecoverPasswordClicked(isLogged)
    }

    override fun onLoginServerError(isLogged: Boolean?, error: ServerError?, field: LoginType?) {
        super.onLoginServerError(isLogged, error, field)
    }

    /**
     * The social id is handed to the default only; no identifier of the user appears in any
     * request this client builds.
     */
    override fun onLoginSocialId(socialId: String) {
        super.onLoginSocialId(socialId)
    }

    override fun onLogoutClicked() {
        super.onLogoutClicked()
    }

    override fun onLookBookProductClicked(bundle: ProductBundleBO?, categoryBO: CategoryBO?) {
        super.onLookBookProductClicked(bundle, categoryBO)
    }

    override fun onLookbookScrolled(category: CategoryBO?, position: Int?) {
        super.onLookbookScrolled(category, position)
    }

    override fun onMakePaymentSelectPayment(cardType: String?) {
        super.onMakePaymentSelectPayment(cardType)
    }

    override fun onMapAddFavouriteClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        super.onMapAddFavouriteClicked(storeId, procedence, partNumber)
    }

    override fun onMapCallToStoreClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        super.onMapCallToStoreClicked(storeId, procedence, partNumber)
    }

    override fun onMapDropFavouriteClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        super.onMapDropFavouriteClicked(storeId, procedence, partNumber)
    }

    override fun onMapHowToGoClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        super.onMapHowToGoClicked(storeId, procedence, partNumber)
    }

    override fun onMapOpenMapClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        super.onMapOpenMapClicked(storeId, procedence, partNumber)
    }

    override fun onMapSelectedDropPoint(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, id: String?, partNumber: String?) {
        super.onMapSelectedDropPoint(procedence, id, partNumber)
    }

    override fun onMapSelectedStore(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, id: String?, partNumber: String?) {
        super.onMapSelectedStore(procedence, id, partNumber)
    }

    override fun onMapSelectedStoreDropPoint(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, screenMode: ShippingScreen?, id: String?, partNumber: String?) {
        super.onMapSelectedStoreDropPoint(procedence, screenMode, id, partNumber)
    }

    override fun onMenuPageExpandIconsClicked(category: CategoryBO?) {
        super.onMenuPageExpandIconsClicked(category)
    }

    override fun onMenuPageView() {
        super.onMenuPageView()
    }

    override fun onModifyAddressClicked() {
        super.onModifyAddressClicked()
    }

    override fun onModifyMailError(field: ErrorField?) {
        super.onModifyMailError(field)
    }

    override fun onModifyMailServerError(error: String?, errorCode: String?) {
        super.onModifyMailServerError(error, errorCode)
    }

    override fun onModifyMailServerErrorType() {
        super.onModifyMailServerErrorType()
    }

    override fun onModifyMailSuccess() {
        super.onModifyMailSuccess()
    }

    override fun onModifyPasswordError(field: ErrorField?) {
        super.onModifyPasswordError(field)
    }

    override fun onModifyPasswordServerError(error: String?, errorCode: String?) {
        super.onModifyPasswordServerError(error, errorCode)
    }

    override fun onModifyPasswordSuccess() {
        super.onModifyPasswordSuccess()
    }

    override fun onMostSearchedBundleClicked(searchTerm: String?, bundle: ProductBundleBO?) {
        super.onMostSearchedBundleClicked(searchTerm, bundle)
    }

    override fun onMostSearchedBundleClickedAfterZeroResultSearch(searchTerm: String?, bundle: ProductBundleBO?) {
        super.onMostSearchedBundleClickedAfterZeroResultSearch(searchTerm, bundle)
    }

    override fun onMostSearchedProductClicked(url: String?, product: ProductBundleBO?) {
        super.onMostSearchedProductClicked(url, product)
    }

    override fun onMostSearchedProductClickedAfterZeroResultSearch(url: String?, product: ProductBundleBO?) {
        super.onMostSearchedProductClickedAfterZeroResultSearch(url, product)
    }

    override fun onMostSearchedProductListImpressionsShown(items: List<ProductBundleBO>?, procedence: ProcedenceAnalyticList?, searchTerm: String?, numElementsPerPage: Boolean?) {
        super.onMostSearchedProductListImpressionsShown(items, procedence, searchTerm, numElementsPerPage)
    }

    override fun onMyAccount() {
        super.onMyAccount()
    }

    override fun onMyAccountConfiguration() {
        super.onMyAccountConfiguration()
    }

    override fun onMyAccountContactClicked() {
        super.onMyAccountContactClicked()
    }

    override fun onMyAccountDropNewsletterClicked(genderType: String?) {
        super.onMyAccountDropNewsletterClicked(genderType)
    }

    override fun onMyAccountLoginClicked(isLogged: Boolean?) {
        super.onMyAccountLoginClicked(isLogged)
    }

    override fun onMyAccountLoginFacebookClicked(isLogged: Boolean?) {
        super.onMyAccountLoginFacebookClicked(isLogged)
    }

    override fun onMyAccountLogout() {
        super.onMyAccountLogout()
    }

    override fun onMyAccountNewsletter() {
        super.onMyAccountNewsletter()
    }

    override fun onMyAccountPaymentClicked() {
        super.onMyAccountPaymentClicked()
    }

    override fun onMyAccountPurchasesClicked() {
        super.onMyAccountPurchasesClicked()
    }

    override fun onMyAccountRateAppClicked() {
        super.onMyAccountRateAppClicked()
    }

    override fun onMyAccountRegisterClicked(isLogged: Boolean?) {
        super.onMyAccountRegisterClicked(isLogged)
    }

    override fun onMyAccountReturnsClicked() {
        super.onMyAccountReturnsClicked()
    }

    override fun onMyAccountShareAppClicked() {
        super.onMyAccountShareAppClicked()
    }

    override fun onMyAccountSubNewsletterClicked(genderType: String?) {
        super.onMyAccountSubNewsletterClicked(genderType)
    }

    override fun onMyAccountWallet() {
        super.onMyAccountWallet()
    }

    override fun onMyCardsActivateCardClicked(physicalGiftCard: String?) {
        super.onMyCardsActivateCardClicked(physicalGiftCard)
    }

    override fun onMyCardsAddCardClicked() {
        super.onMyCardsAddCardClicked()
    }

    override fun onMyCardsRemoveCardClicked(cardType: String?) {
        super.onMyCardsRemoveCardClicked(cardType)
    }

    override fun onMyInfoAddAddressClicked() {
        super.onMyInfoAddAddressClicked()
    }

    override fun onMyInfoAllBookingsClicked() {
        super.onMyInfoAllBookingsClicked()
    }

    override fun onMyInfoClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onMyInfoClicked(procedence)
    }

    override fun onMyInfoEditMailClicked() {
        super.onMyInfoEditMailClicked()
    }

    override fun onMyInfoEditPasswordClicked() {
        super.onMyInfoEditPasswordClicked()
    }

    override fun onMyInfoEditPrimaryAddressClicked() {
        super.onMyInfoEditPrimaryAddressClicked()
    }

    override fun onMyInfoScreenShown() {
        super.onMyInfoScreenShown()
    }

    override fun onMyInfoServerErrorThrown(error: String?, errorCode: String?) {
        super.onMyInfoServerErrorThrown(error, errorCode)
    }

    override fun onMyPurchasesScanTicketClicked() {
        super.onMyPurchasesScanTicketClicked()
    }

    override fun onMyPurchasesScreenShown() {
        super.onMyPurchasesScreenShown()
    }

    override fun onMyPurchasesShowDetailClicked(item: MyPurchaseItem?) {
        super.onMyPurchasesShowDetailClicked(item)
    }

    override fun onMyPurchasesShowStatusClicked() {
        super.onMyPurchasesShowStatusClicked()
    }

    override fun onMyPurchasesStatusShowDetailClicked(item: MyPurchaseItem?) {
        super.onMyPurchasesStatusShowDetailClicked(item)
    }

    override fun onMyPurchasesTicketClicked(purchaseNumber: String?) {
        super.onMyPurchasesTicketClicked(purchaseNumber)
    }

    override fun onMyTicketDetailCancelOrderClicked(orderId: String?, orderStatus: String?) {
        super.onMyTicketDetailCancelOrderClicked(orderId, orderStatus)
    }

    override fun onMyTicketDetailReturnOrderClicked(orderId: String?) {
        super.onMyTicketDetailReturnOrderClicked(orderId)
    }

    override fun onMyTicketDetailShowInvoiceClicked(orderId: String?) {
        super.onMyTicketDetailShowInvoiceClicked(orderId)
    }

    override fun onMyTicketsShowTicketClicked() {
        super.onMyTicketsShowTicketClicked()
    }

    override fun onMyWalletActivateCardClicked() {
        super.onMyWalletActivateCardClicked()
    }

    override fun onMyWalletMakePaymentClicked() {
        super.onMyWalletMakePaymentClicked()
    }

    override fun onMyWalletReceiveTicketClicked() {
        super.onMyWalletReceiveTicketClicked()
    }

    override fun onMyWalletScanTicketClicked() {
        super.onMyWalletScanTicketClicked()
    }

    override fun onMyWalletShowMyCardsClicked() {
        super.onMyWalletShowMyCardsClicked()
    }

    override fun onMyWalletShowMyTicketsClicked() {
        super.onMyWalletShowMyTicketsClicked()
    }

    override fun onNewsLetter() {
        super.onNewsLetter()
    }

    override fun onNewsletterFormError(error: String?, procedence: NewsletterScreenState?) {
        super.onNewsletterFormError(error, procedence)
    }

    override fun onNewsletterGoToSocialNetwork(socialNetworkField: SocialNetworkField?, procedence: NewsletterScreenState?) {
        super.onNewsletterGoToSocialNetwork(socialNetworkField, procedence)
    }

    override fun onNewsletterPolicyView() {
        super.onNewsletterPolicyView()
    }

    override fun onNewsletterScreenShown() {
        super.onNewsletterScreenShown()
    }

    override fun onNewsletterServerError(it: ServerError?, procedence: NewsletterScreenState?) {
        super.onNewsletterServerError(it, procedence)
    }

    /**
     * This acceptance variant only delegates and does not run the body of onPaymentAccepted. It
     * therefore sends no type-50 or type-40 completion, even though a payment was accepted.
     */
    override fun onPaymentAcceptedAddingGiftTicket(procedence: ProcedenceAnalyticsPayment?, dataCheckout: CheckoutRequestBO?, hasNewCreditCardID: Boolean, shopCartBO: ShopCartBO?) {
        super.onPaymentAcceptedAddingGiftTicket(procedence, dataCheckout, hasNewCreditCardID, shopCartBO)
    }

    override fun onPaymentAddSuccess(type: PaymentAnalyticsType?, procedence: ProcedenceAnalyticsPayment?, paymentName: String?, isLogged: Boolean?) {
        super.onPaymentAddSuccess(type, procedence, paymentName, isLogged)
    }

    override fun onPaymentErrorField(type: PaymentAnalyticsType?, procedence: ProcedenceAnalyticsPayment?, field: ErrorField?, isLogged: Boolean?) {
        super.onPaymentErrorField(type, procedence, field, isLogged)
    }

    override fun onPaymentFormCvvClicked(type: PaymentAnalyticsType?, procedence: ProcedenceAnalyticsPayment?) {
        super.onPaymentFormCvvClicked(type, procedence)
    }

    /**
     * A failed payment sends no result here. A payment that was started with onPaymentStarted and
     * then fails leaves only its result-0 requests on the pixel side.
     */
    override fun onPaymentMethodServerError(type: PaymentAnalyticsType?, procedence: ProcedenceAnalyticsPayment?, serverError: ServerError?, paymentType: String?, shippingType: String?, isLogged: Boolean?) {
        super.onPaymentMethodServerError(type, procedence, serverError, paymentType, shippingType, isLogged)
    }

    override fun onPhysicalGiftCard() {
        super.onPhysicalGiftCard()
    }

    override fun onPlayVideoClick(product: ProductBundleBO) {
        super.onPlayVideoClick(product)
    }

    override fun onPrivacyPolicyClicked(procedence: PrivacyPolicyFrom?, isLogged: Boolean?) {
        super.onPrivacyPolicyClicked(procedence, isLogged)
    }

    override fun onProccessOrderClicked(bundle: ProductBundleBO?) {
        super.onProccessOrderClicked(bundle)
    }

    override fun onProductClicked(bundle: ProductBundleBO?, gender: Gender?, list: ProcedenceAnalyticList?, category: CategoryBO?) {
        super.onProductClicked(bundle, gender, list, category)
    }

    override fun onProductDetailFitAnalyticsClicked(bundle: ProductBundleBO?) {
        super.onProductDetailFitAnalyticsClicked(bundle)
    }

    override fun onProductDetailGoToCartClicked(bundle: ProductBundleBO?) {
        super.onProductDetailGoToCartClicked(bundle)
    }

    override fun onProductDetailNextImageShown(bundle: ProductBundleBO?, imgTitle: Int?) {
        super.onProductDetailNextImageShown(bundle, imgTitle)
    }

    override fun onProductDetailProductSlided(bundle: ProductBundleBO?) {
        super.onProductDetailProductSlided(bundle)
    }

    override fun onProductDetailSelectedColorChanged(selectedSet: ProductBundleBO?, selectedColor: ColorBO?) {
        super.onProductDetailSelectedColorChanged(selectedSet, selectedColor)
    }

    override fun onProductDetailSelectedSizeClicked(productBundleBoSelected: ProductBundleBO?, sizeSelected: SizeBO?) {
        super.onProductDetailSelectedSizeClicked(productBundleBoSelected, sizeSelected)
    }

    override fun onProductDetailShareProductClicked(appName: String?, productReference: String?, colorId: String?) {
        super.onProductDetailShareProductClicked(appName, productReference, colorId)
    }

    override fun onProductDetailShowBackSoonClicked(bundle: ProductBundleBO?, sizeName: String?) {
        super.onProductDetailShowBackSoonClicked(bundle, sizeName)
    }

    override fun onProductDetailShowBuyGuideClicked(bundle: ProductBundleBO?) {
        super.onProductDetailShowBuyGuideClicked(bundle)
    }

    override fun onProductDetailShowComingSoonClicked(bundle: ProductBundleBO?, sizeName: String?) {
        super.onProductDetailShowComingSoonClicked(bundle, sizeName)
    }

    override fun onProductDetailShowInfoClicked(bundle: ProductBundleBO?) {
        super.onProductDetailShowInfoClicked(bundle)
    }

    override fun onProductDetailShowNextProduct(bundleBO: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) {
        super.onProductDetailShowNextProduct(bundleBO, category, procedence)
    }

    override fun onProductDetailShowPreviousProduct(bundleBO: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) {
        super.onProductDetailShowPreviousProduct(bundleBO, category, procedence)
    }

    override fun onProductDetailZoom(url: String?, bundle: ProductBundleBO?, imgTitle: Int?) {
        super.onProductDetailZoom(url, bundle, imgTitle)
    }

    override fun onProductListAddFilterClicked(currentFilters: List<AttributeBO>?, categoryFromParentCategory: CategoryBO?, selectedSort: String?) {
        super.onProductListAddFilterClicked(currentFilters, categoryFromParentCategory, selectedSort)
    }

    override fun onProductListCategoryClicked(category: CategoryBO?) {
        super.onProductListCategoryClicked(category)
    }

    override fun onProductListCategoryFilterClicked(category: CategoryBO?) {
        super.onProductListCategoryFilterClicked(category)
    }

    override fun onProductListChangeGrid(visualization: Int?, isLogged: Boolean?, category: CategoryBO?) {
        super.onProductListChangeGrid(visualization, isLogged, category)
    }

    override fun onProductListCleanFilterClicked(currentFilters: List<AttributeBO>?, category: CategoryBO?, categoryName: String?) {
        super.onProductListCleanFilterClicked(currentFilters, category, categoryName)
    }

    override fun onProductListFilterClicked(category: CategoryBO?) {
        super.onProductListFilterClicked(category)
    }

    override fun onProductListImpressionsShown(category: CategoryBO?, page: Int?, isLogged: Boolean?, elements: List<ProductBundleBO>?, visualization: Int?) {
        super.onProductListImpressionsShown(category, page, isLogged, elements, visualization)
    }

    override fun onProductListNextCategoryLoaded(categoryFromParentCategory: CategoryBO?) {
        super.onProductListNextCategoryLoaded(categoryFromParentCategory)
    }

    override fun onProductListPreviousCategoryLoaded(category: CategoryBO?) {
        super.onProductListPreviousCategoryLoaded(category)
    }

    override fun onProductListScrolled(page: Int?, itemList: List<ProductBundleBO>?, visibleProducts: List<ProductBundleBO>?, category: CategoryBO?, oldValue: AddressBO?, isLogged: Boolean?, position: Int?, isWorldWideUser: Boolean?, premium: String?, vertical: Boolean?, visualization: Int?) {
        super.onProductListScrolled(page, itemList, visibleProducts, category, oldValue, isLogged, position, isWorldWideUser, premium, vertical, visualization)
    }

    override fun onProductListShopByProductImpressionsShown(categoryFromParentCategory: CategoryBO?, elements: List<ProductBundleBO>?, numProducts: Int?) {
        super.onProductListShopByProductImpressionsShown(categoryFromParentCategory, elements, numProducts)
    }

    override fun onProductListViewCreated(items: List<ProductBundleBO>?, isLogged: Boolean?, visualization: Int?, category: CategoryBO?, urlValue: String?, isWorldWideUser: Boolean?, isShopByProduct: Boolean?, numElementsPerPage: Int?) {
        super.onProductListViewCreated(items, isLogged, visualization, category, urlValue, isWorldWideUser, isShopByProduct, numElementsPerPage)
    }

    override fun onProductQuantityChanged(searchedCartItem: CartItemBO?, quantity: Long?, shopCartBO: ShopCartBO?, isLogged: Boolean?, procedence: ProcedenceAnalyticsCheckoutStep?) {
        super.onProductQuantityChanged(searchedCartItem, quantity, shopCartBO, isLogged, procedence)
    }

    override fun onProductRemovedFromCart(cartItem: CartItemBO?, index: Int?, shopCartBO: ShopCartBO?, isLogged: Boolean?, procedence: ProcedenceAnalyticsCheckoutStep?) {
        super.onProductRemovedFromCart(cartItem, index, shopCartBO, isLogged, procedence)
    }

    override fun onProductRemovedFromCartFromSwipe(searchedCartItem: CartItemBO?, shopCartBO: ShopCartBO?) {
        super.onProductRemovedFromCartFromSwipe(searchedCartItem, shopCartBO)
    }

    override fun onProductScanClicked(productBundle: ProductBundleBO) {
        super.onProductScanClicked(productBundle)
    }

    override fun onProductSearchByVoice(searchTerm: String?) {
        super.onProductSearchByVoice(searchTerm)
    }

    override fun onProductSearchOpenListStoreClicked(searchTerm: String?, isFromProductDetail: Boolean?) {
        super.onProductSearchOpenListStoreClicked(searchTerm, isFromProductDetail)
    }

    override fun onProductSearchOpenScanClicked(data: ProcedenceAnalyticsScan?, searchTerm: String?, isFromProductDetail: Boolean?, gender: Gender?) {
        super.onProductSearchOpenScanClicked(data, searchTerm, isFromProductDetail, gender)
    }

    override fun onProductSearchProductClicked(product: ProductBO?, searchTerm: String?) {
        super.onProductSearchProductClicked(product, searchTerm)
    }

    override fun onProductSearchRecentSearchClicked(searchTerm: String?) {
        super.onProductSearchRecentSearchClicked(searchTerm)
    }

    override fun onProductSearchScreenShown(searchTerm: String?, bundleBOList: List<ProductBundleBO>?, category: CategoryBO?, numElementsPerPage: Int?) {
        super.onProductSearchScreenShown(searchTerm, bundleBOList, category, numElementsPerPage)
    }

    override fun onProductSearchShowTopSearchClicked(searchTerm: String?) {
        super.onProductSearchShowTopSearchClicked(searchTerm)
    }

    override fun onProductSearchTrendingTopicClicked(searchTerm: String?) {
        super.onProductSearchTrendingTopicClicked(searchTerm)
    }

    override fun onProductSearchZeroResultsFound(searchTerm: String?) {
        super.onProductSearchZeroResultsFound(searchTerm)
    }

    override fun onProductSearchZeroResultsScreenShown(searchTerm: String?) {
        super.onProductSearchZeroResultsScreenShown(searchTerm)
    }

    override fun onProductSearchedResultsObtained(searchTerm: String?, isQueryInUrl: Boolean?) {
        super.onProductSearchedResultsObtained(searchTerm, isQueryInUrl)
    }

    override fun onProductShared(product: ProductBO) {
        super.onProductShared(product)
    }

    override fun onProductStockSizeSelectedSize(bundle: ProductBundleBO?, size: SizeBO?) {
        super.onProductStockSizeSelectedSize(bundle, size)
    }

    override fun onProductStoreStockSelectedSize(categoryFullPath: String?, selectedProduct: ProductBundleBO?, size: SizeBO?) {
        super.onProductStoreStockSelectedSize(categoryFullPath, selectedProduct, size)
    }

    override fun onProductView(product: ProductBundleBO, address: AddressBO?, isFromDeepLink: Boolean, userIsGuest: Boolean, broadMatchRedirection: Float?, procedence: ProcedenceAnalyticList?) {
        super.onProductView(product, address, isFromDeepLink, userIsGuest, broadMatchRedirection, procedence)
    }

    override fun onProductWishListClicked(bundle: ProductBundleBO?) {
        super.onProductWishListClicked(bundle)
    }

    /**
     * Purchase confirmation adds no request. Completion of a purchase is reported only through
     * onPaymentAccepted.
     */
    override fun onPurchaseConfirmation() {
        super.onPurchaseConfirmation()
    }

    override fun onPurchaseDetailCancelOrderClicked(orderId: String?, orderStatus: String?) {
        super.onPurchaseDetailCancelOrderClicked(orderId, orderStatus)
    }

    override fun onPurchaseDetailReturnOrderClicked(orderId: String?) {
        super.onPurchaseDetailReturnOrderClicked(orderId)
    }

    override fun onPurchaseDetailShowInvoiceClicked(orderId: String?) {
        super.onPurchaseDetailShowInvoiceClicked(orderId)
    }

    override fun onPurchasesGenericShowDetailClicked(item: MyPurchaseItem?, procedence: ProcedenceAnalyticsPurchase?) {
        super.onPurchasesGenericShowDetailClicked(item, procedence)
    }

    override fun onRecentProductClicked(recentProduct: RecentProductBO, search: String?, gender: Gender?, procedence: ProcedenceAnalyticsRecentProduct?, bundleBO: ProductBundleBO?, upperLogoName: String?, categoryFromParentCategory: CategoryBO?, shopCart: ShopCartBO?) {
        super.onRecentProductClicked(recentProduct, search, gender, procedence, bundleBO, upperLogoName, categoryFromParentCategory, shopCart)
    }

    override fun onRecentProductImpressionsShown(items: List<RecentProductBO>?, procedence: ProcedenceAnalyticList?, productAnalytics: ProcedenceAnalyticsRecentProduct?, product: ProductBundleBO?, searchTerm: String?, categoryFromParentCategory: CategoryBO?, productBundleBO: ShopCartBO?, homeActivityNameList: Boolean?, isWebview24Hrs: Boolean?) {
        super.onRecentProductImpressionsShown(items, procedence, productAnalytics, product, searchTerm, categoryFromParentCategory, productBundleBO, homeActivityNameList, isWebview24Hrs)
    }

    override fun onRecentScans(it: Boolean?) {
        super.onRecentScans(it)
    }

    override fun onRecoverPasswordFieldError(isLogged: Boolean?, field: ErrorField?) {
        super.onRecoverPasswordFieldError(isLogged, field)
    }

    override fun onRecoverPasswordMailClicked() {
        super.onRecoverPasswordMailClicked()
    }

    override fun onRecoverPasswordSMSClicked() {
        super.onRecoverPasswordSMSClicked()
    }

    override fun onRecoverPasswordServerError(isLogged: Boolean?, error: String?, errorCode: String?) {
        super.onRecoverPasswordServerError(isLogged, error, errorCode)
    }

    override fun onRecoverPasswordSuccess(isLogged: Boolean?, isWorldWide: Boolean?) {
        super.onRecoverPasswordSuccess(isLogged, isWorldWide)
    }

    override fun onRegisterFieldError(addressOpenedFrom: AddressOpenedFrom?, field: ErrorField?) {
        super.onRegisterFieldError(addressOpenedFrom, field)
    }

    override fun onRegisterNewsletterSubscription(isLogged: Boolean?) {
        super.onRegisterNewsletterSubscription(isLogged)
    }

    override fun onRegisterPolicyClicked(isLogged: Boolean?) {
        super.onRegisterPolicyClicked(isLogged)
    }

    override fun onRegisterServerError(isLogged: Boolean?, error: String?, errorCode: String?) {
        super.onRegisterServerError(isLogged, error, errorCode)
    }

    override fun onRelatedProductClicked(bundle: ProductBundleBO?, categoryCrossType: String?) {
        super.onRelatedProductClicked(bundle, categoryCrossType)
    }

    override fun onRelatedProductListImpressionsShown(items: List<ProductBundleBO>?, category: CategoryBO?, procedence: ProcedenceAnalyticList?, search: String?, bundleBO: ProductBundleBO?, nextGender: String?, procedenceAnalyticsRelatedList: ProcedenceAnalyticsRelatedList?) {
        super.onRelatedProductListImpressionsShown(items, category, procedence, search, bundleBO, nextGender, procedenceAnalyticsRelatedList)
    }

    override fun onRelatedProductListScrolled(bundlesScrolled: List<ProductBundleBO>?, oldAddress: AddressBO?, isLogged: Boolean?, page: Int?, procedence: ProcedenceAnalyticList?, category: CategoryBO?, bundleBO: ProductBundleBO?, isWorldWideUser: Boolean?) {
        super.onRelatedProductListScrolled(bundlesScrolled, oldAddress, isLogged, page, procedence, category, bundleBO, isWorldWideUser)
    }

    override fun onRepaySelected() {
        super.onRepaySelected()
    }

    override fun onResetPassword() {
        super.onResetPassword()
    }

    override fun onReturnOrderClicked(orderId: String?, procedence: ProcedenceAnalyticsPurchase?) {
        super.onReturnOrderClicked(orderId, procedence)
    }

    override fun onReturnPurchase() {
        super.onReturnPurchase()
    }

    override fun onSaveConfirmationClicked(orderId: String?) {
        super.onSaveConfirmationClicked(orderId)
    }

    override fun onSavePaymentSuccess(userBO: UserBO?, type: String?) {
        super.onSavePaymentSuccess(userBO, type)
    }

    override fun onScanError(productBundleBOList: Boolean?, scanCode: String?, isWorldWideUser: Boolean?) {
        super.onScanError(productBundleBOList, scanCode, isWorldWideUser)
    }

    override fun onScanLabelSuccess(bundle: ProductBundleBO?, numElementsPerPage: Boolean?, gender: ProcedenceAnalyticList?) {
        super.onScanLabelSuccess(bundle, numElementsPerPage, gender)
    }

    override fun onScanPaymentSuccess(type: PaymentAnalyticsType?, procedence: ProcedenceAnalyticsPayment?, paymentName: String?) {
        super.onScanPaymentSuccess(type, procedence, paymentName)
    }

    /**
     * Scan screens are outside the events this client reports; the flag goes to the default
     * unchanged.
     */
    override fun onScanScreenShown(it: Boolean) {
        super.onScanScreenShown(it)
    }

    override fun onScanTicketError() {
        super.onScanTicketError()
    }

    override fun onScanTicketRowClicked() {
        super.onScanTicketRowClicked()
    }

    override fun onScanTicketSuccess() {
        super.onScanTicketSuccess()
    }

    override fun onScreenAccordingToWebViewShown(categoryFromParentCategory: CategoryBO?, webViewContent: WebViewContent?) {
        super.onScreenAccordingToWebViewShown(categoryFromParentCategory, webViewContent)
    }

    override fun onScreenAddBookAddressShown() {
        super.onScreenAddBookAddressShown()
    }

    override fun onScreenAddCardByScanShown() {
        super.onScreenAddCardByScanShown()
    }

    override fun onScreenAddChosenCardShown() {
        super.onScreenAddChosenCardShown()
    }

    override fun onScreenAddGiftCardByScanShown(procedence: ProcedenceAnalyticsPayment?) {
        super.onScreenAddGiftCardByScanShown(procedence)
    }

    override fun onScreenAddShippingAddressShown() {
        super.onScreenAddShippingAddressShown()
    }

    override fun onScreenBookAddressShown() {
        super.onScreenBookAddressShown()
    }

    override fun onScreenBookingConfirmationShown(procedence: ProcedenceAnalyticsBookingConfirmation?, stockManager: StockManagerBO?, category: CategoryBO?) {
        super.onScreenBookingConfirmationShown(procedence, stockManager, category)
    }

    override fun onScreenBookingDetailsShown(procedence: ProcedenceAnalyticsBookingConfirmation?) {
        super.onScreenBookingDetailsShown(procedence)
    }

    override fun onScreenBookingFormShown(stockManager: StockManagerBO?, category: CategoryBO?) {
        super.onScreenBookingFormShown(stockManager, category)
    }

    override fun onScreenBookingStoreShown(selectedProduct: ProductBundleBO?, sizeSelected: String?, screen: ScreenBookingStore?) {
        super.onScreenBookingStoreShown(selectedProduct, sizeSelected, screen)
    }

    override fun onScreenBundleDetailShown(bundle: ProductBundleBO?, categoryFullPath: String?, isLogged: Boolean?, premium: ProcedenceAnalyticList?) {
        super.onScreenBundleDetailShown(bundle, categoryFullPath, isLogged, premium)
    }

    override fun onScreenBundleSetShown(bundle: ProductBundleBO?, categoryFullPath: String?, imgTitle: ProcedenceAnalyticList?) {
        super.onScreenBundleSetShown(bundle, categoryFullPath, imgTitle)
    }

    override fun onScreenBuyLaterShown(cartItemList: List<CartItemBO>?) {
        super.onScreenBuyLaterShown(cartItemList)
    }

    override fun onScreenCampaignShown(categoryFromParentCategory: CategoryBO?) {
        super.onScreenCampaignShown(categoryFromParentCategory)
    }

    override fun onScreenCheckoutEmptyCartShown() {
        super.onScreenCheckoutEmptyCartShown()
    }

    override fun onScreenCheckoutPayment(indexStep: Int?) {
        super.onScreenCheckoutPayment(indexStep)
    }

    /**
     * The payment screen appearing is distinct from onPaymentStarted. Only the latter sends type
     * 50 with result 0, and the index step and carts passed here are not used for tracking.
     */
    override fun onScreenCheckoutPaymentShown(indexStep: Int?, cartBO: ShopCartBO?, wishCart: WishCartBO?) {
        super.onScreenCheckoutPaymentShown(indexStep, cartBO, wishCart)
    }

    override fun onScreenCheckoutShippingShown(indexStep: Int?, cartBO: ShopCartBO?, listBOList: WishCartBO?, dataCheckout: CheckoutRequestBO?, procedence: Boolean?) {
        super.onScreenCheckoutShippingShown(indexStep, cartBO, listBOList, dataCheckout, procedence)
    }

    override fun onScreenComingSoonProductShown(selectedProduct: ProductBundleBO?, storeSelected: CategoryBO?, sizeSelected: SizeBO?, isOnComingSoonButtonClicked: Boolean) {
        super.onScreenComingSoonProductShown(selectedProduct, storeSelected, sizeSelected, isOnComingSoonButtonClicked)
    }

    override fun onScreenConfirmationDropNewsletterShown() {
        super.onScreenConfirmationDropNewsletterShown()
    }

    override fun onScreenConfirmationSubNewsletterShown() {
        super.onScreenConfirmationSubNewsletterShown()
    }

    override fun onScreenContactShown() {
        super.onScreenContactShown()
    }

    override fun onScreenCountryAndLanguageShown() {
        super.onScreenCountryAndLanguageShown()
    }

    override fun onScreenDropNewsletterShown() {
        super.onScreenDropNewsletterShown()
    }

    override fun onScreenDropPointMapDetail(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {
        super.onScreenDropPointMapDetail(procedence)
    }

    override fun onScreenEmptyListDropPointShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {
        super.onScreenEmptyListDropPointShown(procedence)
    }

    override fun onScreenEmptyListStoreShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, screenMode: Int?, storeSearch: StockManagerBO?, sizeSelected: String?, dataCheckout: String?) {
        super.onScreenEmptyListStoreShown(procedence, screenMode, storeSearch, sizeSelected, dataCheckout)
    }

    override fun onScreenFavoriteStoresShown(isOkSelected: Boolean, listStores: Int?) {
        super.onScreenFavoriteStoresShown(isOkSelected, listStores)
    }

    override fun onScreenFeelHomeShown(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onScreenFeelHomeShown(procedence)
    }

    override fun onScreenFeelSettingsShown(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onScreenFeelSettingsShown(procedence)
    }

    override fun onScreenFeelTermsShown(procedence: ProcedenceAnalyticsClubFeel?) {
        super.onScreenFeelTermsShown(procedence)
    }

    override fun onScreenFeelWelcomeShown(it: ProcedenceAnalyticsClubFeel?) {
        super.onScreenFeelWelcomeShown(it)
    }

    override fun onScreenGenericPurchaseDetailShown(procedence: ProcedenceAnalyticsPurchase?) {
        super.onScreenGenericPurchaseDetailShown(procedence)
    }

    override fun onScreenGenericPurchasesShown(procedence: ProcedenceAnalyticsPurchase?) {
        super.onScreenGenericPurchasesShown(procedence)
    }

    override fun onScreenGiftCardActivationBalanceShown(screenMode: GiftCardScreenMode) {
        super.onScreenGiftCardActivationBalanceShown(screenMode)
    }

    override fun onScreenGiftCardBuyShown(cardType: GiftCardType, bundleBO: ProductBundleBO?) {
        super.onScreenGiftCardBuyShown(cardType, bundleBO)
    }

    override fun onScreenGiftCardShown() {
        super.onScreenGiftCardShown()
    }

    override fun onScreenGiftOptionsShown() {
        super.onScreenGiftOptionsShown()
    }

    override fun onScreenHelpContactShown() {
        super.onScreenHelpContactShown()
    }

    override fun onScreenListDropPointShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {
        super.onScreenListDropPointShown(procedence)
    }

    override fun onScreenListStoreShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, numStock: Int?, scannedCode: StockManagerBO?, sizeSelected: String?, dataCheckout: String?) {
        super.onScreenListStoreShown(procedence, numStock, scannedCode, sizeSelected, dataCheckout)
    }

    override fun onScreenLocateStoreDropShown(screenMode: ShippingScreen?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, numStock: Int?, scannedCode: StockManagerBO?, sizeSelected: String?, dataCheckout: String?) {
        super.onScreenLocateStoreDropShown(screenMode, procedence, numStock, scannedCode, sizeSelected, dataCheckout)
    }

    override fun onScreenLookBookShown(category: CategoryBO?) {
        super.onScreenLookBookShown(category)
    }

    override fun onScreenMakePaymentConfirmationShown() {
        super.onScreenMakePaymentConfirmationShown()
    }

    override fun onScreenMakePaymentShown() {
        super.onScreenMakePaymentShown()
    }

    override fun onScreenMapShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, category: ShippingScreen?, bundle: String?, bundleId: String?, storeSelected: StockManagerBO?, sizeSelected: String?) {
        super.onScreenMapShown(procedence, category, bundle, bundleId, storeSelected, sizeSelected)
    }

    override fun onScreenMicrositeShown(currentScreen: ProcedenceAnalyticsMicrosite?, sizeRequest: String?, campaignId: String?, categoryKeySafe: String?) {
        super.onScreenMicrositeShown(currentScreen, sizeRequest, campaignId, categoryKeySafe)
    }

    override fun onScreenModifyBookAddressShown() {
        super.onScreenModifyBookAddressShown()
    }

    override fun onScreenModifyMailShown() {
        super.onScreenModifyMailShown()
    }

    override fun onScreenModifyPasswordShown() {
        super.onScreenModifyPasswordShown()
    }

    override fun onScreenModifyShippingAddressShown() {
        super.onScreenModifyShippingAddressShown()
    }

    override fun onScreenMultipleWishListShown() {
        super.onScreenMultipleWishListShown()
    }

    override fun onScreenMyAccountShown() {
        super.onScreenMyAccountShown()
    }

    override fun onScreenMyCardsShown() {
        super.onScreenMyCardsShown()
    }

    override fun onScreenMyOrdersDetailsShown() {
        super.onScreenMyOrdersDetailsShown()
    }

    override fun onScreenMyOrdersShown() {
        super.onScreenMyOrdersShown()
    }

    override fun onScreenMyPurchasesStatusShown() {
        super.onScreenMyPurchasesStatusShown()
    }

    override fun onScreenMyTicketDetailShown() {
        super.onScreenMyTicketDetailShown()
    }

    override fun onScreenMyTicketsShown() {
        super.onScreenMyTicketsShown()
    }

    override fun onScreenMyWalletShown() {
        super.onScreenMyWalletShown()
    }

    override fun onScreenNearbyStoresListShown(scannedCode: Int?) {
        super.onScreenNearbyStoresListShown(scannedCode)
    }

    override fun onScreenNearbyStoresMapShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {
        super.onScreenNearbyStoresMapShown(procedence)
    }

    override fun onScreenNearbyStoresSearcherShown() {
        super.onScreenNearbyStoresSearcherShown()
    }

    override fun onScreenOrderTrackingShown(orderCode: String?) {
        super.onScreenOrderTrackingShown(orderCode)
    }

    override fun onScreenOrdersPlacedContactShown() {
        super.onScreenOrdersPlacedContactShown()
    }

    override fun onScreenPaymentFormShown(type: PaymentAnalyticsType?, procedence: ProcedenceAnalyticsPayment?) {
        super.onScreenPaymentFormShown(type, procedence)
    }

    override fun onScreenPrivacyPolicyShown() {
        super.onScreenPrivacyPolicyShown()
    }

    override fun onScreenProductDetailShown(bundle: ProductBundleBO?, categoryFullPath: String?, isLogged: Boolean?, isSizeModified: String?, originCategory: ProcedenceAnalyticList?) {
        super.onScreenProductDetailShown(bundle, categoryFullPath, isLogged, isSizeModified, originCategory)
    }

    override fun onScreenProductListSearchedShown(searchTerm: String?, numElementsPerPage: Int?) {
        super.onScreenProductListSearchedShown(searchTerm, numElementsPerPage)
    }

    override fun onScreenProductListShopByProductShown(categoryFromParentCategory: CategoryBO?, selectableProducts: List<ProductBundleBO>?, bundlePosition: Int?) {
        super.onScreenProductListShopByProductShown(categoryFromParentCategory, selectableProducts, bundlePosition)
    }

    override fun onScreenProductListShown(category: CategoryBO?, page: Int?, isLogged: Boolean?, itemList: List<ProductBundleBO>?, visualization: Int?) {
        super.onScreenProductListShown(category, page, isLogged, itemList, visualization)
    }

    override fun onScreenProductStock(selectedProduct: ProductBundleBO?, storeSelected: CategoryBO?, sizeSelected: String?, dataCheckout: AddressBO?, category: ScreenStoreStock?, oldValue: Boolean, isLogged: Boolean) {
        super.onScreenProductStock(selectedProduct, storeSelected, sizeSelected, dataCheckout, category, oldValue, isLogged)
    }

    override fun onScreenProductStockSizeShown(categoryFullPath: String?, product: ProductBO?, category: List<SizeBO>?) {
        super.onScreenProductStockSizeShown(categoryFullPath, product, category)
    }

    override fun onScreenPurchaseDetailShown() {
        super.onScreenPurchaseDetailShown()
    }

    override fun onScreenQuickPurchaseShown() {
        super.onScreenQuickPurchaseShown()
    }

    override fun onScreenReceiveTicketShown() {
        super.onScreenReceiveTicketShown()
    }

    override fun onScreenRecentScans(productBundleBOList: List<ProductBundleBO>?) {
        super.onScreenRecentScans(productBundleBOList)
    }

    override fun onScreenRecoverPasswordShown(procedence: ProcedenceAnalyticsOnLoginSection?) {
        super.onScreenRecoverPasswordShown(procedence)
    }

    override fun onScreenRepayShown(userBO: UserBO?, isLogged: Boolean?, categoryBOList: Int?) {
        super.onScreenRepayShown(userBO, isLogged, categoryBOList)
    }

    override fun onScreenReturnShown() {
        super.onScreenReturnShown()
    }

    override fun onScreenSavePaymentShown() {
        super.onScreenSavePaymentShown()
    }

    override fun onScreenScanTicketShown() {
        super.onScreenScanTicketShown()
    }

    override fun onScreenSearchDropPointShown(screenMode: ShippingScreen?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, selectedProduct: String?) {
        super.onScreenSearchDropPointShown(screenMode, procedence, selectedProduct)
    }

    override fun onScreenSelectAddressShown() {
        super.onScreenSelectAddressShown()
    }

    override fun onScreenSelectLanguageShown(storeBO: StoreBO?, isWorldWideVisited: Boolean?) {
        super.onScreenSelectLanguageShown(storeBO, isWorldWideVisited)
    }

    override fun onScreenSelectPaymentShown() {
        super.onScreenSelectPaymentShown()
    }

    override fun onScreenSelectStoreShown(storeBO: StoreBO?, isWorldWideVisited: Boolean?) {
        super.onScreenSelectStoreShown(storeBO, isWorldWideVisited)
    }

    /**
     * This overload adds the caller's method name; like the two-argument version, it only
     * delegates and sends nothing.
     */
    override fun onScreenSelectStoreShown(storeBO: StoreBO?, isWorldWideVisited: Boolean?, methodName: String) {
        super.onScreenSelectStoreShown(storeBO, isWorldWideVisited, methodName)
    }

    override fun onScreenShippingStoreSearcherShown() {
        super.onScreenShippingStoreSearcherShown()
    }

    override fun onScreenSocialLoginRegisterShown(it: Boolean?, procedence: LoginType?) {
        super.onScreenSocialLoginRegisterShown(it, procedence)
    }

    override fun onScreenSocialLoginShown(isLogged: Boolean?, loginType: LoginType?) {
        super.onScreenSocialLoginShown(isLogged, loginType)
    }

    override fun onScreenStoreMapDetail(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, storeUrl: String?, selectedProduct: String?, storeSelected: StockManagerBO?, sizeSelected: String?) {
        super.onScreenStoreMapDetail(procedence, storeUrl, selectedProduct, storeSelected, sizeSelected)
    }

    override fun onScreenStoreStockShown(bundle: ProductBundleBO?, categoryName: String?, storeUrl: String?, category: ScreenStoreStock?) {
        super.onScreenStoreStockShown(bundle, categoryName, storeUrl, category)
    }

    override fun onScreenSubNewsletterShown() {
        super.onScreenSubNewsletterShown()
    }

    /**
     * The summary screen, with its user, shipping bundle and carts, is not reported by this
     * client.
     */
    override fun onScreenSummaryShown(userBO: UserBO?, sizeSelected: Boolean?, bookingBO: Boolean?, shippingStoresList: ShippingBundleBO?, position: Int?, cartBO: ShopCartBO?, wishCart: WishCartBO?) {
        super.onScreenSummaryShown(userBO, sizeSelected, bookingBO, shippingStoresList, position, cartBO, wishCart)
    }

    /**
     * Waiting-room start, finish and close callbacks all delegate. The tunnel events
     * onTunnelStarted and onTunnelFinished are separate methods and are not triggered from here.
     */
    override fun onScreenWaitingRoomShown() {
        super.onScreenWaitingRoomShown()
    }

    override fun onScreenWalletPurchaseDetailShown() {
        super.onScreenWalletPurchaseDetailShown()
    }

    override fun onScreenWishListShown(cartItemList: List<CartItemBO>?) {
        super.onScreenWishListShown(cartItemList)
    }

    override fun onSearchBundleClicked(bundle: ProductBundleBO?, searchTerm: String?) {
        super.onSearchBundleClicked(bundle, searchTerm)
    }

    /**
     * Quantity, size and removal edits only delegate. The pixel sees the cart solely through the
     * two type-30 callbacks below.
     */
    override fun trackChangesInCart(cartEditionHelper: CartEditionHelper?, shopCartBO: ShopCartBO?, cartItemCount: Int?, wishCart: WishCartBO?, isLogged: Boolean?, procedence: ProcedenceAnalyticsCheckoutStep?) {
        super.trackChangesInCart(cartEditionHelper, shopCartBO, cartItemCount, wishCart, isLogged, procedence)
    }

    override fun trackClickedOnWidgetFromHome(label: String, type: Int, position: Int, windowPushEnabled: Boolean) {
        super.trackClickedOnWidgetFromHome(label, type, position, windowPushEnabled)
    }

    override fun trackEventProductStockColor(product: ProductBundleBO, sizeBO: SizeBO) {
        super.trackEventProductStockColor(product, sizeBO)
    }

    override fun trackEventProductStockSize(product: ProductBundleBO, sizeBO: SizeBO) {
        super.trackEventProductStockSize(product, sizeBO)
    }

    override fun trackProductClicked(product: ProductBundleBO?, category: CategoryBO?, list: ProcedenceAnalyticList?) {
        super.trackProductClicked(product, category, list)
    }

    override fun trackProductClickedOnShopByProduct(bundleBO: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) {
        super.trackProductClickedOnShopByProduct(bundleBO, category, procedence)
    }

    override fun trackProductListImpressions(products: List<ProductBundleBO>, address: AddressBO?, isWorldWideUser: Boolean) {
        super.trackProductListImpressions(products, address, isWorldWideUser)
    }

    override fun trackProductListScrollEnd(isSearch: Boolean, totalElements: String?) {
        super.trackProductListScrollEnd(isSearch, totalElements)
    }

    /**
     * The cart screen with items counts as the shown half, result 0, of type 30. Only the current
     * store id is used; the item count, carts, login state, summary flag and checkout step are not
     * sent.
     */
    override fun onScreenCartWithItemsShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?, isLogged: Boolean?, isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        val accountId = store?.id
        // With store id 1234 the segments after the script name become 1234/30/30/0. The first 30
        // is this event type and the second is the constant segment that track always adds.
        track(accountId, 30.toString(), 0, ::onScreenCartWithItemsShown.name)
    }

    /**
     * Completes type 30 with result 1 when checkout begins; the shopCart argument is not sent.
     */
    override fun onCheckOutFlowStarted(shopCart: ShopCartBO?) {
        val accountId = store?.id
        // With store id 1234 the segments become 1234/30/30/1. The result is the only difference
        // from the cart-shown request, so the two are told apart by that field alone.
        track(accountId, 30.toString(), 1, ::onCheckOutFlowStarted.name)
    }

    override fun onTunnelStarted() {
        // Shown half of type 40, result 0. Each call enqueues a new request with nothing to
        // suppress repeats, so calling it twice sends two.
        track(store?.id, 40.toString(), 0, ::onTunnelStarted.name)
    }

    override fun onTunnelFinished() {
        // Besides external callers, onPaymentAccepted calls this after its own two requests, so
        // every accepted payment also yields a type-40 result-1 request. A caller that
        // additionally invokes onTunnelFinished after acceptance produces a second one.
        track(store?.id, 40.toString(), 1, ::onTunnelFinished.name)
    }

    override fun onPaymentStarted(code: String?) {
        // The code is appended as text, not added: code "7" gives event type "507" and "12" gives
        // "5012". A null code falls back to the bare "50".
        val eventType = code?.let { "50$it" } ?: 50.toString()
        // The first request carries the code-specific type and result 0.
        track(store?.id, eventType, 0, ::onPaymentStarted.name)
        // The second request always carries the bare type 50, so requests for every payment code
        // also share one common type. With a null code both requests are identical, 50 with result
        // 0.
        track(store?.id, 50.toString(), 0, ::onPaymentStarted.name)
    }

    /**
     * Mirrors onPaymentStarted with result 1 and then closes the tunnel. The code is read from
     * paymentData.paymentCode instead of a parameter, and the remaining arguments, including
     * checkoutRequest and shopCart, are not sent.
     */
    override fun onPaymentAccepted(procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentData: PaymentDataBO?, checkoutRequest: CheckoutRequestBO?, isPaymentUsedForWallet: Boolean, shopCart: ShopCartBO?) {
        // Passes a possibly null paymentData to the Trackeable check under this method's name
        // before any request is built. A null value does not stop processing; it only leads to the
        // bare type 50 below.
        nullParamsCheck(::onPaymentAccepted.name, mapOf("paymentData" to paymentData))
        // A null paymentData and a null paymentCode both end at "50"; paymentCode "7" gives "507".
        // When onPaymentStarted received the same code, start and acceptance therefore share an
        // event type and differ only in result.
        val eventType = paymentData?.paymentCode?.let { "50$it" } ?: 50.toString()
        // Code-specific acceptance, result 1.
        track(store?.id, eventType, 1, ::onPaymentAccepted.name)
        // Bare type 50 with result 1, the counterpart of the second request in onPaymentStarted.
        track(store?.id, 50.toString(), 1, ::onPaymentAccepted.name)
        // Runs the whole onTunnelFinished, so with store 1234 and code "7" an acceptance enqueues
        // three requests in this order: 1234/507/30/1, 1234/50/30/1 and 1234/40/30/1. They run
        // asynchronously, so the enqueue order is the only order the code fixes.
        onTunnelFinished()
    }

    /**
     * Sends a funnel step to the tracking pixel. [eventResult] is 0 when the step is shown or started
     * and 1 when it is completed. Only production stores with a known id are tracked.
     */
    private fun track(storeId: Long?, eventType: String, eventResult: Int, methodName: String) {
        // Both gates are checked on every call, against the current isPro value and the id the
        // caller read. If either fails, the method returns without a request, a log entry or any
        // access to nostromoApi, so setting isPro to false stops all traffic for later calls.
        if (isPro && storeId != null) {
            // After the null check storeId is already a Long, so storeInt holds the same number;
            // it feeds only the address.
            val storeInt = storeId.toLong()
            // Segments after the script name, in order: store id, event type, the constant 30 and
            // the result. With storeId 1234, eventType "507" and eventResult 1 they read
            // 1234/507/30/1. eventType is inserted as given, with no encoding step here.
            val urlNostro =
                "https://nostropix.com/nostropix.php/$storeInt/${eventType}/30/$eventResult"

            // enqueue returns at once and the request runs in the background; its outcome goes to
            // the shared trackingCallback, which drops it. A fresh Call is obtained on every track
            // invocation, which matters because a Retrofit Call can be enqueued only once.
            nostromoApi.track(urlNostro).enqueue(trackingCallback)

            // Logged right after enqueueing, before any outcome is known, so the entry records
            // what was sent, not whether it arrived. displayContent receives the constant 30, the
            // id as text, the event type, the result and the calling method's name, and Log.v
            // writes its result at verbose level under the tag NostromoClient.
            Log.v(
                "NostromoClient",
                displayContent(
                    30,
                    storeId.toString(),
                    eventType,
                    eventResult,
                    methodName
                )
            )
        }
    }
}
