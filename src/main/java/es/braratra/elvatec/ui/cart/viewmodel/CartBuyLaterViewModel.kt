/*
 * Shows the buy-later wishlist as cart items through one MediatorLiveData that listens to the
 * session's shared buy-later source. Each request, addition or update swaps that source with
 * changeSource on the io dispatcher, and the mediator passes every new result to onWishlist. On
 * success, onWishlist keeps the Wishlist and asks the wishlist repository for the matching cart
 * items. Moves and deletions match wishlist catentryId against cart sku.
 */
package es.braratra.elvatec.ui.cart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.android.data.SessionLiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.domain.AddItemsToWishlistBuyLaterUseCase
import es.braratra.android.project.features.wishlist.domain.GetWishlistByNameUseCase
import es.braratra.android.project.features.wishlist.domain.UpdateWishlistUseCase
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.cart.fragment.CartBuyLaterFragment
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * The "buy later" list of the cart: the user's wishlist named "buylater" as cart items (with their
 * product, size and price), moving cart lines to it and its items back to the cart, and removing
 * them.
 */
class CartBuyLaterViewModel : ViewModel() {

    @Inject
    lateinit var getWishlistByNameUseCase: GetWishlistByNameUseCase

    @Inject
    lateinit var addItemsToWishlistBuyLaterUseCase: AddItemsToWishlistBuyLaterUseCase

    @Inject
    lateinit var updateWishlistUseCase: UpdateWishlistUseCase

    @Inject
    lateinit var oldWishlistRepository: WishlistRepository

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var sessionLiveData: SessionLiveData

    @Inject
    lateinit var dispatchers: AppDispatchers

    /** The buy-later list as cart items. */
    val wishlistProductListDetailMediatorLiveData = MediatorLiveData<Resource<List<CartItemBO>>>()

    /**
     * The last wishlist received with success; deleteItems edits a copy of it and does nothing
     * while it is null, as before the first success.
     */
    private var wishlist: Wishlist? = null

    init {
        // Injection must come before addSource below, which reads the lateinit sessionLiveData; in
        // the other order that read throws.
        DIManager.getAppComponent().inject(this)
        wishlistProductListDetailMediatorLiveData.addSource(sessionLiveData.wishlistBuyLater.liveData()) { result ->
            onWishlist(result)
        }
    }

    private fun onWishlist(result: AsyncResult<Wishlist>?) {
        // A null result leaves the list as it is.
        when (result?.status) {
            AsyncResult.Status.SUCCESS -> {
                wishlist = result.data
                val items = result.data?.items.orEmpty()
                // An empty wishlist is published at once, without asking the repository.
                if (items.isEmpty()) {
                    wishlistProductListDetailMediatorLiveData.value = Resource.success(emptyList())
                } else {
                    // Each item becomes a WlItemBO of catentryId, quantity and productId; every
                    // resource the repository sends (loading, success, error) goes straight to the
                    // mediator.
                    oldWishlistRepository.requestWishCartListByProductIds(
                        items.map { WlItemBO(it.catentryId, it.quantity, it.productId) },
                        RepositoryCallback { wishlistProductListDetailMediatorLiveData.value = it }
                    )
                }
            }
            AsyncResult.Status.ERROR -> wishlistProductListDetailMediatorLiveData.value =
                Resource.error(UseCaseErrorBO(null, result.error?.message))
            // Loading keeps the items already shown, so the list does not blank while a change is
            // on its way.
            AsyncResult.Status.LOADING -> wishlistProductListDetailMediatorLiveData.value =
                Resource.loading(wishlistProductListDetailMediatorLiveData.value?.data)
            null -> Unit
        }
    }

    /** Asks for the wishlist of that name (the buy-later one). */
    fun requestWishlistDetail(wishlistName: String, forceRefresh: Boolean) = viewModelScope.launch(dispatchers.main) {
        // The store id is read on the main dispatcher, before the switch to io.
        val storeId = sessionData.store.id
        withContext(dispatchers.io) {
            // Swapping the shared source makes the mediator deliver the new result to onWishlist.
            sessionLiveData.wishlistBuyLater.changeSource(getWishlistByNameUseCase(storeId, wishlistName, forceRefresh))
        }
    }

