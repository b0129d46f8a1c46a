/*
 * Argument-free singleton event; invoking it calls onAppStart on the client.
 */
package es.braratra.elvatec.inditexanalytics

object OnAppStartTrack: (Trackeable) -> Unit  {
    override fun invoke(client: Trackeable) {
        client.onAppStart()
    }
}
