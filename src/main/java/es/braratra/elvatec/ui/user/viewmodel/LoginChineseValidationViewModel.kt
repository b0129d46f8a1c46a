package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.PhoneBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.CallWsRequestSmsCodeUC
import es.braratra.elvatec.task.usecases.CallWsUpdatePhoneLogonUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.QuaravoLiveData

/**
 * The phone a user logs in with (China): the SMS code that validates a phone, and the change of
 * the logon phone (with the password and the phone's code).
 */
class LoginChineseValidationViewModel : ViewModel() {

    private val useCaseHandler = DIManager.getAppComponent().useCaseHandler

    private val smsCodeLiveData = QuaravoLiveData<Resource<Void>>()

    /**
     * Has the server send the validation code to the phone.
     */
    fun requestSmsCode(phone: PhoneBO): LiveData<Resource<Void>> {
        smsCodeLiveData.value = Resource.loading()
        val requestValues = CallWsRequestSmsCodeUC.RequestValues(phone)
        requestValues.storeId = StoreUtils.getStoreId()
        useCaseHandler.execute(DIManager.getAppComponent().callWsRequestSmsCodeUC, requestValues,
                object : UseCase.UseCaseCallback<CallWsRequestSmsCodeUC.ResponseValue> {
                    override fun onSuccess(response: CallWsRequestSmsCodeUC.ResponseValue) {
                        smsCodeLiveData.value = Resource.success()
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        smsCodeLiveData.value = Resource.error(error)
                    }
                })
        return smsCodeLiveData
    }

    /**
     * The user's logon becomes the phone (validated by its SMS code), once the password is right.
     */
    fun updatePhoneLogon(phoneLogon: String, password: String, smsCode: String): LiveData<Resource<Void>> {
        val result = QuaravoLiveData<Resource<Void>>(Resource.loading())
        val requestValues = CallWsUpdatePhoneLogonUC.RequestValues(phoneLogon, password, smsCode)
        requestValues.storeId = StoreUtils.getStoreId()
        useCaseHandler.execute(DIManager.getAppComponent().callWsUpdatePhoneLogonUC, requestValues,
                object : UseCase.UseCaseCallback<CallWsUpdatePhoneLogonUC.ResponseValue> {
                    override fun onSuccess(response: CallWsUpdatePhoneLogonUC.ResponseValue) {
                        result.value = Resource.success()
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        result.value = Resource.error(error)
                    }
                })
        return result
    }
}
