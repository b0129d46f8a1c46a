/*
 * Forwards a registration server error's code and description, plus the checkout flag, to the
 * given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperRegisterServerError(
    private val isInCheckout: Boolean?,
    private val code: String?,
    private val desc: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onRegisterServerError(isInCheckout, code, desc)
}
