/*
 * Describes clicks from the product detail widget as a sealed hierarchy, so a handler can use an
 * exhaustive when over the subclasses. Every event carries a type string, and each subclass adds
 * only the data its click needs, such as an image URL, a page number, a recent product, or a
 * colour with its position.
 */
package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

sealed class ProductDetailWidgetClickEvent(
    val type: String
) {
    class ProductActionEvent(
        type: String,
        val action: String,
        val productBundleBO: ProductBundleBO? = null
    ) : ProductDetailWidgetClickEvent(type) {
        companion object {
            const val ACTION_ADD_TO_CART = "ACTION_ADD_TO_CART"
            const val ACTION_OPEN_SIZE_SELECTOR = "ACTION_OPEN_SIZE_SELECTOR"
            const val ACTION_ADD_TO_WISHLIST = "ACTION_ADD_TO_WISHLIST"
            const val ACTION_OPEN_DETAIL = "ACTION_OPEN_DETAIL"
        }
    }

    class ZoomImageEvent(
        type: String,
        val url: String
    ) : ProductDetailWidgetClickEvent(type)

    class ShareEvent(
        type: String
    ) : ProductDetailWidgetClickEvent(type)

    class MoreInfoClick(
        type: String,
        val page: Int,
        val productBundleBO: ProductBundleBO? = null
    ) : ProductDetailWidgetClickEvent(type)

    class AddRecentToCartClick(
        type: String,
        val recent: RecentProductBO
    ) : ProductDetailWidgetClickEvent(type)

    class BookingClick(type: String) : ProductDetailWidgetClickEvent(type)

    /**
     * Unlike the other events, type comes last here, so positional calls must pass the colour and
     * the position first.
     */
    class OnColorClick(
        val color: ColorBO,
        val position: Int,
        type: String
    ) :
        ProductDetailWidgetClickEvent(type)

    class OnOpenGlobalStore(type: String) : ProductDetailWidgetClickEvent(type)
}
