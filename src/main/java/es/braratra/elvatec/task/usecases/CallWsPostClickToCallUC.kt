/*
 * Posts a call-back request to the server with an order number, language code and phone. It
 * reports a bare success, since the response has no body.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.ClickToCallRequestDTO
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Asks the customer service to call the user back about an order, in a language, at a phone.
 */
class CallWsPostClickToCallUC @Inject constructor() :
    UltimateUseCaseWS<CallWsPostClickToCallUC.RequestValues, CallWsPostClickToCallUC.ResponseValue, Void>() {

    @Inject
    lateinit var cartWs: CartWs

    /**
     * All three values may be null and go into the body unchecked, with the request's store id
     * passed alongside.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = cartWs.postClickToCall(
        requestValues.storeId,
        ClickToCallRequestDTO(requestValues.orderNumber, requestValues.languageCode, requestValues.phone)
    )

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    class RequestValues(val orderNumber: String?, val languageCode: String?, val phone: String?) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
