/*
 * Rejects a TeenPay payment for an order and then reports the order's refreshed state. createCall
 * builds the reject request with the session store's id. onSuccess is given the reject response,
 * ignores its body and runs an order-detail request. A successful detail is mapped to a
 * WalletOrderBO, its status is written through WalletOrderDAO, and the callback receives it. Any
 * other outcome goes to onError.
 */
package es.braratra.elvatec.task.usecases.teenpay

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dao.WalletOrderDAO
import es.braratra.elvatec.data.dto.teenpay.TeenPaySuccessDTO
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.data.ws.TeenPayWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class PostTeenPayRejectPaymentUC @Inject constructor() : UltimateUseCaseWS<PostTeenPayRejectPaymentUC.RequestValues, PostTeenPayRejectPaymentUC.ResponseValue, TeenPaySuccessDTO>() {

    @Inject
    lateinit var mTeenPayWs: TeenPayWs

    @Inject
    lateinit var mSessionData: SessionData

    @Inject
    lateinit var mOrderWs: OrderWs

    class RequestValues(val orderId: Long) : UseCase.RequestValues()

    class ResponseValue(val walletOrderBO: WalletOrderBO) : UseCase.ResponseValue

    /**
     * The store id is read from the session when the call is built, so a session store must
     * already be set.
     */
    override fun createCall(requestValues: RequestValues): Call<*> {
        val storeId = mSessionData.store.id
        return mTeenPayWs.rejectPayment(storeId, requestValues.orderId)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<TeenPaySuccessDTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        requestOrderDetail(requestValues, callback)
    }

    /**
     * Uses Retrofit's synchronous execute, so it blocks the calling thread until the order detail
     * returns.
     */
    private fun requestOrderDetail(requestValues: RequestValues, callback: UseCase.UseCaseCallback<ResponseValue>) {
        var response: Response<*>? = null
        try {
            val storeId = requestValues.storeId
            val call = mOrderWs.getOrderDetail(storeId, requestValues.orderId, false)
            response = call.execute()
            if (response!!.isSuccessful) {
                val walletOrderBO = WalletOrderMapper.dtoToBO(response.body())
                WalletOrderDAO.updateOrderStatus(walletOrderBO)
                callback.onSuccess(ResponseValue(walletOrderBO))
            } else {
                onError(requestValues, callback, response as Response<TeenPaySuccessDTO>?)
            }
        } catch (e: Exception) {
            // If the exception is thrown before execute returns, response is still null and
            // onError receives null.
            onError(requestValues, callback, response as Response<TeenPaySuccessDTO>?)
        }
    }
}
