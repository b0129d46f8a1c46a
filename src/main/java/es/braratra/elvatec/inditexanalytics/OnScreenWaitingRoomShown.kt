/*
 * Stateless singleton whose invoke calls onScreenWaitingRoomShown on the given Trackeable, with no
 * arguments.
 */
package es.braratra.elvatec.inditexanalytics

object OnScreenWaitingRoomShown : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onScreenWaitingRoomShown()
    }
}
