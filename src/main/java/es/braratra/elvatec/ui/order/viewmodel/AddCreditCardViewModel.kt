/*
 * Holds payment-mode results for the add-card screen. Its repositories are injected in init.
 * requestPaymentModes passes the type and request to PaymentRepository, and the callback
 * republishes each resource on a private LiveData that the UI reads through
 * getPaymentModesLiveData.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.PaymentModeRequestBO
import es.braratra.elvatec.data.bo.PaymentModeResponseBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.order.PaymentRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

class AddCreditCardViewModel: ViewModel() {

    @Inject lateinit var cardRepository: CartRepository
    @Inject lateinit var paymentRepository: PaymentRepository

    private val mutablePaymentModesLiveData = QuaravoLiveData<Resource<PaymentModeResponseBO>>()

    init {
        // Injection runs in init so the lateinit repositories are set before any method can use
        // them; reading one earlier would throw.
        DIManager.getAppComponent().inject(this)
    }

    fun getPaymentModesLiveData(): LiveData<Resource<PaymentModeResponseBO>> = mutablePaymentModesLiveData

    fun requestPaymentModes(type: String, paymentModeRequestBO: PaymentModeRequestBO) {
        // Assigning value, unlike postValue, is only allowed on the main thread, so this callback
        // must be delivered there.
        paymentRepository.requestPaymentModes(type, paymentModeRequestBO, object : RepositoryCallback<PaymentModeResponseBO> {
            override fun onChange(resource: Resource<PaymentModeResponseBO>) {
                // The callback's resource is republished as is, keeping the status it
                // carried.
                mutablePaymentModesLiveData.value = resource
            }
        })
    }
}
