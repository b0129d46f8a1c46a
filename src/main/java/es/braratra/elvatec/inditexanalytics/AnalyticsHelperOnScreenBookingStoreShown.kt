/*
 * Stores a product bundle, a category given as a plain String and a ScreenBookingStore value, and
 * forwards all three to onScreenBookingStoreShown when invoked on a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ScreenBookingStore

internal class AnalyticsHelperOnScreenBookingStoreShown(
  private val product: ProductBundleBO,
  private val category: String,
  private val screen: ScreenBookingStore
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenBookingStoreShown(product, category, screen)
  }
}
