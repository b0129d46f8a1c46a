package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.dto.request.PromotionRequestDTO
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Applies a promotion code to the cart, or takes it off; the response is the cart priced again.
 * A code the server doesn't accept is its error.
 */
class CallWsPromotionUC @Inject constructor() : ShopCartUseCaseWS<CallWsPromotionUC.RequestValues, ShopCartDTO>() {

    override fun createCall(requestValues: RequestValues): Call<*> =
        if (requestValues.remove) {
            cartWs.removePromotion(requestValues.storeId, requestValues.code)
        } else {
            cartWs.addPromotion(requestValues.storeId, PromotionRequestDTO(requestValues.code))
        }

    override fun onSuccess(response: Response<ShopCartDTO>, callback: UseCaseCallback<ResponseValue>) {
        onShopCartReceived(response.body(), callback)
    }

    class RequestValues(val code: String?, val remove: Boolean) : UseCase.RequestValues()
}
