package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.OrderRmaBO
import es.braratra.elvatec.data.dto.`object`.OrderRmaListDTO
import es.braratra.elvatec.data.mapper.OrderRmaMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The returns (RMAs) of one order.
 */
class GetWsUserRmasUC @Inject constructor() :
    UltimateUseCaseWS<GetWsUserRmasUC.RequestValues, GetWsUserRmasUC.ResponseValue, OrderRmaListDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> = orderWs.getOrderRmas(requestValues.storeId, requestValues.orderId)

    override fun onSuccess(requestValues: RequestValues, response: Response<OrderRmaListDTO>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue(OrderRmaMapper.listDtoToBo(response.body()?.orderRmas.orEmpty())))
    }

    class RequestValues(val orderId: Long?) : UseCase.RequestValues()

    class ResponseValue(val rmas: List<OrderRmaBO>) : UseCase.ResponseValue
}
