/*
 * Stateless singleton; invoking it notifies the given Trackeable of the switch to automatic
 * scanning.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperSwitchedToAutomaticScan : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSwitchedToAutomaticScan()
}
