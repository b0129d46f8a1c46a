/*
 * Passes the nullable isInCheckout flag to onLoginRecoverPasswordClicked on the invoked
 * Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class OnLoginRecoverPasswordClickedAction(
        private val isInCheckout: Boolean?
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLoginRecoverPasswordClicked(isInCheckout)
    }

}
