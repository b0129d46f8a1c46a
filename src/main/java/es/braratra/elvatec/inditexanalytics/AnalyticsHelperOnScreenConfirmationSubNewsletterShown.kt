/*
 * Stateless singleton that forwards to onScreenConfirmationSubNewsletterShown on the given
 * Trackeable client.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenConfirmationSubNewsletterShown : (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenConfirmationSubNewsletterShown()
  }
}
