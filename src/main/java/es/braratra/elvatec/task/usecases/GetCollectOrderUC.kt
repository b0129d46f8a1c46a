/*
 * Sends a collect-order request for one order through the order web service and reports success
 * with an empty ResponseValue, since the call returns no body. UltimateUseCaseWS drives it: it
 * builds the Retrofit call through createCall and later passes the response to onSuccess.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class GetCollectOrderUC @Inject constructor(
): UltimateUseCaseWS<GetCollectOrderUC.RequestValues, GetCollectOrderUC.ResponseValue, Void>() {

    class RequestValues(val orderId: Long): UseCase.RequestValues()

    class ResponseValue: UseCase.ResponseValue

    @Inject
    lateinit var getStoreDetail: GetPhysicalStoreDetailUC

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<Void> {
        // Only orderId is defined in this class's RequestValues; storeId is read from the
        // UseCase.RequestValues base.
        return orderWs.collectOrder(requestValues.storeId, requestValues.orderId)
    }

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<Void>,
        callback: UseCase.UseCaseCallback<ResponseValue>
    ) {
        callback.onSuccess(ResponseValue())
    }
}
