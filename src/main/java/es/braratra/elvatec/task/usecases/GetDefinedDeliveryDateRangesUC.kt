/*
 * Looks up the defined delivery date ranges for one shipping method and maps the cart service's
 * root DTO into a list of BOs. createCall builds the request for the store held by StoreUtils, and
 * UltimateUseCaseWS then passes the response to onSuccess.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoBO
import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoRootDTO
import es.braratra.elvatec.data.mapper.DefinedDeliveryDateMapper
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class GetDefinedDeliveryDateRangesUC @Inject constructor(): UltimateUseCaseWS<GetDefinedDeliveryDateRangesUC.RequestValues,GetDefinedDeliveryDateRangesUC.ResponseValue, DefinedDeliveryDateInfoRootDTO?>() {

    @Inject
    lateinit var cartWs: CartWs

    class RequestValues(val shippingMethodId: String): UseCase.RequestValues()

    class ResponseValue(var definedDeliveryDateList: List<DefinedDeliveryDateInfoBO?>): UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<*> {
        // The store comes from StoreUtils, not from the request values; if none is set, a null
        // store id is passed to the call.
        val storeDto = StoreUtils.getStore()
        // The single shipping method id is wrapped in a one-element list because the service
        // method takes a list of ids.
        return cartWs.getDefinedDateByShippingMethodId(storeDto?.id ,listOf(requestValues.shippingMethodId))
    }

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<DefinedDeliveryDateInfoRootDTO?>?,
        callback: UseCase.UseCaseCallback<ResponseValue>?
    ) {
        // The body is handed to the mapper unchanged, so it may be null when the response or its
        // body is missing.
        callback?.onSuccess(ResponseValue(definedDeliveryDateList = DefinedDeliveryDateMapper.dtoToBO(response?.body())))
    }
}
