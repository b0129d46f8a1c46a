/*
 * Defers a store stock screen event: the constructor keeps the product, category path, size and
 * screen, and invoke hands them to a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ScreenStoreStock

/**
 * Params: product, categoryFullPath, selectedSize, screen
 */
class OnScreenStoreStockShown(
        private val product: ProductBundleBO?,
        private val categoryFullPath: String?,
        private val selectedSize: String?,
        private val screen: ScreenStoreStock) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        // Only screen is non-null; the other three may be null and are forwarded unchanged.
        trackableClient.onScreenStoreStockShown(product, categoryFullPath, selectedSize, screen)
    }
}
