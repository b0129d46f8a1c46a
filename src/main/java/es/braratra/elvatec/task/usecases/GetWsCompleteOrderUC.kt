/*
 * Fetches one order's detail from OrderWs, choosing the cached or the no-cache endpoint by
 * forceRefresh, and returns the DTO untouched. The response also exposes it as a cart and as a
 * wallet order, and both are derived on every read.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import es.braratra.elvatec.data.dto.`object`.OrderDTO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * One order of the user with everything it holds (withStock adds its items' stock). The order is
 * a cart: shopCartDTO is the same object as orderDTO. With forceRefresh, no cached answer is used.
 */
class GetWsCompleteOrderUC @Inject constructor() :
    UltimateUseCaseWS<GetWsCompleteOrderUC.RequestValues, GetWsCompleteOrderUC.ResponseValue, OrderDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        if (requestValues.forceRefresh) {
            orderWs.getOrderDetailNoCache(requestValues.storeId, requestValues.orderId, requestValues.withStock)
        } else {
            orderWs.getOrderDetail(requestValues.storeId, requestValues.orderId, requestValues.withStock)
        }

    override fun onSuccess(requestValues: RequestValues, response: Response<OrderDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body is returned as a null orderDTO, still through onSuccess.
        callback.onSuccess(ResponseValue(response.body()))
    }

    class RequestValues(val orderId: Long?, val withStock: Boolean, val forceRefresh: Boolean) : UseCase.RequestValues()

    class ResponseValue(val orderDTO: OrderDTO?) : UseCase.ResponseValue {
        val shopCartDTO: ShopCartDTO?
            get() = orderDTO
        val walletOrderBO: WalletOrderBO?
            get() = WalletOrderMapper.dtoToBO(orderDTO)
    }
}
