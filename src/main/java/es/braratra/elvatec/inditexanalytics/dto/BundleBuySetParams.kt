package es.braratra.elvatec.inditexanalytics.dto

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * A set bought from a bundle: the bundle and the cart lines added for it, for the set events.
 */
data class BundleBuySetParams(
    val productBundle: ProductBundleBO?,
    val cartList: List<CartItemBO>?
)
