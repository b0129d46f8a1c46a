package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.constants.enums.PaymentStatus
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.PaymentStatusBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.order.OrderRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.common.SingleLiveEvent
import javax.inject.Inject

/**
 * The order summary: the cart priced with its shipping and promotions, the checkout request
 * (shipping, payment) and confirming the order.
 */
class OrderSummaryViewModel : ViewModel() {

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var orderRepository: OrderRepository

    /** The payment of a confirmation: OK with the order, or refused. */
    val paymentStatusLiveData = SingleLiveEvent<Resource<PaymentStatusBO>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    /** The cart as the server prices it now. */
    fun getShopCart(): LiveData<Resource<ShopCartBO>> = cartRepository.getShoppingCart(true)

    fun getCheckoutRequest(): CheckoutRequestBO = cartRepository.checkoutRequestValue

    /**
     * Orders and pays the cart. A paid order empties the cart (asked for again) and starts a new
     * checkout request.
     */
    fun confirm() {
        orderRepository.confirmCheckout(cartRepository.checkoutRequestValue, RepositoryCallback { resource ->
            if (resource.status == Status.SUCCESS && resource.data?.paymentStatus == PaymentStatus.OK) {
                cartRepository.setCheckoutRequestBO(CheckoutRequestBO())
                cartRepository.getShoppingCart(true)
            }
            paymentStatusLiveData.value = resource
        })
    }
}
