/*
 * Reads the newsletter subscription state from the server and wraps it in ResponseValue. The state
 * is kept private, so toString is the only way to read it.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.response.NewsletterStateDTO
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Whether the user is subscribed to the newsletter: the response reads as the subscription's state
 * (empty when there is none).
 */
class CallWsCheckingStateNewsletterUC @Inject constructor() :
    UltimateUseCaseWS<CallWsCheckingStateNewsletterUC.RequestValues, CallWsCheckingStateNewsletterUC.ResponseValue, NewsletterStateDTO>() {

    @Inject
    lateinit var userWs: UserWs

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.getNewsletterState(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<NewsletterStateDTO>, callback: UseCaseCallback<ResponseValue>) {
        // Both a missing body and a null state become an empty string, so ResponseValue always
        // holds a non-null value.
        callback.onSuccess(ResponseValue(response.body()?.state.orEmpty()))
    }

    class RequestValues : UseCase.RequestValues()

    /**
     * toString returns the stored state unchanged; for example, a body whose state is "X" gives
     * "X".
     */
    class ResponseValue(private val state: String) : UseCase.ResponseValue {
        override fun toString(): String = state
    }
}
