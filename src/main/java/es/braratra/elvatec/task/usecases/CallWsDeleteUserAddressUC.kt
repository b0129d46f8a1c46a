/*
 * Asks the server to delete one of the user's addresses by its id and, on success, reports that
 * same id back.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Removes the address with the id from the user's address book.
 */
class CallWsDeleteUserAddressUC @Inject constructor() :
    UltimateUseCaseWS<CallWsDeleteUserAddressUC.RequestValues, CallWsDeleteUserAddressUC.ResponseValue, Void>() {

    @Inject
    lateinit var userWs: UserWs

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.deleteAddress(requestValues.storeId, requestValues.addressId)

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        // The response has no body; the id returned is the one from the request, not one read from
        // the server.
        callback.onSuccess(ResponseValue(requestValues.addressId))
    }

    class RequestValues(val addressId: String) : UseCase.RequestValues()

    class ResponseValue(val addressId: String) : UseCase.ResponseValue
}
