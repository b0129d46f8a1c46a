/*
 * Supports a bank payment form by loading the bank list into an observable resource and exposing
 * the address configuration. It also builds the customer type choices and stores the chosen
 * payment data in the cart repository. The three repositories are injected in init, so every
 * method relies on construction having finished.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.AddressConfigBO
import es.braratra.elvatec.data.bo.PaymentBankBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.dto.`object`.InputSelectorItem
import es.braratra.elvatec.data.repository.AddressRepository
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.order.PaymentRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class PSEFormViewModel : ViewModel() {

    @Inject
    lateinit var addressRepository: AddressRepository
    @Inject
    lateinit var cartRepository: CartRepository
    @Inject
    lateinit var paymentRepository: PaymentRepository

    private val paymentBankLiveData = QuaravoLiveData<Resource<List<PaymentBankBO>>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getPaymentBankLiveData(): LiveData<Resource<List<PaymentBankBO>>> {
        return paymentBankLiveData
    }

    fun requestPaymentBanks(paymentMethodName: String) {
        // Loading is published first, so observers can show a pending state until the repository
        // callback arrives.
        paymentBankLiveData.setValue(Resource.loading())

        paymentRepository.requestPaymentBanks(paymentMethodName, object : RepositoryCallback<List<PaymentBankBO>> {
            override fun onChange(resource: Resource<List<PaymentBankBO>>) {
                // Each callback resource overwrites the loading value, and a later request starts
                // again from loading.
                paymentBankLiveData.setValue(resource)
            }
        })
    }

    fun getAddressConfig(): LiveData<Resource<AddressConfigBO>> {
        // Returns the repository's own LiveData directly, bypassing any state held here.
        return addressRepository.getAddressConfig()
    }

    fun getCustomerTypes(): List<InputSelectorItem> {
        // A new list is built on every call, always with the juridical type first and the natural
        // type second.
        val customerTypes = ArrayList<InputSelectorItem>()
        customerTypes.add(JuridicalCustomerType())
        customerTypes.add(NaturalCustomerType())
        return customerTypes
    }

    fun setPaymentData(paymentData: PaymentDataBO) {
        // Writes through to the cart repository and keeps no copy here.
        cartRepository.setPaymentData(paymentData)
    }

    companion object{
        /**
         * These are public constants, so other classes can compare against the same codes.
         */
        const val CUSTOMER_TYPE_CODE_NATURAL = "N"
        const val CUSTOMER_TYPE_CODE_JURIDICAL = "J"
    }

}
