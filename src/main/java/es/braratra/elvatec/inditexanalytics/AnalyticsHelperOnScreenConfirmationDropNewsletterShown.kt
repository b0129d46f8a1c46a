/*
 * Stateless singleton that forwards to onScreenConfirmationDropNewsletterShown on the given
 * Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenConfirmationDropNewsletterShown: (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenConfirmationDropNewsletterShown()
    }
}
