/*
 * Holds a list of cart items and passes that same list reference to onScreenBuyLaterShown on each
 * invocation.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO

internal class AnalyticsHelperOnScreenBuyLaterShown(
  private val buyLaterList: List<CartItemBO>
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenBuyLaterShown(buyLaterList)
  }
}
