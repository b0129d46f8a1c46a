/*
 * Sends the registration and maps the returned login to a user. That user is stored as the
 * session's user, along with the private-sale flag. With subscribeNewsletter set, it then makes a
 * blocking call to subscribe the same e-mail before the callback is told. The caller's success
 * therefore waits for the subscription attempt to end.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.dto.request.NewsletterRequestDTO
import es.braratra.elvatec.data.dto.request.RegisterRequestDTO
import es.braratra.elvatec.data.dto.response.LoginResponseDTO
import es.braratra.elvatec.data.mapper.UserMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.newsletter.NewsletterOriginBO
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

/**
 * Creates the user's account; the server signs the new user in, and the user becomes the session's.
 * With subscribeNewsletter, the user's e-mail is subscribed to the newsletter too (from the given
 * origin); a failed subscription does not fail the registration.
 */
class CallWsRegisterUC @Inject constructor() :
    UltimateUseCaseWS<CallWsRegisterUC.RequestValues, CallWsRegisterUC.ResponseValue, LoginResponseDTO>() {

    @Inject
    lateinit var userWs: UserWs

    @Inject
    lateinit var sessionData: SessionData

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.register(requestValues.storeId, requestValues.request)

    override fun onSuccess(requestValues: RequestValues, response: Response<LoginResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // The body goes to the mapper even when null, and ResponseValue.userBO is nullable to
        // match.
        val body = response.body()
        val user = UserMapper.dtoToBO(body)
        // The user is stored before the callback runs, so whatever the callback triggers already
        // sees the new session.
        sessionData.user = user
        // Only a non-null flag changes the stored setting; a response without it leaves the
        // previous value in place.
        body?.showPrivateSale?.let { Session.setShowPrivateSales(it) }
        if (requestValues.subscribeNewsletter) {
            try {
                // execute() runs synchronously here and its Response isn't read, so an HTTP error
                // from the subscription passes unnoticed. Only an IOException from the network is
                // caught and logged. accept is true, the section is null and the origin may be
                // null.
                userWs.subscribeNewsletter(requestValues.storeId,
                    NewsletterRequestDTO(requestValues.request.email, true, null, requestValues.newsletterOrigin?.toDto())).execute()
            } catch (e: IOException) {
                AppUtils.log(e)
            }
        }
        callback.onSuccess(ResponseValue(user))
    }

    class RequestValues @JvmOverloads constructor(
        val request: RegisterRequestDTO,
        val subscribeNewsletter: Boolean = false,
        val newsletterOrigin: NewsletterOriginBO? = null
    ) : UseCase.RequestValues()

    class ResponseValue(val userBO: UserBO?) : UseCase.ResponseValue
}
