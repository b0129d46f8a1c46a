/*
 * Stateless singleton; invoking it tells the given Trackeable that the tunnel has started.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperTunnelStarted : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onTunnelStarted()
}
