/*
 * Stores a BookingBO and passes it to onBookingDetailsCancelClicked each time the event is
 * invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.BookingBO

class OnBookingDetailsCancelClickedTrack(
    private val booking: BookingBO
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onBookingDetailsCancelClicked(booking)
    }
}
