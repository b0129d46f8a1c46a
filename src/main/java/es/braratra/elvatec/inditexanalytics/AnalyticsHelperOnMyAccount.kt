package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccount()` event
 */
internal object AnalyticsHelperOnMyAccount : (Trackeable) -> Unit {

    /**
     * The object captures nothing, so one shared instance serves every client and every call.
     */
    override fun invoke(client: Trackeable) = client.onMyAccount()
}
