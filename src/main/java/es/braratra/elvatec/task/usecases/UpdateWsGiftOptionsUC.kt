/*
 * Sends the cart's gift options to CartWs as one GiftOptionsRequestDTO built from the request
 * values. The returned cart goes to onShopCartReceived from ShopCartUseCaseWS, which maps it, adds
 * stock, sets it as CartManager's cart and reports it.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.dto.request.GiftOptionsRequestDTO
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Sets the cart's gift options (gift ticket, message, packing), or takes them off; the response is the cart
 * after the change.
 */
class UpdateWsGiftOptionsUC @Inject constructor() : ShopCartUseCaseWS<UpdateWsGiftOptionsUC.RequestValues, ShopCartDTO>() {

    override fun createCall(requestValues: RequestValues): Call<*> = cartWs.updateGiftOptions(
        requestValues.storeId,
        GiftOptionsRequestDTO(requestValues.giftTicket, requestValues.message, requestValues.onlyMessage, requestValues.deleteGiftOptions,
            requestValues.giftPacking, requestValues.giftPackingSkus)
    )

    override fun onSuccess(response: Response<ShopCartDTO>, callback: UseCaseCallback<ResponseValue>) {
        // The cart in this response is used directly; getShopCartDetail is not called to fetch it
        // a second time.
        onShopCartReceived(response.body(), callback)
    }

    class RequestValues(
        val giftTicket: Boolean,
        val message: String?,
        val onlyMessage: Boolean,
        val deleteGiftOptions: Boolean,
        val giftPacking: Boolean,
        val giftPackingSkus: List<Long>?
    ) : UseCase.RequestValues()
}
