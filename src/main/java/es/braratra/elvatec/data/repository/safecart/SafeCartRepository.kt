/*
 * Keeps the shopping cart and wishlist in step between a backend cart service and an optional safe
 * cart service, choosing the path through StoreUtils.isSafeCartEnabled(). Responses fill two
 * cached fields, localSafeCart and localBackCart, which later calls read to skip fetches, count
 * distinct skus or merge carts; clear() drops both. In safe-cart mode the back cart is merged with
 * the safe cart through one item with sku -1, whose quantity is the sum of the safe cart's
 * quantities. Adds check a distinct-sku limit before calling the network, and wishlist changes are
 * mirrored into wishCartManager. Results reach callers through RepositoryCallback.onChange as a
 * success or error Resource.
 */
package es.braratra.elvatec.data.repository.safecart

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.SafeCartBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.mapper.SafeCartMapper
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.manager.WishCartManager
import es.braratra.elvatec.task.usecases.AddWsProductListToCartUC
import es.braratra.elvatec.task.usecases.GetWsSafeCartUC
import es.braratra.elvatec.task.usecases.GetWsShoppingCartUC
import es.braratra.elvatec.task.usecases.GetWsWishCartUC
import es.braratra.elvatec.task.usecases.PutItemsSafeCartUC
import es.braratra.elvatec.task.usecases.UpdateWsSafeCart
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.inject
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import javax.inject.Inject

class SafeCartRepository {

    @Inject
    lateinit var getWsSafeCartUC: GetWsSafeCartUC
    @Inject
    lateinit var getWsShoppingCartUC: GetWsShoppingCartUC
    @Inject
    lateinit var getWsWishCartUC: GetWsWishCartUC
    @Inject
    lateinit var addWsProductListToCartUC: AddWsProductListToCartUC
    @Inject
    lateinit var updateWsSafeCart: UpdateWsSafeCart
    @Inject
    lateinit var wishlistRepository: WishlistRepository
    @Inject
    lateinit var wishCartManager: WishCartManager

    /**
     * Last safe cart returned by a safe cart use case; null until the first successful response
     * and again after clear().
     */
    private var localSafeCart: SafeCartBO? = null
    /**
     * Last backend cart seen, from a fetch, an add or onBackendCartUpdate; whether it is null
     * decides noLocalData.
     */
    private var localBackCart: ShopCartBO? = null

    @Inject
    lateinit var putItemsSafeCartUC: PutItemsSafeCartUC

    init {
        // Fills the @Inject lateinit fields; reading any of them before this runs throws
        // UninitializedPropertyAccessException.
        inject()
    }

    fun getShoppingCart(needToUpdateRealBackend: Boolean, callback: RepositoryCallback<ShopCartBO>) {
        if (StoreUtils.isSafeCartEnabled()) {
            if (needToUpdateRealBackend || noLocalData()) {
                // The callback receives the back cart as fetched, without the sku -1 merge; the
                // wish cart fetch that follows only refreshes server state and its result is
                // dropped here.
                getSafeCartAndUpdateCartBackend(callback)
                updateWishCartFromBack()
            } else {
                // Cached path: reuses localBackCart and merges it with the cached or freshly
                // fetched safe cart.
                getSafeCart(callback)
            }
        } else {
            getCartFromBack(callback)
            // With a single wishlist the wish cart is refetched too, but its response is
            // discarded.
            if (!ResourceUtil.getBoolean(R.bool.uses_multiple_wishlist)) {
                getWishCartFromBack(object : RepositoryCallback<WishCartBO> {
                    override fun onChange(resource: Resource<WishCartBO>) {
                        // Response is ignored
                    }
                })
            }
        }
    }
    private fun noLocalData(): Boolean {
        // Only the back cart cache counts; a cached safe cart alone does not avoid the refetch.
        return localBackCart == null
    }

    fun getWishCart(callback: RepositoryCallback<WishCartBO>) {
        if (StoreUtils.isSafeCartEnabled()) {
            // The safe cart response is discarded, so the wish cart always comes from the backend
            // whether that fetch succeeds or fails.
            getSafeCartAndUpdateWishCartBackend(callback)
        } else {
            getWishCartFromBack(callback)
        }
    }

    private fun getSafeCartAndUpdateCartBackend(callback: RepositoryCallback<ShopCartBO>) {
        // The safe cart is cached on success; on either outcome the caller gets the back cart
        // result, so a safe cart failure is only logged.
        execute(getWsSafeCartUC, GetWsSafeCartUC.RequestValues(true), { response ->
            localSafeCart = response.safeCartBO
            getCartFromBack(callback)
        }, { error ->
            AppUtils.log(error)
            getCartFromBack(callback)
        })
    }

