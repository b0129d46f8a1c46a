/*
 * Builds one NewsletterRequestDTO from the e-mail, the accept flag, the section and the origin's
 * DTO, and sends it with the inherited storeId. The reply is empty (Void), so success is an empty
 * ResponseValue.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.NewsletterRequestDTO
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.newsletter.NewsletterOriginBO
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Subscribes an e-mail to a section of the newsletter (accept true) or unsubscribes it, telling
 * where the subscription comes from.
 */
class CallWsSubscribeNewsletterWithSectionAndAddressUC @Inject constructor() :
    UltimateUseCaseWS<CallWsSubscribeNewsletterWithSectionAndAddressUC.RequestValues, CallWsSubscribeNewsletterWithSectionAndAddressUC.ResponseValue, Void>() {

    @Inject
    lateinit var userWs: UserWs

    /**
     * With accept false, the same call unsubscribes. origin is non-null here, so toDto() is called
     * directly, unlike the registration flow where the origin may be absent.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = userWs.subscribeNewsletter(requestValues.storeId,
        NewsletterRequestDTO(requestValues.email, requestValues.accept, requestValues.section, requestValues.origin.toDto()))

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    /**
     * All four values are non-null, so a caller must give a section and an origin with each
     * request.
     */
    class RequestValues(val email: String, val accept: Boolean, val section: String, val origin: NewsletterOriginBO) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
