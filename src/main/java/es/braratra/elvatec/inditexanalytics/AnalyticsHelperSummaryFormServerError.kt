/*
 * Records a form server error's code, key and discount type, and replays them to the Trackeable it
 * is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperSummaryFormServerError(
    private val code: String?,
    private val key: String?,
    private val discountType: String?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryFormServerError(code, key, discountType)
}
