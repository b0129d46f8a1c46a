/*
 * Sends the social login request and maps the returned login to a user. That user is stored as the
 * session's user together with the private-sale flag, and only then reported to the callback. The
 * session is updated before the caller hears of success.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.dto.request.SocialLoginRequestDTO
import es.braratra.elvatec.data.dto.response.LoginResponseDTO
import es.braratra.elvatec.data.mapper.UserMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Signs the user in with a social network's token; the user becomes the session's.
 */
class CallWsSocialLoginUC @Inject constructor() :
    UltimateUseCaseWS<CallWsSocialLoginUC.RequestValues, CallWsSocialLoginUC.ResponseValue, LoginResponseDTO>() {

    @Inject
    lateinit var userWs: UserWs

    @Inject
    lateinit var sessionData: SessionData

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.socialLogin(requestValues.storeId, requestValues.request)

    override fun onSuccess(requestValues: RequestValues, response: Response<LoginResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        val body = response.body()
        // The body goes to the mapper even when null; ResponseValue.userBO is nullable to match.
        val user = UserMapper.dtoToBO(body)
        sessionData.user = user
        // Only a non-null flag changes the stored setting; without it the previous value stays.
        body?.showPrivateSale?.let { Session.setShowPrivateSales(it) }
        callback.onSuccess(ResponseValue(user))
    }

    /**
     * request is sent as it is, with the inherited storeId.
     */
    class RequestValues(val request: SocialLoginRequestDTO) : UseCase.RequestValues()

    class ResponseValue(val userBO: UserBO?) : UseCase.ResponseValue
}
