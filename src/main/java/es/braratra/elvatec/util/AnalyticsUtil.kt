/*
 * Turns session, cart, wish-list, store and checkout data from the application's dependency
 * component into analytics values: tracking labels, enum mappings, formatted amounts and dates,
 * and an OrderConfirmationParams bundle. The top-level properties have getters without backing
 * fields, so each access reads the dependency component again and reflects the current session and
 * cart. generateOrderConfirmationParams brings these together: it takes the first checkout payment
 * entry, formats amounts through formatManager, and gets the delivery date through getDeliveryDate
 * and getCurrentDeliveryDate. The JvmName annotation exposes everything to Java as static members
 * of AnalyticsUtil.
 */
@file:JvmName("AnalyticsUtil")

package es.braratra.elvatec.util

import android.text.TextUtils

import es.braratra.elvatec.BrandConstants
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.TeenUserTypeEnum
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.data.bo.PaymentAffinityBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PaymentGiftCardBO
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.inditexanalytics.enums.ShortcutInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.ui.order.adapter.DropPointDetailAdapter
import es.braratra.elvatec.ui.order.adapter.MapDetailAdapter
import es.braratra.elvatec.ui.order.adapter.PhysicalStoreDetailAdapter
import es.braratra.elvatec.ui.order.presenter.PaymentListPresenter
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction
import es.braratra.elvatec.ui.widget.home.data.bo.IWidgetBO
import es.braratra.elvatec.ui.widget.home.data.constant.WidgetType
import es.braratra.elvatec.ui.widget.shortcutsPanelView.data.Shortcut

import java.util.LinkedList

const val MAX_NUMBER_IMPRESSIONS = 15
const val FIRST_NUMBER_IMPRESSIONS = 4
const val DEFAULT_PRODUCT_QUANTITY = 1
const val KEY_ANALYTICS_BUNDLE = "ANALYTICS_BUNDLE"
const val KEY_PROCEDENCE_ANALYTICS = "key_procedence_analytics"

/**
 * Joined by getTeenEnabledNotificationTypes in the fixed order sms, email, push; for example, SMS
 * and push enabled gives "sms|push".
 */
private const val NOTIFICATION_SMS = "sms"
private const val NOTIFICATION_EMAIL = "email"
private const val NOTIFICATION_PUSH = "push"
private const val NOTIFICATION_SEPARATOR = "|"

val formatManager: FormatManager?
    get() = dependency.formatManager

val gender: Gender
    get() = dependency.sessionData.userGender

val user: UserBO?
    get() = dependency.sessionData.user

val store: StoreBO?
    get() = dependency.sessionData.store

val address: AddressBO?
    get() = dependency.sessionData.getAddress()

val isWalletSetUp: Boolean
    get() = dependency.cartManager.isPaymentUsedForWallet

val currencyCode: String?
    get() = StoreUtils.getCurrencyCode()

/**
 * Private source behind cartItemCount, shopCart and checkoutRequest; the checkout request in turn
 * feeds paymentData.
 */
private val cartRepository: CartRepository
    get() = dependency.cartRepository

val cartItemCount: Int
    get() = cartRepository.shopCartItemCountValue

val shopCart: ShopCartBO?
    get() = cartRepository.shoppingCartValue

val checkoutRequest: CheckoutRequestBO?
    get() = cartRepository.checkoutRequestValue

val wishCart: WishCartBO?
    get() = dependency.wishCartManager.wishCartBO

val isManSelected: Boolean
    get() = gender == Gender.MALE

val colbensonEndpoint: String
    get() = StoreUtils.getColbensonEndpoint()

/**
 * Only the two teen user types map to a label; every other enum value falls through the empty else
 * branch and returns null.
 */
fun getTeenProfileType(userType: TeenUserTypeEnum): String? {
    var profileType: String? = null
    when (userType) {
        TeenUserTypeEnum.TEEN_USER -> profileType = "teen"
        TeenUserTypeEnum.TEEN_SPONSOR_USER -> profileType = "padrino"
        else -> {
        }
    }
    return profileType
}

