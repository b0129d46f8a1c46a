package es.braratra.elvatec.ui.ticket

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

/**
 * Holds no state: reports the electronic ticket screen and its two rows (scan a ticket, get the
 * ticket of a purchase).
 */
class ElectronicTicketAnalyticsViewModel : ViewModel() {

    fun onResume() {
        AnalyticsHelper.onScreenReceiveTicketShown()
    }

    fun onScanTicketRowClicked() {
        AnalyticsHelper.onMyWalletScanTicketClicked()
    }

    fun onShowTicketRowClicked() {
        AnalyticsHelper.onMyWalletShowMyTicketsClicked()
    }
}
