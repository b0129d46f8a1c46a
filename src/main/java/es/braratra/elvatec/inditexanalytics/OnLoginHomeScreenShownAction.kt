/*
 * Passes the nullable isInCheckout flag to onLoginHomeScreenShown on the invoked Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class OnLoginHomeScreenShownAction(
        private val isInCheckout: Boolean?
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLoginHomeScreenShown(isInCheckout)
    }

}
