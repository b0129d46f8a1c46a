/*
 * Fetches a return request by sodId, maps it with a new SodMapper and reports the SodBO. When the
 * mapper gives null, the caller gets the default use-case error.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.mapper.rmareq.SodMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetail
import es.braratra.elvatec.dataobject.rmareq.bo.SodBO
import es.braratra.elvatec.dataobject.rmareq.dto.SodDTO
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * One return request (SOD) by its id.
 */
class GetSodByIdUC @Inject constructor() :
    UltimateUseCaseWS<GetSodByIdUC.RequestValues, GetSodByIdUC.ResponseValue, SodDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> = orderWs.getReturnRequest(requestValues.storeId, requestValues.sodId)

    override fun onSuccess(requestValues: RequestValues, response: Response<SodDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A new mapper is made for each response. The body, possibly null, goes in, and the
        // mapper's result decides the branch.
        val sod = SodMapper().dtoToBo(response.body())
        if (sod != null) {
            callback.onSuccess(ResponseValue(sod))
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    class RequestValues(val sodId: Long) : UseCase.RequestValues()

    class ResponseValue(val sod: SodBO) : UseCase.ResponseValue {
        /**
         * SodBO is assignable to ReturnDetail, so this returns the same object seen through that
         * type, for callers that take a ReturnDetail.
         */
        val returnDetail: ReturnDetail
            get() = sod
    }
}