    private fun getSafeCartAndUpdateWishCartBackend(callback: RepositoryCallback<WishCartBO>) {
        execute(getWsSafeCartUC, GetWsSafeCartUC.RequestValues(true), {
            getWishCartFromBack(callback)
        }, { error ->
            AppUtils.log(error)
            getWishCartFromBack(callback)
        })
    }


    private fun getSafeCart(cartFromBack: ShopCartBO, callback: RepositoryCallback<ShopCartBO>) {
        // Local copy so the smart cast survives, since the field is a mutable var.
        val localSafeCart = localSafeCart
        if (localSafeCart != null) {
            val safeCart = localSafeCart.shopCartBO
            consolidateAndCallback(safeCart, cartFromBack, callback)
        } else {
            getSafeCartFromNetwork(callback, cartFromBack)
        }
    }

    private fun getSafeCart(callback: RepositoryCallback<ShopCartBO>) {
        val localBackCart = localBackCart

        if (localBackCart != null) {
            getSafeCart(localBackCart, callback)
        } else {
            // On a cache miss the back cart result is forwarded as is, with no merge.
            getCartFromBack(object : RepositoryCallback<ShopCartBO> {
                override fun onChange(resource: Resource<ShopCartBO>) {
                    callback.onChange(resource)
                }
            })
        }
    }

    private fun getSafeCartFromNetwork(
        callback: RepositoryCallback<ShopCartBO>,
        cartFromBack: ShopCartBO
    ) {
        // On failure the caller still gets a success holding the unmerged back cart, so safe cart
        // errors never surface from here.
        execute(getWsSafeCartUC, GetWsSafeCartUC.RequestValues(false), { response ->
            localSafeCart = response.safeCartBO
            consolidateAndCallback(
                response.safeCartBO.shopCartBO,
                cartFromBack,
                callback
            )

        }, { error ->
            AppUtils.log(error)
            callback.onChange(Resource.success(cartFromBack))
        })
    }

    private fun consolidateAndCallback(
        safeCart: ShopCartBO,
        cartFromBack: ShopCartBO?,
        callback: RepositoryCallback<ShopCartBO>
    ) {
        // Mutates the cart passed in, which may be the cached localBackCart: items without an id
        // are dropped, and the sku -1 entry is updated or appended. If cartFromBack is null, the
        // back cart is fetched first and the fetch result is passed on if it has no cart.
        if (cartFromBack == null) {
            getCartFromBack(object : RepositoryCallback<ShopCartBO> {
                override fun onChange(resource: Resource<ShopCartBO>) {
                    val fetched = resource.data
                    // The recursive call now has a non-null cart, so at most one fetch happens per
                    // call.
                    if (fetched != null) consolidateAndCallback(safeCart, fetched, callback) else callback.onChange(resource)
                }
            })
            return
        }
        cartFromBack?.items = cartFromBack?.items?.filter { it.id != null }

        // cartFromBack is non-null at this point, so consolidateCarts returns a cart and the
        // callback always fires.
        consolidateCarts(cartFromBack, safeCart)?.let { callback.onChange(Resource.success(it)) }
    }

    /**
     * True when any sku from the previous safe cart is missing from both the new safe cart and the
     * cached back cart, or when the new safe cart has no cart or no items. An empty or null
     * previous cart gives false. Example: previous [A, B], new safe [A], back [B] gives false;
     * with back [] it gives true.
     */
    internal fun needBackCartUpdate(beforeCallSafeCart: SafeCartBO?, safeCart: SafeCartBO): Boolean {
        val beforeCallItems = beforeCallSafeCart?.shopCartBO?.items ?: ArrayList()
        val backCartItems = localBackCart?.items ?: ArrayList()

        for (beforeCallItem in beforeCallItems) {
            val safeShopCart = safeCart.shopCartBO
            val needUpdate = when {
                safeShopCart == null -> {
                    true
                }
                safeShopCart.items.isEmpty() -> {
                    true
                }
                safeShopCart.items.union(backCartItems).none { it.sku == beforeCallItem.sku } -> {
                    true
                }
                else -> {
                    false
                }
            }
            if (needUpdate) return true
        }
        return false
    }

