/*
 * A stateless singleton that triggers the client's gift options callback each time it is invoked.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenGiftOptionsShown : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenGiftOptionsShown()
    }
}
