/*
 * Stateless singleton that calls onScreenCheckoutEmptyCartShown on the Trackeable passed in.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenCheckoutEmptyCartShown : (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenCheckoutEmptyCartShown()
  }
}
