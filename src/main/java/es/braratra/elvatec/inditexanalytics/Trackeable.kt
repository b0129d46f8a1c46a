/*
 * Declares a large set of event hooks for screen views, user actions, successes and errors across
 * the app, each taking the business objects, enums and flags that describe its event. Every hook
 * except nullParamsCheck has an empty default body, so an implementation overrides only the events
 * it forwards somewhere and every other call is a silent no-op. nullParamsCheck is the one method
 * with behavior: it logs which of the arguments an implementation received were null. Nothing here
 * holds state or enforces a call order, so any sequence an implementation relies on has to come
 * from its callers.
 */
package es.braratra.elvatec.inditexanalytics

import android.app.Application
import android.content.Context
import android.net.Uri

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
import es.braratra.elvatec.util.AppUtilsObjects

import kotlin.Pair

/**
 * Because every member has a body, an object expression with no overrides is a valid Trackeable,
 * and a new hook with an empty default can be added without breaking existing implementations.
 * Overrides inherit the default argument values declared here, and Kotlin does not let them
 * restate those values. Named arguments on calls made through a Trackeable reference use the
 * parameter names declared in this interface.
 */
interface Trackeable {

    // Common
    fun onInitializeClient(
        application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?
    ){}
    
    /**
     * Takes no arguments, so an implementation that needs to know who logged out must keep that
     * from an earlier call such as onUserChanged. onLogOut, onLogoutClicked and onMyAccountLogout
     * below are separate hooks with their own empty defaults, so overriding this one does not
     * react to calls on those.
     */
    fun onLoggedOut(){}

    /**
     * Shares its parameter list with onInitializeClient. Only the Application is non-null, so an
     * implementation must handle a null store, user, gender or flavor name on every call.
     */
    fun onUserChanged(
        application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?
    ){}

    /**
     * Same parameters as onUserChanged plus isPro. isPro is a non-null Boolean, so every caller
     * must decide that flag explicitly, while the other context values may still be null.
     */
    fun onStoreChanged(
        application: Application, store: StoreBO?, user: UserBO?, gender: Gender?,
        flavorName: String?, isPro: Boolean
    ){}

    /**
     * Receives the error already split into four nullable strings rather than a ServerError
     * object, unlike many screen-specific error hooks below. Any of the four may arrive null
     * independently, so an override should not assume that a code implies a description.
     */
    fun onServerError(cf: String?, category: String?, errorCode: String?, errorDescription: String?){}
    
    /**
     * pushSection, pushPageType and pushPageTypeAndSection take non-null strings, so Kotlin
     * callers must supply values. The combined form is a separate hook: an implementation that
     * overrides only the two single ones does not see calls made to the combined one.
     */
    fun pushSection(section: String){}
    
    fun pushPageType(pageType: String){}
    
    fun pushPageTypeAndSection(pageType: String, section: String){}
    
    // Logs the names of the parameters that were received as null
    fun nullParamsCheck(methodName: String, nullParams: Map<String, Any?>) {
        // filter keeps only the entries whose value is null, in the map's iteration order. With
        // mapOf("store" to null, "user" to user, "gender" to null) the joined text is "store,
        // gender". Map keys are unique, so no name appears twice. A value that is present but
        // empty, such as an empty list or string, counts as non-null and is not reported.
        val nullParamsMsg = nullParams.filter { it.value == null }.keys.joinToString(separator = ", ")
        // An empty map, or one whose values are all non-null, joins to an empty string, so nothing
        // is logged. This lets an override call the check unconditionally at the top of each hook.
        if (nullParamsMsg.isNotEmpty()) {
            // The message quotes methodName, so callers should pass the hook's own name. With the
            // example above, passing "onHomeScreenShown" gives: Method "onHomeScreenShown" has
            // received the following null parameters: store, gender. The message goes to
            // AppUtilsObjects.logE under a fixed tag, and nothing is thrown here, so the calling
            // hook carries on.
            AppUtilsObjects.logE("Indilytics", "Method \"$methodName\" has received the following null parameters: $nullParamsMsg.")
        }
    }

    /**
     * Both URIs are nullable but isSearchBox is not, so an override must cope with a missing data
     * URI and a missing referrer independently.
     */
    fun onDeepLinkMode(uriData: Uri?, uriReferrer: Uri?, isSearchBox: Boolean) {}

    // Onboarding
    fun onLoginCreateAccountClicked(isInCheckout: Boolean?) {}

    /**
     * The only login hook here that takes a non-null String. Kotlin callers cannot pass null to
     * it, unlike the nullable Boolean and enum arguments of the neighboring login hooks.
     */
    fun onLoginSocialId(socialId: String) {}

    fun onLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {}

    fun onLoginRecoverPasswordClicked(isInCheckout: Boolean?) {}

    /**
     * storeId defaults to null, so callers may pass only the procedence. Overrides inherit that
     * default and cannot change it.
     */
    fun onLoginScreenShown(procedence: ProcedenceAnalyticsOnLoginSection?, storeId: Long? = null) {}

    fun onSocialLoginTypeClicked(isInCheckout: Boolean?, loginType: LoginType?) {}

    fun onSocialLoginAccountBindingClicked(isInCheckout: Boolean?, loginType: LoginType?) {}

    fun onSocialLoginPrivacyPolicyClicked(isInCheckout: Boolean?, loginType: LoginType?) {}

    /**
     * First of two overloads with this name; its six parameters are named inCheckout and
     * worldWide. Calls are told apart by argument count or by these parameter names, so a
     * positional call with six arguments always reaches this one and never the newsletter-aware
     * version.
     */
    fun onSocialLoginSuccess(
        userBO: UserBO?, gender: Gender?, address: AddressBO?, inCheckout: Boolean?, worldWide: Boolean?, loginType: LoginType?
    ) {}