/**
 * Returns null unless deliveryInfo has a non-empty dateLocalFormat. Otherwise it takes
 * deliveryDate, or minimumGlobalDeliveryDate if that is empty, parses it with the local format,
 * and reformats the parsed date with the ONLY_DAY template.
 */
fun getDeliveryDate(deliveryInfo: DeliveryInfoBO?): String? {
    val deliveryDateInfo = deliveryInfo?.deliveryDate
    val minimumGlobalDeliveryDate = deliveryInfo?.minimumGlobalDeliveryDate
    var deliveryDate: String? = null
    var deliveryDateFormatted: String? = null

    val dateLocalFormat = deliveryInfo?.dateLocalFormat
    if (!dateLocalFormat.isNullOrEmpty()) { //to avoid java.lang.IllegalArgumentException in DateUtils.format()
        deliveryDate = getCurrentDeliveryDate(deliveryDateInfo, minimumGlobalDeliveryDate)
        val date = DateUtils.format(deliveryDate, dateLocalFormat)
        deliveryDateFormatted = DateUtils.format(date, Template.ONLY_DAY.get())
    }

    return deliveryDateFormatted
}

/**
 * Returns an empty string when no channel is enabled, because joinToString on an empty list yields
 * "".
 */
fun getTeenEnabledNotificationTypes(isSmsEnabled: Boolean, isEmailEnabled: Boolean, isPushEnabled: Boolean): String {
    val enabledNotifications = LinkedList<String>()

    if (isSmsEnabled) {
        enabledNotifications.add(NOTIFICATION_SMS)
    }
    if (isEmailEnabled) {
        enabledNotifications.add(NOTIFICATION_EMAIL)
    }
    if (isPushEnabled) {
        enabledNotifications.add(NOTIFICATION_PUSH)
    }

    return enabledNotifications.joinToString(NOTIFICATION_SEPARATOR)

}

// obtenemos un objeto OrderConfirmationParams con los datos utilizados frecuentemente de tracking de productos
@JvmOverloads
fun generateOrderConfirmationParams(
        isPaymentUsedForWallet: Boolean = false, order: WalletOrderBO? = null, shopCart: ShopCartBO?, checkoutRequestBO: CheckoutRequestBO?): OrderConfirmationParams {
    // Local values shadow the top-level properties, so each getter is read once and the whole
    // bundle is built from one snapshot.
    val address = address
    val cartRepository = cartRepository
    val wishCart = dependency.wishCartManager.wishCartBO
    val formatManager = formatManager

    val paymentData = paymentData
    // A payment method is only reported when the first payment entry is a PaymentAffinityBO; any
    // other payment type leaves it null.
    val paymentMethod = (paymentData as? PaymentAffinityBO)?.paymentMode?.name

    // totalAdjustment is truncated to Int before formatting; a missing order or formatManager
    // gives 0f.
    val discount = formatManager?.getFloatPrice(order?.totalAdjustment?.toInt()) ?: 0f
    // The discount is reported as a positive number, so an adjustment formatted as -5.0 becomes
    // "5.0".
    val discountStr = if (discount < 0) (-1 * discount).toString() else discount.toString()

    // The gift card amount counts only when the first payment entry is a PaymentGiftCardBO;
    // otherwise 0 is formatted.
    val giftCard = formatManager?.getFloatPrice(
        (paymentData as? PaymentGiftCardBO)?.cardAmount?.toInt() ?: 0)

    val giftCardStr = giftCard.toString()
    val deliveryStr = getDeliveryDate(order?.orderTrackingBO?.deliveryInfo)
    // When formatManager is null, toString() on the null result produces the text "null" rather
    // than an empty value.
    val taxStr = formatManager?.getFloatPrice(order?.totalTax).toString()
    val shippingPriceStr = formatManager?.getFloatPrice(order?.shippingPrice).toString()
    val totalPrice = getTotalPrice(order)

    val totalProductPrice = getFormattedTotalProductPrice(order)
    val user = user

    // The arguments are positional and must match the OrderConfirmationParams constructor order; a
    // missing wish cart is replaced by an empty WishCartBO.
    return OrderConfirmationParams(
        address,
        isPaymentUsedForWallet,
        checkoutRequestBO,
        shopCart,
        wishCart ?: WishCartBO(),
        totalPrice,
        totalProductPrice,
        paymentMethod,
        discountStr,
        giftCardStr,
        taxStr,
        shippingPriceStr,
        deliveryStr,
        null,
        user,
        order
    )

}
/**
 * Gives 0.0 when the order or its totalOrder is null, and otherwise converts it with
 * getDoublePrice.
 */
