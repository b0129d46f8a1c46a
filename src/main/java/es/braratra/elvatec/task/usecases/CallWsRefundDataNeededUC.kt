/*
 * Sends refund details for an order to the order service and reports an empty success once the
 * call succeeds. createCall passes the store id carried by the request values, the order id and
 * the RefundDTO unchanged. onSuccess ignores the bodyless response and notifies the callback only
 * when one is given.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.RefundDTO
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class CallWsRefundDataNeededUC @Inject constructor() :
    UltimateUseCaseWS<CallWsRefundDataNeededUC.RequestValues, CallWsRefundDataNeededUC.ResponseValue, Void>() {

    @Inject
    lateinit var orderWs: OrderWs

    class RequestValues(val orderId: Long, val refund: RefundDTO) : UseCase.RequestValues()
    class ResponseValue : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<*> =
        orderWs.refundDataNeeded(
            requestValues.storeId,
            requestValues.orderId,
            requestValues.refund
        )

    override fun onSuccess(
        requestValues: RequestValues?,
        response: Response<Void>?,
        callback: UseCase.UseCaseCallback<ResponseValue>?
    ) {
        callback?.onSuccess(ResponseValue())
    }

}
