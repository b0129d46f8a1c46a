/*
 * Captures a stock manager and a category, then forwards both to onScreenBookingFormShown each
 * time it is invoked as a (Trackeable) -> Unit function.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StockManagerBO

internal class AnalyticsHelperOnScreenBookingFormShown(
  private val stockManager: StockManagerBO,
  private val category: CategoryBO
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenBookingFormShown(stockManager, category)
  }
}
