/*
 * Loads a wishlist shared through a token, turns its items into cart entries and lets the screen
 * add them to the shopping cart. requestWishlist fetches the wishlist on the IO dispatcher and
 * attaches the result to a mediator on the main thread. wishlistDetailObserver maps each status
 * into that mediator and, on success, asks the repository for the matching cart entries, which it
 * also keeps in cartItems. addAllWishlistToCart reads cartItems, so it has nothing to add until a
 * request has succeeded.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.domain.GetWishlistFromSharedTokenUseCase
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository
import es.braratra.elvatec.util.common.QuaravoLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class WishlistSharedTokenViewModel : ViewModel() {

    @Inject
    lateinit var getWishlistFromSharedTokenUseCase: GetWishlistFromSharedTokenUseCase

    @Inject
    lateinit var oldWishlistRepository: WishlistRepository

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var dispatchers: AppDispatchers

    /**
     * Single stream the screen observes. Each call to requestWishlist adds one more source to it.
     */
    private val wishlistProductListDetailMediatorLiveData =
        MediatorLiveData<Resource<List<CartItemBO>>>()
    /**
     * Stays null until the first successful load and is set to an empty list when the wishlist has
     * no items. addAllWishlistToCart treats null as nothing to add.
     */
    private var cartItems: List<CartItemBO>? = null
    private var detailWishlist: Wishlist? = null

    init {
        // Injection runs here so the lateinit fields are set before any method can use them.
        DIManager.getAppComponent().inject(this)
    }

    fun requestWishlist(sharedToken: String) = viewModelScope.launch(dispatchers.io) {
        // If the session has no store, the coroutine ends here and the mediator keeps its current
        // value.
        val userId = Session.store()?.id ?: return@launch
        val data = getWishlistFromSharedTokenUseCase(userId, sharedToken)
        // MediatorLiveData.addSource must run on the main thread, so the call switches back from
        // the IO dispatcher.
        withContext(dispatchers.main) {
            wishlistProductListDetailMediatorLiveData.addSource(data, wishlistDetailObserver)
        }
    }

    fun getWlWishCartLiveDataByProductIds(
        wlItemList: List<WishlistItem>,
        callback: (Resource<List<CartItemBO>>) -> Unit
    ) {
        // Each item keeps its catentry, quantity and product id, in the order WlItemBO takes them.
        val wlItemBOList = wlItemList.map {
            WlItemBO(
                it.catentryId,
                it.quantity,
                it.productId
            )
        }

        // The repository result goes unchanged to the caller's callback.
        oldWishlistRepository.requestWishCartListByProductIds(
            wlItemBOList,
            RepositoryCallback<List<CartItemBO>> { callback(it) })
    }

    private val wishlistDetailObserver: (AsyncResult<Wishlist>) -> Unit = { asyncResult ->
        when (asyncResult.status) {
            AsyncResult.Status.SUCCESS -> {
                detailWishlist = asyncResult.data
                // A null wishlist, or a null or empty item list, gives an empty success without a
                // repository call.
                if (detailWishlist?.items.isNullOrEmpty()) {
                    wishlistProductListDetailMediatorLiveData.value = Resource.success(ArrayList())
                    cartItems = emptyList()
                } else {
                    getWlWishCartLiveDataByProductIds(
                        detailWishlist!!.items,
                    ) {
                        wishlistProductListDetailMediatorLiveData.value = it
                        // This can be null if the repository resource carries no data.
                        cartItems = it.data
                    }
                }
            }

            AsyncResult.Status.ERROR -> {
                wishlistProductListDetailMediatorLiveData.value = Resource.defaultError()
            }

            AsyncResult.Status.LOADING -> {
                wishlistProductListDetailMediatorLiveData.value =
                    Resource.loading()
            }
            else -> {}
        }
    }

    /**
     * Requests adding all the products in the wishlist to the shopping cart
     *
     * @return LiveData to observe
     */
    fun addAllWishlistToCart(): LiveData<Resource<Boolean>> {
        // If no wishlist has loaded yet, this returns a finished success without calling the cart
        // repository.
        return addItemsToCart(cartItems ?: return QuaravoLiveData(Resource.success(true))) ?: QuaravoLiveData(Resource.success(true))
    }

    /**
     * Requests adding the selected CartItems to the shopping cart
     *
     * @param selectedItems the items that should be added to the shopping cart
     * @return LiveData to observe
     */
    fun addItemsToCart(selectedItems: List<CartItemBO>): LiveData<Resource<Boolean>> {
        val addToCartListLiveData = QuaravoLiveData<Resource<Boolean>>()
        // Observers see loading first. The callback then replaces it with the repository's status,
        // and its data is true only when the status is SUCCESS.
        addToCartListLiveData.value = Resource.loading()

        cartRepository.addListToCart(
            selectedItems,
            RepositoryCallback { addToCartListLiveData.value = Resource.copyStatus(it, it.status == Status.SUCCESS) })

        return addToCartListLiveData
    }

    @Suppress("UNCHECKED_CAST")
    fun wishlistItemsLiveData(): LiveData<Resource<MutableList<CartItemBO>>> {
        // Returns the mediator itself under a wider type, so observers receive every value it
        // emits.
        return wishlistProductListDetailMediatorLiveData as LiveData<Resource<MutableList<CartItemBO>>>
    }
}