    /**
     * Seven-parameter overload that adds isSubscribedNewsletter and uses the isInCheckout and
     * isWorldWide names. An implementation that wants both login paths reported must override both
     * overloads, because neither default forwards to the other.
     */
    fun onSocialLoginSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isWorldWide: Boolean?,
        loginType: LoginType?,
        isSubscribedNewsletter: Boolean?
    ) {}

    fun onSocialLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField?, loginType: LoginType?) {}

    fun onSocialLoginServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) {}

    fun onScreenSocialLoginShown(isInCheckout: Boolean?, loginType: LoginType?) {}

    fun onSocialLoginSubscribeNewsletter(isInCheckout: Boolean?, loginType: LoginType?) {}

    fun onScreenRecoverPasswordShown(procedence: ProcedenceAnalyticsOnLoginSection?) {}

    fun onRecoverPasswordMailClicked() {}

    fun onRecoverPasswordSMSClicked() {}

    fun onRecoverPasswordSuccess(isInCheckout: Boolean?, isSuccessForSMS: Boolean?) {}

    fun onRecoverPasswordFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {}

    fun onRecoverPasswordServerError(isInCheckout: Boolean?, code: String?, description: String?) {}

    /**
     * cartItemCount is a nullable Int, so an override that compares or divides with it must treat
     * null separately from zero.
     */
    fun onScreenRepayShown(user: UserBO?, isSaved: Boolean?, cartItemCount: Int?) {}

    fun onRepaySelected(){}

    fun onMakePaymentSelectPayment(cardType: String?) {}

    fun onScreenMakePaymentConfirmationShown(){}

    fun onScreenMakePaymentShown(){}

    fun onScreenSavePaymentShown(){}

    fun onSavePaymentSuccess(user: UserBO?, paymentType: String?) {}

    fun onScreenWalletPurchaseDetailShown(){}

    fun onScreenAddShippingAddressShown(){}

    fun onScreenWaitingRoomShown(){}

    fun onAddNewAddressClicked(){}

    fun onScreenModifyBookAddressShown(){}

    fun onScreenBookAddressShown(){}

    fun onScreenAddBookAddressShown(){}

    fun onScreenModifyShippingAddressShown(){}

    fun onScreenSelectAddressShown(){}

    fun onSelectedAddress(){}

    /**
     * isNewAddress and isFromCheckout are nullable Booleans, so each has three cases: true, false
     * and null. An override should decide how null maps before it branches on either flag.
     */
    fun onEditAddressSuccess(
        address: AddressBO?, gender: Gender?, isNewAddress: Boolean?, isFromCheckout: Boolean?
    ) {}

    /**
     * Field errors identify their origin with AddressOpenedFrom, while the success and
     * server-error hooks around it use the isFromCheckout flag. An override that correlates the
     * three must translate between the two forms.
     */
    fun onEditAddressFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) {}

    fun onEditAddressServerError(
        code: String?, desc: String?, isNewAddress: Boolean?, isFromCheckout: Boolean?
    ) {}

    fun onEditAddressScreenShown(
        address: AddressBO?, gender: Gender?, isFromCheckout: Boolean?, isFullAddressMask: Boolean?
    ) {}

    /**
     * Takes both a destination and an origin TabInfo, the same pair onFooterTabClicked receives,
     * but without the gender.
     */
    fun onWalletClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?){}

    fun onScreenMyWalletShown(){}

    // Country selection
    fun onSelectLanguage(language: String?, store: StoreBO?, isWorldWide: Boolean, isFromChangeCountry: Boolean?){}

    /**
     * isWorldWide is nullable here, whereas onSelectLanguage above requires a non-null
     * isWorldWide, so callers of the two hooks have different obligations for the same flag.
     */
    fun onSelectStoreSuccess(store: StoreBO?, isWorldWide: Boolean?, isFromChangeCountry: Boolean?) {}

    /**
     * Its empty body spans two lines but, like every hook except nullParamsCheck, it does nothing
     * by default.
     */
    fun onSelectRegion(storeSelected: StoreBO?, isFromChangeCountry: Boolean?) {
    }

    /**
     * Two overloads share this name. A call that passes only store and isFromChangeCountry matches
     * both, and Kotlin picks the candidate that needs no default argument. Such a call therefore
     * always lands here, and the next overload is reached only when methodName is passed
     * explicitly.
     */
    fun onScreenSelectStoreShown(store: StoreBO?, isFromChangeCountry: Boolean?){}

    /**
     * methodName defaults to the hook's own name, which is the form of methodName that
     * nullParamsCheck expects, so an override can forward it there directly.
     */
    fun onScreenSelectStoreShown(
        store: StoreBO?,
        isFromChangeCountry: Boolean?,
        methodName: String = "onScreenSelectStoreShown"
    ){}

    fun onScreenSelectLanguageShown(store: StoreBO?, isFromChangeCountry: Boolean?) {}

    fun onScreenCountryAndLanguageShown() {}

    fun onWorldWide() {}

    // Home
    fun onHomeNewsLetterClicked(genderType: Gender?){}

    /**
     * Receives the CategoryBO together with the gender active at the time; either may be null.
     */
    fun onHomeMenuCategoryClicked(category: CategoryBO?, gender: Gender?){}

    fun onHomeScrollEnd(gender: Gender?){}

    /**
     * onHomeBundleClicked and onHomeProductClicked have identical parameter lists, so a call to
     * the wrong one still compiles. An implementation can tell bundle clicks from product clicks
     * only by which hook is invoked.
     */
    fun onHomeBundleClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {}

    fun onHomeProductClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {}

    fun onCartLoginClicked(hasItems: Boolean?){}

    fun onHomeCategoryClicked(category: CategoryBO?, isImage: Boolean?, gender: Gender?){}

    /**
     * Takes only the list. onHomeProductListScrolled below receives the same list type together
     * with a lastPositionTrack.
     */
    fun onHomeProductListImpressionsShown(dataList: List<ProductBundleBO>?, gender: Gender?){}

    /**
     * lastPositionTrack is nullable and nothing here checks it against the list, so an override
     * that slices the list by it must guard both a null value and a value past the list's size.
     */
    fun onHomeProductListScrolled(list: List<ProductBundleBO>?, lastPositionTrack: Int?, gender: Gender?){}

    fun onHomeSearchClicked(searchTerm: String?){}

    fun onHomeScanEventClick(genderType: Gender?){}

    fun onHomeGoToSearcherClicked(){}

    fun onHomeScreenShown(gender: Gender?, store: StoreBO?, address: AddressBO?){}

    fun onAppStart(){}

    fun onResetPassword(){}

    // Footer
    fun onFooterTabClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?, gender: Gender?){}

    /**
     * Shortcut clicks carry only the origin TabInfo, with no destination, unlike the footer tab
     * hook just above.
     */
    fun onShortcutClicked(shortcut: ShortcutInfo?, originTabInfo: TabInfo?){}

    /**
     * The gender choice arrives as a non-null Boolean rather than a Gender. homeManClick and
     * homeWomanClick below are separate argument-less hooks.
     */
    fun onGenderSelectorEvent(isManSelected: Boolean){}

    fun onGenderSelectorScreenShow(){}

    fun homeManClick(){}

    fun homeWomanClick(){}

    /**
     * label, row, column and isManSelected are all non-null, so every widget click reports a full
     * grid position. row and column are plain Ints, and no range is enforced on them here.
     */
    fun trackClickedOnWidgetFromHome(label: String, row: Int, column: Int, isManSelected: Boolean){}

    fun onMyAccountLoginFacebookClicked(isInCheckout: Boolean?){}

    fun onMyAccount(){}

    // My Account
    fun onScreenMyAccountShown(){}
    /**
     * Shares the nullable isInCheckout flag with onMyAccountLoginFacebookClicked and
     * onMyAccountRegisterClicked.
     */
    fun onMyAccountLoginClicked(isInCheckout: Boolean?){}

    fun onMyAccountReturnsClicked(){}

    fun onMyAccountPurchasesClicked(){}

    fun onMyAccountContactClicked(){}

    fun onMyAccountNewsletter(){}

    fun onMyAccountConfiguration(){}

    fun onMyAccountWallet(){}

    fun onMyAccountLogout(){}

    // New Purchases
    fun onScreenPurchaseDetailShown(){}

    fun onScreenMyPurchasesStatusShown(){}

    fun onScreenMyOrdersShown(){}

    fun onScreenMyOrdersDetailsShown(){}

    fun onMyPurchasesShowStatusClicked(){}

    fun onScreenGenericPurchasesShown(procedence: ProcedenceAnalyticsPurchase?){}

    fun onScreenGenericPurchaseDetailShown(procedence: ProcedenceAnalyticsPurchase?){}

    /**
     * Receives a MyPurchaseItem, the same type that onMyPurchasesStatusShowDetailClicked and
     * onPurchasesGenericShowDetailClicked take, so a single helper in an override can serve all
     * three.
     */
    fun onMyPurchasesShowDetailClicked(order: MyPurchaseItem?){}

    fun onMyPurchasesStatusShowDetailClicked(item: MyPurchaseItem?){}

    fun onShowInvoiceFromOrderClicked(orderId: String?, procedence: ProcedenceAnalyticsPurchase?){}

    fun onShowRecentScansClicked(product: ProductBundleBO?){}

    /**
     * Cancel is reported with a WalletOrderBO, while the neighboring return and invoice hooks
     * receive only an order id string, so related order actions arrive in different argument
     * shapes.
     */
    fun onCancelOrderClicked(order: WalletOrderBO?, procedence: ProcedenceAnalyticsPurchase?){}

    fun onReturnOrderClicked(orderId: String?, procedence: ProcedenceAnalyticsPurchase?){}
    /**
     * Takes no arguments. It sits between the purchase hooks and the wish-list hooks.
     */
    fun onScreenMultipleWishListShown(){}

    /**
     * procedenceAnalytic is nullable when adding to the wish list but non-null in
     * onItemRemovedFromWishList, so removal callers must always supply where the action came from.
     */
    fun onItemAddedToWishList(
        cartItem: CartItemBO?,
        procedenceAnalytic: ProcedenceAnalyticClick?,
        categoryFullPath: String?
    ) {}

    fun onItemRemovedFromWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick){}

    /**
     * onWishCartImpressionsScrolled, onBuyLaterImpressionsScrolled and
     * onWishListImpressionsScrolled share one parameter list, including the buyLaterList name.
     * They differ only in which hook is called.
     */
    fun onWishCartImpressionsScrolled(
        buyLaterList: List<CartItemBO>?,
        procedenceAnalyticList: ProcedenceAnalyticList?,
        lastPositionTrack: Int?
    ) {}

    // Buy later
    fun onScreenBuyLaterShown(buyLaterList: List<CartItemBO>?){}

    // Scan
    fun onScreenRecentScans(productList: List<ProductBundleBO>?){}

    fun onRecentScans(isAutomatic: Boolean?){}

    /**
     * Requires a non-null ProductBundleBO, unlike onShowRecentScansClicked, which accepts null.
     */
    fun onProductScanClicked(productBundle: ProductBundleBO){}

    fun onCleanRecentScansClicked(){}

    fun onShowPrivacyPolicyClicked(
        procedence: ProcedenceAnalyticsPolicyPrivacy?,
        productReference: String?
    ) {}

    // Side menu
    fun onMyAccountRegisterClicked(isInCheckout: Boolean?){}

    fun onMenuPageExpandIconsClicked(category: CategoryBO?){}

    fun onMenuPageView(){}

    fun onMyAccountPaymentClicked(){}

    /**
     * The newsletter hooks in this area pass gender as a nullable String rather than the Gender
     * enum the home hooks use, so an override that handles both must convert between the two
     * representations.
     */
    fun onMyAccountDropNewsletterClicked(genderType: String?){}

    fun onMyAccountSubNewsletterClicked(genderType: String?){}

    /**
     * onLogOut, onLogoutClicked, onMyAccountLogout and onLoggedOut each have an independent empty
     * default. An override on one of them does not see calls made to the others.
     */
    fun onLogOut(){}

    fun onLogoutClicked(){}

    fun onMyAccountShareAppClicked(){}

    fun onMyAccountRateAppClicked(){}

    fun showContactClick(){}

    // Feel
    fun onClubFeelMyAccountClicked(){}

    /**
     * Most club hooks take a nullable ProcedenceAnalyticsClubFeel, so the same event can arrive
     * with or without its entry point. onClubFeelMyAccountClicked and onClubFeelMyInfoClicked take
     * none.
     */
    fun onClubFeelSubscribe(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onScreenFeelWelcomeShown(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onScreenFeelHomeShown(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onClubFeelUnsuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onScreenFeelSettingsShown(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onClubFeelGoToHomeFeelClicked(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onClubFeelHowToUseClicked(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onClubFeelMyPurchasesClicked(procedence: ProcedenceAnalyticsClubFeel?){}

    /**
     * Takes no procedence, while onMyInfoClicked further down takes one. The two are different
     * hooks despite their overlapping names.
     */
    fun onClubFeelMyInfoClicked(){}

    fun onClubFeelGoToSuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onScreenFeelTermsShown(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onClubFeelServerError(serverError: ServerError?, procedence: ProcedenceAnalyticsClubFeel?){}

    fun onMyInfoEditMailClicked(){}

    fun onMyInfoEditPasswordClicked(){}

    fun onScreenModifyMailShown(){}

    fun onScreenModifyPasswordShown(){}

    fun onMyInfoEditPrimaryAddressClicked(){}

    fun onMyInfoAddAddressClicked(){}

    fun onMyInfoAllBookingsClicked(){}

    fun onModifyAddressClicked(){}

    /**
     * Mail and password edits report form errors as an ErrorField and server errors as code and
     * description strings, two shapes an override must handle separately.
     */
    fun onModifyMailError(errorField: ErrorField?){}

    fun onModifyMailSuccess(){}

    fun onModifyPasswordError(errorField: ErrorField?){}

    fun onModifyPasswordSuccess(){}

    fun onMyInfoScreenShown(){}

    fun onMyInfoClicked(procedence: ProcedenceAnalyticsClubFeel?){}

    fun onModifyMailServerError(code: String?, desc: String?){}

    /**
     * Takes no error details at all, unlike onModifyMailServerError just above it.
     */
    fun onModifyMailServerErrorType(){}

    fun onModifyPasswordServerError(code: String?, desc: String?){}

    fun onMyInfoServerErrorThrown(code: String?, desc: String?){}

    // Product list

    fun onCategoryViewCreated(pageTitle: String){}

    fun onSortByClicked(category: CategoryBO?){}

    fun onVisualFilterClicked(category: CategoryBO?){}

    /**
     * changeScaleGrid is a nullable Int, and no range is checked on it here.
     */
    fun onChangedGridVisualization(changeScaleGrid: Int?, categoryBO: CategoryBO?){}

    fun onProductListCategoryFilterClicked(category: CategoryBO?){}

    /**
     * The widest list hook: two product lists, scroll state and several context values, all
     * nullable. lastPositionToTrack and lastPositionTrackWithBundle arrive as separate values, so
     * an override must not assume they are equal. With a null list or a null position it has
     * nothing to index and should return early.
     */
    fun onProductListScrolled(
        firstVisible: Int?,
        items: List<ProductBundleBO>?,
        currentCategoryProductList: List<ProductBundleBO>?,
        category: CategoryBO?,
        address: AddressBO?,
        isWalletSetUp: Boolean?,
        lastPositionToTrack: Int?,
        isDownScroll: Boolean?,
        searchTerm: String?,
        isFourColumns: Boolean?,
        lastPositionTrackWithBundle: Int?
    ) {}

    /**
     * Takes procedence before categoryFullPath, the reverse of onHomeBundleClicked. A positional
     * swap does not compile because the two types differ.
     */
    fun onBundleClicked(
        product: ProductBundleBO?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) {}

    /**
     * Takes a CategoryBO rather than the category path string that onHomeProductClicked and
     * onBundleClicked receive.
     */
    fun onProductClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        procedence: ProcedenceAnalyticList?,
        category: CategoryBO?
    ) {}

    fun onProductListCategoryClicked(category: CategoryBO?){}

    /**
     * searchTerm defaults to null but is followed by parameters without defaults. A caller can
     * omit it only by naming isFourColumns, shouldTrackHowScreenView and maxPositionToTrack; a
     * positional call must supply it.
     */
    fun onProductListViewCreated(
        products: List<ProductBundleBO>?,
        isSearchMode: Boolean?,
        gridProducts: Int?,
        category: CategoryBO?,
        searchTerm: String? = null,
        isFourColumns: Boolean?,
        shouldTrackHowScreenView: Boolean?,
        maxPositionToTrack: Int?
    ) {}

    /**
     * products and isWalletSetUp are non-null here, and only the address may be missing. An empty
     * products list is still a valid argument.
     */
    fun trackProductListImpressions(
        products: List<ProductBundleBO>,
        address: AddressBO?,
        isWalletSetUp: Boolean
    ) {}

    /**
     * trackProductClicked and trackProductClickedOnShopByProduct share one signature, so the hook
     * a caller chooses is the only sign of which flow the click came from.
     */
    fun trackProductClicked(
        product: ProductBundleBO?,
        category: CategoryBO?,
        procedence: ProcedenceAnalyticList?
    ){}

    fun trackProductClickedOnShopByProduct(
        product: ProductBundleBO?,
        category: CategoryBO?,
        procedence: ProcedenceAnalyticList?
    ){}

    /**
     * isSearch is non-null and searchTerm is nullable, so a call with isSearch set to false may
     * legitimately carry no term.
     */
    fun trackProductListScrollEnd(isSearch: Boolean, searchTerm: String?){}

    fun onBuyLaterImpressionsScrolled(
        buyLaterList: List<CartItemBO>?,
        procedenceAnalyticList: ProcedenceAnalyticList?,
        lastPositionTrack: Int?
    ) {}

    fun onBuyLaterAddAllToCartClicked(
        cartItems: List<CartItemBO>?,
        procedence: ProcedenceAnalyticList?
    ){}

    /**
     * onProductListImpressionsShown and onScreenProductListShown take the same types in the same
     * order. The grid flag is named fourColumns here and isFourColumns there, so named-argument
     * callers must use the name of the hook they call.
     */
    fun onProductListImpressionsShown(
        category: CategoryBO?,
        size: Int?,
        fourColumns: Boolean?,
        products: List<ProductBundleBO>?,
        maxPositionToTrack: Int?
    ){}

    fun onScreenProductListShown(
        category: CategoryBO?,
        size: Int?,
        isFourColumns: Boolean?,
        products: List<ProductBundleBO>?,
        maxPositionToTrack: Int?
    ) {}

    fun onProductListNextCategoryLoaded(category: CategoryBO?){}

    fun onProductListPreviousCategoryLoaded(category: CategoryBO?){}

    /**
     * gridProducts and isFourColumns both describe the grid, and either may be null. Nothing here
     * reconciles the two values.
     */
    fun onProductListChangeGrid(gridProducts: Int?, isFourColumns: Boolean?, category: CategoryBO?){}

    fun onCatalogGridScrollEndOfPage(category: CategoryBO?){}

    // Product list searched
    fun onScreenProductListSearchedShown(searchTerm: String?, searchCount: Int?) {}

    fun onSearchedScrollEndOfPage(searchTerm: String?){}

    fun onProductListFilterClicked(category: CategoryBO?){}

    /**
     * The add-filter and clean-filter hooks receive the same triple: the selected AttributeBO
     * list, the category and the sort string. An empty list is a different case from null.
     */
    fun onProductListAddFilterClicked(
        selectedFilters: List<AttributeBO>?,
        category: CategoryBO?,
        selectedSort: String?
    ){}

    fun onProductListCleanFilterClicked(
        selectedFilters: List<AttributeBO>?,
        category: CategoryBO?,
        selectedSort: String?
    ){}

    /**
     * The screen and impression hooks for the shop-by-product list share one parameter list, as
     * the onScreenProductListShown pair above does.
     */
    fun onScreenProductListShopByProductShown(
        category: CategoryBO?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?
    ){}

    fun onProductListShopByProductImpressionsShown(
        category: CategoryBO?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?
    ){}

    /**
     * categoryPath is a non-null String, unlike the nullable category paths elsewhere in this
     * interface.
     */
    fun onShopByProductClicked(categoryPath: String){}

    fun trackScreenShopByProduct(address: AddressBO?){}

    fun onProductSearchZeroResultsFound(searchTerm: String?){}

    fun onProductSearchZeroResultsScreenShown(searchTerm: String?){}

    fun onGoToProductSearchClicked(){}

    fun onProductSearchShowTopSearchClicked(searchTerm: String?){}

    fun onProductSearchTrendingTopicClicked(searchTerm: String?){}

    fun onSearchFocused() {}

    fun onProductSearchByVoice(searchTerm: String?){}

    /**
     * Carries hasZeroResult and gender as well as the scan procedence; all four are nullable.
     */
    fun onProductSearchOpenScanClicked(
        procedenceAnalyticsScan: ProcedenceAnalyticsScan?,
        searchTerm: String?,
        hasZeroResult: Boolean?,
        gender: Gender?
    ){}

    fun onSearchScanEventCLick(){}

    fun onProductSearchOpenListStoreClicked(searchTerm: String?, hasZeroResult: Boolean?){}

    fun onProductSearchRecentSearchClicked(searchTerm: String?){}

    fun onProductSearchedResultsObtained(searchTerm: String?, hasZeroResults: Boolean?){}

    fun onProductSearchScreenShown(
        searchTerm: String?,
        searchedProducts: List<ProductBundleBO>?,
        category: CategoryBO?,
        maxPositionToTrack: Int?
    ) {}

    /**
     * Takes a ProductBO, not the ProductBundleBO that the other search click hooks use.
     */
    fun onProductSearchProductClicked(product: ProductBO?, searchTerm: String?) {}

    /**
     * Both lastPositionToTrack and maxPositionToTrack are passed. An override that slices itemList
     * must bound indices by the list's size as well as by these values.
     */
    fun onSearchProductListScrolled(
        firstVisible: Int?,
        itemList: List<ProductBundleBO>?,
        lastPositionToTrack: Int?,
        searchTerm: String?,
        maxPositionToTrack: Int?
    ) {}

    /**
     * With and without a prior zero-result search, the product and bundle variants form four hooks
     * that take the term first and the product second. This is the opposite order to
     * onSearchBundleClicked and onSearchProductClicked.
     */
    fun onMostSearchedProductClicked(
        searchTerm: String?,
        product: ProductBundleBO?
    ) {}

    fun onMostSearchedProductClickedAfterZeroResultSearch(
        searchTerm: String?,
        product: ProductBundleBO?
    ) {}

    /**
     * Besides the product and term, receives a user-session DTO, an endpoint string and a
     * language, all nullable. The trailing comma after lang is valid Kotlin and adds no parameter.
     */
    fun onSearchProductClicked(
        product: ProductBundleBO?,
        searchTerm: String?,
        userSession: ColbensonUserSessionDTO?,
        colbensonEndpoint: String?,
        lang: String?,
    ) {}

    fun onSearchBundleClicked(
        product: ProductBundleBO?,
        searchTerm: String?
    ) {}

    fun onSearchPhysicalStoreListed() {}

    fun onSearchPhysicalStoreZeroResults() {}

    /**
     * recentProduct is the only non-null parameter. Kotlin callers must always pass the clicked
     * recent item, even when the surrounding product, term, category or cart is missing.
     */
    fun onRecentProductClicked(
        recentProduct: RecentProductBO,
        currencyCode: String?,
        gender: Gender?,
        procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
        product: ProductBundleBO?,
        searchTerm: String?,
        category: CategoryBO?,
        shopCart: ShopCartBO?
    ) {}

    /**
     * Takes two procedence values, a ProcedenceAnalyticList and a
     * ProcedenceAnalyticsRecentProduct, together with stock and login flags; all of them are
     * nullable.
     */
    fun onRecentProductImpressionsShown(
        productList: List<RecentProductBO>?,
        procedenceAnalyticList: ProcedenceAnalyticList?,
        procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
        product: ProductBundleBO?,
        searchTerm: String?,
        category: CategoryBO?,
        shopCart: ShopCartBO?,
        hasStock: Boolean?,
        isLogged: Boolean?
    ) {}

    fun onMostSearchedBundleClicked(
        searchTerm: String?,
        productBundle: ProductBundleBO?
    ) {}

    fun onMostSearchedBundleClickedAfterZeroResultSearch(
        searchTerm: String?,
        productBundle: ProductBundleBO?
    ) {}

    /**
     * isEmptyView is a nullable Boolean, so an override has three cases to handle rather than two.
     */
    fun onMostSearchedProductListImpressionsShown(
        items: List<ProductBundleBO>?,
        procedence: ProcedenceAnalyticList?,
        searchTerm: String?,
        isEmptyView: Boolean?
    ) {}

    /**
     * Like onRecentProductImpressionsShown, it takes both procedence kinds, but here the items are
     * ProductBundleBO rather than RecentProductBO.
     */
    fun onEmptySearchedImpressionsShown(
        productList: List<ProductBundleBO>?,
        procedence: ProcedenceAnalyticList?,
        procedenceRecent: ProcedenceAnalyticsRecentProduct?,
        searchTerm: String?
    ) {}

    // Tool bar
    fun onToolbarCartClicked(
        genderType: Gender?,
        screen: ScreenInfo?,
        category: CategoryBO?,
        searchTerm: String?,
        product: ProductBundleBO?
    ) {}

    // Buy later
    fun onBuyLaterProductClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?){}

    fun onBuyLaterDeleteProduct(cartItem: CartItemBO?){}

    fun onBuyLaterAddItemToCart(cartItem: CartItemBO?, procedence: ProcedenceAnalyticList?){}

    // Wish List

    fun onScreenWishListShown(wishItemList: List<CartItemBO>?){}

    /**
     * Takes a list and a procedence, the same shape as onBuyLaterAddAllToCartClicked.
     */
    fun onWishListAddAllToCart(cartItemList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?){}

    /**
     * Every parameter except the address is non-null, so a Kotlin caller must pass a real list, a
     * position and the wallet flag. position is a plain Int, and nothing here checks it against
     * the size of cartItems.
     */
    fun onWishListScrolled(cartItems: List<CartItemBO>, position: Int, address: AddressBO?, isWalletSetUp: Boolean){}

    fun onWishListProductClicked(product: ProductBundleBO?){}

    fun onWishListLoginClicked(){}

    /**
     * Receives a SizeBO and a color id string rather than a whole product.
     */
    fun onWishSizeSelected(sizeBO: SizeBO?, colorId: String?){}

    fun onWishListShareListClicked(){}

    fun onShowWishlistClicked(list: List<CartItemBO>?){}

    fun onSelectItemsFromCartClicked(){}

    /**
     * Compare onCartWishListItemMovedToCart, which receives a hasItems flag instead of a
     * ShopCartBO.
     */
    fun onWishListItemMovedToCart(cartItem: CartItemBO?, shopCart: ShopCartBO?){}

    fun onWishListImpressionsScrolled(
        buyLaterList: List<CartItemBO>?,
        procedenceAnalyticList: ProcedenceAnalyticList?,
        lastPositionTrack: Int?
    ) {}

    // Gift card
    fun onGiftCardCheckBalanceClicked(){}

    /**
     * cardType is a non-null GiftCardType here, while onActivateCardSuccess receives its card type
     * as a nullable String.
     */
    fun onGiftCardBuyCardClicked(cardType: GiftCardType){}

    fun onActivateGiftCard(){}

    fun onBalanceGiftCard(){}

    fun onActivateCardSuccess(cardType: String?){}

    fun onActivateCardErrorForm(error: ErrorField?){}

    fun onActivateCardServerError(serverError: ServerError?){}

    fun onCMSHomePrivacyPolicyClicked(){}

    fun onCMSHomePurchaseConditionsClicked(){}

    fun onHelpedLinkClicked(gender: Gender?){}

    fun onCompanyLinkClicked(gender: Gender?){}

    fun onSocialNetworkLinkClicked(gender: Gender?, socialNetwork: SocialNetworkField?){}

    fun onContactFaqClicked(){}

    fun onContactView(){}

    fun onDropOutNewsletterOK(genderType: String?){}

    fun onSubscriptionNewsletterOK(genderType: String?){}

    fun onNewsLetter(){}

    fun onNewsletterScreenShown(){}

    fun onNewsletterPolicyView(){}

    /**
     * Form errors arrive as a nullable String and server errors as a ServerError; both are paired
     * with a NewsletterScreenState.
     */
    fun onNewsletterFormError(error: String?, state: NewsletterScreenState?){}

    fun onNewsletterServerError(error: ServerError?, state: NewsletterScreenState?){}

    fun onNewsletterGoToSocialNetwork(socialNetwork: SocialNetworkField?, state: NewsletterScreenState?){}

    /**
     * The hooks in this group take non-null strings, so Kotlin callers must always provide the
     * profile type, form name and field name. Only the server error code and description may be
     * null.
     */
    fun trackTeenPayLinkedUserPage(teenProfileType: String) {}

    fun trackTeenPayFormValidationError(formName: String, fieldName: String){}

    fun trackTeenPayServerError(
        errorCode: String?, errorDescription: String?, formName: String
    ) {}

    fun onTeenPayLinkResultOk(profileType: String, enabledNotificationTypes: String){}

    fun onPurchaseDetailShowInvoiceClicked(orderId: String?){}

    fun onPurchaseDetailReturnOrderClicked(orderId: String?){}

    /**
     * Cancel carries orderStatus as well as orderId, the same pair that
     * onMyTicketDetailCancelOrderClicked and onConfirmationCancelOrderClicked take.
     */
    fun onPurchaseDetailCancelOrderClicked(orderId: String?, orderStatus: String?){}

    // Register
    fun onRegisterSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isNewsLetterChecked: Boolean?,
        isWalletSetUp: Boolean?,
        isWorldWide: Boolean?
    ){}

    /**
     * Register server errors arrive as separate code and description strings, and register field
     * errors, like address field errors, use AddressOpenedFrom.
     */
    fun onRegisterServerError(isInCheckout: Boolean?, code: String?, desc: String?){}

    fun onRegisterFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?){}

    fun onRegisterPolicyClicked(isInCheckout: Boolean?){}

    fun onRegisterNewsletterSubscription(isInCheckout: Boolean?){}

    fun onRegisterScreenShown(isInCheckout: Boolean?){}

    /**
     * Unlike onRegisterServerError, login server errors arrive as a ServerError object together
     * with a LoginType.
     */
    fun onLoginServerError(
        isInCheckout: Boolean?,
        serverError: ServerError?,
        loginType: LoginType?
    ){}

    /**
     * Has the same parameter types as the six-argument onSocialLoginSuccess overload but a
     * different name, so an implementation that reports every login success must override both.
     */
    fun onLoginSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isWorldWide: Boolean?,
        loginType: LoginType?
    ){}

    fun onLoginHomeScreenShown(isInCheckout: Boolean?){}

    fun onSocialLoginRegisterServerError(
        isInCheckout: Boolean?,
        serverError: ServerError?,
        loginType: LoginType?
    ){}

    fun onSocialLoginRegisterFieldError(
        isInCheckout: Boolean?,
        errorField: ErrorField?,
        loginType: LoginType?
    ){}

    fun onSocialLoginRegisterPrivacyPolicyClicked(isInCheckout: Boolean?, loginType: LoginType?){}

    /**
     * Has the same seven-parameter shape as the second onSocialLoginSuccess overload but a
     * distinct name, so no overload resolution connects the two.
     */
    fun onSocialLoginRegisterSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isWorldWide: Boolean?,
        loginType: LoginType?,
        isSubscribedNewsletter: Boolean?
    ){}

    fun onSocialLoginRegisterSubscribeNewsletter(isInCheckout: Boolean?, loginType: LoginType?) {}

    fun onScreenSocialLoginRegisterShown(isInCheckout: Boolean?, loginType: LoginType?) {}

    fun onScreenPrivacyPolicyShown() {}

    fun onBundleDetailProductClicked(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {}

    /**
     * isWalletSetUp is nullable here, while trackProductListImpressions and onProductView require
     * it.
     */
    fun onScreenBundleDetailShown(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        isWalletSetUp: Boolean?,
        procedenceAnalyticList: ProcedenceAnalyticList?
    ) {}

    /**
     * bundleReference arrives as its own argument, separately from the product and the selected
     * size.
     */
    fun onBundleSetSizeSelected(
        product: ProductBundleBO?,
        selectedSize: SizeBO?,
        bundleReference: String?
    ) {}

    fun onBundleShowSizeGuide(product: ProductBundleBO?) {}

    fun onBundleShowSizeTrueFitGuide(product: ProductBundleBO?) {}

    fun onProductDetailShowBuyGuideClicked(product: ProductBundleBO?) {}

    fun onRelatedProductClicked(product: ProductBundleBO?, categoryCrossType: String?) {}

    /**
     * Eight nullable parameters, including lastPositionTrack. An override must handle a null list
     * and bound the position by the list's size before indexing.
     */
    fun onRelatedProductListScrolled(
        relatedProducts: List<ProductBundleBO>?,
        address: AddressBO?,
        isWalletSetUp: Boolean?,
        lastPositionTrack: Int?,
        procedence: ProcedenceAnalyticList?,
        category: CategoryBO?,
        product: ProductBundleBO?,
        hasStock: Boolean?
    ) {}

    /**
     * Carries a searchTerm, a partNumber and two procedence types, and any combination of them may
     * be null.
     */
    fun onRelatedProductListImpressionsShown(
        productList: List<ProductBundleBO>?,
        category: CategoryBO?,
        procedenceAnalyticList: ProcedenceAnalyticList?,
        searchTerm: String?,
        product: ProductBundleBO?,
        partNumber: String?,
        procedenceAnalyticsRelated: ProcedenceAnalyticsRelatedList?
    ) {}

    fun onLookBookProductClicked(product: ProductBundleBO?, category: CategoryBO?) {}

    fun onScreenLookBookShown(category: CategoryBO?) {}

    fun onScreenCampaignShown(category: CategoryBO?) {}

    fun onScreenMicrositeShown(
        procedenceAnalyticsMicrosite: ProcedenceAnalyticsMicrosite?,
        categoryFullPath: String?,
        categoryName: String?,
        categoryKeySafe: String?
    ) {}

    /**
     * scrolledPercentage is a nullable Int, and no range is enforced on it here, so an override
     * that relies on one must clamp the value itself.
     */
    fun onLookbookScrolled(category: CategoryBO?, scrolledPercentage: Int?) {}

    /**
     * product is non-null, unlike onBundleSetProcessOrderClicked just after it.
     */
    fun onContinueSetPurchaseClicked(product: ProductBundleBO) {}

    fun onBundleSetProcessOrderClicked(product: ProductBundleBO?) {}

    /**
     * Receives the selected product and the current product as separate arguments; both may be
     * null.
     */
    fun onBundleBuySetProductClicked(
        selectedProduct: ProductBundleBO?,
        currentProduct: ProductBundleBO?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) {}

    fun onBundleRelatedProductClicked(productBundle: ProductBundleBO?) {}

    fun onBundleDetailSelectedColorChanged(product: ProductBundleBO?, color: ColorBO?) {}

    fun onBundleLookBookClicked(product: ProductBundleBO?) {}

    fun onProductDetailShowInfoClicked(product: ProductBundleBO?) {}

    fun onProductDetailProductSlided(product: ProductBundleBO?) {}

    fun onProductDetailFitAnalyticsClicked(product: ProductBundleBO?) {}

    /**
     * changedQuantity is a nullable Long. isFromSummary and checkoutStep together carry where the
     * change happened, and either may be null.
     */
    fun onProductQuantityChanged(
        cartItem: CartItemBO?,
        changedQuantity: Long?,
        shopCart: ShopCartBO?,
        isFromSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ){}

    fun onCartItemEditClicked(
        isSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ){}

    /**
     * First of two overloads. This one has all-nullable arguments plus summary and checkout-step
     * context.
     */
    fun onCartItemMovedToWishList(
        cartItem: CartItemBO?,
        shopCart: ShopCartBO?,
        isSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ){}

    /**
     * Three non-null parameters with an Int count between the item and the cart. A three-argument
     * call can only match this overload, and a four-argument call only the one above.
     */
    fun onCartItemMovedToWishList(
        cartItem: CartItemBO,
        cartItemCount: Int,
        shopCart: ShopCartBO
    ) {}

    /**
     * cartItemCount arrives separately from shopCart and may be null on its own.
     */
    fun onProductRemovedFromCart(
        cartItem: CartItemBO?,
        cartItemCount: Int?,
        shopCart: ShopCartBO?,
        isFromSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ){}

    fun onProductRemovedFromCartFromSwipe(
        cartItem: CartItemBO?,
        shopCart: ShopCartBO?
    ) {}

    /**
     * Takes a list of items. An empty list and null are different cases for an override to handle.
     */
    fun onAllProductRemovedFromCart(
        cartItems: List<CartItemBO>?,
        cartItemCount: Int?,
        shopCart: ShopCartBO?
    ) {}

    /**
     * The size and size-type change hooks, and their undo counterparts, all require a non-null
     * CartItemBO while accepting a null cart.
     */
    fun onCartItemSizeChanged(
        cartItem: CartItemBO,
        shopCart: ShopCartBO?
    ) {}

    fun onUndoItemDeletedFromCart(
        cartItem: CartItemBO,
        shopCart: ShopCartBO?
    ) {}

    fun onUndoAddToWishlistFromCart(
        cartItem: CartItemBO,
        shopCart: ShopCartBO?
    ) {}

    fun onUndoCartItemSizeChanged(
        cartItem: CartItemBO,
        shopCart: ShopCartBO?
    ) {}

    fun onUndoCartItemSizeTypeChanged(
        cartItem: CartItemBO,
        shopCart: ShopCartBO?
    ) {}

    fun onCartItemSizeTypeChanged(
        cartItem: CartItemBO,
        shopCart: ShopCartBO?
    ) {}

    /**
     * code is non-null here, unlike onCartServerError, where both code and description may be
     * null.
     */
    fun onValidatePromoCodeErrorFromCart(code: String) {}

    fun onCartItemAddedToBuyLater(cartItem: CartItemBO?) {}

    /**
     * isBuyLater defaults to false, so a one-argument call arrives with false. The parameter is
     * Boolean?, so an explicit null is still possible and is distinct from false.
     */
    fun onCartItemClicked(cartItem: CartItemBO?, isBuyLater: Boolean? = false) {}

    fun onCartShowBackSoonClicked(cartItem: CartItemBO?) {}

    fun onCartShowGiftOptionClicked() {}

    fun onCartShowHelpClicked() {}

    fun onCartServerError(code: String?, description: String?) {}

    fun onCartColorSelected(
        oldCartItem: CartItemBO?,
        cartItem: CartItemBO?,
        shopCart: ShopCartBO?,
        isFromSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) {}

    fun onCartSizeSelected(
        oldCartItem: CartItemBO?,
        cartItem: CartItemBO?,
        shopCart: ShopCartBO?,
        isFromSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) {}

    fun onCartSavedProductClicked(cartType: CartType?) {}

    fun onCartProductClicked(product: ProductBundleBO?) {}

    fun onCartRecentProductClicked(recentProduct: RecentProductBO?, cartType: CartType?) {}

    /**
     * Receives a CartEditionHelper along with both carts and the item count, all nullable.
     */
    fun trackChangesInCart(
        helper: CartEditionHelper?,
        shopCart: ShopCartBO?,
        cartItemCount: Int?,
        wishCart: WishCartBO?,
        isFromSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) {}

    /**
     * Takes a Context, one SizeBO and an Int quantity for the added bundle product. Compare
     * addItemToCart, where each product maps to its own Pair.
     */
    fun addBundleItemToCart(
        shopCart: ShopCartBO?,
        context: Context?,
        addedProduct: ProductBundleBO?,
        size: SizeBO?,
        store: StoreBO?,
        quantity: Int?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) {}

    /**
     * productListWithSize maps each ProductBundleBO to a Pair of SizeBO and Long, so one call can
     * cover several products. Because the map is keyed by product, each product appears at most
     * once per call. An override that iterates it must handle both a null map and an empty one.
     */
    fun addItemToCart(
        shopCart: ShopCartBO?,
        context: Context?,
        productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?,
        store: StoreBO?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?,
        cartItem: CartItemBO?
    ) {}

    /**
     * Carries a list of CartItemBO and a bundleReference in addition to the product.
     */
    fun onSetAddedToCart(
        product: ProductBundleBO?,
        cartItemRequestList: List<CartItemBO>?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?,
        bundleReference: String?
    ) {}

    fun onCheckoutShipping() {}

    fun onCheckoutSummary() {}

    fun onScreenCheckoutEmptyCartShown() {}

    /**
     * onScreenCheckoutPayment takes only a count, while onScreenCheckoutPaymentShown also takes
     * both carts. They are separate hooks.
     */
    fun onScreenCheckoutPayment(totalItemCart: Int?) {}

    fun onScreenCheckoutPaymentShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?) {}

    /**
     * hasEcommerce is nullable, giving an unknown case alongside true and false.
     */
    fun onScreenCheckoutShippingShown(
        cartItemCount: Int?,
        shopCart: ShopCartBO?,
        wishCart: WishCartBO?,
        checkoutRequest: CheckoutRequestBO?,
        hasEcommerce: Boolean?
    ) {}

    fun onSummaryShowGiftOptionsClicked() {}

    fun onScreenGiftOptionsShown() {}

    fun onSummaryShowPurchaseConditionsClicked() {}

    fun onEditSetClicked() {}

    /**
     * verticalPosition is a nullable Int, and no bound is checked on it here.
     */
    fun onProductDetailZoom(url: String?, product: ProductBundleBO?, verticalPosition: Int?) {}

    fun onProductDetailNextImageShown(product: ProductBundleBO?, verticalPosition: Int?) {}

    /**
     * isAutomatic is non-null on this scan-screen hook but nullable on onScanError and
     * onScanLabelSuccess.
     */
    fun onScanScreenShown(isAutomatic: Boolean) {}

    fun onScanError(isAutomatic: Boolean?, scanCode: String?, isNotFound: Boolean?) {}

    fun onScanLabelSuccess(product: ProductBundleBO?, isAutomatic: Boolean?, procedence: ProcedenceAnalyticList?) {}

    /**
     * The order here is PaymentAnalyticsType first, then ProcedenceAnalyticsPayment, as in
     * onPaymentAddSuccess; onSelectPaymentSuccess reverses them.
     */
    fun onScanPaymentSuccess(
        paymentAnalyticsType: PaymentAnalyticsType?,
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        paymentName: String?
    ) {}

    fun onScanTicketSuccess() {}

    fun onScanTicketError() {}

    fun onScanTicketRowClicked() {}

    fun onSwitchedToManualScan() {}

    fun onSwitchedToAutomaticScan() {}

    fun onScreenScanTicketShown() {}

    fun onPurchaseConfirmation() {}

    fun onShowTicketRowClicked() {}

    fun onAddCardClicked() {}

    fun onScreenMyCardsShown() {}

    fun onMyCardsAddCardClicked() {}

    /**
     * The card type is a nullable String here, not a GiftCardType.
     */
    fun onMyCardsRemoveCardClicked(cardType: String?) {}

    fun onMyCardsActivateCardClicked(cardType: String?) {}

    fun onScreenAddChosenCardShown() {}

    fun onScreenMyTicketsShown() {}

    fun onMyTicketsShowTicketClicked() {}

    fun onScreenMyTicketDetailShown() {}

    fun onMyTicketDetailReturnOrderClicked(orderId: String?) {}

    fun onMyTicketDetailCancelOrderClicked(orderId: String?, orderStatus: String?) {}

    fun onMyTicketDetailShowInvoiceClicked(orderId: String?) {}

    fun onScreenReturnShown() {}

    fun onBookingDetailClicked(booking: BookingBO?,procedence: ProcedenceAnalyticsBookings? ) {}

    fun onScreenBookingDetailsShown(procedence: ProcedenceAnalyticsBookingConfirmation?) {}

    fun onScreenBookingConfirmationShown(
        procedence: ProcedenceAnalyticsBookingConfirmation?,
        stockManager: StockManagerBO?,
        category: CategoryBO?
    ) {}

    fun onScreenDropNewsletterShown() {}

    fun onScreenSubNewsletterShown() {}

    fun onScreenConfirmationDropNewsletterShown() {}

    fun onScreenConfirmationSubNewsletterShown() {}

    fun onDroppointSearch() {}

    /**
     * The drop-point and store searches share state, zip code, city, term, procedence and isEmpty;
     * the store variant adds partNumber.
     */
    fun onLocateDropPointSearched(
        state: String?,
        zipCode: String?,
        city: String?, searchTerm: String?, 
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, 
        isEmpty: Boolean?
    ) {}

    fun onLocateStoreSearched(
        state: String?,
        zipCode: String?, city: String?, searchTerm: String?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        isEmpty: Boolean?,
        partNumber: String?
    ) {}

    fun onLocateDropPointOpenMapClicked(
        dropPoint: DropPointBO?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        isEmpty: Boolean?
    ) {}

    fun onLocateStoreOpenMapClicked(
        physicalStore: PhysicalStoreBO?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        isEmpty: Boolean?,
        partNumber: String?
    ) {}

    fun onLocateStoreShowMapClicked(
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        isEmpty: Boolean?,
        partNumber: String?
    ) {}

    /**
     * isRepay is nullable on payment field errors, while trackServerErrorNookUrl requires it.
     */
    fun onPaymentErrorField(
        paymentAnalyticsType: PaymentAnalyticsType?,
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        errorField: ErrorField?, isRepay: Boolean?
    ) {}

    fun onPaymentFormCvvClicked(
        paymentAnalyticsType: PaymentAnalyticsType?,
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?
    ) {}

    /**
     * Carries the payment and shipping types as strings alongside the two enum values.
     */
    fun onPaymentMethodServerError(
        paymentAnalyticsType: PaymentAnalyticsType?,
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, serverError: ServerError?,
        paymentType: String?,
        shippingType: String?,
        isRepay: Boolean?
    ) {}

    fun onShowStockAvailavilityClicked(product: ProductBundleBO?) {}

    fun onScreenAddCardByScanShown() {}

    /**
     * PaymentAnalyticsType comes first here, whereas ProcedenceAnalyticsPayment comes first in
     * onSelectPaymentSuccess. The two are different enum types, so a positional swap fails to
     * compile rather than passing silently.
     */
    fun onPaymentAddSuccess(
        paymentAnalyticsType: PaymentAnalyticsType?,
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        paymentName: String?,
        isSaved: Boolean?
    ) {}

    fun onPaymentStarted(code: String?) {}
    
    fun onSelectPaymentSuccess(
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        paymentAnalyticsType: PaymentAnalyticsType?,
        paymentName: String?,
        isSaved: Boolean?
    ) {}

    /**
     * This hook takes the product, then the size. onProductStoreStockSelectedSize below puts
     * categoryFullPath first.
     */
    fun onProductStockSizeSelectedSize(
        product: ProductBundleBO?,
        sizeBO: SizeBO?
    ) {}

    fun onProductStoreStockSelectedSize(
        categoryFullPath: String?,
        product: ProductBundleBO?,
        size: SizeBO?
    ) {}

    /**
     * isRepay is a non-null Boolean here, while the server error, label and request may all be
     * null.
     */
    fun trackServerErrorNookUrl(
        isRepay: Boolean,
        serverError: ServerError?,
        label: String?,
        checkoutRequest: CheckoutRequestBO?
    ) {}

    fun onShowShippingAndReturnsClicked(product: ProductBundleBO?) {}

    fun onShowReturnsInfoClicked(product: ProductBundleBO?) {}

    fun onShowShippingInfoClicked(product: ProductBundleBO?) {}

    fun onShowCompositionAndCaresClicked(product: ProductBundleBO?) {}

    /**
     * product is a non-null ProductBO, while the neighboring show-info hooks take a nullable
     * ProductBundleBO.
     */
    fun onShowReturnAndShippingConditions(product: ProductBO) {}

    fun onShowSizeGuide(product: ProductBundleBO?) {}

    /**
     * trackEventProductStockSize and trackEventProductStockColor have identical non-null
     * parameters, both including a SizeBO, so only the hook chosen tells them apart.
     */
    fun trackEventProductStockSize(
        product: ProductBundleBO, sizeBO: SizeBO
    ) {}

    fun trackEventProductStockColor(
        product: ProductBundleBO, sizeBO: SizeBO
    ) {}

    /**
     * reference is non-null, so Kotlin callers must always supply one.
     */
    fun stockSearchMapViewCreated(reference: String) {}

    /**
     * isPaymentUsedForWallet is non-null on both payment-accepted hooks. The gift-ticket variant
     * that follows omits PaymentDataBO.
     */
    fun onPaymentAccepted(
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        paymentData: PaymentDataBO?,
        checkoutRequest: CheckoutRequestBO?,
        isPaymentUsedForWallet: Boolean,
        shopCart: ShopCartBO?
    ) {}

    fun onPaymentAcceptedAddingGiftTicket(
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        checkoutRequest: CheckoutRequestBO?,
        isPaymentUsedForWallet: Boolean,
        shopCart: ShopCartBO?
    ) {}
    
    fun onElectronicTicketClicked() {}

    fun onPhysicalGiftCard() {}

    fun onVirtualGiftCard() {}

    fun onDeleteFeaturedCategoryClicked(category: CategoryBO?) {}

    /**
     * Requires a non-null CategoryBO, while the featured-category hooks around it accept null.
     */
    fun homeTrendingCategoryClick(category: CategoryBO) {}
    
    fun onApplyFeaturedCategoryClicked(category: CategoryBO?) {}

    fun onCompleteYourLookProductClicked(product: ProductBundleBO?) {}

    fun onSummaryRequestInvoiceSuccess() {}

    fun onCartModifyClicked() {}

    /**
     * The two gift flags are independent nullable Booleans, so nine combinations can arrive.
     */
    fun onAddGiftClicked(
        shouldIncludeGiftTicket: Boolean?, 
        shouldIncludeMessage: Boolean?, 
        procedenceAnalytics: ProcedenceAnalyticsGift?
    ) {}

    fun onCartNextClicked() {}

    fun onConfirmationContinueShoppingClicked() {}

    fun onConfirmationMyPurchasesClicked() {}

    fun onSaveConfirmationClicked(orderId: String?) {}

    fun onConfirmationCancelOrderClicked(orderId: String?, orderStatus: String?) {}

    /**
     * Shares its parameter list with onHomeProductClicked.
     */
    fun onConfirmationProductClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {}

    // Coming soon
    fun onComingSoonAndBackSoonNewsLetterOk(productReference: String?, productColorId: String?, productSize: String?, isComingSoon: Boolean?) {}

    /**
     * The notification hook adds a sku in front of the same four values that
     * onComingSoonAndBackSoonNewsLetterOk takes; isComingSoon is nullable in both.
     */
    fun onComingSoonAndBackSoonNotification(sku: String?, productReference: String?, productColorId: String?, productSize: String?, isComingSoon: Boolean?) {}

    fun onComingSoonFormError(errorField: ErrorField?, product: ProductBundleBO?, isComingSoon: Boolean?) {}

    fun onComingSoonServerError(serverError: ServerError?, product: ProductBundleBO?, isComingSoon: Boolean?) {}

    /**
     * isComingSoon is non-null on this screen hook, unlike the form and server error hooks just
     * above, where it may be null.
     */
    fun onScreenComingSoonProductShown(
        product: ProductBundleBO?,
        category: CategoryBO?,
        size: SizeBO?,
        isComingSoon: Boolean
    ) {}

    fun trackScreenConfirmationSetPurchase(product: ProductBundleBO?) {}

    fun onSummaryCodeAddedSuccess(code: String?, discountType: String?){}

    fun onSummarySelectedShipping(shippingType: String?) {}

    /**
     * hasGiftTicket and isRepay are nullable Booleans, and the two type strings may also be null.
     */
    fun onSummaryAuthorizePaymentClicked(
        hasGiftTicket: Boolean?, paymentType: String?, shippingType: String?, isRepay: Boolean?
    ) {}

    fun onSummaryErrorField(errorField: ErrorField?, discountType: String?, isRepay: Boolean?) {}

    fun onSummarySelectedPaymentMethod(paymentType: String?) {}

    /**
     * Both arguments are non-null. An itemsCount of zero is a valid value here, separate from the
     * zero-result hooks above.
     */
    fun trackSearchProduct(searchTerm: String, itemsCount: Int) {}

    fun trackScreenProductComposition(product: ProductBO?) {}

    fun onPrivacyPolicyClicked(from: PrivacyPolicyFrom?, isInCheckout: Boolean?) {}

    fun trackScreenProductMoreInfo(product: ProductBO?) {}

    fun trackScreenPurchaseBySet(product: ProductBundleBO?) {}

    /**
     * Takes a single non-null OrderConfirmationParams instead of separate arguments.
     */
    fun trackScreenOrderConfirmation(params: OrderConfirmationParams) {}

    fun onSummaryModifyPaymentClicked() {}

    fun onSummaryModifyShippingClicked() {}

    fun onSummaryModifyShippingDataClicked() {}

    fun onShippingMethodsClicked(shippingType: String?) {}

    fun onShippingMethodSelected(selectedMethod: String?) {}

    fun onCartWishListItemMovedToCart(cartItem: CartItemBO?, hasItems: Boolean?) {}

    fun onCheckOutFlowStarted(shopCart: ShopCartBO?) {}

    /**
     * Requires both carts to be non-null, as onCartViewShown does; onScreenCartWithItemsShown
     * accepts null for each.
     */
    fun trackScreenWishlist(shopCart: ShopCartBO, wishCart: WishCartBO) {}

    fun onCartViewShown(
        cartItemCount: Int,
        shopCart: ShopCartBO,
        wishCart: WishCartBO
    ) {}

    fun onScreenCartWithItemsShown(
        cartItemCount: Int?,
        shopCart: ShopCartBO?,
        wishCart: WishCartBO?,
        isLogged: Boolean?,
        isSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) {}

    fun onSummaryFormServerError(code: String?, key: String?, discountType: String?) {}

    fun onYouPayClickedFromCart() {}

    /**
     * The delivery type is named deliveryType here, whereas the related summary and payment hooks
     * call it shippingType.
     */
    fun onSummaryServerError(
        isRepay: Boolean?,
        serverError: ServerError?,
        paymentType: String?,
        deliveryType: String?
    ) {}

    /**
     * reference is non-null; only the cart may be missing.
     */
    fun onSuccessComingSoonNotificationFromCart(reference: String, shopCart: ShopCartBO?) {}

    /**
     * Like the recover-password hooks, all the SMS code hooks carry a nullable isInCheckout.
     */
    fun onValidateSMSCodeScreenShown(isInCheckout: Boolean?) {}

    fun onValidateSMSCodeSuccess(isInCheckout: Boolean?, isSuccessForSMS: Boolean?) {}

    fun onValidateSMSCodeFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {}

    fun onValidateSMSCodeServerError(isInCheckout: Boolean?, code: String?, description: String?) {}

    fun onValidateSMSCodeShowContactClicked(isInCheckout: Boolean?) {}

    fun onValidateSMSCodeNewEmailClicked(isInCheckout: Boolean?) {}

    fun onValidateSMSCodeNewCodeClicked(isInCheckout: Boolean?) {}

    fun onValidateSMSCodeRecoverPassClicked(isInCheckout: Boolean?) {}

    fun onValidateSMSCodeRegisterClicked(isInCheckout: Boolean?) {}

    fun onSendSuggestionSuccess() {}

    fun onSendRatedSuccess() {}

    fun onMyPurchasesScreenShown() {}

    fun onMyPurchasesTicketClicked(purchaseNumber: String?) {}

    fun onMyPurchasesScanTicketClicked() {}

    fun onMyWalletMakePaymentClicked() {}

    fun onMyWalletActivateCardClicked() {}

    fun onMyWalletScanTicketClicked() {}

    fun onMyWalletReceiveTicketClicked() {}

    fun onMyWalletShowMyCardsClicked() {}

    fun onMyWalletShowMyTicketsClicked() {}

    fun onPurchasesGenericShowDetailClicked(
        item: MyPurchaseItem?,
        procedence: ProcedenceAnalyticsPurchase?
    ) {}

    fun onGiftCardActivateCardClicked() {}

    /**
     * screenMode is non-null on the activation and balance error hooks, so each error always
     * arrives with a mode.
     */
    fun onGiftCardActivationBalanceFieldError(screenMode: GiftCardScreenMode, error: ErrorField?) {}

    fun onGiftCardActivationBalanceActivateCardSuccess(balance: String?) {}

    fun onGiftCardActivationBalanceServerError(
        screenMode: GiftCardScreenMode,
        error: ServerError?
    ) {}

    fun onGiftCardActivationBalanceShowBalanceSuccess(balance: String?) {}

    fun onScreenGiftCardActivationBalanceShown(screenMode: GiftCardScreenMode) {}

    fun onScreenGiftCardShown() {}

    /**
     * cardType is non-null, while giftCard may be null.
     */
    fun onScreenGiftCardBuyShown(cardType: GiftCardType, giftCard: ProductBundleBO?) {}

    fun onGiftCardBuyFieldError(cardType: GiftCardType, error: ErrorField?) {}

    fun onGiftCardBuyServerError(cardType: GiftCardType, error: ServerError?) {}

    fun onGiftCardBuyShowGiftCardTerms(cardType: GiftCardType) {}

    fun onGiftCardBuyShowPurchaseTerms(cardType: GiftCardType) {}

    /**
     * amount arrives as a nullable String, not as a number.
     */
    fun onGiftCardBuyAddCardToCartSuccess(
        amount: String?,
        cardType: GiftCardType,
        giftCard: ProductBundleBO?
    ) {}

    /**
     * The tunnel and waiting-room start and finish hooks take no arguments.
     */
    fun onTunnelStarted() {}

    fun onWaitingRoomStarted() {}

    fun onWaitingRoomCloseClicked() {}

    fun onWaitingRoomFinished() {}

    fun onTunnelFinished() {}

    fun trackScreenSearchStoreStock(address: AddressBO?) {}

    /**
     * webViewContent is nullable, as is the category.
     */
    fun onScreenAccordingToWebViewShown(
        category: CategoryBO?, webViewContent: WebViewContent? 
    ) {}

    fun onScreenBundleSetShown(product: ProductBundleBO?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) {}

    fun onProccessOrderClicked(product: ProductBundleBO?) {}

    /**
     * Seven nullable parameters, including both carts and the shipping bundle.
     */
    fun onScreenSummaryShown(
        user: UserBO?, isPaymentUsedForWallet: Boolean?, isSaved: Boolean?, 
        shippingBundleBO: ShippingBundleBO?, cartItemCount: Int?, 
        shopCart: ShopCartBO?, wishCart: WishCartBO?
    ) {}

    fun onStorePickupShippingSelected() {}

    /**
     * isPaymentUsedForWallet and mustTrackListContext are non-null, as they are in onProductView.
     */
    fun onScreenProductStock(
        product: ProductBundleBO?,
        category: CategoryBO?,
        selectedSize: String?,
        address: AddressBO?,
        screen: ScreenStoreStock?,
        isPaymentUsedForWallet: Boolean,
        mustTrackListContext: Boolean
    ) {}

    fun onScreenAddGiftCardByScanShown(procedence: ProcedenceAnalyticsPayment?) {}

    /**
     * onScreenListStoreShown and onScreenEmptyListStoreShown share every parameter, so only the
     * hook called separates the two.
     */
    fun onScreenListStoreShown(
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        storeNumber: Int?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
        partNumber: String?
    ) {}
    fun onScreenEmptyListStoreShown(
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        storeNumber: Int?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
        partNumber: String?
    ) {}

    /**
     * Adds a ShippingScreen in front of the same parameters the store list hooks take.
     */
    fun onScreenLocateStoreDropShown(
        shippingScreen: ShippingScreen?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        storeNumber: Int?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
        partNumber: String?
    ) {}

    fun onScreenSearchDropPointShown(
        shippingScreen: ShippingScreen?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {}

    fun onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {}

    fun onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {}

    fun onScreenFavoriteStoresShown(isScreenMap: Boolean, storeListSize: Int?) {}

    /**
     * onMapSelectedStore and onMapSelectedDropPoint share a parameter list;
     * onMapSelectedStoreDropPoint adds a ShippingScreen.
     */
    fun onMapSelectedStore(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?
    ) {}

    fun onMapSelectedDropPoint(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?
    ) {}

    fun onScreenMapShown(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        id: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?
    ) {}

    fun onScreenStoreMapDetail(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?
    ) {}

    fun onScreenDropPointMapDetail(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {}

    fun onMapSelectedStoreDropPoint(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?, shippingScreen: ShippingScreen?,
        id: String?,
        partNumber: String?
    ) {}

    /**
     * Requires a non-null ProductBO.
     */
    fun onProductShared(product: ProductBO) {}

    fun onContactCallClicked(phone: String?) {}

    fun onContactChatClicked() {}

    fun onChatOpened(product: ProductBundleBO?, from: ChatOpenedFrom?) {}

    fun onScreenContactShown() {}

    fun onScreenHelpContactShown() {}

    /**
     * The five map action hooks share storeId, procedence and partNumber in that order. storeId is
     * a String here, while onLoginScreenShown and onSuccessStoreReservation take a Long storeId.
     */
    fun onMapHowToGoClicked(
        storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?
    ) {}

    fun onMapCallToStoreClicked(
        storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?
    ) {}

    fun onMapAddFavouriteClicked(
        storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?
    ) {}

    fun onMapDropFavouriteClicked(
        storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?
    ) {}

    fun onMapOpenMapClicked(
        storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?
    ) {}

    fun onScreenNearbyStoresListShown(storeListSize: Int?) {}

    fun onScreenNearbyStoresMapShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {}

    fun onScreenNearbyStoresSearcherShown() {}

    fun onScreenShippingStoreSearcherShown() {}

    fun onSfiReturn() {}

    fun onReturnPurchase() {}

    fun onScreenReceiveTicketShown() {}

    fun onUseMyCurrentPositionToFillAddressClicked(procedence: AddressOpenedFrom?) {}

    /**
     * selectedSize is a String here, not a SizeBO.
     */
    fun onScreenStoreStockShown(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        selectedSize: String?,
        screen: ScreenStoreStock?
    ) {}

    /**
     * Takes a ProductBO and a nullable list of SizeBO; an empty list and null are different cases.
     */
    fun onScreenProductStockSizeShown(
        categoryFullPath: String?,
        product: ProductBO?,
        sizes: List<SizeBO>?
    ) {}

    fun onScreenBookingFormShown(
        stockManager: StockManagerBO?,
        category: CategoryBO?
    ) {}

    fun onBookingFormConfirmBooking(
        stockManager: StockManagerBO?,
        category: CategoryBO?
    ){}

    fun onBookingDetailsCancelClicked(booking: BookingBO?){}

    fun onBookingFormServerError(
        stockManager: StockManagerBO?,
        category: CategoryBO?,
        serverError: ServerError?
    ){}

    fun onBookingDetailsCancelBookServerError(serverError: ServerError?){}

    fun onStoreSearch(){}

    /**
     * category is a String here, not a CategoryBO.
     */
    fun onScreenBookingStoreShown(
        product: ProductBundleBO?,
        category: String?,
        screen: ScreenBookingStore?
    ){}

    /**
     * error is a plain nullable String rather than a ServerError.
     */
    fun onFailedStoreReservation(
        product: ProductBundleBO?,
        error: String?
    ){}

    fun onSuccessStoreReservation(
        product: ProductBundleBO?,
        storeId: Long?
    ){}

    fun onScreenOrderTrackingShown(orderId: String? ){}

    fun onScreenOrdersPlacedContactShown(){}

    fun onScreenQuickPurchaseShown(){}

    /**
     * isUserQuickBuy is a non-null Boolean.
     */
    fun onUserQuickBuy(isUserQuickBuy: Boolean){}

    fun onScreenPaymentFormShown(
        paymentAnalyticsType: PaymentAnalyticsType?,
        procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?
    ){}

    /**
     * cardType is a String, and isSaved is a nullable Boolean.
     */
    fun onGenericSelectPaymentClicked(
        cardType: String?,
        isSaved: Boolean?,
        procedence: ProcedenceAnalyticsPayment?
    ){}

    fun onScreenSelectPaymentShown(){}

    // Analytics Product
    fun onScreenProductDetailShown(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        hasStock: Boolean?,
        searchTerm: String?,
        procedenceAnalyticList: ProcedenceAnalyticList?
    ) {}

    /**
     * product, isWalletSetUp and mustTrackListContext are non-null. price is a nullable Float, so
     * an override must handle a missing price separately from zero.
     */
    fun onProductView(
        product: ProductBundleBO,
        address: AddressBO?,
        isWalletSetUp: Boolean,
        mustTrackListContext: Boolean,
        price: Float?,
        procedenceAnalyticList: ProcedenceAnalyticList?
    ) {}

    fun onProductWishListClicked(product: ProductBundleBO?) {}

    fun onProductDetailSelectedColorChanged(product: ProductBundleBO?, color: ColorBO?) {}

    fun onProductDetailSelectedSizeClicked(product: ProductBundleBO?, size: SizeBO?){}

    fun onProductDetailShowComingSoonClicked(product: ProductBundleBO?, sizeName: String?){}

    fun onProductDetailShowBackSoonClicked(product: ProductBundleBO?, sizeName: String?){}

    /**
     * The next-product and previous-product hooks share the same parameters.
     */
    fun onProductDetailShowNextProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?){}

    fun onProductDetailShowPreviousProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?){}

    fun onProductDetailGoToCartClicked(product: ProductBundleBO?){}

    /**
     * Receives plain strings for the app name, reference and color id rather than a product
     * object.
     */
    fun onProductDetailShareProductClicked(appName: String?, productReference: String?, colorId: String?){}

    /**
     * Requires a non-null ProductBundleBO.
     */
    fun onPlayVideoClick(product: ProductBundleBO) {}

    /**
     * Takes a nullable Gender, whereas onGenderSelectorEvent passes the same choice as a Boolean.
     */
    fun onSelectGenderClicked(gender: Gender?) {}

}
