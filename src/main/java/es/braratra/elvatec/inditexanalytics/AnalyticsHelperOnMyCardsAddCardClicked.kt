package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyCardsAddCardClicked()` event
 */
internal object AnalyticsHelperOnMyCardsAddCardClicked : (Trackeable) -> Unit {

    /**
     * There are no arguments, so the singleton is reused for every add-card report.
     */
    override fun invoke(client: Trackeable) = client.onMyCardsAddCardClicked()
}
