/*
 * Logs the user out of Naver through the OAuthLogin singleton, which also deletes the stored
 * token. The SDK's Boolean result is passed straight to the callback.
 */
package es.braratra.elvatec.task.usecases

import android.content.Context
import com.nhn.android.naverlogin.OAuthLogin
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject

class NaverLogoutUC @Inject constructor() : UseCase<NaverLogoutUC.RequestValues, NaverLogoutUC.ResponseValue>() {

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        val isSuccessDeleteToken: Boolean = OAuthLogin.getInstance().logoutAndDeleteToken(requestValues.context)
        // onSuccess is called even when the token deletion reports false. Callers must check
        // isSuccessDeleteToken.
        callback.onSuccess(ResponseValue(isSuccessDeleteToken))
    }

    class RequestValues(
        val context: Context
    ) : UseCase.RequestValues()

    class ResponseValue(val isSuccessDeleteToken: Boolean) : UseCase.ResponseValue
}
