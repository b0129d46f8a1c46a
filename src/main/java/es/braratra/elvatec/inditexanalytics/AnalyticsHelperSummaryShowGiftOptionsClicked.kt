/*
 * Stateless singleton; invoking it reports the gift-options click to the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperSummaryShowGiftOptionsClicked : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryShowGiftOptionsClicked()
}