    /** The cart lines go to the buy-later list, and leave the cart once the list holds them. */
    fun moveItemsToBuyLater(cartItems: List<CartItemBO>) = viewModelScope.launch(dispatchers.main) {
        val storeId = sessionData.store.id
        // A line with no quantity goes to the list as 1 unit.
        val wishlistItems = cartItems.map { WishlistItem(it.categoryId, it.sku, it.parentId, it.quantity ?: 1L, it.partNumber) }
        cartItems.forEach { AnalyticsHelper.onCartItemAddedToBuyLater(it) }
        val kept = withContext(dispatchers.io) {
            addItemsToWishlistBuyLaterUseCase(storeId, wishlistItems, CartBuyLaterFragment.BUY_LATER, false, true)
                .also { sessionLiveData.wishlistBuyLater.changeSource(it) }
        }
        // Observed forever since there is no lifecycle owner here; the observer removes itself at
        // the first result that is not loading, so the removal runs at most once.
        kept.observeForever(object : Observer<AsyncResult<Wishlist>> {
            override fun onChanged(result: AsyncResult<Wishlist>?) {
                if (result?.status == AsyncResult.Status.LOADING) return
                kept.removeObserver(this)
                // An error or empty result gives no skus, so nothing leaves the cart; when skus A
                // and B are moved and the list comes back holding only A, only A's line is
                // removed.
                val skus = result?.data?.items.orEmpty().map { it.catentryId }
                // takeIf skips the cart call when no line matched.
                cartItems.filter { it.sku in skus }.takeIf { it.isNotEmpty() }?.let { lines ->
                    cartRepository.updateCartItems(lines.map { removal(it) }, null)
                }
            }
        })
    }

    /**
     * Items of the list go to the cart; with removeFromList they leave the list once the cart
     * holds them.
     */
    fun addItemsToCart(cartItems: List<CartItemBO>, removeFromList: Boolean, trackAsBuyLater: Boolean) {
        if (trackAsBuyLater) {
            cartItems.forEach { AnalyticsHelper.onBuyLaterAddItemToCart(it, ProcedenceAnalyticList.CART) }
        }
        cartRepository.addListToCart(cartItems, RepositoryCallback { resource ->
            if (resource.status == Status.SUCCESS && removeFromList) {
                // Only after the cart reports success; on any other status the items stay in the
                // list.
                deleteItems(cartItems)
            }
        })
    }

    /** Takes the items out of the buy-later list. */
    fun deleteItems(cartItems: List<CartItemBO>) = viewModelScope.launch(dispatchers.main) {
        val current = wishlist ?: return@launch
        val skus = cartItems.mapNotNull { it.sku }.toSet()
        // Cart lines without a sku are dropped from the set, so they remove nothing from the list.
        val updated = current.copy(items = current.items.filterNot { it.catentryId in skus })
        val storeId = sessionData.store.id
        withContext(dispatchers.io) {
            // The updated copy is saved under the current list's name, and its result reaches
            // onWishlist through the shared source.
            sessionLiveData.wishlistBuyLater.changeSource(updateWishlistUseCase(storeId, updated, current.name))
        }
    }

    fun trackBuyLaterTabClick(cartCount: Int) {
        // Reports the items held now, or null before any list has arrived.
        AnalyticsHelper.onScreenBuyLaterShown(wishlistProductListDetailMediatorLiveData.value?.data)
    }

    fun trackBuyLaterProductClick(cartItem: CartItemBO) {
        AnalyticsHelper.onCartItemClicked(cartItem, true)
    }

    fun trackBuyLaterDeleteItem(cartItem: CartItemBO) {
        AnalyticsHelper.onBuyLaterDeleteProduct(cartItem)
    }

    /**
     * A removal is sent as a line with only id, sku and quantity 0.
     */
    private fun removal(cartItem: CartItemBO): CartItemBO = CartItemBO().apply {
        id = cartItem.id
        sku = cartItem.sku
        quantity = 0L
    }
}
