/*
 * Asks the order service for Klarna authorise data for one order. It sends the store id from the
 * base request, the order id, and a KlarnaTypeDTO built from the type string.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.KlarnaTypeDTO
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetKlarnaAuthoriseDataUC @Inject constructor() : UltimateUseCaseWS<GetKlarnaAuthoriseDataUC.RequestValues, GetKlarnaAuthoriseDataUC.ResponseValue, Void>() {

    @Inject
    lateinit var orderWs: OrderWs

    class RequestValues(val orderId: Long, val type: String) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<*> {
        val dto = KlarnaTypeDTO(requestValues.type)
        return orderWs.getKlarnaAuthoriseData(requestValues.storeId, requestValues.orderId, dto)
    }

    /**
     * The call's body type is Void, so success carries no data and an empty ResponseValue is
     * returned.
     */
    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

}