    private fun consolidateCarts(backCart: ShopCartBO?, safeCart: ShopCartBO): ShopCartBO? {
        backCart?.let {
            val safeCartItems = safeCart.items

            if (it.items.isEmpty()) {
                it.items = ArrayList()
            }
            val items: MutableList<CartItemBO> = it.items

            // Starting the iterator at size and walking backwards means that, with several sku -1
            // items, the last one is updated.
            val listIterator = items.listIterator(items.size)
            var virtualItem: CartItemBO? = null


            // An item with sku -1 holds the total quantity of the safe cart
            while (listIterator.hasPrevious()) {
                val item = listIterator.previous()
                // Items without an id were already filtered out in consolidateAndCallback, so only
                // a sku -1 item that has an id can be found here.
                if (item.sku != null && item.sku == -1L) {
                    virtualItem = item
                    break
                }
            }
            val safeCartCount = getSafeCartCount(safeCartItems)

            // Example: safe items with quantities 2 and 3 give 5; an existing sku -1 item gets
            // quantity 5, otherwise one is appended. With a count of 0 and no sku -1 item, nothing
            // is added.
            when {
                virtualItem != null -> {
                    virtualItem.quantity = safeCartCount
                }
                safeCartCount > 0 -> addSafeCartItemForCount(it, safeCartItems)
            }
            return it
        }
        return null
    }

    private fun addSafeCartItemForCount(cart: ShopCartBO, safeCartItems: List<CartItemBO>) {
        // The appended item has a null id, so the next consolidation drops it before a fresh one
        // is counted and appended.
        cart.items.add(CartItemBO(null, -1L, getSafeCartCount(safeCartItems), ""))
    }

    private fun getSafeCartCount(safeCartItems: List<CartItemBO>): Long {
        var res: Long = 0
        // An empty list gives 0; a null quantity throws on the !!.
        safeCartItems.forEach { res += it.quantity!! }
        return res
    }

    internal fun getCartFromBack(callback: RepositoryCallback<ShopCartBO>) {
        execute(getWsShoppingCartUC, GetWsShoppingCartUC.RequestValues(), { response ->
            localBackCart = response.shopcart
            callback.onChange(Resource.success(response.shopcart))
        }) { error ->
            callback.onChange(Resource.error(error))
        }
    }

    private fun getWishCartFromBack(callback: RepositoryCallback<WishCartBO>) {
        execute(getWsWishCartUC, GetWsWishCartUC.RequestValues(), { response ->
            callback.onChange(Resource.success(response.wishCartBO))
        }) { error ->
            callback.onChange(Resource.error(error))
        }
    }

    fun addToCart(cartItems: List<CartItemBO>, callback: RepositoryCallback<ShopCartBO>) {
        val maxSavedAmount = getMaxCartItems()

        // Example: new skus [10], safe cart [10, 11], back cart [12, -1] count as {10, 11, 12} =
        // 3; with a limit of 2 the caller gets the max-items error and no request is made.
        if (getDistinctItemsAmount(cartItems) > maxSavedAmount) {
            callback.onChange(Resource.error(buildMaxCartError()))
        } else {
            if (StoreUtils.isSafeCartEnabled()) {
                addToSafeCart(cartItems, callback)
            } else {
                addToBackEndCart(cartItems, callback)
            }
        }
    }

    private fun getDistinctItemsAmount(cartItems: List<CartItemBO>): Int {
        val newSkuList = cartItems.mapNotNull { it.sku }
        val safeCartSkuList =
            localSafeCart?.shopCartBO?.items?.mapNotNull { item -> item?.sku } ?: emptyList()
        val partialSkuList = newSkuList.union(safeCartSkuList)
        val backCartSkuList = localBackCart?.items?.mapNotNull { item -> item?.sku } ?: emptyList()
        return partialSkuList.union(backCartSkuList).distinct().filter { it != -1L }.size
    }

    fun addToWishCart(item: CartItemBO, callback: RepositoryCallback<WishCartBO>, productId: Long) {
        if (StoreUtils.isSafeCartEnabled()) {
            // productId is used only on the regular backend path.
            addToWishCartCheckingItemLimits(item, callback)
        } else {
            addWishRegularBackendCart(item, callback, productId)
        }
    }

    private fun addToWishCartCheckingItemLimits(
        item: CartItemBO,
        callback: RepositoryCallback<WishCartBO>
    ) {
        // When item.id is null nothing is sent and the callback is never called.
        item.id?.let {
            val distinctWishlistItems = getDistinctWishlistItems(item)
            val maxProductsInWishlistValue =
                AppConfiguration.getMaxProductsInWishlistValue() ?: Int.MAX_VALUE
            // The limit is exceeded only when the count is strictly greater; a missing configured
            // value means no limit.
            if (distinctWishlistItems > maxProductsInWishlistValue) {
                callback.onChange(Resource.error(buildMaxWishlistItemsError()))
            } else {
                addWishToSafeCart(mutableListOf(item), callback)
            }
        }
    }


