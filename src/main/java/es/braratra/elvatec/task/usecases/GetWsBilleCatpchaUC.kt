/*
 * Fetches a captcha image together with the session cookie issued alongside it. The URL uses the
 * configured server value when present and a fixed fallback otherwise. On success, the body stream
 * is decoded into a Bitmap and the first Set-Cookie value starting with SESSIONID is kept. Either
 * value can reach the callback as null.
 */
package es.braratra.elvatec.task.usecases

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.BilleWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

class GetWsBilleCatpchaUC @Inject constructor() :
    UltimateUseCaseWS<GetWsBilleCatpchaUC.RequestValues, GetWsBilleCatpchaUC.ResponseValue, ResponseBody>() {

    @Inject
    lateinit var billeWs: BilleWs

    override fun createCall(requestValues: RequestValues): Call<*> {
        val t2fJsonServerValue: String? = AppConfiguration.getT2fServerValue()
        // The requested image size differs by branch: 300x75 with the configured server and 200x50
        // with the fallback.
        var url: String
        if (t2fJsonServerValue != null) url = t2fJsonServerValue + "bille/captcha?width=300&height=75" else url =
            "https://shop-api.example/rest/bille/captcha?width=200&height=50"
        return billeWs.getCaptchaCode(url)
    }

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<ResponseBody>,
        callback: UseCaseCallback<ResponseValue>
    ) {
        // The bitmap is null when there is no body or the bytes do not decode as an image.
        val bitmap =
            BitmapFactory.decodeStream(response.body()?.byteStream())
        val headers = response.headers()
        // Every Set-Cookie value is returned, and the matching cookie is kept whole, including any
        // attributes after its value.
        val setCookie = headers.values("set-cookie")
        var session: String? = null
        for (cookie in setCookie) {
            if (cookie != null && cookie.startsWith("SESSIONID")) {
                session = cookie
                break
            }
        }

        callback.onSuccess(ResponseValue(bitmap, session))
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val bitmap: Bitmap?, val session: String?) : UseCase.ResponseValue
}
