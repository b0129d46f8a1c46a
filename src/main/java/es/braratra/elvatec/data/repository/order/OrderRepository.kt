package es.braratra.elvatec.data.repository.order

import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.KlarnaSessionDataBO
import es.braratra.elvatec.data.bo.PaymentStatusBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.CallWsCheckoutUC
import es.braratra.elvatec.task.usecases.GetKlarnaSessionDataUC
import es.braratra.elvatec.task.usecases.GetWsCompleteOrderUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The orders of the checkout: ordering and paying the cart, the order made, and the Klarna session
 * of an order.
 */
@Singleton
class OrderRepository @Inject constructor(
    private val useCaseHandler: UseCaseHandler,
    private val callWsCheckoutUC: CallWsCheckoutUC,
    private val getWsCompleteOrderUC: GetWsCompleteOrderUC,
    private val getKlarnaSessionDataUC: GetKlarnaSessionDataUC
) {

    /**
     * Orders the cart with the checkout request: the callback hears loading, then the payment's
     * status (OK with the order made; NOOK when the payment was refused) or the server's error.
     */
    fun confirmCheckout(checkoutRequest: CheckoutRequestBO, callback: RepositoryCallback<PaymentStatusBO>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(callWsCheckoutUC, CallWsCheckoutUC.RequestValues(checkoutRequest),
            object : UseCase.UseCaseCallback<CallWsCheckoutUC.ResponseValue> {
                override fun onSuccess(response: CallWsCheckoutUC.ResponseValue) {
                    callback.onChange(Resource.success(response.paymentStatus))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }

    /** An order of the user, with its lines and totals (an order of my purchases: WalletOrderBO). */
    fun requestOrder(orderId: Long, callback: RepositoryCallback<ShopCartBO>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(getWsCompleteOrderUC, GetWsCompleteOrderUC.RequestValues(orderId, false, true),
            object : UseCase.UseCaseCallback<GetWsCompleteOrderUC.ResponseValue> {
                override fun onSuccess(response: GetWsCompleteOrderUC.ResponseValue) {
                    callback.onChange(Resource.success(response.walletOrderBO))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }

    fun requestKlarnaSessionData(type: String?, orderId: Long, callback: RepositoryCallback<KlarnaSessionDataBO>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(getKlarnaSessionDataUC, GetKlarnaSessionDataUC.RequestValues(orderId, type.orEmpty()),
            object : UseCase.UseCaseCallback<GetKlarnaSessionDataUC.ResponseValue> {
                override fun onSuccess(response: GetKlarnaSessionDataUC.ResponseValue) {
                    callback.onChange(Resource.success(response.klarnaResponseBo))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }
}
