/*
 * Asks CartWs for the cart's shipping methods in the request's store, narrowed by an address id or
 * a zip code when given. ShippingMethodMapper maps them to ShippingMethodBO objects.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.response.ShippingMethodsResponseDTO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.mapper.ShippingMethodMapper
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The shipping methods of the cart in one list: for an address (or only its zip code) those that
 * reach it.
 */
class GetWsNonGrouppedShippingMethodsUniqueUC @Inject constructor() :
    UltimateUseCaseWS<GetWsNonGrouppedShippingMethodsUniqueUC.RequestValues, GetWsNonGrouppedShippingMethodsUniqueUC.ResponseValue, ShippingMethodsResponseDTO>() {

    @Inject
    lateinit var cartWs: CartWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        cartWs.getShippingMethods(requestValues.storeId, requestValues.addressId?.takeIf { it > 0 }, requestValues.zipCode)

    override fun onSuccess(requestValues: RequestValues, response: Response<ShippingMethodsResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // ResponseValue allows a null list, so what a missing body produces depends on
        // ShippingMethodMapper.
        callback.onSuccess(ResponseValue(ShippingMethodMapper.dtoToBO(response.body()?.shippingMethods)))
    }

    class RequestValues @JvmOverloads constructor(val addressId: Long? = null, val zipCode: String? = null) : UseCase.RequestValues()

    class ResponseValue(val shippingMethods: List<ShippingMethodBO>?) : UseCase.ResponseValue
}
