/*
 * Sends a gift card's activation to the server and reports a bare success. The class only builds
 * the call from its request values. Running the call and handling its outcome belong to the base
 * class, which hands the typed response to onSuccess.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.GiftCardRequestDTO
import es.braratra.elvatec.data.ws.GiftCardWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Activates a gift card (its number, CCV and activation code), behind a captcha.
 */
class ActivateGiftCardUC @Inject constructor() :
    UltimateUseCaseWS<ActivateGiftCardUC.RequestValues, ActivateGiftCardUC.ResponseValue, Void>() {

    @Inject
    lateinit var giftCardWs: GiftCardWs

    /**
     * The store id is passed on its own. The five card and captcha values travel in one request
     * body, in the order num, ccv, code, captcha, captchaValueId.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = giftCardWs.activateGiftCard(requestValues.storeId,
        GiftCardRequestDTO(requestValues.num, requestValues.ccv, requestValues.code, requestValues.captcha, requestValues.captchaValueId))

    /**
     * The response type is Void, so there is no body to read and the result carries no data.
     */
    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    /**
     * Every value may be null, and none is checked before it goes into the request.
     */
    class RequestValues(val num: String?, val ccv: String?, val code: String?, val captcha: String?, val captchaValueId: String?) :
        UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
