/*
 * Reports a newsletter subscription made during registration, with a nullable checkout flag, to
 * the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperRegisterNewsletterSubscription(
    private val isInCheckout: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRegisterNewsletterSubscription(isInCheckout)
}
