/*
 * Fetches the store's order RMA list with status "ALL" over OrderWs and turns it into business
 * objects. createCall builds the Retrofit call from the storeId inherited from
 * UseCase.RequestValues. onSuccess maps the body's orderRmas through OrderRmaMapper and reports
 * the result or a default UseCaseErrorBO to the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.OrderRmaBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.`object`.OrderRmaListDTO
import es.braratra.elvatec.data.mapper.OrderRmaMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetMyPurchaseRmasUC @Inject
constructor() : UltimateUseCaseWS<GetMyPurchaseRmasUC.RequestValues, GetMyPurchaseRmasUC.ResponseValue, OrderRmaListDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val orderRmas: MutableList<OrderRmaBO>) : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<OrderRmaListDTO> {
        return orderWs.getOrderRmaList(storeId = requestValues.storeId, status = STATUS)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<OrderRmaListDTO?>, callback: UseCaseCallback<ResponseValue>) {
        var orderRmas: MutableList<OrderRmaBO>? = null
        // An empty orderRmas list still succeeds with an empty result. Only a null body or a null
        // orderRmas field leaves orderRmas null and leads to the error.
        response.body()?.orderRmas?.let {
            orderRmas = OrderRmaMapper.listDtoToBo(it).toMutableList()
        }

        if (orderRmas != null)
            callback.onSuccess(ResponseValue(orderRmas!!))
        else
            callback.onError(UseCaseErrorBO())
    }

    companion object {

        /**
         * Sent as the status parameter on every request this use case builds.
         */
        private const val STATUS = "ALL"

    }

}
