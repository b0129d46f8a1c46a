/*
 * Fetches a user's profile for a given access token and open id and maps the returned DTO to a
 * DataWeChatUserInfoResponseBO. createCall builds the Retrofit call from the request values and
 * the URL constant. onSuccess then reports one outcome on the callback: either success with the
 * mapped body or a default error.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.DataWeChatUserInfoResponseBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.response.DataWeChatUserInfoResponseDTO
import es.braratra.elvatec.data.mapper.dataDtoToDataBo
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class CallWsWechatUserInfoUC @Inject constructor() : UltimateUseCaseWS<CallWsWechatUserInfoUC.RequestValues, CallWsWechatUserInfoUC.ResponseValue, DataWeChatUserInfoResponseDTO>() {
    @Inject
    lateinit var userWs: UserWs


    companion object {
        private const val WECHAT_TOKEN_REQUEST_URL = "https://api.weixin.qq.com/sns/userinfo"
    }

    override fun createCall(requestValues: RequestValues): Call<*> {
        // Token and open id are passed on as given, even when null.
        return userWs.wechatLoginUserInfo(WECHAT_TOKEN_REQUEST_URL, requestValues.accessToken, requestValues.openId)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<DataWeChatUserInfoResponseDTO>?, callback: UseCase.UseCaseCallback<ResponseValue>) {
        response?.body()?.run {
            callback.onSuccess(ResponseValue(dataDtoToDataBo(this)))
            // The return skips the error line below. A null response or a null body, which
            // Retrofit gives for a non-2xx reply, falls through to onError with an empty
            // UseCaseErrorBO.
            return
        }
        callback.onError(UseCaseErrorBO())
    }

    class RequestValues(val accessToken: String?,
                        val openId: String?): UseCase.RequestValues()
    class ResponseValue(val response: DataWeChatUserInfoResponseBO): UseCase.ResponseValue
}
