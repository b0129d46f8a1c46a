/*
 * Captures a product-stock screen event, including the store address and the screen it came from,
 * and replays it on the Trackeable it is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ScreenStoreStock

internal class AnalyticsHelperOnScreenProductStock
    (private val product: ProductBundleBO, private val category: CategoryBO, private val selectedSize: String?, private val address: AddressBO, private val screen: ScreenStoreStock, private val isPaymentUsedForWallet: Boolean, private val mustTrackListContext: Boolean) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        // The two non-null flags go through untouched, and selectedSize is the only parameter that
        // may be null here.
        client.onScreenProductStock(product, category, selectedSize, address, screen, isPaymentUsedForWallet, mustTrackListContext)
    }
}
