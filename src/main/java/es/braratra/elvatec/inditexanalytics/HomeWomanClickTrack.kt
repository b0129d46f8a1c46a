/*
 * Stateless singleton event whose invoke calls homeWomanClick on the given client.
 */
package es.braratra.elvatec.inditexanalytics

object HomeWomanClickTrack: (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.homeWomanClick()
    }
}
