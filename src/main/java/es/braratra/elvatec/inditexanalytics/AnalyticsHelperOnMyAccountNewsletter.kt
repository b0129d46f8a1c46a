package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountNewsletter()` event
 */
internal object AnalyticsHelperOnMyAccountNewsletter : (Trackeable) -> Unit {

    /**
     * The event takes no arguments, so one shared object covers every call.
     */
    override fun invoke(client: Trackeable) = client.onMyAccountNewsletter()
}
