/*
 * Carries three plain strings (app name, product reference and color id) and forwards them in that
 * order to the client.
 */
package es.braratra.elvatec.inditexanalytics

internal class OnProductDetailShareProductClicked(val appName: String, val productReference: String, val colorId: String) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailShareProductClicked(appName, productReference, colorId)
    }
}
