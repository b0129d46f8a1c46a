/*
 * Looks up a gift list by pin and shared token and turns its wish items into cart items for
 * purchase. getGiftlistEvent runs the validation use case on the IO dispatcher and points
 * giftlistDetailLiveData at its result. The mediator watches that holder through this class's own
 * onChanged. On success, onChanged maps the wish items to WlItemBO and asks the old wishlist
 * repository for matching cart items, which it publishes on productItemsLiveData. Injection in
 * init must finish before the mediator is wired or any call uses the lateinit fields.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.ValidateGiftlistCodeUseCase
import es.braratra.android.project.features.wishlist.vo.FreeAmountConfigurationResponseVO
import es.braratra.android.project.features.wishlist.vo.FreeAmountConfigurationVO
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GiftlistPurchaseViewModel : ViewModel(), Observer<AsyncResult<Wishlist>> {

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var validateGiftlistCodeUseCase: ValidateGiftlistCodeUseCase

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var oldWishlistRepository: WishlistRepository

    /**
     * Each getGiftlistEvent call replaces the source inside this holder, so observers and the
     * mediator always follow the latest lookup rather than a single use-case result.
     */
    private val giftlistDetailLiveData = MutableSourceLiveData<AsyncResult<Wishlist>>()
    /**
     * Fed only from onChanged; it carries loading, success with an empty list, or success with
     * cart items, but never an error.
     */
    private val mediator = MediatorLiveData<AsyncResult<List<CartItemBO>?>>()

    init {
        // Must run first: reading any lateinit field before injection throws
        // UninitializedPropertyAccessException.
        DIManager.getAppComponent().inject(this)
        // MediatorLiveData observes its sources only while it has an active observer, so onChanged
        // fires only while productItemsLiveData is observed.
        mediator.addSource(giftlistDetailLiveData.liveData(), this)
    }

    /**
     * The store is read from the session when the call is made, and the returned Job lets the
     * caller cancel the lookup.
     */
    fun getGiftlistEvent(pin: String, sharedToken: String): Job = viewModelScope.launch(dispatchers.io) {
        val store = DIManager.getAppComponent().sessionData.store
        val request = GiftlistCodeRequest(pin = pin, sharedToken = sharedToken)
        giftlistDetailLiveData.changeSource(validateGiftlistCodeUseCase(store.id, request))
    }

    fun getGiftlistDetailLiveData(): LiveData<AsyncResult<Wishlist>> = giftlistDetailLiveData.liveData()
    val productItemsLiveData: LiveData<AsyncResult<List<CartItemBO>?>> get() = mediator

    /**
     * A LOADING result clears the mediator to loading(null), and a SUCCESS result leads to a
     * cart-item request. Any other status leaves the mediator's last value as it was.
     */
    override fun onChanged(asyncResult: AsyncResult<Wishlist>?) {
        if (asyncResult?.status == AsyncResult.Status.SUCCESS) {
            val items = asyncResult.data?.items

            if (items.isNullOrEmpty()) {
                mediator.value = AsyncResult.success(listOf())
                return
            }

            // Cart items are loaded through the old wishlist repository
            val wlItemBOList = items.map { WlItemBO(it.catentryId, it.quantity, it.productId) }

            oldWishlistRepository.requestWishCartListByProductIds(wlItemBOList, object : RepositoryCallback<List<CartItemBO>> {
                override fun onChange(resource: Resource<List<CartItemBO>?>) {
                    val cartItems = resource.data
                    when (resource.status) {
                        // A successful but null or empty repository answer posts nothing, so the
                        // mediator stays at the loading value set earlier.
                        Status.SUCCESS -> if (!cartItems.isNullOrEmpty()) {
                            val patchedCartItems = cartItems.toMutableList()
                            // Copying the list does not copy the elements, so these CartItemBO
                            // objects are changed in place. A wish item with quantity 3 still
                            // yields a cart item with quantity 1.
                            patchedCartItems.forEach { it.quantity = 1 }
                            mediator.value = AsyncResult.success(patchedCartItems)
                        }
                        else -> Unit
                    }
                }
            })
        } else if (asyncResult?.status == AsyncResult.Status.LOADING) {
            mediator.value = AsyncResult.loading(null)
        }
    }

    /**
     * Returns the other section of the configured free-amount JSON. Any exception while parsing or
     * reading it gives null.
     */
    fun getFreeContributionConfiguration(): FreeAmountConfigurationVO? {
        val string = AppConfiguration.getGiftlistFreeAmountValuesValue()
        try {
            return gson.fromJson(string, FreeAmountConfigurationResponseVO::class.java).other
        } catch (e: Exception) {
            return null
        }

    }
}
