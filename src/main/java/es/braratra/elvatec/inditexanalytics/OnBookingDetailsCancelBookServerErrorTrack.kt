/*
 * Holds a required ServerError and reports it through onBookingDetailsCancelBookServerError each
 * time the event is invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.dto.ServerError

class OnBookingDetailsCancelBookServerErrorTrack(
    private val serverError: ServerError
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onBookingDetailsCancelBookServerError(serverError)
    }
}
