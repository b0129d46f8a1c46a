/*
 * Loads the user's address book through a use case into one LiveData, keeping the last known list
 * while it loads and after an error. It also rebuilds the shipping method chosen earlier from the
 * bundle kept in session data. Injection runs in init, so both calls need the app component to be
 * ready.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsUserAddressBookUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject

/**
 * The addresses the user can have the order delivered to (the address book), and the home
 * delivery method chosen on the step before.
 */
class SelectAddressViewModel : ViewModel() {

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var getWsUserAddressBookUC: GetWsUserAddressBookUC

    @Inject
    lateinit var sessionData: SessionData

    private val addresses = MutableLiveData<Resource<List<AddressBO>>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    /** The address book, asked for again on each call. */
    fun getAddresses(): LiveData<Resource<List<AddressBO>>> {
        // Loading carries the previous list, so addresses already shown stay during a refresh. On
        // the first call that list is null.
        addresses.value = Resource.loading(addresses.value?.data)
        useCaseHandler.execute(getWsUserAddressBookUC, GetWsUserAddressBookUC.RequestValues(),
            object : UseCase.UseCaseCallback<GetWsUserAddressBookUC.ResponseValue> {
                override fun onSuccess(response: GetWsUserAddressBookUC.ResponseValue) {
                    // Success replaces the kept list with the response.
                    addresses.value = Resource.success(response.addressList)
                }

                override fun onError(error: UseCaseErrorBO) {
                    // An error keeps the last list, so the screen can report the error without
                    // clearing the addresses.
                    addresses.value = Resource.error(error, addresses.value?.data)
                }
            })
        // The same LiveData is returned on each call, and the callback fills it when the use case
        // answers.
        return addresses
    }

    /** The method saved by the shipping step ("SHIPPING_METHOD_SELECTED"), as a shipping method. */
    fun getSelectedShippingMethod(): ShippingMethodBO? {
        // With no saved bundle, no method was chosen and null is returned.
        val bundle = sessionData.getData("SHIPPING_METHOD_SELECTED", ShippingBundleBO::class.java) ?: return null
        // The method is copied field by field from the bundle: priceWithDiscount maps to
        // priceWithDiscounts, and the DDD flag goes through its setter.
        return ShippingMethodBO().apply {
            id = bundle.shippingMethodId
            kind = bundle.kind
            dbcode = bundle.dbcode
            name = bundle.name
            description = bundle.description
            price = bundle.price
            priceWithDiscounts = bundle.priceWithDiscount
            deliveryInfo = bundle.deliveryInfo
            setDDDAllowed(bundle.isDDDAllowed)
        }
    }
}
