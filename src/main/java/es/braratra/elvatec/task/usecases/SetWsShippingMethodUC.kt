package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShippingDataBO
import es.braratra.elvatec.data.bo.ShippingDeliveryBO
import es.braratra.elvatec.data.bo.ShippingPickUpBO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.dto.request.ShippingMethodRequestDTO
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Sends the cart with the shipping method chosen before (the session's "SHIPPING_METHOD_SELECTED",
 * or "SHIPPING_METHOD_SELECTED_DROP" for a drop point) to an address of the user, a physical store
 * or a drop point, with the delivery day and time range chosen for it (if any). Once the server takes it, the method (with
 * the address or the store as its shipping data) becomes the checkout's shipping bundle and the
 * cart, priced again, is the response.
 */
class SetWsShippingMethodUC @Inject constructor() : ShopCartUseCaseWS<SetWsShippingMethodUC.RequestValues, ShopCartDTO>() {

    @Inject
    lateinit var sessionData: SessionData

    override fun createCall(requestValues: RequestValues): Call<*> {
        val selected = selectedMethod(requestValues)
        val request = ShippingMethodRequestDTO(
            shippingMethodId = selected?.shippingMethodId,
            kind = selected?.kind,
            addressId = requestValues.address?.idLong,
            physicalStoreId = requestValues.physicalStore?.id,
            dropPointId = requestValues.dropPoint?.id,
            requestDeliveryDate = selected?.requestDeliveryInfo?.requestDeliveryDate,
            requestDeliveryDateRange = selected?.requestDeliveryInfo?.requestDeliveryDateRange
        )
        return cartWs.setShippingMethod(requestValues.storeId, request)
    }

    override fun onSuccess(response: Response<ShopCartDTO>, callback: UseCaseCallback<ResponseValue>) {
        // The request values are not handed to onSuccess: the address or store is kept in run().
        onShopCartReceived(response.body(), callback)
    }

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        super.executeUseCase(requestValues, object : UseCaseCallback<ResponseValue> {
            override fun onSuccess(response: ResponseValue) {
                cartManager.checkoutRequest.shippingBundle = buildShippingBundle(requestValues)
                requestValues.address?.let { cartManager.checkoutRequest.addressId = it.id }
                callback.onSuccess(response)
            }

            override fun onError(error: es.braratra.elvatec.data.bo.UseCaseErrorBO) {
                callback.onError(error)
            }
        })
    }

    private fun selectedMethod(requestValues: RequestValues): ShippingBundleBO? = sessionData.getData(
        if (requestValues.dropPoint != null) "SHIPPING_METHOD_SELECTED_DROP" else "SHIPPING_METHOD_SELECTED", ShippingBundleBO::class.java)

    /**
     * The chosen method with where it goes: a delivery keeps the address, a pick-up the store.
     */
    private fun buildShippingBundle(requestValues: RequestValues): ShippingBundleBO {
        val bundle = selectedMethod(requestValues) ?: ShippingBundleBO()
        val shippingData: ShippingDataBO = when {
            requestValues.physicalStore != null -> ShippingPickUpBO().apply {
                physicalStoreInfo = requestValues.physicalStore
                storeId = requestValues.physicalStore.id
            }
            requestValues.dropPoint != null -> ShippingPickUpBO().apply { dropPointInfo = requestValues.dropPoint }
            bundle.shippingData is ShippingDeliveryBO -> bundle.shippingData
            else -> ShippingDeliveryBO()
        }
        shippingData.title = shippingData.title ?: bundle.name
        requestValues.address?.let {
            shippingData.addressBO = it
            shippingData.zipCode = it.zipCode
        }
        bundle.shippingData = shippingData
        return bundle
    }

    class RequestValues private constructor(val address: AddressBO?, val physicalStore: PhysicalStoreBO?, val dropPoint: DropPointBO? = null) : UseCase.RequestValues() {
        constructor(address: AddressBO?) : this(address, null)
        constructor(physicalStore: PhysicalStoreBO?) : this(null, physicalStore)
        constructor(dropPoint: DropPointBO?) : this(null, null, dropPoint)
    }
}
