/*
 * Builds the password-recovery request from the e-mail and the inherited storeId. On success it
 * reports back the same e-mail, because the reply has no body (Void).
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.RecoverPasswordRequestDTO
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Asks the server to send the account's e-mail the link to choose a new password.
 */
class CallWsRecoverPasswordUC @Inject constructor() :
    UltimateUseCaseWS<CallWsRecoverPasswordUC.RequestValues, CallWsRecoverPasswordUC.ResponseValue, Void>() {

    /**
     * lateinit: reading it before injection throws UninitializedPropertyAccessException.
     * createCall is what reads it.
     */
    @Inject
    lateinit var userWs: UserWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        userWs.recoverPassword(requestValues.storeId, RecoverPasswordRequestDTO(requestValues.email))

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        // The server's reply is empty, so the result is the e-mail the request carried.
        callback.onSuccess(ResponseValue(requestValues.email))
    }

    class RequestValues(val email: String) : UseCase.RequestValues()

    class ResponseValue(val email: String) : UseCase.ResponseValue
}
