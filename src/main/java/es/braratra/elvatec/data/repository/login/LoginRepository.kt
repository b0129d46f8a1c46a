/*
 * Forwards a WeChat login to CallWsLoginWeChatUC through the UseCaseHandler and turns the use
 * case's callback into Resource states for a RepositoryCallback. Its two collaborators are set by
 * field injection in the initializer, not passed to the constructor.
 */
package es.braratra.elvatec.data.repository.login

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.CallWsLoginWeChatUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject

/**
 * Signs the user in through CallWsLoginWeChatUC; the callback hears loading, then success (the
 * session's user is set) or the error (WeChatErrorUseCase when the server needs the phone).
 */
class LoginRepository : ILoginRepository {

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var callWsLoginWeChatUC: CallWsLoginWeChatUC

    init {
        // Fills both lateinit fields; a field read before this has run throws
        // UninitializedPropertyAccessException.
        DIManager.getAppComponent().inject(this)
    }

    /**
     * phoneNumber and smsCode go into the request as given, null included, so the caller decides
     * when to send them.
     */
    override fun requestLoginWeChat(weChatSocialTokenCode: String, phoneNumber: String?, smsCode: String?, callback: RepositoryCallback<Void>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(callWsLoginWeChatUC, CallWsLoginWeChatUC.RequestValues(weChatSocialTokenCode, phoneNumber, smsCode),
                object : UseCase.UseCaseCallback<CallWsLoginWeChatUC.ResponseValue> {
                    override fun onSuccess(response: CallWsLoginWeChatUC.ResponseValue) {
                        // The response is never read: success carries no data, as the Void
                        // callback type says.
                        callback.onChange(Resource.success())
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        callback.onChange(Resource.error(error))
                    }
                })
    }
}
