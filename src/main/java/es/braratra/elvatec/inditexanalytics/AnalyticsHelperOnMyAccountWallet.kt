package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountWallet()` event
 */
internal object AnalyticsHelperOnMyAccountWallet : (Trackeable) -> Unit {

    /**
     * The object captures nothing, so one instance serves every client.
     */
    override fun invoke(client: Trackeable) = client.onMyAccountWallet()
}
