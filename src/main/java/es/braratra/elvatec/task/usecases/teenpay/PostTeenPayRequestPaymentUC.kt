/*
 * Sends a TeenPay payment request naming the sponsor and reduces the answer to a yes or no. The
 * call runs on the calling thread. A non-successful status goes to onError with the server's error
 * instead of producing a ResponseValue.
 */
package es.braratra.elvatec.task.usecases.teenpay

import es.braratra.elvatec.data.dto.teenpay.TeenPaySuccessDTO
import es.braratra.elvatec.data.ws.TeenPayWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * A teenager asks the sponsor to pay the current cart; the response says whether the request went
 * through.
 */
class PostTeenPayRequestPaymentUC @Inject constructor() :
    UltimateUseCaseWS<PostTeenPayRequestPaymentUC.RequestValues, PostTeenPayRequestPaymentUC.ResponseValue, TeenPaySuccessDTO>() {

    @Inject
    lateinit var teenPayWs: TeenPayWs

    /**
     * sponsorId is nullable and is passed to requestPayment unchanged.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = teenPayWs.requestPayment(requestValues.storeId, requestValues.sponsorId)

    override fun onSuccess(requestValues: RequestValues, response: Response<TeenPaySuccessDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body or a null success flag both count as false. For example, a 200 answer
        // with no body reports success = false.
        callback.onSuccess(ResponseValue(response.body()?.success == true))
    }

    class RequestValues(val sponsorId: Long?) : UseCase.RequestValues()

    class ResponseValue(val success: Boolean) : UseCase.ResponseValue
}
