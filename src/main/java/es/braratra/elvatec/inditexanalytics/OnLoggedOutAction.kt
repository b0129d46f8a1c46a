/*
 * A stateless singleton that calls onLoggedOut, separate from the onLogOut action.
 */
package es.braratra.elvatec.inditexanalytics

internal object OnLoggedOutAction : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLoggedOut()
    }

}
