/*
 * Forwards the booking list screen's events to AnalyticsHelper: every onResume reports the
 * my-orders screen as shown, and a detail-button tap reports the chosen booking together with its
 * origin.
 */
package es.braratra.elvatec.ui.book.fragment

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings

class BookingListAnalyticsViewModel : ViewModel() {

    fun onResume() {
        AnalyticsHelper.onScreenMyOrdersShown()
    }

    fun onShowDetailButtonClicked(booking: BookingBO, procedence: ProcedenceAnalyticsBookings) {
        AnalyticsHelper.onBookingDetailClicked(booking, procedence)
    }
}
