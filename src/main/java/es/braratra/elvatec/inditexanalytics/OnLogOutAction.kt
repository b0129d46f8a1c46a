/*
 * A stateless singleton that, when invoked on a Trackeable, calls its onLogOut.
 */
package es.braratra.elvatec.inditexanalytics

internal object OnLogOutAction : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLogOut()
    }

}
