/*
 * Loads an order's detail from the backend for the request's store and order id and returns it to
 * the caller as a ShopCartBO. createCall stores the request values in a field and builds the
 * OrderWs call. onSuccess maps the parsed body with ShopCartMapper and reports it through the
 * callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.dto.`object`.OrderDTO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.mapper.ShopCartMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class GetWsTeenPayCompleteOrderUC @Inject constructor() :
    UltimateUseCaseWS<GetWsTeenPayCompleteOrderUC.RequestValues, GetWsTeenPayCompleteOrderUC.ResponseValue, ShopCartDTO?>() {
    @Inject
    lateinit var orderWs: OrderWs

    private lateinit var requestValues: RequestValues

    override fun createCall(requestValues: RequestValues): Call<OrderDTO> {
        this.requestValues = requestValues
        return orderWs.getOrderDetail(
            requestValues.storeId,
            requestValues.orderId,
            false
        )
    }

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<ShopCartDTO?>,
        callback: UseCase.UseCaseCallback<ResponseValue>
    ) {
        //NOTE: The real response is an OrderDTO, read here as a ShopCartDTO
        val shopCartBO = ShopCartMapper.dtoToBO(response.body())
        // The !! throws if the mapper returns null, and then the callback is never called.
        callback.onSuccess(ResponseValue(shopCartBO!!))
    }

    /**
     * storeId, also sent in the order request, comes from UseCase.RequestValues.
     */
    class RequestValues(val orderId: Long) : UseCase.RequestValues()

    class ResponseValue(val shopCartBO: ShopCartBO) : UseCase.ResponseValue
}
