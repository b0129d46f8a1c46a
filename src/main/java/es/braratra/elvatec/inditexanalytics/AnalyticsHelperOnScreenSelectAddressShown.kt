/*
 * Stateless singleton; invoke reports the select-address screen with no arguments.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenSelectAddressShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenSelectAddressShown()
    }
}
