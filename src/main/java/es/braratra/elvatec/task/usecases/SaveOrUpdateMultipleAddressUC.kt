/*
 * Sends each address in the request, one at a time and in order, to the add-or-update address use
 * case through its synchronous entry point. It then reports the ids it collected in a single
 * success callback. Nothing runs in parallel, and the callback fires only after every address has
 * been handled.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.task.usecases.base.UseCase
import java.io.IOException
import javax.inject.Inject

class SaveOrUpdateMultipleAddressUC @Inject
constructor() : UseCase<SaveOrUpdateMultipleAddressUC.RequestValues, SaveOrUpdateMultipleAddressUC.ResponseValue>() {

    @Inject
    lateinit var callWsAddOrUpdateUserAddressUC: CallWsAddOrUpdateUserAddressUC

    @Throws(IOException::class)
    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        val list = ArrayList<String?>()

        val addressList = requestValues.addressList
        for (addressBO in addressList) {
            val responseValue = callWsAddOrUpdateUserAddressUC.executeSynchronous(CallWsAddOrUpdateUserAddressUC.RequestValues(addressBO))
            // An address whose result or inner response is null adds nothing, so the ids list can
            // be shorter than the input. An id that is itself null is still added.
            responseValue?.response?.let {
                list.add(it.id)
            }
        }

        // An empty address list reaches here directly and reports success with an empty ids list.
        // Any exception thrown in the loop skips this call.
        callback.onSuccess(ResponseValue(list))
    }

    class RequestValues(val addressList: List<AddressBO>) : UseCase.RequestValues()

    inner class ResponseValue(val ids: List<String?>) : UseCase.ResponseValue
}
