/*
 * Fetches one order from the order repository and keeps the result in LiveData for the ViewModel's
 * lifetime, so a recreated screen reuses it instead of asking again.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.order.OrderRepository
import es.braratra.elvatec.di.DIManager
import javax.inject.Inject

/**
 * The order just made, as the server holds it.
 */
class OrderConfirmationViewModel : ViewModel() {

    @Inject
    lateinit var orderRepository: OrderRepository

    private val order = MutableLiveData<Resource<ShopCartBO>>()

    init {
        // Injection runs in the constructor, so orderRepository is set before getOrder.
        DIManager.getAppComponent().inject(this)
    }

    fun getOrder(orderId: Long): LiveData<Resource<ShopCartBO>> {
        // Only a call that finds no value requests the order. A later call with another orderId
        // still gets the first order.
        if (order.value == null) {
            orderRepository.requestOrder(orderId, RepositoryCallback { order.value = it })
        }
        return order
    }
}
