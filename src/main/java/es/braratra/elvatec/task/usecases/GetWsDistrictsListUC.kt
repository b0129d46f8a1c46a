/*
 * Loads the districts of a city in the request's store from StoreWs and returns the id/name pairs
 * as they arrive.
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
 * The districts of a city, for the address forms.
 */
class GetWsDistrictsListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsDistrictsListUC.RequestValues, GetWsDistrictsListUC.ResponseValue, List<IdNameDTO>>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun createCall(requestValues: RequestValues): Call<*> = storeWs.getDistricts(requestValues.storeId, requestValues.cityId)

    override fun onSuccess(requestValues: RequestValues, response: Response<List<IdNameDTO>>, callback: UseCaseCallback<ResponseValue>) {
        // No body gives an empty list, so the callback always receives a list.
        callback.onSuccess(ResponseValue(response.body().orEmpty()))
    }

    /**
     * cityId is an Int, while the store id is a Long. A null cityId is passed to the service as it
     * is.
     */
    class RequestValues(val cityId: Int?) : UseCase.RequestValues()

    class ResponseValue(val districts: List<IdNameDTO>) : UseCase.ResponseValue
}
