package es.braratra.elvatec.ui.cart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import javax.inject.Inject

/**
 * The cart as the server has it now (with the stock of its lines and its delivery error), and
 * taking lines out of it.
 */
class IndomCartViewModel : ViewModel() {

    @Inject
    lateinit var cartRepository: CartRepository

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getConsolidatedShoppingCart(): LiveData<Resource<ShopCartBO>> = cartRepository.getShoppingCart(true)

    /** The lines leave the cart; the cart (the liveData above) is the one after the change. */
    fun deleteCartItems(items: List<CartItemBO>) {
        if (items.isEmpty()) return
        val removals = items.map { item ->
            CartItemBO().apply {
                id = item.id
                sku = item.sku
                quantity = 0L
            }
        }
        cartRepository.updateCartItems(removals, RepositoryCallback { })
    }

    fun trackOnServerError(errorCode: Int, errorMessage: String) {
        AnalyticsHelper.onSummaryFormServerError(errorCode.toString(), null, errorMessage)
    }
}
