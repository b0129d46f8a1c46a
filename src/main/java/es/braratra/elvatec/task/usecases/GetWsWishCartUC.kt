/*
 * Fetches the wish cart and maps it to a WishCartBO. It then stores it in WishCartManager, queues
 * a WishCartReceivedEvent on the main thread and returns the cart to the callback. The companion
 * holds the mapping and main-thread posting helpers, which UpdateWsWishlistUC also calls, so both
 * build and announce the wish cart the same way.
 */
package es.braratra.elvatec.task.usecases

import com.squareup.otto.Bus
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.mapper.CartItemMapper
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.manager.WishCartManager
import es.braratra.elvatec.task.events.WishCartReceivedEvent
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The user's wish cart. It becomes the current one (WishCartManager) and a WishCartReceivedEvent
 * tells the screens that show it.
 */
class GetWsWishCartUC @Inject constructor() :
    UltimateUseCaseWS<GetWsWishCartUC.RequestValues, GetWsWishCartUC.ResponseValue, ShopCartDTO>() {

    @Inject
    lateinit var cartWs: CartWs

    @Inject
    lateinit var wishCartManager: WishCartManager

    @Inject
    lateinit var bus: Bus

    override fun createCall(requestValues: RequestValues): Call<*> = cartWs.getWishCart(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<ShopCartDTO>, callback: UseCaseCallback<ResponseValue>) {
        val wishCart = toWishCart(response.body())
        // The manager is updated before the event is queued, so subscribers reading
        // wishCartManager when the event arrives see the new cart.
        wishCartManager.wishCartBO = wishCart
        // The event goes through a Handler, so subscribers get it later on the main thread,
        // possibly after callback.onSuccess below has already run.
        postOnMainThread(bus, WishCartReceivedEvent())
        callback.onSuccess(ResponseValue(wishCart))
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val wishCartBO: WishCartBO) : UseCase.ResponseValue

    companion object {
        internal fun toWishCart(dto: ShopCartDTO?): WishCartBO {
            // A null DTO still yields a WishCartBO, with a null id and no items.
            val wishCart = WishCartBO()
            wishCart.id = dto?.id
            // If the mapper returns null, the items fall back to an empty mutable list, so
            // wishCartItems is never null here.
            wishCart.wishCartItems = CartItemMapper.dtoToBO(dto?.items)?.toMutableList() ?: mutableListOf()
            return wishCart
        }

        /** The bus is the main thread's (otto checks it). */
        internal fun postOnMainThread(bus: Bus, event: Any) {
            // A new Handler on the main Looper is made on each call, and post queues the lambda
            // even when the caller is already on the main thread.
            android.os.Handler(android.os.Looper.getMainLooper()).post { bus.post(event) }
        }
    }
}
