/*
 * A Facebook client built from a ClientConfig that overrides how content ids are derived. A
 * product maps to its own id, and an order maps to the parent ids of its cart items.
 */
package es.braratra.elvatec.inditexanalytics.clients.facebook

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.ClientConfig
import es.braratra.elvatec.inditexextensions.view.StringExtensions

class UterqueFacebookClient(options: ClientConfig) : FacebookClient(
        options.application,
        options.store,
        options.facebookAppId) {

    override fun getContentId(product: ProductBundleBO?): String? {
        return product?.id?.toString()
    }

    /**
     * A null list gives an empty list, and items with a null or empty parent id are dropped, so
     * parent ids 12 and null yield ["12"].
     */
    override fun getOrderContentIds(items: List<CartItemBO>?): List<String> {
        return items?.mapNotNull { item ->
            item.parentId?.toString()?.takeIf { StringExtensions.isNotEmpty(it) }
        } ?: emptyList()
    }
}
