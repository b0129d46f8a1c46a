/*
 * Connects the Klarna payment screen to the order and cart repositories. requestKlarnaSession
 * fetches session data for an order and publishes each result through klarnaSessionLiveData for
 * observers. setPaymentData builds a Klarna payment object from the chosen method and stores it in
 * the cart repository. Both repositories are injected at construction, so either method can be
 * called right away.
 */
package es.braratra.elvatec.ui.klarna.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.KlarnaSessionDataBO
import es.braratra.elvatec.data.bo.PaymentKlarnaBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.order.OrderRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class KlarnaSDKPaymentViewModel : ViewModel() {

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var orderRepository: OrderRepository

    val klarnaSessionLiveData: QuaravoLiveData<Resource<KlarnaSessionDataBO>> =
        QuaravoLiveData()

    /**
     * Injection runs during construction, so the two lateinit repositories are set before any
     * method can use them.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    fun requestKlarnaSession(type: String?, orderId: Long) {
        // Each Resource the callback delivers, null included, replaces the live data value, so
        // observers see every state the repository reports.
        orderRepository.requestKlarnaSessionData(type, orderId, object: RepositoryCallback<KlarnaSessionDataBO> {
            override fun onChange(resource: Resource<KlarnaSessionDataBO>?) {
                klarnaSessionLiveData.value = resource
            }
        })
    }

    fun setPaymentData(type: String?, token: String?, name: String?, imagePath: String?) {
        val paymentKlarnaBO = PaymentKlarnaBO()
        paymentKlarnaBO.title = name
        paymentKlarnaBO.image = imagePath
        // The kind is fixed, while the caller's type carries the chosen Klarna variant.
        paymentKlarnaBO.paymentMethodKind = "Klarna"
        paymentKlarnaBO.paymentMethodType = type
        paymentKlarnaBO.authorizationToken = token
        cartRepository.setPaymentData(paymentKlarnaBO)
    }
}
