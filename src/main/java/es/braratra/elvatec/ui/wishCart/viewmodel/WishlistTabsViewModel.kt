/*
 * Backs a wishlist tabs screen by keeping a selection of wishlist names and exposing two LiveData
 * holders that come from the injected session object, one for all wishlists and one for the
 * buy-later wishlist. Requests and mutations (fetch, create, delete, add items) read the store id
 * on the main dispatcher, call a use case on the IO dispatcher and pass its result to changeSource
 * on the matching holder. The wishlists and getBuyLaterWishlist observers therefore follow
 * whichever source was set last. Sharing, share-button state and duplicate-name checks read the
 * value currently cached in the wishlists holder, so they depend on a prior request having loaded
 * it.
 */
package es.braratra.elvatec.ui.wishCart.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import es.braratra.android.project.common.android.data.SessionLiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.AddItemToWishlistUseCase
import es.braratra.android.project.features.wishlist.domain.AddItemsToWishlistBuyLaterUseCase
import es.braratra.android.project.features.wishlist.domain.CreateWishlistUseCase
import es.braratra.android.project.features.wishlist.domain.DeleteWishlistsUseCase
import es.braratra.android.project.features.wishlist.domain.GetWishlistByNameUseCase
import es.braratra.android.project.features.wishlist.domain.GetWishlistsUseCase
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexextensions.view.hasExactlyXElements
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository
import es.braratra.elvatec.util.shopCart
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WishlistTabsViewModel : ViewModel() {

    companion object {
        private const val HTTP = "http"
        private const val HTTPS_2DOT_SLASH_SLASH = "https://"
        private const val WISHLIST_SHARE_URL = "/wishlist/"

        /**
         * Builds the share link of a wishlist from the current store's host and country code
         */
        fun generateSharedUrl(wishlist: Wishlist) = generateSharedUrl(wishlist.sharedToken)

        fun generateSharedUrl(sharedToken: String?): String {
            var shareUrl = ""
            val store = Session.store()

            if (store != null) {
                val hostName = store.hostName
                val prefix = if (hostName.startsWith(HTTP)) store.hostName else HTTPS_2DOT_SLASH_SLASH + store.hostName
                shareUrl = "$prefix/${store.countryCode?.toLowerCase()}$WISHLIST_SHARE_URL$sharedToken"
            }
            return shareUrl
        }
    }

    @Inject
    lateinit var addItemToWishlistUseCase: AddItemToWishlistUseCase

    @Inject
    lateinit var addItemsToWishlistBuyLaterUseCase: AddItemsToWishlistBuyLaterUseCase

    @Inject
    lateinit var createWishlistUseCase: CreateWishlistUseCase

    @Inject
    lateinit var deleteWishlistsUseCase: DeleteWishlistsUseCase

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var getWishlistByNameUseCase: GetWishlistByNameUseCase

    @Inject
    lateinit var getWishlistsUseCase: GetWishlistsUseCase

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var oldWishlistRepository: WishlistRepository

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var sessionLiveData: SessionLiveData

    private val selectedItems = QuaravoLiveData<List<String>>()
    private val wishlistsLiveData: MutableSourceLiveData<AsyncResult<List<Wishlist>>>
    private val wishlistBuyLaterLiveData: MutableSourceLiveData<AsyncResult<Wishlist>>

    init {
        // Injection must run before the reads below, because touching sessionLiveData while it is
        // still uninitialized would throw UninitializedPropertyAccessException.
        DIManager.getAppComponent().inject(this)
        // The selection starts as an empty list, not null, so toggles and size checks have a list
        // to work on from the start.
        selectedItems.value = emptyList()

        wishlistsLiveData = sessionLiveData.wishlists
        wishlistBuyLaterLiveData = sessionLiveData.wishlistBuyLater
    }

    /**
     * The store id is read before switching to IO. The holder then takes the use case's result as
     * its new source, and that result reaches wishlists observers.
     */
    fun requestWishlists() = viewModelScope.launch(dispatchers.main) {
        val storeId = sessionData.store.id
        withContext(dispatchers.io) {
            wishlistsLiveData.changeSource(getWishlistsUseCase(storeId, true))
        }
    }

    /**
     * Writes to the buy-later holder only, so observers of wishlists are not affected.
     */
    fun requestWishlistByName(wishlistName: String) = viewModelScope.launch(dispatchers.main) {
        val storeId = sessionData.store.id
        withContext(dispatchers.io) {
            wishlistBuyLaterLiveData.changeSource(getWishlistByNameUseCase(storeId, wishlistName, true))
        }
    }

    val wishlists get() = wishlistsLiveData.liveData()

    fun getBuyLaterWishlist() = wishlistBuyLaterLiveData.liveData()

    fun getSelectedItems(): LiveData<List<String>> = selectedItems

    /**
     * The delete result replaces the wishlists source. Observers then get what the delete use case
     * returns rather than a separate refetch.
     */
    fun deleteSelectedWishlists(wishlistToDelete: List<String>) = viewModelScope.launch(dispatchers.main) {
        val storeId = sessionData.store.id
        withContext(dispatchers.io) {
            wishlistsLiveData.changeSource(deleteWishlistsUseCase(storeId, wishlistToDelete))
        }
    }

    /**
     * Shares only when exactly one name is selected and a wishlist with that exact name is in the
     * cached list. If nothing is selected, several are selected, the list is not loaded or no name
     * matches, the method does nothing.
     */
    fun shareWishlist(context: Context) {
        var shareWishlist: Wishlist? = null
        selectedItems.value?.let { selectedItems ->
            if (selectedItems.hasExactlyXElements(1)) {
                val selectedWishlist = selectedItems[0]
                wishlistsLiveData.liveData().value?.data?.let {
                    shareWishlist = it.find { wishlist -> wishlist.name == selectedWishlist }
                }
            }
        }

        shareWishlist?.let {
            val url = generateSharedUrl(it)
            navigationManager.share(context, url)
        }
    }

    /**
     * Avoid having 2 wishlists with the same titles
     * @param wishlistName the new wishlist name
     */
    fun createWishlist(wishlistName: String, publicWishlist: Boolean) {
        // If the list has not been loaded yet (null), any name is accepted. Otherwise a name that
        // exactly matches an existing wishlist, case-sensitively, is silently dropped and nothing
        // is created.
        val wishlists = wishlistsLiveData.liveData().value?.data
        val isItValidName = wishlists?.none { it.name == wishlistName } ?: true
        if (isItValidName) {
            processToCreateWishlist(wishlistName, publicWishlist)
        }
    }

    private fun processToCreateWishlist(wishlistToCreate: String, publicWishlist: Boolean) = viewModelScope.launch(dispatchers.main) {
        val storeId = sessionData.store.id
        withContext(dispatchers.io) {
            wishlistsLiveData.changeSource(createWishlistUseCase(storeId, wishlistToCreate, publicWishlist))
        }
    }

    /**
     * remove returns false when the name is absent, and in that case the name is added. Example:
     * ["A"] toggled with "B" becomes ["A","B"], and then toggling "A" leaves ["B"]. A fresh
     * ArrayList is assigned so observers receive a new list instead of a mutated one.
     */
    fun toggleSelectedItem(name: String) {
        val tmp = ArrayList(selectedItems.value ?: emptyList())
        if (tmp.remove(name).not()) {
            tmp.add(name)
        }
        selectedItems.value = tmp
    }

    fun clearSelectedItems() {
        selectedItems.value = emptyList()
    }

    /**
     * True only when exactly one name is given and the cached list holds a wishlist with that name
     * and a non-empty sharedToken. A null name list or an unloaded cache gives false.
     */
    fun isShareEnabled(nameList: List<String>?): Boolean {
        var result = false
        val wishlists: List<Wishlist>? = wishlistsLiveData.liveData().value?.data

        if (nameList.hasExactlyXElements(1) && wishlists != null) {
            result = wishlists.any { it.name == nameList?.get(0) && it.sharedToken.isNotEmpty() }
        }

        return result
    }

    /**
     * Unlike shareWishlist, this does not check that exactly one item is selected. It looks up the
     * first selected name in the cached list and returns null when no wishlist has that name.
     */
    fun getShareWishlist(): Wishlist? {
        var finalWishlist: Wishlist? = null
        val selected = selectedItems.value?.firstOrNull()
        wishlistsLiveData.liveData().value?.data?.let {
            finalWishlist = it.find { wishlist ->
                wishlist.name == selected
            }
        }
        return finalWishlist
    }

    /**
     * Converts each WishlistItem into a WlItemBO from its catentryId, quantity and productId.
     * Every onChange the repository delivers is passed straight to the callback.
     */
    fun getWlWishCartLiveDataByProductIds(wishlistItems: List<WishlistItem>, callback: (wishCartBO: Resource<List<CartItemBO>>) -> Unit) {
        oldWishlistRepository.requestWishCartListByProductIds(wishlistItems.map {
            WlItemBO(
                it.catentryId,
                it.quantity,
                it.productId
            )
        }, object : RepositoryCallback<List<CartItemBO>> {
            override fun onChange(wishCartBO: Resource<List<CartItemBO>>) {
                callback.invoke(wishCartBO)
            }
        })
    }

    fun addItemsToWishlist(
        productId: Long,
        catentryId: Long,
        quantity: Long,
        partnumber: String?,
        selectedWishlistName: String
    ) {

        // This CartItemBO exists only for the analytics event. The actual add goes through the
        // list overload with a single WishlistItem whose first field is null.
        val cartItemBO = CartItemBO(productId, catentryId, quantity, "", partnumber, null)
        AnalyticsHelper.onItemAddedToWishList(cartItemBO, ProcedenceAnalyticClick.PRODUCT, null)

        addItemsToWishlist(
            listOf(
                WishlistItem(
                    null,
                    catentryId,
                    productId,
                    quantity,
                    partnumber
                )
            ),
            selectedWishlistName
        )
    }

    /**
     * The add result replaces the wishlists source, so the screen's wishlist observers update from
     * this use case.
     */
    fun addItemsToWishlist(wishlistItems: List<WishlistItem>, wishlistName: String) = viewModelScope.launch(dispatchers.main) {
        val storeId = sessionData.store.id
        withContext(dispatchers.io) {
            wishlistsLiveData.changeSource(addItemToWishlistUseCase(storeId, wishlistItems, wishlistName))
        }
    }

    /**
     * Updates the buy-later holder instead of the general wishlists holder, which keeps
     * getBuyLaterWishlist observers in step with this add.
     */
    fun addItemsToWishlistBuyLater(wishlistItems: List<WishlistItem>, wishlistName: String) = viewModelScope.launch(dispatchers.main) {
        val storeId = sessionData.store.id
        withContext(dispatchers.io) {
            wishlistBuyLaterLiveData.changeSource(addItemsToWishlistBuyLaterUseCase(storeId, wishlistItems, wishlistName))
        }
    }

    fun trackCartItemMovedToWishList(cartItems: List<CartItemBO>) {
        // Sends one analytics event for each cart item, all tagged with shopCart, a false flag and
        // the not-specified checkout step. An empty list sends nothing.
        for (itemBO in cartItems) {
            AnalyticsHelper.onCartItemMovedToWishList(itemBO, shopCart, false, ProcedenceAnalyticsCheckoutStep.NOT_SPECIFIED_BY_DEVELOPER)
        }
    }
}
