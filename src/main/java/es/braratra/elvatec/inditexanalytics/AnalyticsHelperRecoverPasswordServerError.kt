/*
 * Holds the checkout flag plus a server error code and description from password recovery, and
 * forwards all three to the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperRecoverPasswordServerError(
    private val isInCheckout: Boolean?,
    private val code: String?,
    private val description: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onRecoverPasswordServerError(isInCheckout, code, description)
}
