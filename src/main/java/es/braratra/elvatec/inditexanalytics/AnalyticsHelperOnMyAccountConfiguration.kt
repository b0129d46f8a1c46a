package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountConfiguration()` event
 */
internal object AnalyticsHelperOnMyAccountConfiguration : (Trackeable) -> Unit {

    /**
     * There is no state, so the single object can be reused for each dispatch.
     */
    override fun invoke(client: Trackeable) = client.onMyAccountConfiguration()
}
