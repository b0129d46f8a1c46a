/*
 * Argument-free singleton forwarding the receive-ticket screen event to whichever Trackeable it is
 * invoked with.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenReceiveTicketShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenReceiveTicketShown()
    }
}
