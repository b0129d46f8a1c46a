/*
 * Pairs a booking with its ProcedenceAnalyticsBookings value and forwards both, in that order, to
 * onBookingDetailClicked each time it is invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings

class OnBookingDetailClickedTrack(
    private val booking: BookingBO,
    private val procedence: ProcedenceAnalyticsBookings
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onBookingDetailClicked(booking, procedence)
    }
}
