package es.braratra.elvatec.ui.wishCart.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.dto.`object`.CartItemDTO
import es.braratra.elvatec.data.dto.request.CartRequestDTO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.GetWsWishCartUC
import es.braratra.elvatec.task.usecases.UpdateWsWishlistUC
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.task.usecases.wl.GetWsWishCartListByProductIds
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.common.UserLinkedCacheLiveData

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

    /** The old API's wish cart (servcart "wishCart"), read by requestWishCartListData. */
    @Inject
    lateinit var getWsWishCartUC: GetWsWishCartUC

    private val wlWishCartLiveData = UserLinkedCacheLiveData<Resource<List<WishCartBO>>>()

    private val oldWishListCartItemsListLiveData = QuaravoLiveData<Resource<List<CartItemBO>>>()

    /** The old API's wish carts; the page is kept for the callers, the old API has one page. */
    @Suppress("UNUSED_PARAMETER")
    fun getWlWishCartLiveData(page: Int): UserLinkedCacheLiveData<Resource<List<WishCartBO>>> = wlWishCartLiveData

    /** Reads the old API's wish cart into getWlWishCartLiveData. */
    @Suppress("UNUSED_PARAMETER")
    fun requestWishCartListData(page: Int) {
        wlWishCartLiveData.value = Resource.loading(wlWishCartLiveData.value?.data)
        execute(
            getWsWishCartUC,
            GetWsWishCartUC.RequestValues(),
            onSuccess = { wlWishCartLiveData.value = Resource.success(listOf(it.wishCartBO)) },
            onError = { wlWishCartLiveData.value = Resource.error(it) }
        )
    }

    /**
     * The lines still kept by the old API, for the new one to take over: they come out in
     * getOldWishListCartItemsListLiveData (empty when there are none).
     */
    fun tryWishlistMigrationFromOldApiToNewApi() {
        oldWishListCartItemsListLiveData.value = Resource.loading()
        execute(
            getWsWishCartUC,
            GetWsWishCartUC.RequestValues(),
            onSuccess = { oldWishListCartItemsListLiveData.value = Resource.success(it.wishCartBO.wishCartItems ?: emptyList()) },
            onError = { oldWishListCartItemsListLiveData.value = Resource.error(it) }
        )
    }

    /** How many lines the old API's wish cart has (0 until it is read). */
    val shopCartItemCount: LiveData<Int> = Transformations.map(wlWishCartLiveData) { resource ->
        resource?.data?.firstOrNull()?.wishCartItems?.size ?: 0
    }

    fun getOldWishListCartItemsListLiveData(): QuaravoLiveData<Resource<List<CartItemBO>>> = oldWishListCartItemsListLiveData

    @Inject
    lateinit var updateWsWishlistUC: UpdateWsWishlistUC

    /** Adds the sku (of that style, of the product) to the old API's wish cart. */
    fun addItemToWishlist(sku: Long?, style: String?, productId: Long, callback: RepositoryCallback<WishCartBO>) =
        updateWishCart(CartItemDTO(sku = sku, parentId = productId, quantity = 1L, style = style), callback)

    /** Removes the line of that sku from the old API's wish cart (a quantity of 0 removes it). */
    fun deleteWishCartItem(cartItem: CartItemBO, callback: RepositoryCallback<WishCartBO>) =
        updateWishCart(CartItemDTO(sku = cartItem.sku, quantity = 0L), callback)

    private fun updateWishCart(item: CartItemDTO, callback: RepositoryCallback<WishCartBO>) {
        callback.onChange(Resource.loading())
        execute(
            updateWsWishlistUC,
            UpdateWsWishlistUC.RequestValues(CartRequestDTO().setCartItems(listOf(item)), true),
            onSuccess = { callback.onChange(Resource.success(it.wishCartBO)) },
            onError = { callback.onChange(Resource.error(it)) }
        )
    }
}
