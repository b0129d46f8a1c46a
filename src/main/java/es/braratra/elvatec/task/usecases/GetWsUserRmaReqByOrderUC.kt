/*
 * Fetches the return requests of one order and maps them with SodMapper for the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.mapper.rmareq.SodMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.dataobject.rmareq.bo.SodBO
import es.braratra.elvatec.dataobject.rmareq.dto.SodResponseDTO
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The return requests (SODs) made for one order.
 */
class GetWsUserRmaReqByOrderUC @Inject constructor() :
    UltimateUseCaseWS<GetWsUserRmaReqByOrderUC.RequestValues, GetWsUserRmaReqByOrderUC.ResponseValue, SodResponseDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    /**
     * orderId is nullable and is passed to the order service unchanged.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = orderWs.getOrderReturnRequestList(requestValues.storeId, requestValues.orderId)

    override fun onSuccess(requestValues: RequestValues, response: Response<SodResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A new SodMapper is made for each response. Null entries in its result are removed, so
        // the list given to the callback holds no nulls.
        callback.onSuccess(ResponseValue(SodMapper().map(response.body()).filterNotNull()))
    }

    /**
     * No check is made on orderId before the call.
     */
    class RequestValues(val orderId: Long?) : UseCase.RequestValues()

    class ResponseValue(val sods: List<SodBO>) : UseCase.ResponseValue
}
