/*
 * Forwards a single captured category to onScreenCampaignShown for whichever Trackeable client
 * invokes it.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class AnalyticsHelperOnScreenCampaignShown(
  private val category: CategoryBO
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenCampaignShown(category)
  }
}
