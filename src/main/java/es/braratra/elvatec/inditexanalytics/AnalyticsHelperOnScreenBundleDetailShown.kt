/*
 * Captures the data for a bundle-detail screen event and forwards it, in constructor order, to
 * onScreenBundleDetailShown on the invoking Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

internal class AnalyticsHelperOnScreenBundleDetailShown(
  private val product: ProductBundleBO,
  private val categoryFullPath: String,
  private val isWalletSetUp: Boolean?,
  private val procedenceAnalyticList: ProcedenceAnalyticList
) : (Trackeable) -> Unit {
  /**
   * A null isWalletSetUp is passed through as is, so the client receives it unchanged.
   */
  override fun invoke(client: Trackeable) {
    client.onScreenBundleDetailShown(product, categoryFullPath, isWalletSetUp, procedenceAnalyticList)
  }
}
