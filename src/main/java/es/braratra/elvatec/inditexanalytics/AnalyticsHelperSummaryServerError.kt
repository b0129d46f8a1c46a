/*
 * Holds the repay flag, the ServerError, and the payment and delivery types; invoking it with a
 * Trackeable passes all four in that order without checking for null.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.dto.ServerError

internal class AnalyticsHelperSummaryServerError(
    private val isRepay: Boolean?,
    private val serverError: ServerError?,
    private val paymentType: String?,
    private val deliveryType: String?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryServerError(isRepay, serverError, paymentType, deliveryType)
}