private fun getTotalPrice(orderConfirmation: WalletOrderBO?): Double {
    return orderConfirmation?.totalOrder?.let { totalOrder ->
        dependency.formatManager.getDoublePrice(totalOrder)
    } ?: 0.0
}

/**
 * totalProduct goes through Long and then Int before getFloatPrice; a missing order or total gives
 * 0f.
 */
private fun getFormattedTotalProductPrice(orderConfirmation: WalletOrderBO?): Float {
    return orderConfirmation?.totalProduct?.let { totalProduct ->
        dependency.formatManager.getFloatPrice(totalProduct.toLong().toInt())
    } ?: 0f
}

/**
 * Picks the first non-empty value: deliveryDateInfo, then minimumGlobalDeliveryDate, then "". For
 * example, (null, "2") gives "2", and ("", "") gives "".
 */
private fun getCurrentDeliveryDate(deliveryDateInfo: String?, minimumGlobalDeliveryDate: String?): String? {
    var deliveryDateInfo = deliveryDateInfo
    if (deliveryDateInfo.isNullOrEmpty()) {
        deliveryDateInfo = if (minimumGlobalDeliveryDate.isNullOrEmpty()) "" else minimumGlobalDeliveryDate
    }
    return deliveryDateInfo
}

/**
 * The cart's repay flag is nullable; null counts as false.
 */
val isRepay: Boolean
    get() {
        val cartManager = dependency.cartManager
        val cart = cartManager.shopCart
        val repay = cart.repay
        return repay ?: false
    }

/**
 * Uses the count of the map key that matches the "all" facet built by ProductUtils.buildFacetAll
 * when that count is positive. For example, a facet count of 0 with 12 products gives 12; a count
 * of 30 gives 30 whatever the list size.
 */
fun getAllSearchResultsIfPossibleElseGetLimitedSearchCount( facetProductsMaps: Map<FacetBO, List<ProductBundleBO>>, allProducts: List<ProductBundleBO>): Int {
        val facetBOListHashMap = facetProductsMaps
        val allProductsInSearch = allProducts

        var searchCount = 0

        val facetAll = MapUtils.getKeyFromMap(facetBOListHashMap, ProductUtils
                .buildFacetAll())
        if (facetAll != null && facetAll.count != null && facetAll.count > 0) {
            searchCount = facetAll.count!!
        }

        // Without a positive facet count, fall back to the number of products found
        if (searchCount == 0 && CollectionExtensions.isNotEmpty(allProductsInSearch)) {
            searchCount = allProductsInSearch.size
        }

        return searchCount
    }

/**
 * Returns the urlEbTagging of the first key, in the map's iteration order, that has a non-empty
 * value; returns "" when there are no keys or none has a tag.
 */
fun getColbensonUrlToTrack(facetBOListHashMap: Map<FacetBO, List<ProductBundleBO>>): String {
        var colbensonUrlToTrack = ""
        if (CollectionExtensions.isNotEmpty(facetBOListHashMap.keys)) {
            val facetBOWithUrlEbTagging = facetBOListHashMap.keys.find { !TextUtils.isEmpty(it.urlEbTagging) }
            if (facetBOWithUrlEbTagging != null) {
                colbensonUrlToTrack = facetBOWithUrlEbTagging.urlEbTagging
            }
        }
        return colbensonUrlToTrack
    }

/**
 * With a null error, the code becomes the text "null" and the key is null.
 */
fun getServerError(useCaseError: UseCaseErrorBO?): ServerError {
    return ServerError(useCaseError?.code.toString(), useCaseError?.key)
}

/**
 * The NEW_COLBENSON flag chooses the session key; when the flag is off, this returns the same
 * entry as oldColbensonUserSession.
 */
