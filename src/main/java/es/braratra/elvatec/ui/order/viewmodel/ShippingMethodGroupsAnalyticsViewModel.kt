/*
 * Sends a store-pickup shipping-selected event to AnalyticsHelper and keeps no state.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

class ShippingMethodGroupsAnalyticsViewModel : ViewModel() {

    fun trackShippingSelected() {
        AnalyticsHelper.onStorePickupShippingSelected()
    }
}
