/*
 * Runs the WeChat social login through ILoginRepository and publishes each result in one LiveData,
 * which the UI reads through getWechatLoginLiveData. The injection in init must finish before
 * doSocialWeChatLogin uses the lateinit repository.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.login.ILoginRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

class LoginViewModel: ViewModel() {

    @Inject lateinit var loginRepository: ILoginRepository

    @Inject lateinit var sessionData: SessionData

    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * A single holder serves every login attempt, so an observer sees each attempt's result in the
     * order the callbacks write them.
     */
    private val wechatLoginLiveData = QuaravoLiveData<Resource<Void>>()

    fun getWechatLoginLiveData(): QuaravoLiveData<Resource<Void>> = wechatLoginLiveData

    /**
     * The phone number and SMS code default to null, so a call with only the token sends both as
     * null. All three values are passed on unchanged.
     */
    fun doSocialWeChatLogin(weChatSocialTokenCode: String, phoneNumber: String? = null, smsCode: String? = null) {
        loginRepository.requestLoginWeChat(weChatSocialTokenCode, phoneNumber, smsCode, object : RepositoryCallback<Void> {
            override fun onChange(response: Resource<Void>) {
                getWechatLoginLiveData().value = response
            }
        })
    }
}
