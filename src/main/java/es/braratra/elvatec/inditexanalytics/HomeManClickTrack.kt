/*
 * Stateless singleton event whose invoke calls homeManClick on the given client.
 */
package es.braratra.elvatec.inditexanalytics

object HomeManClickTrack: (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.homeManClick()
    }
}
