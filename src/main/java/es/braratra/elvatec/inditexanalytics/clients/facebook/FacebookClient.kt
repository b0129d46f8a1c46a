/*
 * Sends commerce events to the Facebook SDK's app events logger for the Trackeable analytics
 * callbacks: add to cart, product and recent product views, wish list additions and order
 * confirmation. The constructor may initialize the SDK with the given app id, and each event path
 * checks the SDK's initialized state first and returns silently when it is down. Events that need
 * a store read the mutable store field, which onStoreChanged replaces, while addItemToCart uses
 * the store passed to it. View and purchase events go through FacebookTrackingManager, while
 * add-to-cart and wish list events build their own parameter bundles. Content ids come from
 * getContentId or getOrderContentIds, both open for subclasses.
 */
package es.braratra.elvatec.inditexanalytics.clients.facebook

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.R
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.FormatUtils

open class FacebookClient(
    val application: Application,
    var store: StoreBO?,
    facebookApplicationId: String?
) : Trackeable {
    /**
     * One helper, created in init before any SDK setup, shared by the view and purchase events.
     */
    private val facebookTrackingManager: FacebookTrackingManager

    /**
     * Read from the SDK on every access rather than cached, so a client built before the SDK is up
     * starts logging once the SDK is initialized.
     */
    protected val isInitialized: Boolean
        get() = FacebookSdk.isInitialized()

    init {
        this.facebookTrackingManager = FacebookTrackingManager()
        // With no app id the SDK is left as it is, so isInitialized reflects whatever initialized
        // it elsewhere and every event method may do nothing.
        // Re-initializes only when the SDK is not yet up or was set up with a different app id, so
        // building another client with the same id leaves the running SDK untouched.
        if (!TextUtils.isEmpty(facebookApplicationId) && (!FacebookSdk.isInitialized() || facebookApplicationId != FacebookSdk.getApplicationId())) {
            FacebookSdk.setApplicationId(facebookApplicationId)
            Log.d(TAG, "setupFacebook: setting app id: $facebookApplicationId")
            FacebookSdk.sdkInitialize(application.applicationContext)
            AppEventsLogger.activateApp(application)
        }
    }

    override fun addItemToCart(
        shopCart: ShopCartBO?,
        context: Context?,
        productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?,
        store: StoreBO?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?,
        cartItem: CartItemBO?
    ) {
        if (!isInitialized) {
            return
        }
        // The arguments are passed keyed by their parameter names, and cartItem is not among them;
        // the only null the method itself guards against afterwards is the product map.
        nullParamsCheck(
            "addItemToCart",
            mapOf(
                "shopCart" to shopCart,
                "context" to context,
                "productListWithSize" to productListWithSize,
                "store" to store,
                "procedence" to procedence,
                "categoryFullPath" to categoryFullPath
            )
        )

        if (productListWithSize == null) return;
        for (entry in productListWithSize.entries) {
            val product = entry.key
            // Destructuring the pair takes only its first component, the size; the Long second
            // component is not read.
            val (sizeBO) = entry.value
            // A new logger is built for each entry, so a map with three bundles logs three
            // separate add-to-cart events.
            val logger = AppEventsLogger.newLogger(context)
            val bundle = Bundle()
            // A missing size or size price logs the event with value 0; otherwise the raw price
            // goes through FormatUtils.getFloatPrice with the passed store.
            val price =
                if (sizeBO != null && sizeBO.price != null) FormatUtils.getFloatPrice(
                    store,
                    sizeBO.price!!.toFloat()
                ) else 0f
            bundle.putString("fb_content_id", getContentId(product))
            bundle.putString("fb_content_type", "product_group")
            // With a null store the currency key is stored with a null value.
            bundle.putString("fb_currency", store?.locale?.currencyCode)

            //Facebook Applinks
            bundle.putString(
                "fb_product_applink_android_url",
                product?.getProductShareUrl(store)
            )
            bundle.putString("fb_product_applink_android_package", context?.packageName)
            bundle.putString(
                "fb_product_applink_android_app_name",
                context?.getString(R.string.app_name)
            )
            logger.logEvent(
                "fb_mobile_add_to_cart",
                price.toDouble(),
                bundle
            )
        }
    }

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
        // Uses the stored store rather than a parameter, so this event is dropped until a store
        // has been set through the constructor or onStoreChanged, and also when the recent product
        // lacks an id or price.
        if (!isInitialized || recentProduct.id == null || this.store == null || recentProduct.price == null) {
            return
        }
        // Null is passed as the product, because only the recent product's id and price are known
        // here.
        facebookTrackingManager.logViewedContentEvent(
            recentProduct.id.toString(),
            store!!,
            recentProduct.price!!,
            application.applicationContext,
            null
        )
    }

    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) {
        if (!isInitialized || store == null) {
            return
        }
        // Content ids come from the cart's items; a null cart gives an empty id list, but the
        // purchase is still logged.
        facebookTrackingManager.logPurchasedEvent(
            params.shopCart,
            getOrderContentIds(params.shopCart?.items),
            params.formattedTotalProductPrice,
            store!!.locale.currencyCode,
            application.applicationContext
        )
    }

    override fun onProductView(
        product: ProductBundleBO,
        address: AddressBO?,
        isWalletSetUp: Boolean,
        mustTrackListContext: Boolean,
        price: Float?,
        procedenceAnalyticList: ProcedenceAnalyticList?
    ) {
        // product.id only has to be non-null; the id actually sent is getContentId(product).
        if (!isInitialized || product.id == null || store == null || price == null) {
            return
        }
        facebookTrackingManager.logViewedContentEvent(
            getContentId(product),
            store!!,
            price,
            application.applicationContext,
            product
        )
    }

    override fun onItemAddedToWishList(
        cartItem: CartItemBO?,
        procedenceAnalytic: ProcedenceAnalyticClick?,
        categoryFullPath: String?
    ) {
        // A null cart item makes an empty list, so productId is null and the wish list event is
        // still logged with a null content id.
        val productId = getOrderContentIds(listOfNotNull(cartItem)).firstOrNull()
        logItemAddToWishList(productId, cartItem?.price?.toFloat())
    }

    override fun onCartItemMovedToWishList(
        cartItem: CartItemBO?,
        shopCart: ShopCartBO?,
        isSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) {
        val productId = getOrderContentIds(listOfNotNull(cartItem)).firstOrNull()
        logItemAddToWishList(productId, cartItem?.price?.toFloat())
    }

    /**
     * Same as the other overload, except that the cart item cannot be null here.
     */
    override fun onCartItemMovedToWishList(cartItem: CartItemBO, cartItemCount: Int, shopCart: ShopCartBO) {
        val productId = getOrderContentIds(listOfNotNull(cartItem)).firstOrNull()
        logItemAddToWishList(productId, cartItem.price?.toFloat())
    }

    override fun onStoreChanged(
        application: Application,
        store: StoreBO?,
        user: UserBO?,
        gender: Gender?,
        flavorName: String?,
        isPro: Boolean
    ) {
        // Later recent-product, product-view, order-confirmation and wish list events read this
        // value; the application argument is not stored.
        this.store = store
    }

    /**
     * Subclasses may change where the id comes from; here it is the product's mocaText, or null
     * for a null product.
     */
    protected open fun getContentId(product: ProductBundleBO?): String? {
        return product?.mocaText
    }

    // Content ids are the first 8 characters of each item reference
    protected open fun getOrderContentIds(items: List<CartItemBO>?): List<String> {
        if (items == null) return emptyList()
        val contentIds = mutableListOf<String>()
        for (item in items) {
            var contentId: String? = null
            val reference = item.reference
            // A reference must be longer than 8 characters. For reference 123456789 the id is
            // 12345678, while a reference of exactly 8 characters gives no id and its item is
            // skipped, so the result can be shorter than items.
            if (reference.isNotEmpty() && reference.length > 8) {
                contentId = reference.substring(0, 8)
            }
            if (contentId != null) {
                contentIds.add(contentId)
            }
        }
        return contentIds
    }

    private fun logItemAddToWishList(productId: String?, price: Float?) {
        if (!isInitialized) return
        val logger = AppEventsLogger.newLogger(application.applicationContext)
        val params = Bundle()
        params.putString("fb_content_id", productId)
        params.putString("fb_content_type", PRODUCT)
        params.putString("fb_currency", store?.locale?.currencyCode)
        // A null price logs value 0; otherwise the price goes through getFloatPrice with the
        // stored store, even when that store is null.
        val valueToSum = if (price != null) FormatUtils.getFloatPrice(store, price) else 0f
        logger.logEvent("fb_mobile_add_to_wishlist", valueToSum.toDouble(), params)
    }

    companion object {
        private const val TAG = "FacebookClient"
        const val PRODUCT_GROUP = "product_group"
        const val PRODUCT = "product"
    }
}
