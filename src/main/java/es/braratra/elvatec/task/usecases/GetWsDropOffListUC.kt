/*
 * Fetches the drop-off points for the current store and maps them to business objects. createCall
 * sends the storeId inherited from the base RequestValues. onSuccess either delivers the mapped
 * list or reports a default error.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.DropOffPointBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.response.DropOffPointDTO
import es.braratra.elvatec.data.dto.response.GetDropOffPointsResponseDTO
import es.braratra.elvatec.data.mapper.DropOffPointMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * WS request use case that gets a drop offs
 */
class GetWsDropOffListUC @Inject constructor() : UltimateUseCaseWS<GetWsDropOffListUC.RequestValues, GetWsDropOffListUC.ResponseValue, GetDropOffPointsResponseDTO>() {

    @Inject lateinit var storeWs: StoreWs

    /**
     * Declares no fields of its own; the storeId used in createCall comes from the
     * UseCase.RequestValues base class.
     */
    class RequestValues : UseCase.RequestValues()
    class ResponseValue(val dropOffPointProviders: List<DropOffPointBO>) : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<GetDropOffPointsResponseDTO> {
        return storeWs.getDropOffList(requestValues.storeId)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<GetDropOffPointsResponseDTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        val getDropOffPointsResponseDTO = response.body()
        val dropOffPointDTOList: List<DropOffPointDTO>? = getDropOffPointsResponseDTO?.dropOffPoints
        // An empty list still counts as success and yields an empty provider list; only a missing
        // body or a null dropOffPoints list produces the default error.
        if (null != dropOffPointDTOList) {
            val dropOffPointProviders = DropOffPointMapper.dtoListToBoList(dropOffPointDTOList)
            callback.onSuccess(ResponseValue(dropOffPointProviders))
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }
}
