/*
 * Sends a gift list checkout request and turns the server's payment status into either a success
 * value or an error on the caller's callback. createCall builds the Retrofit call from the
 * injected web service, the store id and the request DTO. onSuccess maps the body to a business
 * object, picks success or one of several error paths, and then invalidates the purchase
 * repository's cache. onError reports the HTTP status code and message of a failed response.
 */
package es.braratra.elvatec.task.usecases.wl

import android.text.TextUtils
import es.braratra.elvatec.constants.enums.PaymentStatus
import es.braratra.elvatec.data.bo.PaymentStatusBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.`object`.PaymentStatusDTO
import es.braratra.elvatec.data.dto.`object`.wishlist.GiftListCheckoutRequestDTO
import es.braratra.elvatec.data.logic.IndomErrorChecker
import es.braratra.elvatec.data.mapper.PaymentStatusMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.GiftListWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.ResourceUtil
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

/**

Use Case to check out items purchase in Gift List
 */

class PostWsGiftListCheckoutUC @Inject constructor() :  UltimateUseCaseWS<PostWsGiftListCheckoutUC.RequestValues, PostWsGiftListCheckoutUC.ResponseValue, PaymentStatusDTO>(){
    /**
     * Injected field; it must be set before createCall runs, because reading an unset lateinit
     * property throws.
     */
    @Inject
    lateinit var giftListWs: GiftListWs

    override fun createCall(requestValues: RequestValues): Call<*> {
        return giftListWs.checkoutGiftList(requestValues.storeId, requestValues.giftListCheckoutRequestDto)
    }

    /**
     * The cache invalidation at the end runs once the try block completes or its exception is
     * caught, so it happens after both success and error results.
     */
    override fun onSuccess(requestValues: RequestValues, result: Response<PaymentStatusDTO>, callback: UseCaseCallback<PostWsGiftListCheckoutUC.ResponseValue>) {
        //Has the checkout process succeed? let's see
        val paymentStatusBO = PaymentStatusMapper.dtoToBO(result.body())
        try {
            // Any status other than NOOK or a challenge status counts as success. Challenge
            // statuses are checked first; a NOOK status is then checked for the phone-validation
            // key, then an indom error, and finally a localized message.
            if (trustedPaymentChallengeNeeded(paymentStatusBO)) {
                // Challenge statuses report a fixed code with a constant key as the description,
                // and the server's own error text is not used.
                handleNookError(callback, 11, "TRUSTED_PAYMENT_DESCRIPTION_ERROR")
            } else if (PaymentStatus.NOOK == paymentStatusBO.paymentStatus) {
                if (isPhoneNoValidatedError(paymentStatusBO)) {
                    // The raw error key is passed through as the description, so the caller
                    // receives it unchanged.
                    handleNookError(callback, -1, paymentStatusBO.errorKey)
                } else {
                    //IndomError
                    val indomErrorChecker = getIndomErrorChecker(paymentStatusBO)
                    if (indomErrorChecker.hasIndomError()) {
                        // An indom error found in the key takes priority over the localized
                        // message.
                        handleNookError(callback, indomErrorChecker.indomError.code, indomErrorChecker.indomError.message)
                    } else {
                        handleNookError(callback, -1, buildNookErrorMsg(paymentStatusBO))
                    }
                }
            } else {
                callback.onSuccess(ResponseValue(paymentStatusBO))
            }
            if (!result.isSuccessful) {
                onError(requestValues, callback, result)
            }
        } catch (ex: Exception) {
            // Any exception thrown in the try block is reported as the default error instead of
            // propagating.
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }

        DIManager.getAppComponent().getMyPurchaseRepository().invalidateAllCache()
    }

    private fun handleNookError(callback: UseCaseCallback<ResponseValue>, errorCode: Int, errorDescription: String) {

        val errorBO = UseCaseErrorBO(errorCode, errorDescription)
        callback.onError(errorBO)
    }

    /**
     * Looks up a string resource named after the prefix plus the lower-cased error key, e.g. key
     * _ERR_X gives klarna_err_x. A resource id of 0 means there is no such resource, so the
     * server's own error message is returned instead.
     */
    private fun buildNookErrorMsg(paymentStatusBO: PaymentStatusBO): String {
        val sbKey = StringBuilder()
        sbKey.append(KLARNA_RES_PREFIX).append(paymentStatusBO.errorKey.toLowerCase())

        val keyId = ResourceUtil.getStringResourceByName(sbKey.toString())
        return if (keyId != 0) {
            ResourceUtil.getString(keyId)
        } else {
            paymentStatusBO.errorMessage
        }
    }

    private fun trustedPaymentChallengeNeeded(paymentStatusBO: PaymentStatusBO): Boolean {
        val paymentStatus = paymentStatusBO.paymentStatus
        return paymentStatus === PaymentStatus.ERR_INVALID_PARAM || paymentStatus === PaymentStatus.ERR_CHALLENGE_NEEDED
    }

    /**
     * A null status or an empty key returns false. The comparison ignores case, so
     * _err_phone_no_validate also matches.
     */
    private fun isPhoneNoValidatedError(paymentStatusBO: PaymentStatusBO?): Boolean {
        return paymentStatusBO != null
                && !TextUtils.isEmpty(paymentStatusBO.errorKey)
                && paymentStatusBO.errorKey.equals("_ERR_PHONE_NO_VALIDATE", ignoreCase = true)
    }

    /**
     * A null status still yields a checker, built from an empty key, so the caller can query it
     * without a null check.
     */
    private fun getIndomErrorChecker(paymentStatus: PaymentStatusBO?): IndomErrorChecker {
        var indomErrorChecker = IndomErrorChecker("")
        if (paymentStatus != null) {
            indomErrorChecker = IndomErrorChecker(paymentStatus.errorKey)
        }
        return indomErrorChecker
    }

    /**
     * Builds the error from the HTTP status and reason phrase, e.g. a 404 response gives code 404
     * and its message.
     */
    override fun onError(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>, retrofitResponse: Response<*>) {
        val errorBO = UseCaseErrorBO()
        errorBO.code = retrofitResponse.code()
        errorBO.description = retrofitResponse.message()
        callback.onError(errorBO)
    }

    class RequestValues(giftListCheckoutRequestDto: GiftListCheckoutRequestDTO) : UseCase.RequestValues() {
        val giftListCheckoutRequestDto: GiftListCheckoutRequestDTO

        init {
            this.giftListCheckoutRequestDto = giftListCheckoutRequestDto
        }
    }

    class ResponseValue(val response: PaymentStatusBO) : UseCase.ResponseValue {

    }

    companion object {
        private val TAG = "PostWsGiftListCheckout"
        private val KLARNA_RES_PREFIX = "klarna"
    }
}
