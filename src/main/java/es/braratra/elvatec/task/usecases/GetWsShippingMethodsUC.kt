package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.dto.response.ShippingMethodsResponseDTO
import es.braratra.elvatec.data.mapper.ShippingMethodMapper
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.helper.getShippingOptions
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The shipping methods the cart can be sent with to an address (an id of -1 or null: to none in
 * particular; the zip code of the shipping options filters them when the store asks for it).
 */
class GetWsShippingMethodsUC @Inject constructor() :
    UltimateUseCaseWS<GetWsShippingMethodsUC.RequestValues, GetWsShippingMethodsUC.ResponseValue, ShippingMethodsResponseDTO>() {

    @Inject
    lateinit var cartWs: CartWs

    @Inject
    lateinit var sessionData: SessionData

    override fun createCall(requestValues: RequestValues): Call<*> {
        val zipCode = requestValues.zipCode ?: getShippingOptions(sessionData).zipCode
        return cartWs.getShippingMethods(requestValues.storeId, requestValues.addressId?.takeIf { it > 0 }, zipCode)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<ShippingMethodsResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue(ShippingMethodMapper.dtoToBO(response.body()?.shippingMethods)))
    }

    class RequestValues @JvmOverloads constructor(val addressId: Long? = null, val zipCode: String? = null) : UseCase.RequestValues()

    class ResponseValue(val shippingMethods: List<ShippingMethodBO>) : UseCase.ResponseValue
}
