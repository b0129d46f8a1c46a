package es.braratra.elvatec.ui.purchase.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

/**
 * Holds no state: reports the tracking screen of an order (or of one of its shipments).
 */
class TrackingAnalyticsViewModel : ViewModel() {

    fun onResume(orderId: Long?) {
        AnalyticsHelper.onScreenOrderTrackingShown(orderId?.toString())
    }
}