val colbensonUserSession: ColbensonUserSessionDTO?
    get() {
        val colbensonIDSession = if (BrandConstants.NEW_COLBENSON) "COLBENSON_ID" else "USER_COLBENSON"
        return dependency.sessionData
                .getData(colbensonIDSession, ColbensonUserSessionDTO::class.java)
    }

val oldColbensonUserSession: ColbensonUserSessionDTO?
    get() = dependency.sessionData
            .getData("USER_COLBENSON", ColbensonUserSessionDTO::class.java)

/**
 * Maps one-letter login codes; null or any other code gives LoginType.DEFAULT.
 */
fun getLoginType(loginType: String?) = when (loginType) {
    "G" -> LoginType.GOOGLE
    "F" -> LoginType.FACEBOOK
    "W" -> LoginType.WE_CHAT
    "I" -> LoginType.INSTAGRAM
    "N" -> LoginType.NAVER
    else -> LoginType.DEFAULT
}

/**
 * Only the first payment entry is used; an empty or missing list gives null through getOrNull.
 */
val paymentData: PaymentDataBO?
    get() =
        checkoutRequest?.paymentBundle?.paymentData?.getOrNull(0)



/**
 * Fetched from DIManager on every access, so every property built on it resolves the component
 * lazily.
 */
private val dependency: AppComponent
    get() {
        return DIManager.getAppComponent()
    }

/**
 * True only for the three cart-related origins; null gives false.
 */
fun isInCheckout(from: NavigationFrom?) =
        NavigationFrom.CART_BUY_LATER == from
                || NavigationFrom.CART == from
                || NavigationFrom.ERROR_CRED_CART == from

/**
 * Any action not listed, such as one added later, falls back to HOME_TAB.
 */
fun getAnalyticsTabInfo(action: BottomBarAction) = when (action) {
    BottomBarAction.HOME -> TabInfo.HOME_TAB
    BottomBarAction.MY_ACCOUNT -> TabInfo.MY_ACCOUNT_TAB
    BottomBarAction.NEAR_STORES -> TabInfo.NEARBY_TAB
    BottomBarAction.WALLET -> TabInfo.WALLET_TAB
    BottomBarAction.DISCOVER -> TabInfo.DISCOVER_TAB
    BottomBarAction.NONE -> TabInfo.NONE_TAB
    BottomBarAction.MENU -> TabInfo.MENU_TAB
    BottomBarAction.WISHLIST -> TabInfo.WISHLIST_TAB
    else -> TabInfo.HOME_TAB
}

/**
 * Null or unlisted shortcuts give null, so callers must handle a missing ShortcutInfo.
 */
fun getAnalyticsShortcutInfo(shortcut: Shortcut?) = when (shortcut) {
    Shortcut.STORE -> ShortcutInfo.STORE_SHORTCUT
    Shortcut.GIFT_CARD -> ShortcutInfo.GIFT_CARD_SHORTCUT
    Shortcut.CONFIGURATION -> ShortcutInfo.CONFIGURATION_SHORTCUT
    Shortcut.HELP -> ShortcutInfo.HELP_SHORTCUT
    Shortcut.RATE -> ShortcutInfo.RATE_SHORTCUT
    Shortcut.SHARE -> ShortcutInfo.SHARE_SHORTCUT
    else -> null
}

/**
 * Builds "<layer><position>_cta_<type>". For example, an IMAGE_SLIDER widget at position 0 gives
 * "slider_1_cta_image_slider". A widget whose type is null gives the suffix "image". A null widget
 * leaves the prefix null, and string concatenation turns it into "null".
 */
fun createLabelForTracking(widgetBO: IWidgetBO?, selectedPositionInSlider: Int?): String {
    val dataLayerTypeString = if (widgetBO != null) getDataLayerType(widgetBO) else null
    val dataLayerPositionInSlider = createSelectedPositionInSliderString(selectedPositionInSlider)
    val widgetType = if (widgetBO?.type != null) widgetBO?.type?.name?.toLowerCase() ?: "" else "image"
    return dataLayerTypeString + dataLayerPositionInSlider + "_cta_" + widgetType
}

/**
 * Turns the zero-based slider position into a one-based suffix: 2 becomes "_3", and null becomes
 * "".
 */
