/*
 * Backs a wish-cart screen. It exposes the wish cart and its item count from the wishlist
 * repository, and forwards items to the cart repository. It also adds items to the wish cart
 * through the safe-cart repository, reporting each request on its own LiveData. Dependencies are
 * field-injected in the init block, so every repository is set before any member uses it. Fetched
 * stock flags are copied onto the sizes of a given list of cart items, and an edit-mode flag is
 * held for observers.
 */
package es.braratra.elvatec.ui.wishCart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.dto.ActionsProductByWishlist
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.ui.wishCart.repository.LegacyWishlistRepository
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class WishCartViewModel : ViewModel() {

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var repository: LegacyWishlistRepository

    @Inject
    lateinit var safeCartRepository: SafeCartRepository

    private val addProductByWishlistLiveData = QuaravoLiveData<Resource<ActionsProductByWishlist>>()
    private val isOnEditModeLiveData = QuaravoLiveData<Boolean>()

    init {
        // Must run during construction: reading any lateinit repository before this throws
        // UninitializedPropertyAccessException.
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Each read calls the repository again rather than caching a LiveData in this ViewModel.
     */
    val wishCart: LiveData<Resource<WishCartBO>>
        get() = repository.getWishCart()

    fun addItemToCart(cartItem: CartItemBO) {
        cartRepository.addToCart(cartItem)
    }

    fun setEditMode(enabled: Boolean) {
        isOnEditModeLiveData.value = enabled
    }

    /**
     * Returns a fresh LiveData per call that starts in loading and later gets either success with
     * null data or the repository's error.
     */
    fun addItemToWishlist(cartItem: CartItemBO, style: String? = null): QuaravoLiveData<Resource<WishCartBO>> {
        val reference = cartItem.reference
        val parentId = cartItem.parentId
        val colorId = cartItem.colorId

        val selectedSize = cartItem.selectedSize

        val requestStatus = QuaravoLiveData<Resource<WishCartBO>>().apply {
            value = Resource.loading()
        }

        // Sends a single unit (1L) of the selected size's SKU, keeping the parent, reference,
        // color and the optional style of the given item.
        safeCartRepository.addToWishCart(
            CartItemBO(parentId, selectedSize.sku, 1L, style, reference, colorId),
            object : RepositoryCallback<WishCartBO> {
                override fun onChange(resource: Resource<WishCartBO>) {
                    // A resource that is neither a success nor carries an error, such as loading,
                    // leaves requestStatus in loading.
                    when {
                        resource.status === Status.SUCCESS -> {
                            requestStatus.value = Resource.success(null)

                            // The original cartItem, not the rebuilt one, is published with CART
                            // as its click origin.
                            addProductByWishlistLiveData.setValue(
                                Resource.success(
                                    ActionsProductByWishlist(
                                        cartItem,
                                        ProcedenceAnalyticClick.CART
                                    )
                                )
                            )
                        }
                        resource.error != null -> requestStatus.value = Resource.error(resource.error)
                    }
                }
            },
            parentId
        )
        return requestStatus
    }

    fun addItemToWishlist(bo: CartItemBO): QuaravoLiveData<Resource<WishCartBO>> {
        return addItemToWishlist(bo, null)
    }

    /**
     * Counts wish-cart items from whatever resource the repository emits, e.g. three items gives
     * 3, while null data during loading or on error gives 0.
     */
    val wishCartItemCount: LiveData<Int>
        get() = Transformations.map(repository.getWishCart()) { wishCartBOResource ->
            getItemCount(wishCartBOResource.data)
        }

    private fun getItemCount(data: WishCartBO?): Int = data?.wishCartItems?.size ?: 0

    fun getCartItemsStock(cartItems: List<CartItemBO>): LiveData<Resource<List<CartItemBO>>> {
        // Non-success statuses pass through with null data; on success with null data the run
        // block is skipped and cartItems is still returned as success.
        return Transformations.map(repository.getCartItemsStock(cartItems)) { skuStock ->
            if (skuStock.status != Status.SUCCESS) {
                Resource.copyStatus(skuStock, null)
            } else {
               skuStock.data?.run {
                    // Copy the fetched stock flags onto every size of the given cart items
                    val colors: MutableList<ColorBO> = java.util.ArrayList()
                    for (cartItemBO in cartItems) colors.addAll(cartItemBO.colors)
                    val sizes: MutableList<SizeBO> = java.util.ArrayList()
                    for (cBO in colors) sizes.addAll(cBO.sizes)
                    // Flattens every size of every color of every item, e.g. two items with two
                    // colors of three sizes each gives 12 SKU lookups; sizes whose SKU has no
                    // stock entry keep their previous flags.
                    val size = sizes.size
                    for (i in 0 until size) {
                        val stock = get(sizes[i].sku)
                        if (stock != null) {
                            sizes[i].setHasStock(stock.hasStock())
                            sizes[i].setBackSoon(stock.isBackSoon())
                            sizes[i].setComingSoon(stock.isComingSoon)
                        }
                    }
                }
                // The same list instance is returned, with its sizes mutated in place.
                Resource.success(cartItems)
            }
        }
    }

    /**
     * Exposes the edit-mode flag read-only, so only setEditMode can change it.
     */
    fun getIsOnEditModeLiveData(): LiveData<Boolean> = isOnEditModeLiveData
}
