/*
 * Fetches one order's detail from OrderWs and gives the raw OrderDTO to the callback without
 * mapping it. The store id, order id and withStock flag go straight into the call.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.`object`.OrderDTO
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * One order of the user, as the server sends it (withStock adds its items' stock).
 */
class GetWsWalletOrderDetailUC @Inject constructor() :
    UltimateUseCaseWS<GetWsWalletOrderDetailUC.RequestValues, GetWsWalletOrderDetailUC.ResponseValue, OrderDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        orderWs.getOrderDetail(requestValues.storeId, requestValues.orderId, requestValues.withStock)

    override fun onSuccess(requestValues: RequestValues, response: Response<OrderDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body gives a ResponseValue whose orderDTO is null rather than an error, so
        // callers have to check it.
        callback.onSuccess(ResponseValue(response.body()))
    }

    /**
     * orderId is nullable and is sent as given; nothing here checks it.
     */
    class RequestValues(val orderId: Long?, val withStock: Boolean) : UseCase.RequestValues()

    class ResponseValue(val orderDTO: OrderDTO?) : UseCase.ResponseValue
}
