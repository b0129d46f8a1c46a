/*
 * Holds a procedence, stock manager and category fixed at construction, and replays them to
 * whatever Trackeable client invokes it.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation

internal class AnalyticsHelperOnScreenBookingConfirmationShown(
  private val procedence: ProcedenceAnalyticsBookingConfirmation,
  private val stockManager: StockManagerBO,
  private val category: CategoryBO
): (Trackeable) -> Unit {
  /**
   * The three values go to onScreenBookingConfirmationShown in constructor order, with no checks
   * or changes first.
   */
  override fun invoke(client: Trackeable) {
    client.onScreenBookingConfirmationShown(procedence, stockManager, category)
  }
}
