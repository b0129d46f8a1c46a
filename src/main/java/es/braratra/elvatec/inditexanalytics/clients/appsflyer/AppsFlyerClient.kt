/*
 * Reports cart additions and recent-product clicks to AppsFlyer through the app's Trackeable
 * interface. Each override fills a fresh map with price, content type "product", a content id
 * taken from PartNumberUtils.getMocacoca, and currency. It hands that map to the single
 * AppsFlyerManager built in init from the application and id. addItemToCart sends one add-to-cart
 * event per bundle entry, while onRecentProductClicked sends one content-view event.
 */
package es.braratra.elvatec.inditexanalytics.clients.appsflyer

import android.app.Application
import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.util.FormatUtils
import es.braratra.elvatec.util.PartNumberUtils

class AppsFlyerClient(val application: Application, appFlyerId: String) : Trackeable {

    /**
     * Created once per client in init and shared by both tracking methods.
     */
    private val appFlyerManager: AppsFlyerManager

    init {
        appFlyerManager = AppsFlyerManager(application, appFlyerId)
    }

    override fun addItemToCart(shopCart: ShopCartBO?, context: Context?, productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?, store: StoreBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, cartItem: CartItemBO?) {
        // cartItem is not in this map, so it is never named in the check.
        nullParamsCheck("addItemToCart", mapOf(
                "shopCart" to shopCart, "context" to context, "productListWithSize" to productListWithSize, "store" to store, "procedence" to procedence, "categoryFullPath" to categoryFullPath))

        // A null or empty map sends no event. Only the SizeBO half of each pair is read; the Long
        // is not sent.
        productListWithSize?.forEach {
            val size: SizeBO? = it.value.first

            val mocaCode: String? = PartNumberUtils.getMocacoca(size)
            val parameters: MutableMap<String, Any?> = HashMap()

            // A null size or price gives getFloatPrice a null amount, so how it is formatted
            // depends on the store passed in.
            parameters[AFInAppEventParameterName.PRICE] = FormatUtils.getFloatPrice(store, size?.price?.toFloat())
            parameters[AFInAppEventParameterName.CONTENT_TYPE] = "product"
            parameters[AFInAppEventParameterName.CONTENT_ID] = mocaCode
            parameters[AFInAppEventParameterName.CURRENCY] = store?.locale?.currencyCode

            // Uses the caller's context, which may be null.
            appFlyerManager.trackEventAddToCart(context, parameters)
        }
    }

    override fun onRecentProductClicked(recentProduct: RecentProductBO, currencyCode: String?, gender: Gender?, procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?, product: ProductBundleBO?, searchTerm: String?, category: CategoryBO?, shopCart: ShopCartBO?) {
        val parameters: MutableMap<String, Any?> = HashMap()

        val mocaCode: String? = PartNumberUtils.getMocacoca(recentProduct)

        // Sent as stored, without the store-based formatting used for cart events.
        parameters[AFInAppEventParameterName.PRICE] = recentProduct.price
        parameters[AFInAppEventParameterName.CONTENT_TYPE] = "product"
        parameters[AFInAppEventParameterName.CONTENT_ID] = mocaCode
        parameters[AFInAppEventParameterName.CURRENCY] = currencyCode

        // Uses the application rather than a caller context, so this event does not depend on any
        // passed Context.
        appFlyerManager.trackEventContentView(application, parameters)
    }
}
