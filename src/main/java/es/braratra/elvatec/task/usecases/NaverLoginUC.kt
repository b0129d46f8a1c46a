/*
 * Fetches the signed-in user's Naver profile. It reads the access token saved by the OAuthLogin
 * singleton and sends it to the profile endpoint. The returned string is parsed into a
 * DataNaverResponseDTO and mapped to DataNaverBO for the callback.
 */
package es.braratra.elvatec.task.usecases

import android.content.Context
import com.nhn.android.naverlogin.OAuthLogin
import es.braratra.elvatec.data.bo.DataNaverBO
import es.braratra.elvatec.data.dto.response.DataNaverResponseDTO
import es.braratra.elvatec.data.mapper.dataDtoToDataBo
import es.braratra.elvatec.data.mapper.stringDataToDto
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject

class NaverLoginUC @Inject constructor() :
    UseCase<NaverLoginUC.RequestValues, NaverLoginUC.ResponseValue>() {
    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        val accessToken: String = OAuthLogin.getInstance().getAccessToken(requestValues.context)
        // requestApi returns the response body as a string, and it runs on whatever thread
        // executes this use case.
        val response: DataNaverResponseDTO =
            stringDataToDto(OAuthLogin.getInstance().requestApi(requestValues.context, accessToken, NAVER_API_URL))
        // Only onSuccess is ever called here; nothing is caught, so any exception from the SDK or
        // the parser propagates to the caller.
        callback.onSuccess(ResponseValue(dataDtoToDataBo(response)))
    }

    class RequestValues(
        val context: Context,
        val token: String
    ) : UseCase.RequestValues()

    class ResponseValue(val response: DataNaverBO) : UseCase.ResponseValue

    companion object {
        private const val NAVER_API_URL = "https://openapi.naver.com/v1/nid/me"
    }
}