    private fun getDistinctWishlistItems(item: CartItemBO): Int {
        // Not filtered for null, so a null sku of the new item counts as one distinct value.
        val newWishlistItem = listOf(item.sku)
        val safeCartWishlistItems =
            localSafeCart?.wishCartBO?.wishCartItems?.mapNotNull { wishlistItem -> wishlistItem?.sku }
                ?: emptyList()
        val partialSkuList = newWishlistItem.union(safeCartWishlistItems)
        val localCartWishlistItems =
            wishCartManager.wishCartBO?.wishCartItems?.mapNotNull { wishlistItem -> wishlistItem?.sku }
                ?: emptyList()
        // Example: new sku 5, safe wishlist [5, 6] and manager wishlist [7] give 3.
        return partialSkuList.union(localCartWishlistItems).distinct().size
    }

    private fun addToBackEndCart(cartItems: List<CartItemBO>, callback: RepositoryCallback<ShopCartBO>) {
        execute(addWsProductListToCartUC, AddWsProductListToCartUC.RequestValues(cartItems), { response ->
            localBackCart = response.shopcart
            callback.onChange(Resource.success(response.shopcart))
        }) { error ->
            callback.onChange(Resource.error(error))
        }
    }

    private fun addToSafeCart(cartItems: List<CartItemBO>, callback: RepositoryCallback<ShopCartBO>) {
        execute(putItemsSafeCartUC, PutItemsSafeCartUC.RequestValues(cartItems, false), { value ->

            val beforeCallSafeCart = localSafeCart

            localSafeCart = value.safeCartBO
            val safeCart = localSafeCart
            if (safeCart != null && needBackCartUpdate(beforeCallSafeCart, safeCart)) {
                getCartFromBack(object : RepositoryCallback<ShopCartBO> {
                    // The fetched resource is not read; getCartFromBack has already refreshed
                    // localBackCart on success, and on error the older cache is used, which when
                    // null makes consolidateAndCallback fetch again.
                    override fun onChange(resource: Resource<ShopCartBO>) {
                        localSafeCart = value.safeCartBO
                        consolidateAndCallback(
                            value.safeCartBO.shopCartBO!!,
                            localBackCart,
                            callback
                        )
                    }
                })
            } else {
                localSafeCart = value.safeCartBO

                consolidateAndCallback(
                    value.safeCartBO.shopCartBO!!,
                    localBackCart,
                    callback
                )
            }
        }, { error ->
            AppUtils.log(error)
            // When the safe cart put fails, the items go straight to the backend cart instead.
            addToBackEndCart(cartItems, callback)
        }, true)
    }

    private fun addWishToSafeCart(cartItems: List<CartItemBO>, callback: RepositoryCallback<WishCartBO>) {
        execute(putItemsSafeCartUC, PutItemsSafeCartUC.RequestValues(cartItems, true), { value ->
            localSafeCart = value.safeCartBO


            // The server's wishlist items are merged into the manager's copy, with nothing
            // removed.
            updateWishCartManager(value.safeCartBO.wishCartBO.wishCartItems, null)

            callback.onChange(Resource.success(value.safeCartBO.wishCartBO))
        }, { error ->
            callback.onChange(Resource.error(error))

        }, true)
    }

    /**
     * Unions the manager's items with the new ones, keeps the lowest quantity per sku, then drops
     * the sku of sizeToRemove. Example: current sku 5 with quantity 2 and new sku 5 with quantity
     * 1 keep quantity 1. If the manager's items are null, the new items are not added and the list
     * stays null.
     */
    private fun updateWishCartManager(newWishCartItems: List<CartItemBO>, sizeToRemove: SizeBO?) {

        val wishCartBO = wishCartManager.wishCartBO
        var updatedWishCartItems: List<CartItemBO>? = null

        val currentWishCartItems = wishCartBO?.wishCartItems

        if (wishCartBO != null && currentWishCartItems != null) {
            updatedWishCartItems = currentWishCartItems
                    .union(newWishCartItems)
                    .groupBy { it.sku }
                    .map { it.value.minByOrNull { quantityItem -> quantityItem.quantity!! } }
                    .mapNotNull { it }
        }

        sizeToRemove?.let { size ->
            updatedWishCartItems = updatedWishCartItems?.filter { it.sku != size.sku }
        }

        // The manager must already hold a wish cart, or this !! throws.
        wishCartBO!!.wishCartItems = updatedWishCartItems

        wishCartManager.wishCartBO = wishCartBO
    }

