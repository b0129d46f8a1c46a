/*
 * Passes the nullable isInCheckout flag to onLoginCreateAccountClicked on the Trackeable it is
 * invoked with.
 */
package es.braratra.elvatec.inditexanalytics

internal class OnLoginCreateAccountClickedAction(
        private val isInCheckout: Boolean?
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLoginCreateAccountClicked(isInCheckout)
    }

}
