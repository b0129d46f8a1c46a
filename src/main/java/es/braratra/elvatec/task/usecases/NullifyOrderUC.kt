/*
 * Cancels an order on the server and, once that call succeeds, fetches the order's detail
 * synchronously, stores its refreshed status locally and returns it. createCall builds the cancel
 * request; the base class runs it and calls onSuccess, which chains into requestOrderDetail and,
 * only for annullable shipping kinds, isOrderNullified, all on the same thread. Failures in the
 * follow-up requests are reported through onError together with the detail response.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dao.WalletOrderDAO
import es.braratra.elvatec.data.dto.`object`.AnnulmentDTO
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.ui.cart.util.isShippingKindAnnullable
import es.braratra.elvatec.util.AppUtils

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class NullifyOrderUC @Inject constructor() : UltimateUseCaseWS<NullifyOrderUC.RequestValues,
        NullifyOrderUC.ResponseValue, Void>() {
    @Inject
    lateinit var orderWs: OrderWs
    private var requestValues: RequestValues? = null
    override fun createCall(requestValues: RequestValues): Call<*> {
        this.requestValues = requestValues
        return orderWs.nullifyOrder(requestValues.storeId, requestValues.orderId)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>?,
                           callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // The cancel call returns no body (Void), so the result comes from a second request for
        // the order's detail.
        requestOrderDetail(requestValues, callback)
    }

    private fun requestOrderDetail(requestValues: RequestValues,
                                   callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // Declared outside the try so the catch can pass on whatever response arrived; it is still
        // null if execute itself threw.
        var orderDetailResponse: Response<*>? = null
        try {
            orderDetailResponse = orderWs.getOrderDetail(requestValues.storeId,
                    requestValues.orderId, false).execute()
            if (orderDetailResponse.isSuccessful) {
                val orderDTO = orderDetailResponse.body()
                val kind = orderDTO?.shipping?.kind ?: ""
                // The annulment check runs only when the feature is enabled and the shipping kind
                // qualifies; otherwise orderNullified keeps what the detail response carried.
                if (AppConfiguration.isShippingAnnullableEnabled() && isShippingKindAnnullable(kind)) {
                    val isOrderNullified: Boolean? = isOrderNullified(requestValues.storeId,
                            requestValues.orderId)
                    // A failed check yields null, which is written over the flag as well.
                    orderDTO?.orderNullified = isOrderNullified
                }
                val orderBO = WalletOrderMapper.dtoToBO(orderDTO)
                // If the mapper returns null, the error callback is called.
                if (orderBO != null) {
                    // The local record is updated before the caller is notified, so readers of the
                    // DAO see the new status by the time onSuccess runs.
                    WalletOrderDAO.updateOrderStatus(orderBO)
                    callback?.onSuccess(ResponseValue(orderBO))
                } else {
                    onError(requestValues, callback, orderDetailResponse)
                }
            } else {
                onError(requestValues, callback, orderDetailResponse)
            }
        } catch (e: Exception) {
            // Any exception in the request, mapping or DAO update ends here rather than escaping
            // the use case.
            onError(requestValues, callback, orderDetailResponse)
        }
    }

    /**
     * Returns isAnnulled from the cancelable-check endpoint, or null when the response is
     * unsuccessful, its body is empty or the request throws (the exception is logged).
     */
    private fun isOrderNullified(storeId: Long, orderId: Long): Boolean? {
        var response: Response<AnnulmentDTO?>? = null
        try {
            response = orderWs.getIfOrderIsCancelable(storeId, orderId).execute()
            if (response.isSuccessful) {
                val annulmentDTO = response.body()
                if (annulmentDTO != null) {
                    return annulmentDTO.isAnnulled
                }
            }
        } catch (e: Exception) {
            AppUtils.log(e)
        }
        return null
    }

    class RequestValues(val orderId: Long) : UseCase.RequestValues()
    class ResponseValue(val walletOrder: WalletOrderBO) : UseCase.ResponseValue
}
