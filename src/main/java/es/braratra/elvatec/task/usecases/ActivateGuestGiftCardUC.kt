/*
 * Activates a gift card, first opening a guest session when no user is logged in. executeUseCase
 * saves the request in a field, then either goes straight to activation or makes a blocking
 * guest-login call through UserWs and maps the result into a UserBO stored in SessionData.
 * Activation is delegated to ActivateGiftCardUC through UseCaseHandler. Its outcome is passed on
 * to the caller's callback. Every failure path on the guest-login route reports the default
 * UseCaseErrorBO.
 */
package es.braratra.elvatec.task.usecases

import android.util.Log

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.mapper.UserMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler

import java.io.IOException

import javax.inject.Inject

class ActivateGuestGiftCardUC @Inject constructor(private val useCaseHandler: UseCaseHandler,
                                                  private val activateGiftCardUC: ActivateGiftCardUC,
                                                  private val userWs: UserWs,
                                                  private val sessionData: SessionData) : UseCase<ActivateGiftCardUC.RequestValues, ActivateGiftCardUC.ResponseValue>() {

    override fun executeUseCase(requestValues: ActivateGiftCardUC.RequestValues, callback: UseCase.UseCaseCallback<ActivateGiftCardUC.ResponseValue>) {
        // The helpers below take only the callback and read the request from this field, so it has
        // to be assigned before either one runs.
        request = requestValues

        if (!sessionData.isUserLogged) {
            requestGuestUser(callback)
        } else {
            activateGiftCard(callback)
        }
    }

    private lateinit var request: ActivateGiftCardUC.RequestValues //storing the current request for use in callbacks

    private fun requestGuestUser(callback: UseCase.UseCaseCallback<ActivateGiftCardUC.ResponseValue>) {
        try {
            // execute() blocks until the login response arrives, so activation never starts before
            // the guest user is known.
            val response = userWs.guestLogin(request.storeId).execute()
            if (response.isSuccessful) {
                // A successful HTTP status with a null body still falls through to the default
                // error.
                response.body()?.let { dto ->
                    val user: UserBO = UserMapper.dtoToBO(dto)
                    // The guest user is put in the session before the activation is delegated.
                    sessionData.user = user
                    activateGiftCard(callback)
                } ?: callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
            } else {
                callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
            }
        } catch (e: IOException) {
            Log.e(javaClass.simpleName, e.message)
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    private fun activateGiftCard(callback: UseCase.UseCaseCallback<ActivateGiftCardUC.ResponseValue>) {
        // The delegated request is rebuilt from five fields of the stored request: num, ccv, code,
        // captcha and captchaValueId.
        useCaseHandler.execute(activateGiftCardUC, ActivateGiftCardUC.RequestValues(request.num, request.ccv,
                request.code, request.captcha, request.captchaValueId),
                object : UseCase.UseCaseCallback<ActivateGiftCardUC.ResponseValue> {
                    override fun onSuccess(response: ActivateGiftCardUC.ResponseValue?) {
                        // A null response becomes the default error, so the caller's onSuccess
                        // only ever receives a non-null value.
                        response?.let {
                            callback.onSuccess(it)
                        } ?: callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
                    }

                    override fun onError(error: UseCaseErrorBO) = callback.onError(error)
                })
    }
}
