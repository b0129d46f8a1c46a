package es.braratra.elvatec.inditexanalytics.dto

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO

/**
 * The products just added to the cart (each with its size and units) and the cart line of a single
 * add, for the add-to-cart events.
 */
data class ProductsAddedToCart(
    val productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?,
    val cartItem: CartItemBO? = null
)
