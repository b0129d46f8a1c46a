/*
 * Captures the arguments of an add-item-to-cart analytics event and, on each invoke, forwards them
 * in constructor order to addItemToCart on the given Trackeable. cartItem is the only argument
 * that cannot be null.
 */
package es.braratra.elvatec.inditexanalytics

import android.content.Context

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

class AddItemToCartTrack(
    private val shopCart: ShopCartBO?,
    private val context: Context?,
    private val productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?,
    private val store: StoreBO?,
    private val procedence: ProcedenceAnalyticList?,
    private val categoryFullPath: String?,
    private val cartItem: CartItemBO
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.addItemToCart(shopCart, context, productListWithSize, store, procedence, categoryFullPath, cartItem)
    }
}
