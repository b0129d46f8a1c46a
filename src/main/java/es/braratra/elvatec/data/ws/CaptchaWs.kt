package es.braratra.elvatec.data.ws

import es.braratra.elvatec.dataobject.captchable.CaptchableDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Captchas that the server checks on the requests that need one.
 */
interface CaptchaWs {

    @GET("user/store/{storeId}/captcha")
    fun getCaptcha(@Path("storeId") storeId: Long?): Call<CaptchableDTO>
}
