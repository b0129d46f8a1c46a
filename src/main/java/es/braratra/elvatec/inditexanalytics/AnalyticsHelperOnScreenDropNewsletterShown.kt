/*
 * Stateless object that calls onScreenDropNewsletterShown on whichever Trackeable invokes it.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenDropNewsletterShown : (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenDropNewsletterShown()
  }
}
