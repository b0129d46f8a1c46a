package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.response.ShippingMethodGroupsResponseDTO
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.dataobject.shippingunique.mapper.ShippingMethodGroupMapper
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The shipping methods of the cart grouped by type (delivery, pickup, droppoint): for an address
 * (or a zip code, or a store) those that reach it.
 */
class GetWsShippingMethodsUniqueUC @Inject constructor() :
    UltimateUseCaseWS<GetWsShippingMethodsUniqueUC.RequestValues, GetWsShippingMethodsUniqueUC.ResponseValue, ShippingMethodGroupsResponseDTO>() {

    @Inject
    lateinit var cartWs: CartWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        cartWs.getShippingMethodGroups(requestValues.storeId, requestValues.addressId?.takeIf { it > 0 }, requestValues.zipCode, requestValues.countryIso)

    override fun onSuccess(requestValues: RequestValues, response: Response<ShippingMethodGroupsResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue(ShippingMethodGroupMapper().dtoToBo(response.body()?.shippingMethodGroups)))
    }

    class RequestValues @JvmOverloads constructor(var orderId: Long? = null, var countryIso: String? = null) : UseCase.RequestValues() {
        var addressId: Long? = null
        var zipCode: String? = null
        var pickUpType: Long? = null
        var physicalStoreId: Long? = null

        /** The methods that reach the user's address. */
        fun setAddressData(addressId: Long?, zipCode: String?): RequestValues {
            this.addressId = addressId
            this.zipCode = zipCode
            return this
        }

        /** The methods that reach a physical store (pick-up type 4). */
        fun setStoreData(addressId: Long?, pickUpType: Long?, zipCode: String?, physicalStoreId: Long?, orderId: Long?) {
            this.addressId = addressId
            this.pickUpType = pickUpType
            this.zipCode = zipCode
            this.physicalStoreId = physicalStoreId
            this.orderId = orderId
        }

        /** The methods that reach a drop point of the pick-up type. */
        fun setDroppointData(addressId: Long?, pickUpType: Long?, zipCode: String?, orderId: Long?) {
            this.addressId = addressId
            this.pickUpType = pickUpType
            this.zipCode = zipCode
            this.orderId = orderId
        }
    }

    class ResponseValue(val shippingMethods: List<ShippingMethodGroupBO>) : UseCase.ResponseValue
}
