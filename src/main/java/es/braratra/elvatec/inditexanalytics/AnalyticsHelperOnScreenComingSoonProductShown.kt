/*
 * Captures a product bundle, its CategoryBO, an optional size and a coming-soon flag, then
 * forwards them to onScreenComingSoonProductShown when applied to a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO

internal class AnalyticsHelperOnScreenComingSoonProductShown(
  private val product: ProductBundleBO,
  private val category: CategoryBO,
  private val size: SizeBO?,
  private val isComingSoon: Boolean
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenComingSoonProductShown(product, category, size, isComingSoon)
  }
}
