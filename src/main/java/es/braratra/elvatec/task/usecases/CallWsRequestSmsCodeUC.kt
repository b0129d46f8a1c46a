/*
 * Maps the phone to its DTO and posts it with the inherited storeId. The reply carries no body
 * (Void), so success is an empty ResponseValue that only says the request went through.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PhoneBO
import es.braratra.elvatec.data.mapper.PhoneMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Has the server send a validation code by SMS to the phone.
 */
class CallWsRequestSmsCodeUC @Inject constructor() :
    UltimateUseCaseWS<CallWsRequestSmsCodeUC.RequestValues, CallWsRequestSmsCodeUC.ResponseValue, Void>() {

    /**
     * lateinit: reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userWs: UserWs

    /**
     * PhoneMapper.boToDTO turns the PhoneBO into the form the web service takes.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        userWs.requestSmsCode(requestValues.storeId, PhoneMapper.boToDTO(requestValues.phone))

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    class RequestValues(val phone: PhoneBO) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