private fun createSelectedPositionInSliderString(selectedPositionInSlider: Int?): String {
    return if (selectedPositionInSlider != null) "_" + (selectedPositionInSlider + 1) else ""
}

/**
 * Only IMAGE_SLIDER widgets are labelled "slider"; all other types keep "image".
 */
private fun getDataLayerType(iWidgetBO: IWidgetBO): String {
    var dataLayerType = "image"
    if (iWidgetBO.type === WidgetType.IMAGE_SLIDER) {
        dataLayerType = "slider"
    }

    return dataLayerType
}

/**
 * The two physical-store types split on isFromSummary; stock and drop point have fixed origins,
 * and unknown types count as SHIPPING_STORE.
 */
fun getProcedenceAnalyticsLocateStoreDropPoint(type: String, isFromSummary: Boolean) = when (type) {
    "TYPE_PHYSICAL_STORE_NEARBY" -> if (isFromSummary) ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE else ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER
    "TYPE_PHYSICAL_STOCK" -> ProcedenceAnalyticsLocateStoreDropPoint.STOCK
    "TYPE_PHYSICAL_STORE" -> if (isFromSummary) ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE else ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER
    "TYPE_DROP_POINT" -> ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_DROPPOINT
    else -> ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE
}

/**
 * Unlike the function above, this also accepts TYPE_DELIVERY_POINT; unknown types give
 * NOT_SPECIFIED_BY_DEVELOPER.
 */
fun getShippingLocateState(type: String) = when (type) {
    "TYPE_PHYSICAL_STOCK" -> ShippingScreen.STORE_MAP
    "TYPE_PHYSICAL_STORE" -> ShippingScreen.STORE_MAP
    "TYPE_DELIVERY_POINT" -> ShippingScreen.DROPPOINT_MAP
    "TYPE_DROP_POINT" -> ShippingScreen.DROPPOINT_MAP
    "TYPE_PHYSICAL_STORE_NEARBY" -> ShippingScreen.STORE_MAP
    else -> ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER
}

/**
 * Reads the selected store or drop point from the adapter's concrete type; null or any other
 * adapter gives null.
 */
fun getStoreDropPointId(detailAdapter: MapDetailAdapter?): String? {
    var idStoreDropPoint: String? = null

    when (detailAdapter) {
        is PhysicalStoreDetailAdapter -> {
            val storeBO = detailAdapter.selectStore
            idStoreDropPoint = storeBO.stringId
        }
        is DropPointDetailAdapter -> {
            val dropPoint = detailAdapter.selectedDropPoint
            idStoreDropPoint = dropPoint.stringId
        }
    }

    return idStoreDropPoint
}


/**
 * Matches the kind "walletcard" without regard to case; a null method or kind gives false.
 */
fun isPaymentWallet(paymentMethod:PaymentMethodBO?): Boolean {

    return "walletcard".equals(paymentMethod?.kind, ignoreCase = true)
}

/**
 * Checks the kind of the first checkout payment entry taken from paymentData.
 */
fun isPaymentWallet(): Boolean {
    return "walletcard".equals(paymentData?.paymentMethodKind, ignoreCase = true)
}

/**
 * The cart's gift ticket flag is a string read by StringExtensions.isTrue; a missing cart or value
 * gives false.
 */
fun hasGiftTicket(): Boolean {
    val giftTicket = shopCart?.giftTicket
    return if (giftTicket != null) StringExtensions.isTrue(giftTicket) else false
}

/**
 * BOTH maps to CHECKOUT and USER_CARDS maps to USER; null and every other mode map to WALLET.
 * JvmOverloads gives Java callers an overload without isFromSummary.
 */
@JvmOverloads
fun getProcedencePayment(paymentMode: PaymentListPresenter.PaymentMode?, isFromSummary: Boolean = false) = when (paymentMode) {
    PaymentListPresenter.PaymentMode.BOTH -> ProcedenceAnalyticsPayment.CHECKOUT
    PaymentListPresenter.PaymentMode.USER_CARDS -> ProcedenceAnalyticsPayment.USER
    else -> ProcedenceAnalyticsPayment.WALLET
}
