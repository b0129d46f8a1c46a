/*
 * Callbacks for product wishlist and cart actions, each with an empty default body and
 * getTargetProduct returning null, so an implementer overrides only the ones it uses.
 */
package es.braratra.elvatec.ui.product.contract

import es.braratra.elvatec.data.bo.product.ProductBundleBO

interface ProductActionsListener {
    fun onProductAddedToWishlist() {}
    fun addProductToWishlist(targetProduct: ProductBundleBO) {}
    fun onProductAddedToCart(isNotification: Boolean) {}
    fun addProductToCart(targetProduct: ProductBundleBO) {}
    fun onGoToCartClicked() {}
    fun onCartCheckoutTopPanelViewSlided(showing: Boolean) {}
    fun getTargetProduct() : ProductBundleBO? = null
}
