/*
 * Loads cart items for the products of a giftlist checkout and publishes the outcome as an
 * AsyncResult through LiveData. The injected fields are filled in the init block, so they are
 * ready before requestProducts is called. requestProducts turns the checkout items into wishlist
 * items and passes them to the wishlist repository. The repository callback then sets the result
 * on the same LiveData that was set to loading at the start.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetGiftCardDetailByIdUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class CheckoutGiftlistProductsViewModel : ViewModel() {
    @Inject
    lateinit var dispatchers: AppDispatchers
    @Inject
    lateinit var oldWishlistRepository: WishlistRepository
    @Inject
    lateinit var getGiftCardDetailUC: GetGiftCardDetailByIdUC
    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    /**
     * Only this class writes to the mutable holder; observers get it through the read-only
     * productItemsLiveData.
     */
    private val products = QuaravoLiveData<AsyncResult<List<CartItemBO>>>()
    val productItemsLiveData: LiveData<AsyncResult<List<CartItemBO>>> get() = products

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun requestProducts(checkoutData: GiftlistCheckoutDataVO) {
        // Loading is set first, so observers see it even when an empty success follows straight
        // away.
        products.value = AsyncResult.loading(null)
        val checkoutItems = checkoutData.items
        // When items are null or empty, the repository is not called and the result is an empty
        // list.
        if (checkoutItems.isNullOrEmpty()) {
            products.value = AsyncResult.success(emptyList())
        } else {
            // Each checkout item becomes one WlItemBO with its sku, quantity and productId, so
            // three checkout items give three wishlist items.
            val wlItems = checkoutItems.map { checkoutVO ->
                WlItemBO(checkoutVO.sku, checkoutVO.quantity, checkoutVO.productId)
            }
            oldWishlistRepository.requestWishCartListByProductIds(wlItems, object :
                RepositoryCallback<List<CartItemBO>> {
                override fun onChange(result: Resource<List<CartItemBO>>?) {
                    val data = result?.data
                    // Loading states and a null resource are ignored. A success is published even
                    // when empty or null, and a failure as an error, so loading does not stay.
                    when (result?.status) {
                        Status.SUCCESS -> products.value = AsyncResult.success(data.orEmpty())
                        // When the error or its description is null, the exception carries a null
                        // message.
                        Status.ERROR -> products.value = AsyncResult.error(IllegalStateException(result.error?.description), null)
                        else -> Unit
                    }
                }
            })
        }

    }
}
