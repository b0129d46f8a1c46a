/*
 * Stores a government ID on the first cart payment entry that requires one, but only if that entry
 * is a PaymentCardBO; otherwise nothing changes.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.PaymentCardBO
import es.braratra.elvatec.di.DIManager

class GovermentIdViewModel: ViewModel() {


    fun saveGovermentId(id: String) {
        val paymentCardBO = DIManager.appComponent.cartRepository.paymentData?.find { it.isGovernmentIdMandatory }
        (paymentCardBO as? PaymentCardBO)?.governmentId = id
    }
}
