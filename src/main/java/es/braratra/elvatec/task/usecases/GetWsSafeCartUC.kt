/*
 * Loads the safe cart for the request's store from the backend and returns it to the caller as a
 * SafeCartBO. createCall builds the request, and onSuccess maps the body. When updateRealBackend
 * is set, the shop cart items, grouped by SKU, and the wish cart items are first pushed to the
 * real carts through other use cases that run synchronously. A 404 in onError goes through
 * onSuccess with no body, so the caller gets an empty cart. Every other error is passed to the
 * base handler.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.SafeCartBO
import es.braratra.elvatec.data.dto.`object`.CartItemDTO
import es.braratra.elvatec.data.dto.`object`.SafeCartDTO
import es.braratra.elvatec.data.dto.request.CartRequestDTO
import es.braratra.elvatec.data.mapper.CartItemMapper
import es.braratra.elvatec.data.mapper.SafeCartMapper
import es.braratra.elvatec.data.ws.SafeCartWs
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.SafeCartUtils
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

/**
 * Gets the wish and safe cart from backend
 */

class GetWsSafeCartUC @Inject constructor() :
    UltimateUseCaseWS<GetWsSafeCartUC.RequestValues, GetWsSafeCartUC.ResponseValue, SafeCartDTO?>() {
    @Inject
    lateinit var safeCartWs: SafeCartWs

    @Inject
    lateinit var addWsProductListToCartUC: AddWsProductListToCartUC

    @Inject
    lateinit var updateWsWishlistUC: UpdateWsWishlistUC

    @Inject
    lateinit var deleteWsSafeCartUC: DeleteWsSafeCartUC

    override fun createCall(requestValues: RequestValues): Call<*> {
        return safeCartWs.getSafeCart(requestValues.storeId)
    }

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<SafeCartDTO?>?,
        callback: UseCase.UseCaseCallback<ResponseValue>?
    ) {
        // A null body falls back to a new SafeCartDTO. This includes the null response that
        // onError passes for a 404. loadDefaultItems then runs on it before either branch maps it.
        val safeCartDTO = response?.body() ?: SafeCartDTO()
        safeCartDTO.loadDefaultItems()

        val responseValue: ResponseValue

        // When set, the items are moved to the real shop cart and wishlist and, once both moves
        // succeeded, the safe cart is deleted before the callback runs.
        if (requestValues.updateRealBackend) {
            updateRealBackend(safeCartDTO)

            // On this path the caller gets a cart mapped from a new, empty SafeCartDTO, not the
            // items that were just moved.
            val safeCartBO = SafeCartMapper.dtoToBo(SafeCartDTO())!!

            responseValue = ResponseValue(safeCartBO)

        } else {
            val safeCartBO = SafeCartMapper.dtoToBo(safeCartDTO)!!

            responseValue = ResponseValue(safeCartBO)
        }

        if (callback != null) {
            callback.onSuccess(responseValue)
        }
    }

    /**
     * Update real backend with existing shopcart and wishcart items
     */
    private fun updateRealBackend(safeCartDTO: SafeCartDTO) {
        // Starts true so that a missing or empty shop cart, or an empty wish cart, does not stop
        // the deletion. Only a move that actually runs can clear it.
        var moved = true

        /* Add products to real shop cart */
        if (safeCartDTO.shopCart != null) {
            val shopCartDTO = safeCartDTO.shopCart
            if (CollectionExtensions.isNotEmpty(shopCartDTO.items)) {
                val groupCartItems = SafeCartUtils.groupItemsBySku(shopCartDTO.items)
                val itemsBO = CartItemMapper.dtoToBO(groupCartItems)
                val addWsProductListToCartRequestValues =
                    AddWsProductListToCartUC.RequestValues(itemsBO)
                // Blocks until the add finishes. A null response marks the move as failed.
                moved = addWsProductListToCartUC.executeSynchronous(addWsProductListToCartRequestValues).response != null
            }
        }

        /* Add products to real wish cart */
        val wishCartDTO = safeCartDTO.wishCart
        if (CollectionExtensions.isNotEmpty(wishCartDTO.items)) {
            // copy of the wish cart items
            val items = ArrayList<CartItemDTO>(wishCartDTO.items)
            val updateWishlistDTO = CartRequestDTO().setCartItems(items)
            val updateWsWishlistRequestValues =
                UpdateWsWishlistUC.RequestValues(updateWishlistDTO, true)
            // The wishlist call is on the left of &&, so it always runs even after a failed shop
            // cart move. That earlier failure still keeps moved false.
            moved = updateWsWishlistUC.executeSynchronous(updateWsWishlistRequestValues).response != null && moved
        }

        /* Delete safe cart in backend, once its items are in the real carts */
        if (moved) {
            deleteWsSafeCartUC.executeSynchronous(DeleteWsSafeCartUC.RequestValues())
        }
    }

    override fun onError(
        requestValues: RequestValues,
        callback: UseCase.UseCaseCallback<ResponseValue>?,
        retrofitResponse: Response<*>?
    ) {
        // A missing response gives code 0 through the elvis operator, so it counts as unhandled
        // and goes to the base handler.
        var businessErrorHandled = false

        /**
         * A 404 response is treated as an empty safe cart
         */
        if (404 == retrofitResponse?.code() ?: 0) {
            val dto = SafeCartDTO()
            dto.timestamp = System.currentTimeMillis()
            // The callback and the updateRealBackend flag are passed on, so the real-backend path
            // also runs on the empty default cart.
            onSuccess(requestValues, null, callback)
            businessErrorHandled = true
        }
        if (!businessErrorHandled) {
            super.onError(requestValues, callback, retrofitResponse)
        }
    }

    /**
     * storeId, read by createCall, comes from UseCase.RequestValues.
     */
    class RequestValues(val updateRealBackend: Boolean) : UseCase.RequestValues()

    class ResponseValue(var safeCartBO: SafeCartBO) : UseCase.ResponseValue
}
