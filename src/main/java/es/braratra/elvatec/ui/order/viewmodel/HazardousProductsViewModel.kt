/*
 * Removes hazardous products from the cart and reports the outcome. deleteHazardousCartItems
 * zeroes their quantities, drops order items from the shipping bundle, sends the items to the
 * repository and publishes success as a Boolean through hazardousProductLiveData.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.LooperUtils
import javax.inject.Inject

class HazardousProductsViewModel: ViewModel() {

    @Inject lateinit var cartRepository: CartRepository

    private var hazardousProductMutableLiveData = MutableLiveData<Boolean>()

    val hazardousProductLiveData: LiveData<Boolean>
        get() = hazardousProductMutableLiveData

    init {
        DIManager.appComponent.inject(this)
    }

    fun deleteHazardousCartItems() {
        val hazardousProducts = CartUtils.getHazardousProducts()
        for (cartItem in hazardousProducts) {
            // The items are removed by updating them with quantity zero; these same objects are
            // the list passed to updateCartItems.
            cartItem.quantity = 0
        }
        CartUtils.removeOrderItemsFromShippingBundle()
        cartRepository.updateCartItems(hazardousProducts, object : RepositoryCallback<ShopCartBO> {
            override fun onChange(data: Resource<ShopCartBO>) {
                // The callback is moved to the UI looper because LiveData.value may only be set on
                // the main thread. Any status other than SUCCESS posts false.
                LooperUtils.runOnUi {
                    hazardousProductMutableLiveData.value = data.status == Status.SUCCESS
                }
            }
        })
    }
}
