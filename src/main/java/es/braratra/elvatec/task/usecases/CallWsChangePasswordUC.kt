/*
 * Sends a password change to the server, backed by either the old password or a recovery hash, and
 * reports a bare success. Only the call is built here; the base class runs it.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.ChangePasswordRequestDTO
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Sets a new password: the signed-in user's (oldPassword given) or the account of a recovery
 * link (hash given).
 */
class CallWsChangePasswordUC @Inject constructor() :
    UltimateUseCaseWS<CallWsChangePasswordUC.RequestValues, CallWsChangePasswordUC.ResponseValue, Void>() {

    @Inject
    lateinit var userWs: UserWs

    /**
     * The four values go into one body in the order oldPassword, hash, newPassword, captcha. Nulls
     * pass through unchanged, so choosing between oldPassword and hash is left to the caller.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = userWs.changePassword(requestValues.storeId,
        ChangePasswordRequestDTO(requestValues.oldPassword, requestValues.hash, requestValues.newPassword, requestValues.captcha))

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    /**
     * newPassword is the only field declared non-null.
     */
    class RequestValues(
        val oldPassword: String?,
        val hash: String?,
        val newPassword: String,
        val captcha: String?
    ) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
