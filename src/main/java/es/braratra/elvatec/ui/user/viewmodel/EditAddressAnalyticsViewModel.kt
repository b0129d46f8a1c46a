/*
 * Forwards edit-address screen events to AnalyticsHelper, adding the util gender value and, for
 * screen views, whether the store uses the full address mask. It keeps no state.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.util.StoreUtils

class EditAddressAnalyticsViewModel : ViewModel() {

    /**
     * Each resume logs the screen view again through onScreenShown.
     */
    fun onResume(currentAddress: AddressBO?, isFromCheckout: Boolean) {
        onScreenShown(currentAddress, isFromCheckout)
    }

    fun onScreenShown(currentAddress: AddressBO?, isFromCheckout: Boolean) {
        AnalyticsHelper.onEditAddressScreenShown(currentAddress, es.braratra.elvatec.util.gender, isFromCheckout,
                StoreUtils.isFullAddressMask())
    }

    fun onEditAddressSuccess(address: AddressBO?, newAddress: Boolean, fromCheckout: Boolean) {
        AnalyticsHelper.onEditAddressSuccess(address, es.braratra.elvatec.util.gender, newAddress, fromCheckout)
    }
}
