/*
 * Loads the cities of a state from StoreWs and passes the id/name pairs through untouched. The
 * caller may choose a store other than the default for the lookup.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.`object`.IdNameDTO
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The cities of a state, for the address forms.
 */
class GetWsCitiesListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsCitiesListUC.RequestValues, GetWsCitiesListUC.ResponseValue, List<IdNameDTO>>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun createCall(requestValues: RequestValues): Call<*> = storeWs.getCities(requestValues.storeId, requestValues.stateCode)

    override fun onSuccess(requestValues: RequestValues, response: Response<List<IdNameDTO>>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body becomes an empty list.
        callback.onSuccess(ResponseValue(response.body().orEmpty()))
    }

    class RequestValues(val stateCode: String?, requestedStoreId: Long?) : UseCase.RequestValues() {
        init {
            // Only a non-null id overrides the inherited storeId; null keeps whatever value the
            // base request already holds.
            if (requestedStoreId != null) {
                storeId = requestedStoreId
            }
        }
    }

    class ResponseValue(val cities: List<IdNameDTO>) : UseCase.ResponseValue
}
