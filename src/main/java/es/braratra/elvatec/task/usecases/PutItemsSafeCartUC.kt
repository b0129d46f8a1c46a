/*
 * Adds items to the store's safe cart, either the shop cart or the wish cart, and saves it back to
 * the server. createCall fetches the current cart; onSuccess merges the items and uploads the
 * result with a second, synchronous call on the same thread. A 404 on the fetch is treated as no
 * saved cart, and a new one is built from scratch. The caller receives the server's copy after the
 * update, mapped to a BO.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.SafeCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.`object`.SafeCartDTO
import es.braratra.elvatec.data.mapper.CartItemMapper
import es.braratra.elvatec.data.mapper.SafeCartMapper
import es.braratra.elvatec.data.ws.SafeCartWs
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.SafeCartUtils

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class PutItemsSafeCartUC @Inject constructor() : UltimateUseCaseWS<PutItemsSafeCartUC.RequestValues,
        PutItemsSafeCartUC.ResponseValue, SafeCartDTO>() {
    @Inject
    lateinit var safeCartWs: SafeCartWs
    override fun createCall(requestValues: RequestValues): Call<*> {
        return safeCartWs.getSafeCart(requestValues.storeId)
    }

    /**
     * Starts from the fetched cart or a new DTO, stamps the current time, and loads defaults when
     * shopCart is null before appending the items.
     */
    private fun updateSafeCart(safeCart: SafeCartDTO?, storeId: Long, items: List<CartItemBO>,
                               isWishCart: Boolean): SafeCartDTO? {
        val updatedSafeCart = safeCart ?: SafeCartDTO()
        updatedSafeCart.timestamp = System.currentTimeMillis()
        if (updatedSafeCart.shopCart == null) {
            updatedSafeCart.loadDefaultItems()
        }
        val cartToUpdate = CartItemMapper.boToDTO(items)
        if (!isWishCart) {
            // When the target list is null, the safe call skips the addAll and the items are not
            // added.
            updatedSafeCart.shopCart.items?.addAll(cartToUpdate)
        } else {
            updatedSafeCart.wishCart.items?.addAll(cartToUpdate)
        }
        // Only the shop cart is regrouped: entries there pass through groupItemsBySku, while wish
        // cart entries stay as appended.
        if (updatedSafeCart.shopCart != null && updatedSafeCart.shopCart.items.isNotEmpty()) {
            val groupedItems = SafeCartUtils.groupItemsBySku(updatedSafeCart.shopCart.items)
            updatedSafeCart.shopCart.items = groupedItems
        }
        // Returns the server's body after the update; null if the call or its body is null. An
        // exception from execute is not caught here.
        return safeCartWs.updateSafeCart(storeId, updatedSafeCart)?.execute()?.body()
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<SafeCartDTO>?,
                           callback: UseCase.UseCaseCallback<ResponseValue>) {
        val safeCartDTO = response?.body()
        val updatedSafeCart = updateSafeCart(safeCartDTO, requestValues.storeId,
                requestValues.items, requestValues.isWishCart)
        if (updatedSafeCart != null) {
            val safeCartBO = SafeCartMapper.dtoToBo(updatedSafeCart)
            callback.onSuccess(ResponseValue(safeCartBO))
        } else {
            callback.onError(UseCaseErrorBO())
        }
    }

    /**
     * Intercepts errors from the initial fetch so that a missing cart does not fail the whole use
     * case.
     */
    override fun onError(requestValues: RequestValues, callback: UseCase.UseCaseCallback<ResponseValue>,
                         retrofitResponse: Response<*>) {
        var handled = false
        // A missing safe cart (404) is handled by building a new one
        if (retrofitResponse.code() == 404) {
            handled = true
            // A null response makes updateSafeCart start from a new SafeCartDTO.
            onSuccess(requestValues, null, callback)
        }
        if (!handled) {
            super.onError(requestValues, callback, retrofitResponse)
        }
    }

    /**
     * isWishCart chooses which list receives the items; false means the shop cart.
     */
    class RequestValues(val items: List<CartItemBO>, val isWishCart: Boolean) : UseCase.RequestValues()
    class ResponseValue(var safeCartBO: SafeCartBO) : UseCase.ResponseValue
}
