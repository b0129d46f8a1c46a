/*
 * Sends the cancellation for an order, or for one of its suborders, and maps the returned OrderDTO
 * to a WalletOrderBO. When the mapper gives null, the caller gets the default use-case error
 * instead of a success.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dto.`object`.OrderDTO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Cancels a suborder of an order (the whole order without one); the response is the order as it
 * stays (a response without one is the default error).
 */
class CancelWsOrderUC @Inject constructor() :
    UltimateUseCaseWS<CancelWsOrderUC.RequestValues, CancelWsOrderUC.ResponseValue, OrderDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    /**
     * Both ids may be null and go to the service as they are, with the inherited storeId.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        orderWs.cancelOrder(requestValues.storeId, requestValues.orderId, requestValues.suborderId)

    override fun onSuccess(requestValues: RequestValues, response: Response<OrderDTO>, callback: UseCaseCallback<ResponseValue>) {
        // The body goes to the mapper whether or not it is null. The mapper's result, not the
        // body, decides the branch, so any body the mapper returns null for is also an error.
        val order = WalletOrderMapper.dtoToBO(response.body())
        if (order != null) {
            callback.onSuccess(ResponseValue(order))
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    class RequestValues(val orderId: Long?, val suborderId: Long?) : UseCase.RequestValues()

    /**
     * Non-null, so every success carries an order.
     */
    class ResponseValue(val walletOrderBO: WalletOrderBO) : UseCase.ResponseValue
}
