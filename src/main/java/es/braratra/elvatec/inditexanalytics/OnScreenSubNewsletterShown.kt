/*
 * Stateless singleton whose invoke calls onScreenSubNewsletterShown on the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

object OnScreenSubNewsletterShown : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onScreenSubNewsletterShown()
    }

}
