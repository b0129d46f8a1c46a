/*
 * Posts the card's number and CCV with the captcha answer and its id. The reply's balance, expiry
 * date, card GUID and printable PAN are passed to the callback. A missing body is not an error, so
 * callers must handle null values in every field.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.GiftCardRequestDTO
import es.braratra.elvatec.data.dto.response.GiftCardBalanceDTO
import es.braratra.elvatec.data.ws.GiftCardWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The balance of a gift card (its number and CCV), behind a captcha.
 */
class GetGiftCardBalanceUC @Inject constructor() :
    UltimateUseCaseWS<GetGiftCardBalanceUC.RequestValues, GetGiftCardBalanceUC.ResponseValue, GiftCardBalanceDTO>() {

    @Inject
    lateinit var giftCardWs: GiftCardWs

    override fun createCall(requestValues: RequestValues): Call<*> = giftCardWs.getGiftCardBalance(requestValues.storeId,
        GiftCardRequestDTO(requestValues.num, requestValues.ccv, null, requestValues.captcha, requestValues.captchaValueId))

    override fun onSuccess(requestValues: RequestValues, response: Response<GiftCardBalanceDTO>, callback: UseCaseCallback<ResponseValue>) {
        val body = response.body()
        // A null body yields a success in which all four fields are null.
        callback.onSuccess(ResponseValue(body?.balance, body?.expirationDate, body?.cardGuid, body?.printablePan))
    }

    /**
     * All four values may be null, and they are sent as they are.
     */
    class RequestValues(val num: String?, val ccv: String?, val captcha: String?, val captchaValueId: String?) :
        UseCase.RequestValues()

    class ResponseValue(val balance: Long?, val expirationDate: String?, val cardGuid: String?, val printablePan: String?) : UseCase.ResponseValue
}
