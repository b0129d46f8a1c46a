/*
 * Asks the order web service for the shipping methods that apply to one product size SKU in a
 * store, and maps them to ShippingMethodBO. createCall passes the inherited store id and the SKU.
 * onSuccess maps whatever shippingMethods list the body holds and always reports success.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.dto.response.ShippingMethodsResponseDTO
import es.braratra.elvatec.data.mapper.ShippingMethodMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetWsInfoShippingMethodsByProductIdUC @Inject constructor() : UltimateUseCaseWS<GetWsInfoShippingMethodsByProductIdUC.RequestValues, GetWsInfoShippingMethodsByProductIdUC.ResponseValue, ShippingMethodsResponseDTO>() {

    /**
     * Field-injected. It must be set before createCall, or the lateinit access throws.
     */
    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<ShippingMethodsResponseDTO> {
        return orderWs.getInfoShippingMethodsByProductId(requestValues.storeId, requestValues.productSizeSku)
    }

    /**
     * Every parameter is nullable here. A null callback means nothing is reported. A null response
     * or body passes null to ShippingMethodMapper.dtoToBO instead of raising an error.
     */
    override fun onSuccess(requestValues: RequestValues?, response: Response<ShippingMethodsResponseDTO>?, callback: UseCaseCallback<ResponseValue>?) {
        callback?.onSuccess(ResponseValue(ShippingMethodMapper.dtoToBO(response?.body()?.shippingMethods)))
    }

    /**
     * storeId comes from the UseCase.RequestValues parent. Only the SKU is declared here.
     */
    class RequestValues(val productSizeSku: Long) : UseCase.RequestValues()

    class ResponseValue(val shippingMethods: List<ShippingMethodBO>) : UseCase.ResponseValue
}
