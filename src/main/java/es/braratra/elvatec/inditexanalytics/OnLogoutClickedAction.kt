/*
 * A stateless singleton that calls onLogoutClicked on the Trackeable it is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

internal object OnLogoutClickedAction : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLogoutClicked()
    }

}
