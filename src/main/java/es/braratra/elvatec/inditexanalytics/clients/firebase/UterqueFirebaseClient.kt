/*
 * A Firebase client for the Uterque brand that configures the FirebaseClient base from a
 * ClientConfig and overrides its hooks to drop gender. Every category path is rooted at the fixed
 * woman main category, and home pages use a fixed category and the page type of the tab. Product
 * clicks and every checkout step use the select_content and begin_checkout event names. Most brand
 * exception hooks are empty and add nothing to the bundle, while the rest remove the local store
 * id, clear the client id and reset user properties to anonymous defaults.
 */
package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.ClientConfig
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.BEGIN_CHECKOUT
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.CD_16
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.CD_17
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.CD_198
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.CD_71
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.LOCAL_STORE_ID
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.NO
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.PRODUCT_GENDER__WOMAN
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.SELECT_CONTENT
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.USER__AGE
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.USER__CLIENT_ID
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.USER__GENDER
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.USER__QUICK_BUY
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.USER__STATUS
import es.braratra.elvatec.inditexanalytics.clients.firebase.FireBaseConstanst.Companion.USER__TYPE
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexextensions.view.StringExtensions

class UterqueFirebaseClient(options: ClientConfig) : FirebaseClient(
        options.application,
        options.brandId,
        options.store,
        options.flavor,
        options.debug) {

    /**
     * Splits the path on slashes and writes up to three levels under CD_17, CD_71 and CD_198,
     * always with woman under CD_16. For example, "shoes/boots/ankle" fills all three levels and
     * any fourth level is dropped. A null path gives an empty tree, so every level lookup yields
     * null.
     */
    override fun Bundle.putCategories(categoryFullPath: String?) {
        val categoryTree = categoryFullPath?.split("/") ?: listOf()
        putSafeString(CD_16, mainCategory)
        putSafeString(CD_17, categoryTree.getOrNull(0))
        putSafeString(CD_71, categoryTree.getOrNull(1))
        putSafeString(CD_198, categoryTree.getOrNull(2))
    }

    /**
     * The home category is "home" for every gender, including null.
     */
    override fun getCategoryHomeAccordingGender(gender: Gender?): String {
        return "home"
    }

    /*Uterque does not support gender */
    override fun getCategoryFullPath(categoryFullPath: String?): String {
        // The fixed main category is prepended before snake casing, so a path of "shoes/boots"
        // becomes the case conversion of "woman/shoes/boots".
        return StringExtensions.toSnakeCase(mainCategory + "/" + categoryFullPath)
    }

    /**
     * The page title is the page type of the tab, gender is ignored, and a null tabInfo yields
     * null.
     */
    override fun getPageTitleHome(tabInfo: TabInfo?, gender: Gender?): String? {
        return tabInfo?.pageType
    }

    /**
     * This getter is computed on each access but always returns the woman constant, which replaces
     * a per-gender category throughout this client.
     */
    private val mainCategory: String
        get() = PRODUCT_GENDER__WOMAN

    override fun getProductClickedEvent(): String {
        return SELECT_CONTENT
    }

    /**
     * All three checkout step getters return the same begin_checkout name, so these events share
     * one event name whatever the step.
     */
    override fun getCheckoutStepToCartEvent(): String {
        return BEGIN_CHECKOUT
    }

    override fun getCheckoutStepToShippingEvent(): String {
        return BEGIN_CHECKOUT
    }

    override fun getCheckoutStepToPaymentEvent(): String {
        return BEGIN_CHECKOUT
    }

    /**
     * Zero-result searches, lookbook scrolls and campaign screens are not tracked by this client,
     * because these overrides do nothing.
     */
    override fun onProductSearchZeroResultsFound(searchTerm: String?) {
    }

    override fun onLookbookScrolled(category: CategoryBO?, scrolledPercentage: Int?) {
    }

    override fun onScreenCampaignShown(category: CategoryBO?) {
    }

    /**
     * Every ExceptionsBrands bundle hook from here on is empty. Each one leaves the passed Bundle
     * untouched for impressions, clicks, detail views, cart changes, checkout and purchase items.
     */
    override fun getProductImpressionBundleExceptionsBrands(params: Bundle, product: RecentProductBO?, categoryFullPath: String?, position: Int) {
    }

    override fun getProductImpressionBundleExceptionsBrands(params: Bundle, product: ProductBundleBO?, categoryFullPath: String?, position: Int) {
    }

    override fun getCartItemImpressionBundleExceptionsBrands(params: Bundle, cartItem: CartItemBO?, index: Int) {
    }

    override fun getBundleProductForEcommerceClickExceptionsBrands(params: Bundle, product: RecentProductBO?, categoryPath: String?, searchTerm: String?, position: Int) {
    }

    override fun getBundleProductForEcommerceClickExceptionsBrands(params: Bundle, product: ProductBundleBO?, categoryPath: String?, searchTerm: String?, position: Int) {
    }

    override fun getBundleProductForDetailEcommerceExceptionsBrands(params: Bundle, productBundle: ProductBundleBO?, searchTerm: String?, categoryFullPath: String?, gridPosition: Long) {
    }

    override fun getBundleProductForAddToCartEcommerceExceptionsBrands(params: Bundle, product: ProductBundleBO?, categoryFull: String?, shopCart: ShopCartBO?, searchTerm: String?, sizeBO: SizeBO?) {
    }

    override fun getBundleProductForAddToCartEcommerceExceptionsBrands(params: Bundle, cartItem: CartItemBO?, categoryFull: String?, shopCart: ShopCartBO?, searchTerm: String?) {
    }

    override fun getBundleProductForCheckoutExceptionsBrands(params: Bundle, cartItem: CartItemBO?) {
    }

    override fun getBundleProductForCheckoutPurchaseExceptionsBrands(params: Bundle, cartItem: CartItemBO?, size: Int?) {
    }

    override fun getBundleProductForRemoveToCartEcommerceExceptionsBrands(params: Bundle, cartItemBO: CartItemBO?, categoryFull: String?, shopCart: ShopCartBO?, searchTerm: String?) {
    }

    /**
     * Only removes the local store id key from the event params. Section, type and name are
     * unused, and a missing key leaves the bundle unchanged.
     */
    override fun putCommonEventParamsExceptionsBrands(params: Bundle, section: String?, type: String?, name: String?) {
        params.remove(LOCAL_STORE_ID)
    }

    override fun updateUserPropertiesExceptionsBrands(firebaseAnalytics: FirebaseAnalytics, address: AddressBO?) {
        // Passing null to setUserProperty clears the client id user property in Firebase
        // Analytics.
        firebaseAnalytics.setUserProperty(USER__CLIENT_ID, null)
    }

    /**
     * On cleaning, user type becomes anonimo, status and quick buy become NO, and gender and age
     * take the notAvailableParamValue of the base client.
     */
    override fun cleanUserPropiertiesExceptionsBrands(firebaseAnalytics: FirebaseAnalytics) {
        firebaseAnalytics.setUserProperty(USER__TYPE, "anonimo")
        firebaseAnalytics.setUserProperty(USER__STATUS, NO)
        firebaseAnalytics.setUserProperty(USER__QUICK_BUY, NO)
        firebaseAnalytics.setUserProperty(USER__GENDER, notAvailableParamValue)
        firebaseAnalytics.setUserProperty(USER__AGE, notAvailableParamValue)
    }

    override fun onUserQuickBuyExceptionsBrands(isUserQuickBuy: Boolean, firebaseAnalytics: FirebaseAnalytics) {
        // Quick buy is stored as the confirmation constant that the base client derives from the
        // Boolean.
        firebaseAnalytics.setUserProperty(USER__QUICK_BUY, toConfirmationConstant(isUserQuickBuy))
    }
}
