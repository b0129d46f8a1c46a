/*
 * Exchanges an Instagram authorization code for user data by calling the OAuth access-token
 * endpoint through UserWs. createCall builds the request and the base class runs it. onSuccess
 * then converts the body into a DataInstagramBO, and errors go through the base class handling.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.DataInstagramBO
import es.braratra.elvatec.data.dto.response.DataInstagramResponseDTO
import es.braratra.elvatec.data.mapper.dataDtoToDataBo
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class CallWsLoginInstagramUC @Inject constructor() : UltimateUseCaseWS<CallWsLoginInstagramUC.RequestValues, CallWsLoginInstagramUC.ResponseValue, DataInstagramResponseDTO>() {

    @Inject
    lateinit var userWs: UserWs

    /**
     * Sends grant type authorization_code with the code from the request. The three other fields
     * go as empty strings, and a null requestValues sends a null code.
     */
    override fun createCall(requestValues: RequestValues?): Call<*> = userWs.loginInstagram(INSTAGRAM_LOGIN_URL,
                                                                                            "",
                                                                                            "",
                                                                                            GRANT_TYPE,
                                                                                            "",
                                                                                            requestValues?.code)

    override fun onSuccess(requestValues: RequestValues?, response: Response<DataInstagramResponseDTO>?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // A result is produced only when both the response and its body are non-null; otherwise
        // this method returns without touching the callback.
        response?.body()?.let {
            callback?.onSuccess(ResponseValue(it.dataDtoToDataBo()))
        }
    }

    override fun onError(requestValues: RequestValues?,
            callback: UseCase.UseCaseCallback<ResponseValue>?,
            retrofitResponse: Response<*>?) {
        super.onError(requestValues, callback, retrofitResponse)
    }

    class RequestValues(val code: String) : UseCase.RequestValues()

    class ResponseValue(val response: DataInstagramBO) : UseCase.ResponseValue

    companion object {
        private const val GRANT_TYPE = "authorization_code"

        private const val INSTAGRAM_LOGIN_URL = "https://api.instagram.com/oauth/access_token/"
    }
}
