/*
 * A stateless singleton that calls onContactChatClicked on whichever Trackeable it receives.
 */
package es.braratra.elvatec.inditexanalytics

internal object ContactChatClickedLambda : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onContactChatClicked()
    }
}
