/*
 * Holds a locate-store or drop-point procedence and passes it to onScreenDropPointMapDetail each
 * time it is applied to a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class AnalyticsHelperOnScreenDropPointMapDetail(
  private val procedence: ProcedenceAnalyticsLocateStoreDropPoint
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenDropPointMapDetail(procedence)
  }
}
