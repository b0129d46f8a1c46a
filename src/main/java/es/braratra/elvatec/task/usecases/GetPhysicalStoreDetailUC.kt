/*
 * Fetches one physical store by id and maps it with PhysicalStoreMapper. A reply without a body is
 * still a success, with a null store, so callers must check physicalStore.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.dto.`object`.PhysicalStoreDTO
import es.braratra.elvatec.data.mapper.PhysicalStoreMapper
import es.braratra.elvatec.data.ws.AddressWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * One physical store (a shop of the brand) by its id.
 */
class GetPhysicalStoreDetailUC @Inject constructor() :
    UltimateUseCaseWS<GetPhysicalStoreDetailUC.RequestValues, GetPhysicalStoreDetailUC.ResponseValue, PhysicalStoreDTO>() {

    @Inject
    lateinit var addressWs: AddressWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        addressWs.getPhysicalStoreDetail(requestValues.storeId, requestValues.physicalStoreId)

    override fun onSuccess(requestValues: RequestValues, response: Response<PhysicalStoreDTO>, callback: UseCaseCallback<ResponseValue>) {
        // The mapper runs only on a non-null body.
        callback.onSuccess(ResponseValue(response.body()?.let { PhysicalStoreMapper.dtoToBo(it, false, false) }))
    }

    /**
     * physicalStoreId may be null and goes to the service as it is.
     */
    class RequestValues(val physicalStoreId: Long?) : UseCase.RequestValues()

    class ResponseValue(val physicalStore: PhysicalStoreBO?) : UseCase.ResponseValue
}
