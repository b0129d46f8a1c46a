/*
 * Checks a gift card balance and first logs in as a guest when no user is logged in.
 * executeUseCase stores the request in a field. It then either calls the guest login service and
 * saves the mapped user in SessionData, or goes straight to delegating to GetGiftCardBalanceUC
 * through the UseCaseHandler. The delegate's result or error is forwarded to the caller's
 * callback. Any failure before delegation is reported as the default error.
 */
package es.braratra.elvatec.task.usecases

import android.util.Log
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.mapper.UserMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import java.io.IOException
import javax.inject.Inject

class GetGuestGiftCardBalanceUC @Inject constructor(
        private val useCaseHandler: UseCaseHandler,
        private val activateGiftCardUC: GetGiftCardBalanceUC,
        private val userWs: UserWs,
        private val sessionData: SessionData
) : UseCase<GetGiftCardBalanceUC.RequestValues, GetGiftCardBalanceUC.ResponseValue>() {

    /**
     * Assigned at the start of executeUseCase and read by both helpers, so those helpers must only
     * run after that assignment.
     */
    private lateinit var request: GetGiftCardBalanceUC.RequestValues

    override fun executeUseCase(requestValues: GetGiftCardBalanceUC.RequestValues, callback: UseCase.UseCaseCallback<GetGiftCardBalanceUC.ResponseValue>) {
        request = requestValues
        // A logged-out user needs a guest session before the balance is requested.
        if (!sessionData.isUserLogged) {
            requestGuestUser(callback)
        } else {
            getGiftCardBalance(callback)
        }
    }

    private fun requestGuestUser(callback: UseCase.UseCaseCallback<GetGiftCardBalanceUC.ResponseValue>) {
        try {
            // Runs synchronously; an IOException from execute is caught below and reported as the
            // default error.
            val call = userWs.guestLogin(request.storeId)
            val response = call.execute()
            if (response.isSuccessful) {
                // A successful response with a null body still fails, through the elvis branch.
                response.body()?.let {
                    val userBO = UserMapper.dtoToBO(it)
                    // The guest user is stored in session data before the balance request is
                    // delegated.
                    sessionData.user = userBO
                    getGiftCardBalance(callback)
                } ?: callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
            } else {
                callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
            }
        } catch (e: IOException) {
            Log.e(javaClass.simpleName, e.message)
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    private fun getGiftCardBalance(callback: UseCase.UseCaseCallback<GetGiftCardBalanceUC.ResponseValue>) {
        // A new RequestValues is built from the stored request's num, ccv, captcha and
        // captchaValueId, and the callback below relays the outcome.
        useCaseHandler.execute(activateGiftCardUC, GetGiftCardBalanceUC.RequestValues(request.num, request.ccv, request.captcha, request.captchaValueId),
                object : UseCase.UseCaseCallback<GetGiftCardBalanceUC.ResponseValue> {
                    override fun onSuccess(response: GetGiftCardBalanceUC.ResponseValue?) {
                        // A null delegate result is turned into the default error, so the caller
                        // gets either a value or an error from this path.
                        if(response != null){
                            callback.onSuccess(response)
                        } else {
                            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
                        }
                    }
                    override fun onError(error: UseCaseErrorBO) {
                        callback.onError(error)
                    }
                })
    }
}
