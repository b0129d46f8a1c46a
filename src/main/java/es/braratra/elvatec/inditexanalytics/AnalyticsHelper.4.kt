package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.PaymentAnalyticsType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexanalytics.enums.TabInfo

/**
 * Implements the Trackeable callbacks, each of which forwards the call with
 * its data through executeAnalyticMethod.
 */
object AnalyticsHelper : Trackeable {

    /**
     * This is an expression body, so the override's return type is inferred from
     * executeAnalyticMethod. Changing what that returns changes the type of every
     * expression-bodied override here at once.
     */
    override fun onLogoutClicked() =
        executeAnalyticMethod { it.onLogoutClicked() }


    override fun onScreenFeelSettingsShown(procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onScreenFeelSettingsShown(procedence) }


    override fun onClubFeelMyInfoClicked() =
        executeAnalyticMethod { it.onClubFeelMyInfoClicked() }


    override fun onClubFeelUnsuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onClubFeelUnsuscribeClicked(procedence) }


    override fun onClubFeelGoToHomeFeelClicked(procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onClubFeelGoToHomeFeelClicked(procedence) }


    override fun onClubFeelGoToSuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onClubFeelGoToSuscribeClicked(procedence) }


    /**
     * Both arguments may be null, and they are forwarded as they are with no check at this level.
     */
    override fun onClubFeelServerError(serverError: ServerError?, procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onClubFeelServerError(serverError, procedence) }


    override fun onContactCallClicked(phone: String?) =
        executeAnalyticMethod { it.onContactCallClicked(phone) }


    override fun onContactChatClicked() =
        executeAnalyticMethod { it.onContactChatClicked() }


    override fun onContactFaqClicked() =
        executeAnalyticMethod { it.onContactFaqClicked() }


    override fun onAddCardClicked() =
        executeAnalyticMethod { it.onAddCardClicked() }


    override fun onActivateCardErrorForm(error: ErrorField?) =
        executeAnalyticMethod { it.onActivateCardErrorForm(error) }


    override fun onActivateCardSuccess(cardType: String?) =
        executeAnalyticMethod { it.onActivateCardSuccess(cardType) }


    override fun onActivateCardServerError(serverError: ServerError?) =
        executeAnalyticMethod { it.onActivateCardServerError(serverError) }


    override fun onGoToProductSearchClicked() =
        executeAnalyticMethod { it.onGoToProductSearchClicked() }


    override fun trackProductClicked(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) =
        executeAnalyticMethod { it.trackProductClicked(product, category, procedence) }


    /**
     * totalItemCart is Int?, so null is forwarded unchanged and never turned into zero here.
     */
    override fun onScreenCheckoutPayment(totalItemCart: Int?) =
        executeAnalyticMethod { it.onScreenCheckoutPayment(totalItemCart) }


    override fun trackProductClickedOnShopByProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) =
        executeAnalyticMethod { it.trackProductClickedOnShopByProduct(product, category, procedence) }


    override fun onCartProductClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onCartProductClicked(product) }


    override fun onBundleClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?) =
        executeAnalyticMethod { it.onBundleClicked(product, procedence, categoryFullPath) }


    override fun onBundleSetProcessOrderClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onBundleSetProcessOrderClicked(product) }


    override fun onBundleLookBookClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onBundleLookBookClicked(product) }


    /**
     * categoryFullPath and procedence come in the reverse order from onBundleClicked. Their types
     * differ, so only a matching call compiles.
     */
    override fun onBundleDetailProductClicked(product: ProductBundleBO?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) =
        executeAnalyticMethod { it.onBundleDetailProductClicked(product, categoryFullPath, procedence) }


    override fun onRelatedProductClicked(product: ProductBundleBO?, categoryCrossType: String?) =
        executeAnalyticMethod { it.onRelatedProductClicked(product, categoryCrossType) }


    override fun onBundleRelatedProductClicked(productBundle: ProductBundleBO?) =
        executeAnalyticMethod { it.onBundleRelatedProductClicked(productBundle) }


    override fun onCompleteYourLookProductClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onCompleteYourLookProductClicked(product) }


    /**
     * searchTerm, colbensonEndpoint and lang are all String?, so a reordering among them compiles
     * and goes through unnoticed.
     */
    override fun onSearchProductClicked(product: ProductBundleBO?, searchTerm: String?, userSession: ColbensonUserSessionDTO?, colbensonEndpoint: String?, lang: String?) =
        executeAnalyticMethod { it.onSearchProductClicked(product, searchTerm, userSession, colbensonEndpoint, lang) }


    /**
     * Every argument is passed by position, and firstVisible, lastPositionToTrack and
     * lastPositionTrackWithBundle are all Int?, while isWalletSetUp, isDownScroll and
     * isFourColumns are all Boolean?. Swapping two of the same type still compiles, so keep the
     * forwarded order identical to the parameter list.
     */
    override fun onProductListScrolled(firstVisible: Int?, items: List<ProductBundleBO>?,
                                       currentCategoryProductList: List<ProductBundleBO>?, category: CategoryBO?, address: AddressBO?, isWalletSetUp: Boolean?,
                                       lastPositionToTrack: Int?, isDownScroll: Boolean?, searchTerm: String?, isFourColumns: Boolean?, lastPositionTrackWithBundle: Int?) =
        executeAnalyticMethod { it.onProductListScrolled(firstVisible, items, currentCategoryProductList, category, address, isWalletSetUp,
            lastPositionToTrack, isDownScroll, searchTerm, isFourColumns, lastPositionTrackWithBundle) }


    /**
     * hasStock and isLogged are both Boolean?, so the compiler cannot catch a swap between them.
     * The two procedence arguments have different enum types, so a swap there fails to compile.
     */
    override fun onRecentProductImpressionsShown(productList: List<RecentProductBO>?, procedenceAnalyticList: ProcedenceAnalyticList?,
                                                 procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?, product: ProductBundleBO?, searchTerm: String?, category: CategoryBO?,
                                                 shopCart: ShopCartBO?, hasStock: Boolean?, isLogged: Boolean?) =
        executeAnalyticMethod { it.onRecentProductImpressionsShown(productList, procedenceAnalyticList, procedenceAnalyticsRecentProduct,
            product, searchTerm, category, shopCart, hasStock, isLogged) }


    override fun onEmptySearchedImpressionsShown(productList: List<ProductBundleBO>?, procedence: ProcedenceAnalyticList?, procedenceRecent: ProcedenceAnalyticsRecentProduct?, searchTerm: String?) =
        executeAnalyticMethod { it.onEmptySearchedImpressionsShown(productList, procedence, procedenceRecent, searchTerm) }


    /**
     * searchTerm and partNumber are both String?, so the forwarded order must match the parameter
     * list exactly.
     */
    override fun onRelatedProductListImpressionsShown(productList: List<ProductBundleBO>?, category: CategoryBO?, procedenceAnalyticList: ProcedenceAnalyticList?,
                                                      searchTerm: String?, product: ProductBundleBO?, partNumber: String?, procedenceAnalyticsRelated: ProcedenceAnalyticsRelatedList?) =
        executeAnalyticMethod { it.onRelatedProductListImpressionsShown(productList, category, procedenceAnalyticList, searchTerm, product, partNumber, procedenceAnalyticsRelated) }


    /**
     * isWalletSetUp and hasStock are both Boolean?, and the compiler accepts them in either order.
     */
    override fun onRelatedProductListScrolled(relatedProducts: List<ProductBundleBO>?, address: AddressBO?, isWalletSetUp: Boolean?, lastPositionTrack: Int?,
                                              procedence: ProcedenceAnalyticList?, category: CategoryBO?, product: ProductBundleBO?, hasStock: Boolean?) =
        executeAnalyticMethod { it.onRelatedProductListScrolled(relatedProducts, address, isWalletSetUp, lastPositionTrack, procedence, category, product, hasStock) }


    /**
     * cartItems, position and isWalletSetUp are non-null, unlike most callbacks in this object.
     * Kotlin checks them on entry for Java callers, so a null throws before executeAnalyticMethod
     * runs.
     */
    override fun onWishListScrolled(cartItems: List<CartItemBO>, position: Int, address: AddressBO?, isWalletSetUp: Boolean) =
        executeAnalyticMethod { it.onWishListScrolled(cartItems, position, address, isWalletSetUp) }


    /**
     * products and isWalletSetUp are non-null, so a null from Java fails here. address is the only
     * argument that may be null.
     */
    override fun trackProductListImpressions(products: List<ProductBundleBO>, address: AddressBO?, isWalletSetUp: Boolean) =
        executeAnalyticMethod { it.trackProductListImpressions(products, address, isWalletSetUp) }


    override fun onProductDetailShowBuyGuideClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onProductDetailShowBuyGuideClicked(product) }


    /**
     * This uses a block body, so whatever executeAnalyticMethod returns is discarded and the
     * function returns Unit. The expression-bodied overrides instead return that result, which
     * must then match the Trackeable return type.
     */
    override fun trackChangesInCart(helper: CartEditionHelper?, shopCart: ShopCartBO?, cartItemCount: Int?, wishCart: WishCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        executeAnalyticMethod { it.trackChangesInCart(helper, shopCart, cartItemCount, wishCart, isFromSummary, checkoutStep) }
    }

    override fun trackTeenPayLinkedUserPage(teenProfileType: String) {
        executeAnalyticMethod { it.trackTeenPayLinkedUserPage(teenProfileType) }
    }

    /**
     * formName and fieldName are both non-null String, so swapping them still compiles. Because
     * the parameters are non-null and the function is public, a Java caller passing null gets an
     * exception before anything is forwarded.
     */
    override fun trackTeenPayFormValidationError(formName: String, fieldName: String) {
        executeAnalyticMethod { it.trackTeenPayFormValidationError(formName, fieldName) }
    }

    override fun onProductRemovedFromCart(cartItem: CartItemBO?, cartItemCount: Int?, shopCart: ShopCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        executeAnalyticMethod { it.onProductRemovedFromCart(cartItem, cartItemCount, shopCart, isFromSummary, checkoutStep) }
    }

    override fun onProductRemovedFromCartFromSwipe(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onProductRemovedFromCartFromSwipe(cartItem, shopCart) }
    }

    override fun onRecentScans(isAutomatic: Boolean?) {
        executeAnalyticMethod { it.onRecentScans(isAutomatic) }
    }

    /**
     * This is the nullable overload, and it takes a Boolean? and a checkout step rather than a
     * count. A call with four arguments always resolves here.
     */
    override fun onCartItemMovedToWishList(cartItem: CartItemBO?, shopCart: ShopCartBO?, isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        executeAnalyticMethod { it.onCartItemMovedToWishList(cartItem, shopCart, isSummary, checkoutStep) }
    }

    /**
     * This is an overload of the four-argument onCartItemMovedToWishList. Calls are told apart by
     * arity and by the Int count, and all of its parameters are non-null. A Java caller passing
     * null therefore fails at this method, while the nullable overload accepts null.
     */
    override fun onCartItemMovedToWishList(cartItem: CartItemBO, cartItemCount: Int, shopCart: ShopCartBO) =
        executeAnalyticMethod { it.onCartItemMovedToWishList(cartItem, cartItemCount, shopCart) }


    override fun onCartWishListItemMovedToCart(cartItem: CartItemBO?, hasItems: Boolean?) {
        executeAnalyticMethod { it.onCartWishListItemMovedToCart(cartItem, hasItems) }
    }

    override fun onCartItemClicked(cartItem: CartItemBO?, isBuyLater: Boolean?) {
        executeAnalyticMethod { it.onCartItemClicked(cartItem, isBuyLater) }
    }

    override fun onCartItemAddedToBuyLater(cartItem: CartItemBO?) {
        executeAnalyticMethod { it.onCartItemAddedToBuyLater(cartItem) }
    }

    override fun onWalletClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?) {
        executeAnalyticMethod { it.onWalletClicked(destinationTabInfo, originTabInfo) }
    }

    override fun onWishListItemMovedToCart(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onWishListItemMovedToCart(cartItem, shopCart) }
    }

    override fun onWishListAddAllToCart(cartItemList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onWishListAddAllToCart(cartItemList, procedence) }
    }

    /**
     * profileType and enabledNotificationTypes are both String. The compiler accepts them in
     * either order.
     */
    override fun onTeenPayLinkResultOk(profileType: String, enabledNotificationTypes: String) {
        executeAnalyticMethod { it.onTeenPayLinkResultOk(profileType, enabledNotificationTypes) }
    }

    /**
     * formName comes last here, but it comes first in trackTeenPayFormValidationError. errorCode
     * and errorDescription are both String?.
     */
    override fun trackTeenPayServerError(errorCode: String?, errorDescription: String?, formName: String) {
        executeAnalyticMethod { it.trackTeenPayServerError(errorCode, errorDescription, formName) }
    }

    override fun pushSection(section: String) {
        executeAnalyticMethod { it.pushSection(section) }
    }

    override fun pushPageType(pageType: String) {
        executeAnalyticMethod { it.pushPageType(pageType) }
    }

    /**
     * pageType comes before section, which is the opposite of the word order in neither name but
     * easy to swap. Both are String, so a swap still compiles.
     */
    override fun pushPageTypeAndSection(pageType: String, section: String) {
        executeAnalyticMethod { it.pushPageTypeAndSection(pageType, section) }
    }

    override fun onNewsLetter() =
        executeAnalyticMethod { it.onNewsLetter() }

    override fun onRegisterNewsletterSubscription(isInCheckout: Boolean?) =
        executeAnalyticMethod { it.onRegisterNewsletterSubscription(isInCheckout) }

    override fun onLoginSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isWorldWide: Boolean?, loginType: LoginType?) =
        executeAnalyticMethod { it.onLoginSuccess(user, gender, address, isInCheckout, isWorldWide, loginType) }

    override fun onContactView() =
        executeAnalyticMethod { it.onContactView() }

    override fun onCheckoutShipping() =
        executeAnalyticMethod { it.onCheckoutShipping() }

    override fun onCheckoutSummary() =
        executeAnalyticMethod { it.onCheckoutSummary() }

    /**
     * The last two Boolean? and String? slots differ in type from those in onPaymentErrorField.
     * Keep each list in step with its own Trackeable signature.
     */
    override fun onPaymentAddSuccess(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentName: String?, isSaved: Boolean?) =
        executeAnalyticMethod { it.onPaymentAddSuccess(paymentAnalyticsType, procedenceAnalyticsPayment, paymentName, isSaved) }

    override fun onPaymentErrorField(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, errorField: ErrorField?, isRepay: Boolean?) =
        executeAnalyticMethod { it.onPaymentErrorField(paymentAnalyticsType, procedenceAnalyticsPayment, errorField, isRepay) }

    override fun onPaymentFormCvvClicked(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?) =
        executeAnalyticMethod { it.onPaymentFormCvvClicked(paymentAnalyticsType, procedenceAnalyticsPayment) }

    /**
     * paymentType and shippingType share the String? type. The order here is the only thing
     * keeping them apart.
     */
    override fun onPaymentMethodServerError(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, serverError: ServerError?,
                                            paymentType: String?, shippingType: String?, isRepay: Boolean?) =
        executeAnalyticMethod { it.onPaymentMethodServerError(paymentAnalyticsType, procedenceAnalyticsPayment, serverError, paymentType, shippingType, isRepay) }

    override fun onScreenPaymentFormShown(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?) =
        executeAnalyticMethod { it.onScreenPaymentFormShown(paymentAnalyticsType, procedenceAnalyticsPayment) }

    override fun onScanPaymentSuccess(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentName: String?) =
        executeAnalyticMethod { it.onScanPaymentSuccess(paymentAnalyticsType, procedenceAnalyticsPayment, paymentName) }

    /**
     * This takes the procedence before the payment type, the reverse of onPaymentAddSuccess. The
     * two are different enum types, so a swapped call will not compile.
     */
    override fun onSelectPaymentSuccess(procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentAnalyticsType: PaymentAnalyticsType?, paymentName: String?, isSaved: Boolean?) =
        executeAnalyticMethod { it.onSelectPaymentSuccess(procedenceAnalyticsPayment, paymentAnalyticsType, paymentName, isSaved) }

    override fun onScreenSelectAddressShown() =
        executeAnalyticMethod { it.onScreenSelectAddressShown() }

    override fun onAddNewAddressClicked() =
        executeAnalyticMethod { it.onAddNewAddressClicked() }

    override fun onModifyAddressClicked() =
        executeAnalyticMethod { it.onModifyAddressClicked() }

    override fun onSelectedAddress() =
        executeAnalyticMethod { it.onSelectedAddress() }

    override fun onMyInfoScreenShown() =
        executeAnalyticMethod { it.onMyInfoScreenShown() }

    override fun onMyInfoEditPrimaryAddressClicked() =
        executeAnalyticMethod { it.onMyInfoEditPrimaryAddressClicked() }

    override fun onMyInfoEditMailClicked() =
        executeAnalyticMethod { it.onMyInfoEditMailClicked() }
}
