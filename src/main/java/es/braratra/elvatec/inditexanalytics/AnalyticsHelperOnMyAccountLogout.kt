package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountLogout()` event
 */
internal object AnalyticsHelperOnMyAccountLogout : (Trackeable) -> Unit {

    /**
     * Invoking it twice calls the client twice; nothing here suppresses repeats.
     */
    override fun invoke(client: Trackeable) = client.onMyAccountLogout()
}
