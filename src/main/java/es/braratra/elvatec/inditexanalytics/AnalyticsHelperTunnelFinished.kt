/*
 * Stateless singleton; invoking it tells the given Trackeable that the tunnel has finished.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperTunnelFinished : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onTunnelFinished()
}
