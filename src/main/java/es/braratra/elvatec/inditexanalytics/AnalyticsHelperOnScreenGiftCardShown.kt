/*
 * A stateless singleton: invoking it calls the client's gift card callback with no arguments.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenGiftCardShown : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenGiftCardShown()
    }
}
