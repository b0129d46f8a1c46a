package es.braratra.elvatec.task.usecases

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.ws.CaptchaWs
import es.braratra.elvatec.dataobject.captchable.CaptchableDTO
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * #Detail
 * This usecase calls to the captcha webservice to get the captcha image and its id.
 * Not to be confused with GetWsBilleCatpchaUC.
 *
 *
 * #Content
 * Nombre Propiedad | Descripción
 * ---------------------------------------
 * (ninguna)
 *
 *
 * #Interface
 * Se le pasa el siguiente parámetro:
 *
 *
 * Nombre Propiedad | Descripción
 * ---------------------------------------
 * storeId | Identificativo del Store
 *
 *
 *
 * #Output
 * Devuelve la siguiente información:
 *
 *
 * Nombre
 * Propiedad | Descripción
 * ------------------------
 * bitmap | Imagen retornada base64 decodificada en bitmap.
 * captchaId | Identificador del captcha retornado
 */
class GetWsCaptchaWithVerificationUC @Inject constructor() : UltimateUseCaseWS<GetWsCaptchaWithVerificationUC.RequestValues, GetWsCaptchaWithVerificationUC.ResponseValue, CaptchableDTO>() {

    // Web services
    @Inject
    lateinit var captchaWs: CaptchaWs

    override fun createCall(requestValues: GetWsCaptchaWithVerificationUC.RequestValues): Call<CaptchableDTO> {
        return captchaWs.getCaptcha(requestValues.storeId)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<CaptchableDTO>, callback: UseCaseCallback<GetWsCaptchaWithVerificationUC.ResponseValue>) {
        val dto = response.body()
        if (dto != null) {
            // Decode captcha image from base64 to bitmap
            val decodedString = Base64.decode(dto.captchaValue, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image. Because ResponseValue
            // needs a non-null Bitmap, that case throws here and does not reach onError.
            // Base64.decode likewise throws IllegalArgumentException on malformed base64.
            val captchaBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

            // Get captcha id
            val captchaId = dto.captchaId

            // Fill response
            val responseValue = GetWsCaptchaWithVerificationUC.ResponseValue(captchaBitmap, captchaId)

            callback.onSuccess(responseValue)
        } else {
            // An empty body is reported as an error with a blank UseCaseErrorBO.
            callback.onError(UseCaseErrorBO())
        }
    }

    class RequestValues : UseCase.RequestValues()

    /**
     * Both values are non-null once built.
     */
    class ResponseValue(val bitmap: Bitmap, val captchaId: String) : UseCase.ResponseValue
}
