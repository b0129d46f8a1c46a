/*
 * Sends a CartRequestDTO built by the caller to CartWs.updateWishCart. The returned wish cart is
 * handled as in GetWsWishCartUC, using its toWishCart and postOnMainThread helpers. The result
 * replaces WishCartManager's cart and goes to the callback, and the event is posted only when
 * notifyChange is true.
 */
package es.braratra.elvatec.task.usecases

import com.squareup.otto.Bus
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.dto.request.CartRequestDTO
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.manager.WishCartManager
import es.braratra.elvatec.task.events.WishCartReceivedEvent
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Adds items to the wish cart (a quantity of 0 removes the sku). The wish cart after the change
 * becomes the current one; with notifyChange, a WishCartReceivedEvent tells the screens that
 * show it.
 */
class UpdateWsWishlistUC @Inject constructor() :
    UltimateUseCaseWS<UpdateWsWishlistUC.RequestValues, UpdateWsWishlistUC.ResponseValue, ShopCartDTO>() {

    @Inject
    lateinit var cartWs: CartWs

    @Inject
    lateinit var wishCartManager: WishCartManager

    @Inject
    lateinit var bus: Bus

    override fun createCall(requestValues: RequestValues): Call<*> =
        cartWs.updateWishCart(requestValues.storeId, requestValues.request)

    override fun onSuccess(requestValues: RequestValues, response: Response<ShopCartDTO>, callback: UseCaseCallback<ResponseValue>) {
        val wishCart = GetWsWishCartUC.toWishCart(response.body())
        // The manager is updated whether or not notifyChange is set, so even an unannounced change
        // alters what screens read from it next.
        wishCartManager.wishCartBO = wishCart
        // With notifyChange false, subscribers to WishCartReceivedEvent hear nothing about this
        // change.
        if (requestValues.notifyChange) {
            GetWsWishCartUC.postOnMainThread(bus, WishCartReceivedEvent())
        }
        callback.onSuccess(ResponseValue(wishCart))
    }

    /**
     * request is sent exactly as the caller built it; this use case adds nothing to it.
     */
    class RequestValues(val request: CartRequestDTO, val notifyChange: Boolean) : UseCase.RequestValues()

    class ResponseValue(val wishCartBO: WishCartBO) : UseCase.ResponseValue
}
