/*
 * Stateless singleton reporting the scan-ticket screen to whichever Trackeable it receives.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenScanTicketShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenScanTicketShown()
    }
}
