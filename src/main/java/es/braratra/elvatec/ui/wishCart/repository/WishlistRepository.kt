package es.braratra.elvatec.ui.wishCart.repository

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.task.usecases.wl.GetWsWishCartListByProductIds

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The wishlist services of the older API: the products of wishlist lines as cart items.
 */
@Singleton
class WishlistRepository @Inject constructor(
    private val getWsWishCartListByProductIds: GetWsWishCartListByProductIds
) {

    /**
     * The cart items (product detail, size, price) of the wishlist lines; the callback gets them on
     * the main thread, or the error.
     */
    fun requestWishCartListByProductIds(wlItems: List<WlItemBO>, callback: RepositoryCallback<List<CartItemBO>>) {
        execute(
            getWsWishCartListByProductIds,
            GetWsWishCartListByProductIds.createRequestFromOldItem(wlItems),
            onSuccess = { callback.onChange(Resource.success(it.cartItemList)) },
            onError = { callback.onChange(Resource.error(it)) }
        )
    }
}
