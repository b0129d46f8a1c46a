/*
 * Lists a store's states as name and code pairs, passed to the callback without any mapping.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The states (provinces) of a store's country, for the address forms.
 */
class GetWsStatesListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsStatesListUC.RequestValues, GetWsStatesListUC.ResponseValue, List<NameCodeDTO>>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun createCall(requestValues: RequestValues): Call<*> = storeWs.getStates(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<List<NameCodeDTO>>, callback: UseCaseCallback<ResponseValue>) {
        // A null body gives an empty list.
        callback.onSuccess(ResponseValue(response.body().orEmpty()))
    }

    /** Of the given store, or (without one) of the session's. */
    class RequestValues() : UseCase.RequestValues() {
        /**
         * With a null id, storeId keeps the value the base RequestValues gave it.
         */
        constructor(requestedStoreId: Long?) : this() {
            // This guard stops a null argument from overwriting the inherited storeId.
            if (requestedStoreId != null) {
                storeId = requestedStoreId
            }
        }
    }

    class ResponseValue(val states: List<NameCodeDTO>) : UseCase.ResponseValue
}
