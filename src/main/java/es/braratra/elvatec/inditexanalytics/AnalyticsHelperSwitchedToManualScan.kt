/*
 * Stateless singleton; invoking it notifies the given Trackeable of the switch to manual scanning.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperSwitchedToManualScan : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSwitchedToManualScan()
}
