/*
 * Captures a nullable item count with the shop and wish carts, and forwards all three in that
 * order to onScreenCheckoutPaymentShown when invoked on a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.WishCartBO

internal class AnalyticsHelperOnScreenCheckoutPaymentShown(
  private val cartItemCount: Int?,
  private val shopCart: ShopCartBO,
  private val wishCart: WishCartBO
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenCheckoutPaymentShown(cartItemCount, shopCart, wishCart)
  }
}
