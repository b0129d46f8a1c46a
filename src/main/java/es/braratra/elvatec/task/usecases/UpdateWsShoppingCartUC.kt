/*
 * Maps the changed CartItemBO lines to DTOs and sends them with CartWs.updateItemCart. The cart in
 * the response goes to onShopCartReceived, which adds stock, stores the cart in CartManager and
 * returns it.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.dto.request.CartRequestDTO
import es.braratra.elvatec.data.mapper.CartItemMapper
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Changes lines of the shop cart (quantity, colour; a quantity of 0 removes the line); the response
 * is the cart after the change.
 */
class UpdateWsShoppingCartUC @Inject constructor() : ShopCartUseCaseWS<UpdateWsShoppingCartUC.RequestValues, ShopCartDTO>() {

    override fun createCall(requestValues: RequestValues): Call<*> {
        val request = CartRequestDTO()
        // Only the lines in requestValues.items go into the request, converted by
        // CartItemMapper.boToDTO.
        request.cartItems = CartItemMapper.boToDTO(requestValues.items)
        return cartWs.updateItemCart(requestValues.storeId, request)
    }

    override fun onSuccess(response: Response<ShopCartDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body reaches onShopCartReceived as null, and ShopCartMapper decides what cart
        // that gives.
        onShopCartReceived(response.body(), callback)
    }

    class RequestValues(val items: List<CartItemBO>) : UseCase.RequestValues()
}
