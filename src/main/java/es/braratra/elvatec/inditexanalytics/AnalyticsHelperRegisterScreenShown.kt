/*
 * Reports that the registration screen was shown, with a nullable checkout flag.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperRegisterScreenShown(
    private val isInCheckout: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRegisterScreenShown(isInCheckout)
}
