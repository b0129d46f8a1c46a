package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.CallWsChangePasswordUC
import es.braratra.elvatec.task.usecases.CallWsRecoverPasswordUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

/**
 * The forgotten password: the e-mail with the recovery link is asked for (recoverPassword,
 * answered in recoverData), and the new password is set with the link's hash or the current
 * password (changePassword, answered in recoveryData).
 */
class RecoveryCodePasswordViewModel : ViewModel() {

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var callWsChangePasswordUC: CallWsChangePasswordUC

    @Inject
    lateinit var callWsRecoverPasswordUC: CallWsRecoverPasswordUC

    private val recoveryLiveData = QuaravoLiveData<Resource<RecoveryPasswordData>>()
    private val recoverLiveData = QuaravoLiveData<Resource<String>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    val recoveryData: LiveData<Resource<RecoveryPasswordData>>
        get() = recoveryLiveData

    val recoverData: LiveData<Resource<String>>
        get() = recoverLiveData

    /**
     * Sets the new password; the hash of a recovery link or the current password tell whose.
     */
    fun changePassword(oldPassword: String?, hash: String?, newPassword: String, captcha: String?) {
        recoveryLiveData.value = Resource.loading()
        val requestValues = CallWsChangePasswordUC.RequestValues(oldPassword, hash, newPassword, captcha)
        requestValues.storeId = StoreUtils.getStoreId()
        useCaseHandler.execute(callWsChangePasswordUC, requestValues, object : UseCase.UseCaseCallback<CallWsChangePasswordUC.ResponseValue> {
            override fun onSuccess(response: CallWsChangePasswordUC.ResponseValue) {
                recoveryLiveData.value = Resource.success(RecoveryPasswordData(hash, newPassword))
            }

            override fun onError(error: UseCaseErrorBO) {
                recoveryLiveData.value = Resource.error(error)
            }
        })
    }

    /**
     * Asks for the e-mail with the recovery link of the account with this e-mail.
     */
    fun recoverPassword(email: String) {
        recoverLiveData.value = Resource.loading()
        val requestValues = CallWsRecoverPasswordUC.RequestValues(email)
        requestValues.storeId = StoreUtils.getStoreId()
        useCaseHandler.execute(callWsRecoverPasswordUC, requestValues, object : UseCase.UseCaseCallback<CallWsRecoverPasswordUC.ResponseValue> {
            override fun onSuccess(response: CallWsRecoverPasswordUC.ResponseValue) {
                recoverLiveData.value = Resource.success(response.email)
            }

            override fun onError(error: UseCaseErrorBO) {
                recoverLiveData.value = Resource.error(error)
            }
        })
    }

    /**
     * A password that was changed (and the recovery hash it was changed with, if any).
     */
    class RecoveryPasswordData(val hash: String?, val newPassword: String)
}
