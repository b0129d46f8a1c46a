/*
 * Captures a stock manager and a category, both required, and forwards them in that order to
 * onBookingFormConfirmBooking whenever the event is invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StockManagerBO

class OnBookingFormConfirmBookingTrack(
    private val stockManager: StockManagerBO,
    private val category: CategoryBO
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onBookingFormConfirmBooking(stockManager, category)
    }
}
