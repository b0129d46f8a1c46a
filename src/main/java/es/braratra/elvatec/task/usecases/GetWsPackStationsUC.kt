/*
 * Fetches the drop points around a latitude and longitude from StoreWs with no day filter and
 * returns them mapped by DropPointMapper. The request and the mapping match those of
 * GetWsDropPointsUC.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.dto.response.DropPointsResponseDTO
import es.braratra.elvatec.data.mapper.DropPointMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The pick-up stations (drop boxes of the old drop-point service) around a place: the store's drop
 * points there, as the server lists them.
 */
class GetWsPackStationsUC @Inject constructor() :
    UltimateUseCaseWS<GetWsPackStationsUC.RequestValues, GetWsPackStationsUC.ResponseValue, DropPointsResponseDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        storeWs.getDropPoints(requestValues.storeId, requestValues.latitude, requestValues.longitude, null)

    override fun onSuccess(requestValues: RequestValues, response: Response<DropPointsResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body or list hands null to the mapper, and the mapper's answer becomes the
        // result.
        callback.onSuccess(ResponseValue(DropPointMapper.dtoListToBoList(response.body()?.dropPoints)))
    }

    class RequestValues(val latitude: Double?, val longitude: Double?) : UseCase.RequestValues()

    class ResponseValue(val dropPointBOs: List<DropPointBO>) : UseCase.ResponseValue
}
