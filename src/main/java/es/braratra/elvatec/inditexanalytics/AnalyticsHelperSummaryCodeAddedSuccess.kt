/*
 * Stores a code and its discount type, then passes both unchanged to the Trackeable's success
 * callback on invoke.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperSummaryCodeAddedSuccess(
    private val code: String?,
    private val discountType: String?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryCodeAddedSuccess(code, discountType)
}
