package es.braratra.elvatec.ui.wallet.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

/**
 * Holds no state: reports the screen that pays in a store with the wallet's QR code.
 */
class QRPayAnalyticsViewModel : ViewModel() {

    fun onResume() {
        AnalyticsHelper.onScreenMakePaymentShown()
    }
}
