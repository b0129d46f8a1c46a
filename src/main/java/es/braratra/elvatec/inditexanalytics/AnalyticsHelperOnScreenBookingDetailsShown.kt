/*
 * Wraps one booking-confirmation procedence value and passes it unchanged to
 * onScreenBookingDetailsShown on each Trackeable it is applied to.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation

internal class AnalyticsHelperOnScreenBookingDetailsShown(
  private val procedence: ProcedenceAnalyticsBookingConfirmation
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenBookingDetailsShown(procedence)
  }
}
