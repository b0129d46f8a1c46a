/*
 * Forwards a stock manager, a category and a ServerError to onBookingFormServerError on invoke.
 * Unlike the first two, the error may be null and is passed on unchanged.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.inditexanalytics.dto.ServerError

class OnBookingFormServerErrorTrack(
    private val stockManager: StockManagerBO,
    private val category: CategoryBO,
    private val serverError: ServerError?
    ) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onBookingFormServerError(stockManager, category, serverError)
    }
}
