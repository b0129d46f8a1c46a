/*
 * Requests Klarna session data for an order from the order service and converts the returned DTO
 * into a KlarnaSessionDataBO for the caller. createCall builds the request from the store id, the
 * order id and a KlarnaTypeDTO wrapping the type string; onSuccess then maps the body.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.KlarnaSessionDataBO
import es.braratra.elvatec.data.dto.KlarnaTypeDTO
import es.braratra.elvatec.data.dto.`object`.KlarnaSessionDataDTO
import es.braratra.elvatec.data.mapper.KlarnaSessionDataMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetKlarnaSessionDataUC @Inject constructor() : UltimateUseCaseWS<GetKlarnaSessionDataUC.RequestValues, GetKlarnaSessionDataUC.ResponseValue, KlarnaSessionDataDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    class RequestValues(val orderId: Long, val type: String) : UseCase.RequestValues()

    class ResponseValue(val klarnaResponseBo: KlarnaSessionDataBO?)  : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<KlarnaSessionDataDTO> {
        val dto = KlarnaTypeDTO(requestValues.type)
        return orderWs.getKlarnaSessionData(requestValues.storeId, requestValues.orderId, dto)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<KlarnaSessionDataDTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        // Retrofit's body() can be null, and it is handed to the mapper as is; klarnaResponseBo is
        // declared nullable.
        callback.onSuccess(ResponseValue(KlarnaSessionDataMapper.dtoToBo(response.body())))
    }

}