    private fun addWishRegularBackendCart(item: CartItemBO, callback: RepositoryCallback<WishCartBO>, productId: Long) {
        wishlistRepository.addItemToWishlist(item.sku, item.style, productId, callback)
    }

    private fun updateWishCartFromBack() {
        // Fires the request with no callback; nothing here stores the result.
        execute(getWsWishCartUC, GetWsWishCartUC.RequestValues())
    }

    fun clear() {
        // Both caches are dropped, so the next getShoppingCart in safe-cart mode refetches.
        localSafeCart = null
        localBackCart = null
    }

    fun onBackendCartUpdate(shopCartFromEditedCart: ShopCartBO) {
        if (StoreUtils.isSafeCartEnabled()) {
            // Outside safe-cart mode the edited cart is not cached.
            localBackCart = shopCartFromEditedCart
        }
    }

    private fun buildMaxCartError(): UseCaseErrorBO {
        val errorString = ResourceUtil.getString(R.string.max_cart_items, getMaxCartItems())
        return UseCaseErrorBO(UseCaseErrorBO.CartMaximumItemsExceeded, errorString)
    }
    private fun buildMaxWishlistItemsError(): UseCaseErrorBO {
        val errorString = ResourceUtil.getString(R.string.max_wishlist_items,
                AppConfiguration.getMaxProductsInWishlistValue())
        return UseCaseErrorBO(UseCaseErrorBO.WishlistMaximumItemsExceeded, errorString)
    }

    private fun getMaxCartItems(): Int {
        // A null user makes the chain null, and since the following let is not a safe call, the
        // when falls to else, so a missing user gets the anonymous limit. A null configured value
        // becomes Integer.MAX_VALUE.
        val maxSavedAmount = Session.user()?.isAnonymous?.not().let {
            when (it) {
                true -> AppConfiguration.getLoggedUserMaxProductsInCartValue()
                else -> AppConfiguration.getAnonymousUserMaxProductsInCartValue()
            }
        } ?: Integer.MAX_VALUE
        return maxSavedAmount
    }

    fun removeFromWishCart(size: SizeBO, callback: RepositoryCallback<WishCartBO>) {
        val localSafeCart = localSafeCart
        if (StoreUtils.isSafeCartEnabled() && localSafeCart != null && itemExistsInSafeWishCart(size, localSafeCart)) {
            // The cached safe cart is changed before the request, so if the update fails the cache
            // keeps the item removed.
            localSafeCart.wishCartBO?.wishCartItems =
                    localSafeCart.wishCartBO?.wishCartItems?.filter { it.sku != size.sku }


            // The whole safe cart, not just the removed item, is mapped and sent as the update.
            val safeCartDTO = SafeCartMapper.boToDto(localSafeCart)
            execute(updateWsSafeCart, UpdateWsSafeCart.RequestValues(safeCartDTO), { value ->

                this.localSafeCart = value.safeCartResponseBO
                // The response replaces the cache, and the manager merges the returned items while
                // dropping the removed sku.
                updateWishCartManager(value.safeCartResponseBO.wishCartBO.wishCartItems, size)
                callback.onChange(Resource.success(value.safeCartResponseBO.wishCartBO))
            }, { useCaseErrorBO ->
                callback.onChange(Resource.error(useCaseErrorBO))
            })
        } else {
            removeFromWishRegularBackendCart(size, callback)
        }
    }

    private fun itemExistsInSafeWishCart(size: SizeBO, safeCart: SafeCartBO?): Boolean {
        // Returns false when the cart, its wish cart or its item list is null.
        safeCart?.wishCartBO?.wishCartItems?.any { it.sku == size.sku }?.let { return it }
        return false
    }

    private fun removeFromWishRegularBackendCart(size: SizeBO, callback: RepositoryCallback<WishCartBO>) {
        wishlistRepository.deleteWishCartItem(CartItemBO(size.sku, 0L), object : RepositoryCallback<WishCartBO> {
                    override fun onChange(resource: Resource<WishCartBO>) {
                        if (resource.status == Status.SUCCESS) {
                            // An empty list means the manager only loses the removed sku.
                            updateWishCartManager(listOf(), size)
                            callback.onChange(Resource.success(resource.data))
                        } else if (resource.error != null) {
                            callback.onChange(Resource.error(resource.error!!))
                        }
                    }
                })
    }
}
