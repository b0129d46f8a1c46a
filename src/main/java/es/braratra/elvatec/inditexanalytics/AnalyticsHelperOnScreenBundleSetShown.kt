/*
 * Captures a product bundle, its category path string and a list procedence, and hands them to
 * onScreenBundleSetShown whenever it is applied to a Trackeable client.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

internal class AnalyticsHelperOnScreenBundleSetShown(
  private val product: ProductBundleBO,
  private val categoryFullPath: String,
  private val procedence: ProcedenceAnalyticList
) : (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenBundleSetShown(product, categoryFullPath, procedence)
  }
}
