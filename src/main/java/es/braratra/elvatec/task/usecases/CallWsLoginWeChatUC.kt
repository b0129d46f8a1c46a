/*
 * Logs a user in with a WeChat social token, optionally with a phone number and SMS code, and then
 * prepares the session. createCall builds the social login request. onSuccess stores the
 * private-sale flag and clears the cart. Once the cart repository answers, it stamps the user
 * cache time, loads the address book synchronously, maps the login body into the session user and
 * reports success. onError turns a Retrofit response into a use-case error and wraps the
 * missing-phone key in WeChatErrorUseCase, so callers can tell that case apart.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.`object`.PhoneDTO
import es.braratra.elvatec.data.dto.request.SocialLoginRequestDTO
import es.braratra.elvatec.data.dto.response.LoginResponseDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.mapper.UserMapper
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.common.UserLinkedCacheLiveData

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class CallWsLoginWeChatUC @Inject
constructor() : UltimateUseCaseWS<CallWsLoginWeChatUC.RequestValues, CallWsLoginWeChatUC.ResponseValue, LoginResponseDTO>() {
    @Inject
    lateinit var userWs: UserWs

    @Inject
    lateinit var socialLoginUC: CallWsSocialLoginUC

    @Inject
    lateinit var getWsUserAddressBookUC: GetWsUserAddressBookUC

    @Inject
    lateinit var cartRepository: CartRepository

    // Every request field is read null-safely. With null request values the DTO gets a null token,
    // phone and code, because buildPhoneDTO returns no phone object for a null number.
    override fun createCall(requestValues: RequestValues?): Call<*> {
        val socialLoginRequestDTO = SocialLoginRequestDTO(
                requestValues?.wechatSocialTokenCode,
                buildPhoneDTO(requestValues?.phoneNumber),
                requestValues?.smsCode,
                "W")
        return userWs.socialLogin(requestValues?.storeId, socialLoginRequestDTO)
    }

    override fun onSuccess(requestValues: RequestValues?, response: Response<LoginResponseDTO>?,
                           callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // The flag is written only when the body carries it, so a missing value leaves the
        // previous session setting in place.
        response?.body()?.showPrivateSale?.let {
            Session.setShowPrivateSales(it)
        }
        val responseDTO = response?.body()
        // Everything after the cart clear runs inside the repository callback, whatever resource
        // it receives, so the session user and the success callback wait for the cart to be
        // cleared.
        cartRepository.clearAndGetCart(object : RepositoryCallback<Void> {
            override fun onChange(resource: Resource<Void>) {
                UserLinkedCacheLiveData.setUserSetterTime()

                // The address book is fetched before the user is stored, so the session user is
                // set only after that blocking call returns or fails.
                requestAddress(requestValues, callback)
                // responseDTO was captured before the cart call, so this maps the login body and
                // not anything from the cart resource.
                DIManager.getAppComponent().getSessionData().user = UserMapper.dtoToBO(responseDTO)
                callback?.onSuccess(ResponseValue())
            }
        })

    }

    // Uses execute(), so it blocks the calling thread until the address response arrives. response
    // is assigned before onAddressesReceived runs, so an exception thrown while caching still
    // reports the received response. An exception from execute itself leaves it null.
    private fun requestAddress(requestValues: RequestValues?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // Fetches the user address book synchronously and caches it
        var response: Response<*>? = null
        try {
            val addressResponse = userWs.getUserAddressBook(requestValues?.storeId, false).execute()
            response = addressResponse
            if (addressResponse.isSuccessful) {
                getWsUserAddressBookUC.onAddressesReceived(addressResponse.body())
            } else {
                onError(requestValues, callback, addressResponse)
            }
        } catch (e: Exception) {
            onError(requestValues, callback, response)
        }
    }

    override fun onError(
            requestValues: RequestValues?,
            callback: UseCase.UseCaseCallback<ResponseValue>?,
            retrofitResponse: Response<*>?
    ) {
        val useCaseErrorBO = UseCaseErrorMapper.dtoToBO(getUseCaseError(retrofitResponse))
        // The null check is needed because isMissingPhoneNumberError takes a non-null error. A
        // null mapping result goes to the plain branch.
        if (useCaseErrorBO != null && isMissingPhoneNumberError(useCaseErrorBO)) {
            callback?.onError(WeChatErrorUseCase(useCaseErrorBO))
        } else {
            callback?.onError(useCaseErrorBO)
        }
    }

    // Only the key is compared; the description is ignored.
    private fun isMissingPhoneNumberError(useCaseErrorBO: UseCaseErrorBO): Boolean {
        return useCaseErrorBO.key == WE_CHAT_MISSING_PHONE_NUMBER_ERROR_KEY
    }

    companion object {
        private const val WE_CHAT_MISSING_PHONE_NUMBER_ERROR_KEY = "INVALID_SOCIAL_USER_NEED_PHONE"
    }

    // The return inside let exits buildPhoneDTO itself. A non-null number always gets the fixed
    // country code below and is passed through unchanged as the subscriber number.
    private fun buildPhoneDTO(phoneNumber: String?): PhoneDTO? {
        return phoneNumber?.let {
            val phoneDTO = PhoneDTO()
            phoneDTO.countryCode = "+86"
            phoneDTO.subscriberNumber = phoneNumber
            return phoneDTO
        }
    }

    // phoneNumber and smsCode may be null, which sends the login without a phone object or code.
    class RequestValues(
            val wechatSocialTokenCode: String,
            val phoneNumber: String?,
            val smsCode: String?
    ) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue

    /**
     * Error reported when the WeChat login needs a phone number
     */
    class WeChatErrorUseCase(error: UseCaseErrorBO) :
            UseCaseErrorBO(UseCaseErrorBO.WeChatMissingPhoneError, error.key, error.description)
}
