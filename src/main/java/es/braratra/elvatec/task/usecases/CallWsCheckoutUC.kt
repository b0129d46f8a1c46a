/*
 * Confirms checkout on the server with the checkout request mapped to its DTO. It reports the
 * payment status mapped back from the response body.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.PaymentStatusBO
import es.braratra.elvatec.data.dto.`object`.PaymentStatusDTO
import es.braratra.elvatec.data.mapper.CheckoutRequestMapper
import es.braratra.elvatec.data.mapper.PaymentStatusMapper
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Orders the cart with the checkout request's payments: the payment's status, with the order that
 * was made when the payment was authorised.
 */
class CallWsCheckoutUC @Inject constructor() :
    UltimateUseCaseWS<CallWsCheckoutUC.RequestValues, CallWsCheckoutUC.ResponseValue, PaymentStatusDTO>() {

    @Inject
    lateinit var cartWs: CartWs

    /**
     * CheckoutRequestMapper turns the business object into the DTO the endpoint takes, sent
     * together with the request's store id.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        cartWs.confirmCheckout(requestValues.storeId, CheckoutRequestMapper.boToDTO(requestValues.checkoutRequest))

    override fun onSuccess(requestValues: RequestValues, response: Response<PaymentStatusDTO>, callback: UseCaseCallback<ResponseValue>) {
        // The body goes straight to PaymentStatusMapper; no other part of the response is read.
        callback.onSuccess(ResponseValue(PaymentStatusMapper.dtoToBO(response.body())))
    }

    class RequestValues(val checkoutRequest: CheckoutRequestBO) : UseCase.RequestValues()

    class ResponseValue(val paymentStatus: PaymentStatusBO) : UseCase.ResponseValue
}
