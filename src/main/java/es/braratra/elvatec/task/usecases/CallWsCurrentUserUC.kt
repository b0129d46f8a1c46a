/*
 * Fetches the signed-in user from the server and fills in any session tokens the answer lacks. It
 * then stores the result as the session user and updates the private-sale flag. The session user
 * is replaced every time this runs.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.dto.response.LoginResponseDTO
import es.braratra.elvatec.data.mapper.UserMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Asks the server for the signed-in user and keeps it in the session, with the session's tokens.
 */
class CallWsCurrentUserUC @Inject constructor() :
    UltimateUseCaseWS<CallWsCurrentUserUC.RequestValues, CallWsCurrentUserUC.ResponseValue, LoginResponseDTO>() {

    @Inject
    lateinit var userWs: UserWs

    @Inject
    lateinit var sessionData: SessionData

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.getCurrentUser(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<LoginResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        val body = response.body()
        val user = UserMapper.dtoToBO(body)
        val sessionUser = sessionData.user
        // Only tokens missing from the answer are taken from the previous session user. For
        // example, an answer with wcToken null but wcTrustedToken set keeps its own trusted token
        // and takes the old wcToken. Without this step, a null in the answer would replace the
        // token held.
        if (user != null && sessionUser != null) {
            if (user.wcToken == null) user.wcToken = sessionUser.wcToken
            if (user.wcTrustedToken == null) user.wcTrustedToken = sessionUser.wcTrustedToken
            if (user.wcPersistent == null) user.wcPersistent = sessionUser.wcPersistent
        }
        // This runs whether or not the mapping produced a user, so a null result leaves the
        // session without a user.
        sessionData.user = user
        // The private-sale setting changes only when the body carries a value; a null keeps the
        // previous setting.
        body?.showPrivateSale?.let { Session.setShowPrivateSales(it) }
        callback.onSuccess(ResponseValue(user))
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val user: UserBO?) : UseCase.ResponseValue
}
