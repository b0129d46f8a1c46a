/*
 * A stateless singleton that calls onContactFaqClicked on whichever Trackeable it receives.
 */
package es.braratra.elvatec.inditexanalytics

internal object ContactFaqClickedLambda : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onContactFaqClicked()
    }
}
