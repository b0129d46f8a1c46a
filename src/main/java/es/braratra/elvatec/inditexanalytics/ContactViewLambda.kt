/*
 * A stateless singleton that calls onContactView on whichever Trackeable it receives.
 */
package es.braratra.elvatec.inditexanalytics

internal object ContactViewLambda : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onContactView()
    }
}
