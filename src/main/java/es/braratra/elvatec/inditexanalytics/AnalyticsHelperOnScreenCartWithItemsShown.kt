/*
 * Collects cart state for the items-in-cart screen: a nullable count, login and summary flags,
 * both carts and a checkout step, all sent unchanged to onScreenCartWithItemsShown.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep

internal class AnalyticsHelperOnScreenCartWithItemsShown(
  private val cartItemCount: Int?,
  private val shopCart: ShopCartBO,
  private val wishCart: WishCartBO,
  private val isLogged: Boolean?,
  private val isSummary: Boolean?,
  private val checkoutStep: ProcedenceAnalyticsCheckoutStep
) : (Trackeable) -> Unit {
  /**
   * Nulls in the three nullable values are not given defaults here.
   */
  override fun invoke(client: Trackeable) {
    client.onScreenCartWithItemsShown(cartItemCount, shopCart, wishCart, isLogged, isSummary, checkoutStep)
  }
}
