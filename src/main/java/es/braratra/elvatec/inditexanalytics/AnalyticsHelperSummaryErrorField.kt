/*
 * Bundles an ErrorField, a discount type and a repay flag into a function object; invoking it with
 * a Trackeable forwards all three, even when null.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField

internal class AnalyticsHelperSummaryErrorField(
    private val errorField: ErrorField?,
    private val discountType: String?,
    private val isRepay: Boolean?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryErrorField(errorField, discountType, isRepay)
}
