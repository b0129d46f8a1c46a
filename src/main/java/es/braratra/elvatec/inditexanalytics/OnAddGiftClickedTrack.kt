/*
 * Records two gift flags and a procedenceAnalytics value, then forwards all three to
 * onAddGiftClicked on invoke. Both Boolean flags may be null and are passed on without defaulting.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift

class OnAddGiftClickedTrack(
    private val shouldIncludeGiftTicket: Boolean?,
    private val shouldIncludeMessage: Boolean?,
    private val procedenceAnalytics: ProcedenceAnalyticsGift
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onAddGiftClicked(shouldIncludeGiftTicket, shouldIncludeMessage, procedenceAnalytics)
    }
}
