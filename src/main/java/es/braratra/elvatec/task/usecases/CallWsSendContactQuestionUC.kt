/*
 * Maps the contact form's ContactBO to its DTO and posts it with the inherited storeId. The reply
 * has no body (Void), so success is an empty ResponseValue.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.ContactBO
import es.braratra.elvatec.data.mapper.ContactMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Sends the contact form's question to customer service.
 */
class CallWsSendContactQuestionUC @Inject constructor() :
    UltimateUseCaseWS<CallWsSendContactQuestionUC.RequestValues, CallWsSendContactQuestionUC.ResponseValue, Void>() {

    @Inject
    lateinit var userWs: UserWs

    /**
     * ContactMapper.boToDTO builds the body the web service takes from the form's data.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        userWs.sendContactQuestion(requestValues.storeId, ContactMapper.boToDTO(requestValues.contact))

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        // There is nothing to read from the reply, so reaching this method is itself the result.
        callback.onSuccess(ResponseValue())
    }

    class RequestValues(val contact: ContactBO) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
