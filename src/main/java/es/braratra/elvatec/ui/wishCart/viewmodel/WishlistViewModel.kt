/*
 * Drives a wishlist screen: it loads a named wishlist, resolves its entries into cart items, and
 * lets the user edit the wishlist or move its items into the shopping cart. Each load or edit
 * produces a new response LiveData that replaces the previous one as the single source of
 * wishlistProductListDetailMediatorLiveData. wishlistDetailObserver turns each response into the
 * latest Wishlist plus a Resource of resolved cart items. The last successful Wishlist is kept in
 * detailWishlist, which the edit methods copy, change and send back through updateWishlistUseCase
 * while holding wishlistEditMutex. Cart additions report progress through
 * loadingFullScreenLiveData.
 */
package es.braratra.elvatec.ui.wishCart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.domain.UpdateWishlistUseCase
import es.braratra.android.project.features.wishlist.domain.GetWishlistUseCase
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.constants.enums.StockStatus
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.common.UserLinkedCacheLiveData

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WishlistViewModel : ViewModel() {

    /**
     * These fields are filled by the injection call in init, so none of them may be read before it
     * runs.
     */
    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var oldWishlistRepository: WishlistRepository

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var getWishlistUseCase: GetWishlistUseCase

    @Inject
    lateinit var updateWishlistUseCase: UpdateWishlistUseCase

    /**
     * Starts as an empty list in init and is reset to empty by clearSelectedItems.
     */
    val selectedItems = QuaravoLiveData<List<String>>()

    /**
     * Output for the screen's item list; it has one wishlist response as its source at a time,
     * swapped in by requestWishlistDetail and the edit methods.
     */
    val wishlistProductListDetailMediatorLiveData = MediatorLiveData<Resource<List<CartItemBO>>>()
    private val mutableWishlistDetail = MutableLiveData<Wishlist?>()
    val wishlistDetail: LiveData<Wishlist?> get() = mutableWishlistDetail
    /**
     * The mediator's current source, kept so the next request can detach it; the initial empty
     * MutableLiveData was never added, and removing a LiveData that is not a source does nothing.
     */
    private var lastWishlistDetailRequest: LiveData<AsyncResult<Wishlist>> = MutableLiveData()
    /**
     * Last successful Wishlist seen by the observer; edits read and change it, and a SUCCESS with
     * null data sets it to null, which makes the edit methods return without sending anything.
     */
    private var detailWishlist: Wishlist? = null
    /**
     * Serializes the copy, change and send sequences in addAllWishlistToCart, deleteItems and
     * updateWishlist, so two edits cannot both copy the same items and overwrite each other's
     * result.
     */
    private val wishlistEditMutex = Mutex()
    private val wlWishCartLiveData: UserLinkedCacheLiveData<Resource<List<WishCartBO>>>
    val shopCartLiveData: LiveData<Int>
    val loadingFullScreenLiveData: QuaravoLiveData<Resource<Int>> = QuaravoLiveData()

    init {
        // Must come first: the lines below read injected lateinit repositories, which would throw
        // if used before injection.
        DIManager.getAppComponent().inject(this)
        wlWishCartLiveData =
            oldWishlistRepository.getWlWishCartLiveData(0)
        shopCartLiveData = cartRepository.getShopCartItemCount()
        selectedItems.value = listOf()
    }

    /**
     * Runs on the main thread as the mediator's observer for whichever response is current, so
     * setting value directly is allowed here. Only SUCCESS changes detailWishlist; ERROR and
     * LOADING keep the previous wishlist for later edits.
     */
    val wishlistDetailObserver = Observer { result: AsyncResult<Wishlist> ->
        when (result.status) {
            AsyncResult.Status.SUCCESS -> {
                detailWishlist = result.data
                mutableWishlistDetail.postValue(result.data)
                val items = result.data?.items
                // A wishlist with no items, or null data, skips the repository lookup and
                // publishes an empty success at once.
                if (items.isNullOrEmpty()) {
                    wishlistProductListDetailMediatorLiveData.value = Resource.success(arrayListOf())
                } else {
                    // Resolution is asynchronous; the resolved Resource replaces the mediator
                    // value whenever the repository reports it.
                    getWlWishCartLiveDataByProductIds(items) {
                        wishlistProductListDetailMediatorLiveData.value = it
                    }
                }
            }
            AsyncResult.Status.ERROR -> {
                wishlistProductListDetailMediatorLiveData.value = Resource.defaultError()
            }
            AsyncResult.Status.LOADING -> {
                wishlistProductListDetailMediatorLiveData.value = Resource.loading()
            }
            else -> {
                // Do nothing
            }
        }
    }

    fun clearSelectedItems() {
        selectedItems.value = listOf()
    }

    /**
     * Asks the repository to load and returns the same LiveData created in init, so callers get
     * the result by observing it, not from this call.
     */
    fun getWlWishCartLiveData(): UserLinkedCacheLiveData<Resource<List<WishCartBO>>> {
        oldWishlistRepository.requestWishCartListData(0)
        return wlWishCartLiveData
    }

    fun getWlWishCartLiveDataByProductIds(
        wlItemList: List<WishlistItem>,
        callback: (Resource<List<CartItemBO>>) -> Unit
    ) {
        // Only catentryId, quantity and productId are carried over to the lookup.
        val list = wlItemList.map { wishlistItem -> WlItemBO(wishlistItem.catentryId, wishlistItem.quantity, wishlistItem.productId) }
        oldWishlistRepository.requestWishCartListByProductIds(list, object : RepositoryCallback<List<CartItemBO>> {
            override fun onChange(resource: Resource<List<CartItemBO>>) {
                // Each resource the repository reports is passed through unchanged.
                callback(resource)
            }
        })
    }

    /**
     * Starts the migration in the repository and returns its LiveData; the outcome arrives there,
     * not from this call.
     */
    fun tryWishlistMigrationFromOldApiToNewApi(): QuaravoLiveData<Resource<List<CartItemBO>>> {
        oldWishlistRepository.tryWishlistMigrationFromOldApiToNewApi()
        return oldWishlistRepository.getOldWishListCartItemsListLiveData()
    }

    @JvmOverloads
    fun requestWishlistDetail(
        wishlistName: String,
        forceRefresh: Boolean = false,
        isBuyLater: Boolean = false
    ): Job {
        // Work begins on the io dispatcher; getStore()!! throws if no store is set, which fails
        // the coroutine before any source swap.
        return viewModelScope.launch(dispatchers.io) {
            val storeId = sessionData.getStore()!!.id
            val wishListResponseLiveData =
                getWishlistUseCase(storeId, wishlistName, forceRefresh, isBuyLater)
            // The swap happens on main because MediatorLiveData source changes must be made on the
            // main thread. Removing the old source first means a late response from an earlier
            // request can no longer reach the mediator.
            withContext(dispatchers.main) {
                wishlistProductListDetailMediatorLiveData.removeSource(lastWishlistDetailRequest)
                lastWishlistDetailRequest = wishListResponseLiveData
                wishlistProductListDetailMediatorLiveData.addSource(
                    wishListResponseLiveData,
                    wishlistDetailObserver
                )
            }
        }
    }

    fun getShopCartResourceLiveData(): LiveData<Resource<ShopCartBO>> { return cartRepository.shoppingCart }

    fun addAllWishlistToCart(): Job {
        return viewModelScope.launch(dispatchers.io) {
            // Takes whatever cart items are currently published; if none have been resolved yet,
            // an empty list is sent to the cart.
            val itemsToAdd = wishlistProductListDetailMediatorLiveData.value?.data ?: listOf()

            val outOfStockItems = itemsToAdd.filter { it.availability == StockStatus.OUT_OF_STOCK }
            val wishlist = detailWishlist
            // The positional third argument is deleteItemsAfterAdded: when every item is in stock,
            // or no wishlist has loaded, items are removed from the wishlist after a successful
            // add only if it is the buy-later wishlist.
            if (outOfStockItems.isEmpty() || wishlist == null) {
                addItemsToCart(itemsToAdd, false, wishlist?.name == "buy_later_wishlist_name_identifier")
                return@launch
            } else {
                // Only for the buy-later wishlist, out-of-stock entries are dropped from the cached
                // wishlist itself, matching cart sku against wishlist catentryId; any other wishlist
                // keeps them. The update is sent before the in-stock items are added to the cart.
                if (wishlist.name == "buy_later_wishlist_name_identifier") wishlistEditMutex.withLock {
                    val wishlistItemNotOutOfStockList = wishlist.items.toMutableList()
                    wishlistItemNotOutOfStockList.removeAll { wItem -> outOfStockItems.any { it.sku == wItem.catentryId } }
                    wishlist.items = wishlistItemNotOutOfStockList

                    val storeId = sessionData.getStore()!!.id
                    val wishListResponseLiveData =
                        updateWishlistUseCase(storeId, wishlist, wishlist.name)

                    withContext(dispatchers.main) {
                        wishlistProductListDetailMediatorLiveData.removeSource(lastWishlistDetailRequest)
                        lastWishlistDetailRequest = wishListResponseLiveData
                        wishlistProductListDetailMediatorLiveData.addSource(
                            wishListResponseLiveData,
                            wishlistDetailObserver
                        )
                    }
                }

                // Out-of-stock items are never sent to the cart, and this path does not delete the
                // added items from the wishlist. Example: buy-later with A in stock and B out of
                // stock: B is removed from the wishlist, A is added to the cart and stays in the
                // wishlist.
                val itemsWithoutOutOfStockItems = itemsToAdd.toMutableList()
                itemsWithoutOutOfStockItems.removeAll { it.availability == StockStatus.OUT_OF_STOCK }
                addItemsToCart(itemsWithoutOutOfStockItems)
            }
        }
    }

    fun addItemsToCart(
        selectedItems: List<CartItemBO>,
        updateWishlistQuantities: Boolean = false,
        deleteItemsAfterAdded: Boolean = false
    ) {
        // Captured before the call so the success notification reports how many items were
        // requested, e.g. three items give Resource.success(3).
        val numberOfItemsSelected = selectedItems.size
        cartRepository.addListToCart(
            selectedItems,
            object : RepositoryCallback<ShopCartBO?> {
                override fun onChange(resource: Resource<ShopCartBO?>) {
                    notifyLoadingFullScreenLiveData(resource.status, numberOfItemsSelected)

                    // Deletion happens only on success; loading and error leave the wishlist
                    // untouched. deleteItems receives a copy of the list.
                    if (deleteItemsAfterAdded && resource.status == Status.SUCCESS) {
                        deleteItems(selectedItems.toMutableList())
                    }
                }
            })
    }


    fun deleteItems(selectedItems: List<CartItemBO>): Job {
        return viewModelScope.launch(dispatchers.io) {
            wishlistEditMutex.withLock {
                // Returns, releasing the lock, when no wishlist has loaded yet.
                val wishlist = detailWishlist ?: return@launch

                val wishlistItems = wishlist.items.toMutableList()
                // Every entry whose catentryId matches a selected sku goes, so repeated entries
                // all disappear. Example: wishlist A, A, B with A selected leaves B.
                wishlistItems.removeAll { wItem -> selectedItems.any { it.sku == wItem.catentryId } }
                wishlist.items = wishlistItems

                val storeId = sessionData.getStore()!!.id
                val wishListResponseLiveData =
                    updateWishlistUseCase(storeId, wishlist, wishlist.name)

                withContext(dispatchers.main) {
                    wishlistProductListDetailMediatorLiveData.removeSource(lastWishlistDetailRequest)
                    lastWishlistDetailRequest = wishListResponseLiveData
                    wishlistProductListDetailMediatorLiveData.addSource(
                        wishListResponseLiveData,
                        wishlistDetailObserver
                    )
                }
            }
        }
    }

    fun updateWishlist(updateItems: List<CartItemBO>): Job {
        return viewModelScope.launch(dispatchers.io) {
            wishlistEditMutex.withLock {
                // Copied because matched updates are removed from it below; the caller's list is
                // left as is.
                val newItems = updateItems.toMutableList()

                val wishlist = detailWishlist ?: return@launch

                // A shallow copy: the list is new, but quantities set below change the same
                // WishlistItem objects the cached wishlist holds.
                val wishlistItemsToUpdate = wishlist.items.toMutableList()
                val iterator = wishlistItemsToUpdate.iterator()

                // Each existing entry survives only if an update has the same sku and a quantity above
                // zero. The matched update is consumed, so duplicates pair one-to-one, and the entry's
                // quantity is overwritten in place. Unmatched updates above zero are appended as new
                // entries. Example: wishlist A(2), B(1), updates A(3), C(1) gives A(3), C(1). B is
                // gone because no update names it.
                while (iterator.hasNext()) {
                    val index = iterator.next()
                    val filteredItem = newItems.firstOrNull { it.sku == index.catentryId && it.quantity > 0 }

                    if (filteredItem == null) {
                        iterator.remove()
                    } else {
                        newItems.remove(filteredItem)
                        index.quantity = filteredItem.quantity
                    }
                }

                // Updates with zero quantity that matched no entry are dropped rather than added.
                val listToAdd = newItems.filter { it.quantity > 0 }.map {
                    WishlistItem(it.categoryId, it.sku, it.parentId, it.quantity, it.reference)
                }
                wishlistItemsToUpdate.addAll(listToAdd)

                wishlist.items = wishlistItemsToUpdate

                val storeId = sessionData.getStore()!!.id
                val wishListResponseLiveData =
                    updateWishlistUseCase(storeId, wishlist, wishlist.name)

                withContext(dispatchers.main) {
                    wishlistProductListDetailMediatorLiveData.removeSource(lastWishlistDetailRequest)
                    lastWishlistDetailRequest = wishListResponseLiveData
                    wishlistProductListDetailMediatorLiveData.addSource(
                        wishListResponseLiveData,
                        wishlistDetailObserver
                    )
                }
            }
        }
    }

    /**
     * Maps a cart callback status onto the full-screen loading state; on SUCCESS it also calls
     * cartRepository.getShoppingCart(true) after publishing the item count.
     */
    private fun notifyLoadingFullScreenLiveData(
        status: Status,
        numberOfItems: Int = 0
    ) {
        when (status) {
            Status.LOADING -> {
                loadingFullScreenLiveData.value = Resource.loading()
            }
            Status.SUCCESS -> {
                loadingFullScreenLiveData.value = Resource.success(numberOfItems)
                cartRepository.getShoppingCart(true)

            }
            Status.ERROR -> {
                loadingFullScreenLiveData.value = Resource.defaultError()
            }
        }
    }

}
