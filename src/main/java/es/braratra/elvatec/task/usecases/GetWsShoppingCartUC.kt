/*
 * Fetches the user's cart for the store. cartWs, ResponseValue and onShopCartReceived are
 * inherited from ShopCartUseCaseWS, which turns the body into the result.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The user's current shop cart, with the stock of its items.
 */
class GetWsShoppingCartUC @Inject constructor() : ShopCartUseCaseWS<GetWsShoppingCartUC.RequestValues, ShopCartDTO>() {

    /**
     * cartWs is declared in the base class, not here.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = cartWs.getShoppingCart(requestValues.storeId)

    override fun onSuccess(response: Response<ShopCartDTO>, callback: UseCaseCallback<ResponseValue>) {
        // The body is handed over even when null, and a missing cart is left to
        // onShopCartReceived.
        onShopCartReceived(response.body(), callback)
    }

    class RequestValues : UseCase.RequestValues()
}
