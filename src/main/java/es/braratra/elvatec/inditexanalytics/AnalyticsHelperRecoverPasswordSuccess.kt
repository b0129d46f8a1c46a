/*
 * Reports a successful password recovery to the given Trackeable, with nullable flags for checkout
 * and for success by SMS.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperRecoverPasswordSuccess(
    private val isInCheckout: Boolean?,
    private val isSuccessForSMS: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onRecoverPasswordSuccess(isInCheckout, isSuccessForSMS)
}
