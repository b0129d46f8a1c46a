/*
 * Gathers the shipping-step event data (item count, both carts, the checkout request and a
 * nullable ecommerce flag) and passes it unchanged to onScreenCheckoutShippingShown on the
 * invoking Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.WishCartBO

internal class AnalyticsHelperOnScreenCheckoutShippingShown(
  private val cartItemCount: Int?,
  private val shopCart: ShopCartBO,
  private val wishCart: WishCartBO,
  private val checkoutRequest: CheckoutRequestBO,
  private val hasEcommerce: Boolean?
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenCheckoutShippingShown(cartItemCount, shopCart, wishCart, checkoutRequest, hasEcommerce)
  }
}
