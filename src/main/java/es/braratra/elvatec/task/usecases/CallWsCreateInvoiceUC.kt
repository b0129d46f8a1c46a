/*
 * Requests an invoice, either for a stored wallet order or, when there is no order, through the
 * bille service. createCall chooses the route from orderId. A non-zero id calls UserWs with the
 * store id. Zero builds the createInvoice URL from the configured T2F server value and sends the
 * captcha cookie and body. onSuccess marks the order as invoice-processing in WalletOrderDAO and
 * then reports success.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dao.WalletOrderDAO
import es.braratra.elvatec.data.dto.`object`.CreateInvoiceRequestDTO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.BilleWs
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class CallWsCreateInvoiceUC @Inject constructor() : UltimateUseCaseWS<CallWsCreateInvoiceUC.RequestValues,
        CallWsCreateInvoiceUC.ResponseValue, Void>() {

    class ResponseValue: UseCase.ResponseValue
    class RequestValues: UseCase.RequestValues {
        val orderId: Long

        var captchaCookie: String? = null
        var bodyDto: CreateInvoiceRequestDTO? = null

        constructor(orderId: Long) {
            this.orderId = orderId
        }

        /**
         * Request without an order: [orderId] is 0, so the invoice is created through the bille ws
         */
        constructor(captchaCookie: String, bodyDto: CreateInvoiceRequestDTO) : this(0L) {
            this.captchaCookie = captchaCookie
            this.bodyDto = bodyDto
        }
    }

    @Inject
    lateinit var billeWs: BilleWs
    @Inject
    lateinit var userWs: UserWs

    override fun createCall(requestValues: RequestValues): Call<Void> {
        val call: Call<Void>?
        if (requestValues.orderId != 0L) {
            call = userWs.requestInvoice(requestValues.storeId, requestValues.orderId)
        } else {
            // The configured value is joined directly to the path, so it must already end with its
            // separator. When it is null, a fixed default URL is used.
            val b2fUrl = AppConfiguration.getT2fServerValue()
                    ?.let { "${it}bille/t2f/createInvoice" }
                    ?: "https://api.store.example/rest/bille/t2f/createInvoice"
            call = billeWs.createInvoice(requestValues.captchaCookie, b2fUrl, requestValues.bodyDto)
        }
        return call
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        try {
            // This also runs for bille requests, with orderId 0.
            WalletOrderDAO.updateOrderStatusInvoiceProcessing(requestValues.orderId)
        } catch (e: Exception) {
        } finally {
            // Because this is in finally, the callback gets success even when the DAO update
            // throws.
            callback.onSuccess(ResponseValue())
        }
    }
}
