/*
 * Passes a nullable total item count to onScreenCheckoutPayment on each Trackeable it is applied
 * to.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperOnScreenCheckoutPayment(
  private val totalItemCart: Int?
) : (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenCheckoutPayment(totalItemCart)
  }

}
