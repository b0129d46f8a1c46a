/*
 * Brand-specific Firebase analytics client that adapts the shared FirebaseClient behaviour to this
 * brand. It returns fixed page titles and event names, and it edits, in place, the parameter
 * Bundles passed to the "ExceptionsBrands" hooks. Some hooks remove im_* keys, some write
 * dimension114, dimension115, dimension116 and dimension118 with null, and several overrides have
 * empty bodies, so this client sends nothing for those calls. Where a hook calls super first, the
 * base class fills the Bundle before keys are removed. The impression-list methods cap how many
 * products are turned into Bundles, and bundle products expand into several entries.
 */
package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.content.Context
import android.os.Bundle

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.ClientConfig
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Passes the ClientConfig fields to the base constructor in this order: application, brandId,
 * store, flavor, debug.
 */
class ZHFirebaseClient(options: ClientConfig) : FirebaseClient(
    options.application,
    options.brandId,
    options.store,
    options.flavor,
    options.debug
) {

    /**
     * isFromChangeCountry is ignored, so both callers get the same language-selection title that
     * getPageTitleOnSelectStoreSuccess returns.
     */
    final override fun getPageTitleOnSelectLanguage(isFromChangeCountry: Boolean?): String {
        return "seleccion_idioma"
    }

    final override fun getPageTitleOnSelectStoreSuccess(): String {
        return "seleccion_idioma"
    }

    /**
     * The shipping, cart and payment checkout steps all return the same event name, so the step
     * cannot be told apart from the event name alone.
     */
    final override fun getCheckoutStepToShippingEvent(): String {
        return "begin_checkout"
    }

    final override fun getActionConstantsOnSetAddedToCart(): String {
        return "anadir_set_cesta"
    }

    final override fun getCheckoutStepToCartEvent(): String {
        return "begin_checkout"
    }

    final override fun getCheckoutStepToPaymentEvent(): String {
        return "begin_checkout"
    }

    final override fun getProductClickedEvent(): String {
        return "select_content"
    }

    /**
     * Builds the title from the login provider and the checkout flag. For example, GOOGLE with
     * isInCheckout true gives "login_google", and GOOGLE with false or null gives
     * "registro_google". A null loginType, or a provider that is not listed, leaves pageTitle
     * null, and null is what the method returns.
     */
    final override fun getPageTitleRegisterWhenIsSocialLogin(loginType: LoginType?, isInCheckout: Boolean?): String? {
        var pageTitle: String? = null

        loginType?.let { safeLoginType ->
            pageTitle = when (safeLoginType) {
                LoginType.FACEBOOK -> if (isInCheckout == true) "login_facebook" else "registro_facebook"
                LoginType.GOOGLE -> if (isInCheckout == true) "login_google" else "registro_google"
                LoginType.INSTAGRAM -> if (isInCheckout == true) "login_instagram" else "registro_instagram"
                LoginType.NAVER -> if (isInCheckout == true) "login_naver" else "registro_naver"
                LoginType.WE_CHAT -> if (isInCheckout == true) "login_we_chat" else "registro_we_chat"
                else -> null
            }
        }

        return pageTitle
    }

    final override fun getPageTitleOnSelectRegion(): String {
        return "seleccion_tienda"
    }

    /**
     * Inside checkout, the four user-profile keys are dropped. The login-type key is removed in
     * every case, whatever isInCheckout is.
     */
    final override fun onRegisterSuccessParamsExceptionsBrands(params: Bundle, isInCheckout: Boolean?) {
        if (isInCheckout == true) {
            params.remove("im_user_type")
            params.remove("im_user_client_type")
            params.remove("im_user_age")
            params.remove("im_user_gender")
        }
        params.remove("im_user_login_type")
    }

    /**
     * Unlike register, login removes all five user keys with no condition.
     */
    final override fun onLoginSuccessParamsExceptionsBrands(params: Bundle) {
        params.remove("im_user_type")
        params.remove("im_user_client_type")
        params.remove("im_user_age")
        params.remove("im_user_gender")
        params.remove("im_user_login_type")
    }

    final override fun addToItemCartExceptionsParams(
        params: Bundle,
        shopCart: ShopCartBO?,
        context: Context?,
        product: ProductBundleBO?,
        size: SizeBO?,
        store: StoreBO?,
        quantity: Int?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) {
        // super runs first so that any keys it adds are present when the three product keys below
        // are removed. Swapping the order would let those keys reach the event.
        super.addToItemCartExceptionsParams(
            params,
            shopCart,
            context,
            product,
            size,
            store,
            quantity,
            procedence,
            categoryFullPath
        )

        params.remove("im_product_size")
        params.remove("im_product_status")
        params.remove("im_product_type")
    }

    /**
     * Removes the season, photo, product-status, product-type and cross-type keys. The product
     * argument is not read.
     */
    final override fun onRelatedProductClickedParamsExceptionsBrands(params: Bundle, product: ProductBundleBO?) {
        params.remove("im_category_season")
        params.remove("im_photo_link_type")
        params.remove("im_photo_type")
        params.remove("im_product_status")
        params.remove("im_product_type")
        params.remove("im_photo_model")
        params.remove("im_photo_light_type")
        params.remove("im_photo_background")
        params.remove("im_photo_frame")
        params.remove("im_category_cross_type")
    }

    /**
     * The empty body means no map-open event is sent for this brand. The base implementation is
     * not called.
     */
    final override fun onLocateStoreOpenMapClicked(
        physicalStore: PhysicalStoreBO?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        isEmpty: Boolean?,
        partNumber: String?
    ) {}

    /**
     * Returns null instead of an event name, and the matching params hook below is empty.
     */
    override fun onCartItemMovedToWishListEventExceptionsBrands(): String? = null

    final override fun onCartItemMovedToWishListParamsExceptionsBrands(params: Bundle, cartItem: CartItemBO?) {}

    /**
     * This hook and each of the following dimension hooks write the same four keys through
     * putSafeString with a null value. Whatever that helper does with null is what this brand
     * sends for those dimensions. The other arguments are not read.
     */
    final override fun getBundleProductForCheckoutExceptionsBrands(params: Bundle, cartItem: CartItemBO?) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    /**
     * The size argument is not used, so the purchase variant behaves like the checkout variant
     * above.
     */
    final override fun getBundleProductForCheckoutPurchaseExceptionsBrands(params: Bundle, cartItem: CartItemBO?, size: Int?) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    final override fun getBundleProductForEcommerceClickExceptionsBrands(params: Bundle, product: ProductBundleBO?, categoryPath: String?, searchTerm: String?, position: Int) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    /**
     * Overload for RecentProductBO, with the same four null writes as the ProductBundleBO version.
     */
    final override fun getBundleProductForEcommerceClickExceptionsBrands(params: Bundle, product: RecentProductBO?, categoryPath: String?, searchTerm: String?, position: Int) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    final override fun getCartItemImpressionBundleExceptionsBrands(params: Bundle, cartItem: CartItemBO?, index: Int) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    final override fun getProductImpressionBundleExceptionsBrands(params: Bundle, product: ProductBundleBO?, categoryFullPath: String?, position: Int) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    final override fun getProductImpressionBundleExceptionsBrands(params: Bundle, product: RecentProductBO?, categoryFullPath: String?, position: Int) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    final override fun getBundleProductForAddToCartEcommerceExceptionsBrands(params: Bundle, cartItem: CartItemBO?, categoryFull: String?, shopCart: ShopCartBO?, searchTerm: String?) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    final override fun getBundleProductForAddToCartEcommerceExceptionsBrands(params: Bundle, product: ProductBundleBO?, categoryFull: String?, shopCart: ShopCartBO?, searchTerm: String?, sizeBO: SizeBO?) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    final override fun getBundleProductForRemoveToCartEcommerceExceptionsBrands(params: Bundle, cartItemBO: CartItemBO?, categoryFull: String?, shopCart: ShopCartBO?, searchTerm: String?) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    /**
     * nullParamsCheck receives the category first. processProductListEvent still runs when
     * category is null, and in that case it gets a null full path.
     */
    final override fun onProductListCategoryClicked(category: CategoryBO?) {
        nullParamsCheck("onProductListCategoryClicked", mapOf("category" to category))
        processProductListEvent(category, "click_categoria", category?.productCategoryFullPath, null, "onProductListCategoryClicked")
    }

    /**
     * The next-category and previous-category loads send nothing for this brand.
     */
    final override fun onProductListNextCategoryLoaded(category: CategoryBO?) {}

    final override fun onProductListPreviousCategoryLoaded(category: CategoryBO?) {}

    /**
     * Removes only four photo and product keys. The product, bundle list, path and list name are
     * not read.
     */
    final override fun onProductClickedParamsExceptionsBrands(params: Bundle, product: ProductBundleBO?, productBundle: List<Bundle>, categoryFullPath: String?, listNameProcedence: String?) {
        params.remove("im_photo_link_type")
        params.remove("im_photo_type")
        params.remove("im_product_status")
        params.remove("im_product_type")
    }

    final override fun onShowWishlistClickedCf(): String {
        return "perfil_usuario"
    }

    final override fun onScreenProductDetailShownParamsExceptionsBrands(params: Bundle, categoryFullPath: String?, hasStock: Boolean?, product: ProductBundleBO?) {
        // The base class fills the detail parameters first, and then the photo and product keys
        // listed here are removed from what it produced.
        super.onScreenProductDetailShownParamsExceptionsBrands(params, categoryFullPath, hasStock, product)
        params.remove("im_photo_type")
        params.remove("im_product_status")
        params.remove("im_product_gender")
        params.remove("im_product_type")
        params.remove("im_photo_model")
        params.remove("im_photo_light_type")
        params.remove("im_photo_background")
        params.remove("im_photo_frame")
    }

    final override fun onProductSearchScreenShownBundleParams(params: Bundle, searchTerm: String?, searchedProducts: List<ProductBundleBO>?, categoryFullPath: String?, maxPositionToTrack: Int?) {
        // Delegates only for a non-empty list. A null or empty list leaves params exactly as
        // received.
        if (searchedProducts?.isNotEmpty() == true) {
            super.onProductSearchScreenShownBundleParams(params, searchTerm, searchedProducts, categoryFullPath, maxPositionToTrack)
        }
    }

    final override fun onProductSearchZeroResultsFound(searchTerm: String?) {}

    final override fun onProductSearchedResultsObtained(searchTerm: String?, hasZeroResults: Boolean?) {}

    final override fun onProductDetailShowComingSoonClicked(product: ProductBundleBO?, sizeName: String?) {}

    final override fun onProductDetailShowBackSoonClicked(product: ProductBundleBO?, sizeName: String?) {}

    /**
     * Empty body: this hook adds nothing to the parameters for this brand.
     */
    final override fun addItemToCartParamsExceptionsBrands(params: Bundle, category: CategoryBO?) {
    }

    final override fun onShowStockAvailavilityClicked(product: ProductBundleBO?) {}

    final override fun onProductStockSizeSelectedSize(product: ProductBundleBO?, sizeBO: SizeBO?) {}

    final override fun onScreenSelectStoreShownPageTitleExceptionBrands(isFromChangeCountry: Boolean?): String {
        return "seleccion_tienda"
    }

    final override fun onSavePaymentSuccess(user: UserBO?, paymentType: String?) {}

    final override fun onScreenCampaignShownBundleParamsExceptionBrands(params: Bundle, category: CategoryBO?) {
        // The collection reference is the category's English name. A null category passes null to
        // putSafeString.
        params.putSafeString("m_collection_reference", category?.nameEn)
    }

    final override fun onScreenConfirmationSubNewsletterShown() {}

    final override fun onScreenConfirmationDropNewsletterShown() {}

    final override fun onRegisterNewsletterSubscription(isInCheckout: Boolean?) {}

    final override fun onRegisterPolicyClicked(isInCheckout: Boolean?) {}

    final override fun onMostSearchedBundleClicked(searchTerm: String?, productBundle: ProductBundleBO?) {}

    final override fun onMostSearchedProductClicked(searchTerm: String?, product: ProductBundleBO?) {}

    final override fun onScreenLookBookShownBundleParamsExceptionBrands(params: Bundle, category: CategoryBO?) {
        // The check ignores case, so a key such as "Kids_Shoes" gives "kids". A null category, a
        // null key, or a key without "kids" falls back to "woman".
        val key = category?.key
        val genderValue = if (category != null && key != null && key.contains("kids", true)) "kids" else null
        params.putSafeString("im_product_gender", genderValue ?: "woman")
    }

    final override fun onScreenBundleSetShown(product: ProductBundleBO?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) {}

    final override fun onSocialLoginSuccessParamsExceptionsBrands(params: Bundle, user: UserBO?) {
        // The user status comes from getUserStatus(user). A key already set under the same name is
        // replaced by putString.
        params.putString("im_user_status", getUserStatus(user))
    }

    /**
     * This overload, which takes no user, strips the same five user keys as a plain login.
     */
    final override fun onSocialLoginSuccessParamsExceptionsBrands(params: Bundle) {
        params.remove("im_user_type")
        params.remove("im_user_client_type")
        params.remove("im_user_age")
        params.remove("im_user_gender")
        params.remove("im_user_login_type")
    }

    final override fun onSocialLoginRegisterSuccessParamsExceptionsBrands(params: Bundle, user: UserBO?, loginType: LoginType?) {
        params.putString("im_user_status", getUserStatus(user))
        // Writes the status and a login-type value taken from getCD136(loginType). This restores a
        // key that the login hooks remove.
        params.putString("im_user_login_type", getCD136(loginType))
    }

    /**
     * Removes the product and store keys from the stock-map screen parameters.
     */
    final override fun onScreenMapShownForStockParamsBundleExceptionBrands(params: Bundle) {
        params.remove("im_product_status")
        params.remove("im_product_gender")
        params.remove("im_product_stock")
        params.remove("im_physical_store_id")
        params.remove("im_product_online_only")
        params.remove("im_product_type")
    }

    final override fun onScreenMakePaymentConfirmationShown() {}

    final override fun trackScreenProductMoreInfoPageTitleExceptionBrands(product: ProductBO?): String {
        // The title is the value from PartNumberUtils.getMocaca for the product, followed by
        // "/more_info".
        return PartNumberUtils.getMocaca(product) + "/more_info"
    }

    /**
     * Removes the discount, payment, client-type and delivery keys from the order Bundle, which is
     * edited in place. orderConfirmationParams is not read.
     */
    final override fun trackScreenOrderConfirmationExceptionsBrands(orderConfirmationParams: OrderConfirmationParams?, paramsOrder: Bundle) {
        paramsOrder.remove("im_full_amount_discount")
        paramsOrder.remove("im_gift_card_amount_payment")
        paramsOrder.remove("im_net_amount_payment")
        paramsOrder.remove("im_payment_affinity_type")
        paramsOrder.remove("im_user_client_type")
        paramsOrder.remove("im_discount_type")
        paramsOrder.remove("im_delivery_weekday")
        paramsOrder.remove("im_delivery_time")
    }

    final override fun onScreenLocateStoreDropShownParamsWhenShippingExceptionsBrands(params: Bundle) {
        params.remove("im_store_results_number")
    }

    final override fun onScreenSelectStoreShown(store: StoreBO?, isFromChangeCountry: Boolean?) {
        // The incoming isFromChangeCountry is dropped, and the base class always receives false.
        super.onScreenSelectStoreShown(store, false)
    }

    /**
     * Removes the result count along with the product-stock keys. The shipping variant above
     * removes only the result count.
     */
    final override fun onScreenLocateStoreDropShownBundleParamsExceptionBrands(params: Bundle) {
        params.remove("im_store_results_number")
        params.remove("im_product_status")
        params.remove("im_product_gender")
        params.remove("im_product_stock")
        params.remove("im_product_online_only")
        params.remove("im_product_type")
    }

    /**
     * gridPosition, searchTerm and the category path are not read. Only the four dimensions are
     * written.
     */
    final override fun getBundleProductForDetailEcommerceExceptionsBrands(params: Bundle, productBundle: ProductBundleBO?, searchTerm: String?, categoryFullPath: String?, gridPosition: Long) {
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
    }

    /**
     * The quantity-change and removal hooks both drop the two cart-count keys.
     */
    final override fun onProductQuantityChangedParamsExceptionsBrands(params: Bundle, items: List<CartItemBO>?) {
        params.remove("im_cart_items_number")
        params.remove("im_cart_items_number_no_stock")
    }

    final override fun onBuyLaterAddItemToCartParamsExceptionsBrands(cartItem: CartItemBO?, params: Bundle) {
        params.remove("im_product_status")
        params.remove("im_product_type")
    }

    final override fun onProductRemovedFromCartParamsExceptionsBrands(params: Bundle, shopCart: ShopCartBO?, cartItem: CartItemBO?, items: List<CartItemBO>?) {
        params.remove("im_cart_items_number")
        params.remove("im_cart_items_number_no_stock")
    }

    final override fun getBundleProductForRelatedProductExceptionsBrands(productList: List<ProductBundleBO>?, productCategoryFullPath: String?, searchTerm: String?): List<Bundle> {
        val productBundleList = ArrayList<Bundle>()

        // The limit is the last index to track, capped at 3. Ten products give limit 3, so indices
        // 0 through 3 are tracked. Two products give limit 1, so indices 0 and 1 are tracked. An
        // empty or null list gives -1.
        val limit = if (productList?.size ?: 0 >= 4) 3 else (productList?.size ?: 0) - 1

        // The limit check skips the loop when limit is -1. getOrNull cannot go out of range here
        // because limit never exceeds size minus one.
        if (productList?.isNotEmpty() == true && limit >= 0) {
            (0..limit).forEach {
                // A bundle product at one index can add several Bundles, so the result can hold
                // more than four entries.
                productBundleList.addAll(getProductBundleImpressionsForEcommerce(productList.getOrNull(it), productCategoryFullPath, searchTerm, it))
            }
        }

        return productBundleList
    }

    final override fun getProductBundleListImpressionsExceptionsBrands(productList: List<ProductBundleBO>?, productCategoryFullPath: String?, searchTerm: String?, maxPositionToTrack: Int?): List<Bundle> {
        val productBundleList = ArrayList<Bundle>()

        // maxLimit follows the same rule as the related-product method. The caller's
        // maxPositionToTrack can only lower it.
        val maxLimit = if (productList?.size ?: 0 >= 4) 3 else (productList?.size ?: 0) - 1

        // A null maxPositionToTrack becomes 0, so only the first product is tracked. For example,
        // size 10 with maxPositionToTrack 7 is clamped to 3. Size 2 with maxPositionToTrack 5 is
        // clamped to 1.
        var limit = maxPositionToTrack ?: 0
        if (limit > maxLimit) {
            limit = maxLimit
        }

        // A negative maxPositionToTrack leaves limit below zero, and then no Bundles are produced.
        if (productList?.isNotEmpty() == true && limit >= 0) {
            (0..limit).forEach {
                productBundleList.addAll(getProductBundleImpressionsForEcommerce(productList.getOrNull(it), productCategoryFullPath, searchTerm, it))
            }
        }

        return productBundleList
    }

    final override fun getBundleProductListForEcommerceExceptionsBrands(items: List<ProductBundleBO>?, size: Int, positionTrack: Int, lastPositionTrackWithBundle: Int, isDownScroll: Boolean, categoryFullPath: String?, searchTerm: String?): List<Bundle> {
        val bundle = ArrayList<Bundle>()
        // When scrolling down, the end index is exclusive and capped at size. For example,
        // positionTrack 4, lastPositionTrackWithBundle 10 and size 8 visit indices 4 to 7. If
        // positionTrack is already at or past the end, nothing is added.
        if (isDownScroll) {
            for (it in positionTrack until if (lastPositionTrackWithBundle <= size) {
                lastPositionTrackWithBundle
            } else {
                size
            }) {
                // items?.getOrNull gives null for an index outside items. That null is still
                // passed to getProductBundleImpressionsForEcommerce.
                bundle.addAll(
                    getProductBundleImpressionsForEcommerce(items?.getOrNull(it), categoryFullPath, searchTerm, it)
                )
            }
        } else {
            // When scrolling up, the walk goes from positionTrack down to
            // lastPositionTrackWithBundle inclusive, and a negative bound is clamped to 0. For
            // example, positionTrack 6 with bound -2 visits 6 down to 0. A positionTrack below the
            // bound adds nothing.
            for (it in positionTrack downTo if (lastPositionTrackWithBundle < 0) {
                0
            } else {
                lastPositionTrackWithBundle
            }) {
                bundle.addAll(
                    getProductBundleImpressionsForEcommerce(items?.getOrNull(it), categoryFullPath, searchTerm, it)
                )
            }
        }

        return bundle
    }

    /**
     * Turns one product into impression Bundles through getProductImpressionBundle. A bundle
     * product yields one entry for itself, followed by one per child, and every entry shares the
     * same position. Any other product, including null, yields exactly one entry.
     */
    private fun getProductBundleImpressionsForEcommerce(
        productBundle: ProductBundleBO?,
        productCategoryFullPath: String?,
        searchTerm: String?,
        position: Int
    ): List<Bundle> {
        val productImpressions = ArrayList<Bundle>()

        // The comparison with true handles a null productBundle: null falls to the else branch,
        // which still requests one impression, passing null.
        if (productBundle?.isBundle == true) {
            productImpressions.add(
                getProductImpressionBundle(productBundle, productCategoryFullPath, searchTerm, position)
            )

            // Only checks productBundles for null. An empty list adds no children, and the bundle
            // itself still gets its single entry.
            if (productBundle.productBundles != null) {
                for (it in productBundle.productBundles) {
                    productImpressions.add(
                        getProductImpressionBundle(it, productCategoryFullPath, searchTerm, position)
                    )
                }
            }
        } else {
            productImpressions.add(getProductImpressionBundle(productBundle, productCategoryFullPath, searchTerm, position))
        }

        return productImpressions
    }

}
