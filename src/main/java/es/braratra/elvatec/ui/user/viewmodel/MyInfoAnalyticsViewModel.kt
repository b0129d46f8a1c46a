/*
 * Sends my-info screen events to AnalyticsHelper. onResume logs the screen view through the
 * private onScreenShown, and every other method forwards one user action or server error.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings

class MyInfoAnalyticsViewModel : ViewModel() {

    fun onResume() {
        onScreenShown()
    }

    fun onModifyPersonalDataClicked() = AnalyticsHelper.onMyInfoEditPrimaryAddressClicked()

    fun onAddAddressClicked() = AnalyticsHelper.onMyInfoAddAddressClicked()

    fun onEditMailClicked() = AnalyticsHelper.onMyInfoEditMailClicked()

    fun onEditPasswordClicked() = AnalyticsHelper.onMyInfoEditPasswordClicked()

    fun onAllBookingsClicked() = AnalyticsHelper.onMyInfoAllBookingsClicked()

    /**
     * The booking and its origin enum are forwarded as given.
     */
    fun onBookingDetailClicked(booking: BookingBO, procedence: ProcedenceAnalyticsBookings) = AnalyticsHelper.onBookingDetailClicked(booking, procedence)

    /**
     * The code and description may be null and are passed on as such.
     */
    fun onServerErrorThrown(code: String?, desc: String?) {
        AnalyticsHelper.onMyInfoServerErrorThrown(code, desc)
    }


    private fun onScreenShown() {
        AnalyticsHelper.onMyInfoScreenShown()
    }
}
