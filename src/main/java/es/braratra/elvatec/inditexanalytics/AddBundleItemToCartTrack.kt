/*
 * Wraps an add-bundle-item-to-cart analytics event as a function over Trackeable. The constructor
 * captures every argument, and each invoke passes them in constructor order to
 * addBundleItemToCart, so one instance can be applied to several clients. shopCart, context, size,
 * store and quantity may be null.
 */
package es.braratra.elvatec.inditexanalytics

import android.content.Context

import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

class AddBundleItemToCartTrack(
    private val shopCart: ShopCartBO?,
    private val context: Context?,
    private val addedProduct: ProductBundleBO,
    private val size: SizeBO?,
    private val store: StoreBO?,
    private val quantity: Int?,
    private val procedence: ProcedenceAnalyticList,
    private val categoryFullPath: String
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.addBundleItemToCart(shopCart, context, addedProduct, size, store, quantity, procedence, categoryFullPath)
    }
}
