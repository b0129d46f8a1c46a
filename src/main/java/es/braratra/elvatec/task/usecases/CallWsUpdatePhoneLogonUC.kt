/*
 * Updates the phone number the user logs on with. The number, password and verification code are
 * sent to the user service for the store carried by the request values. UserWs arrives through the
 * constructor rather than field injection. onSuccess only reports an empty ResponseValue.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.chinese_phone_login.UpdatePhoneLogonDTO
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class CallWsUpdatePhoneLogonUC @Inject constructor(
    private val userWs: UserWs
) : UltimateUseCaseWS<CallWsUpdatePhoneLogonUC.RequestValues,
    CallWsUpdatePhoneLogonUC.ResponseValue,
    Void?>() {


    class RequestValues(
        phoneLogon: String,
        password: String,
        code: String
    ) : UseCase.RequestValues() {
        /**
         * The DTO is built once, when the request values are constructed. phoneLogon fills both of
         * the first two parameters, so both fields carry the same number.
         */
        val updatePhoneLogonDTO = UpdatePhoneLogonDTO(
            phoneLogon,
            phoneLogon,
            password,
            code
        )
    }

    class ResponseValue : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<*> =
        userWs.updateUserPhoneLogon(
            requestValues.storeId,
            requestValues.updatePhoneLogonDTO
        )

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<Void?>?,
        callback: UseCase.UseCaseCallback<ResponseValue>?
    ) {
        callback?.onSuccess(ResponseValue())
    }


}
