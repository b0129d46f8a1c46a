/*
 * Reports a click on the registration policy, with a nullable checkout flag, to the given
 * Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperRegisterPolicyClicked(
    private val isInCheckout: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRegisterPolicyClicked(isInCheckout)
}
