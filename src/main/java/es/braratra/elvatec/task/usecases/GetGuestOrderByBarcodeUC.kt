/*
 * Fetches an order by barcode for a user who may not be logged in, first making sure a session
 * user exists. executeUseCase saves the request, then either goes straight to the order lookup or
 * first refreshes the current user through CallWsCurrentUserUC. If nobody is logged in after that
 * refresh, it performs a guest login for the request's store. Every successful path ends by
 * delegating to GetOrderByBarcodeUC through UseCaseHandler, and errors go to the caller's
 * callback. The saved request is state shared by each later step, so it must be set before any of
 * them runs.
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
import es.braratra.elvatec.util.isLogedUser

class GetGuestOrderByBarcodeUC @Inject constructor() : UseCase<GetOrderByBarcodeUC.RequestValues, GetOrderByBarcodeUC.ResponseValue>() {

    @Inject
    lateinit var sessionData: SessionData
    @Inject
    lateinit var userWs: UserWs
    @Inject
    lateinit var callWsCurrentUserUC: CallWsCurrentUserUC
    @Inject
    lateinit var useCaseHandler: UseCaseHandler
    @Inject
    lateinit var getOrderByBarcodeUC: GetOrderByBarcodeUC

    /**
     * Kept so the async callbacks can still read the storeId, barcode and captcha of the current
     * request.
     */
    private lateinit var request: GetOrderByBarcodeUC.RequestValues

    override fun executeUseCase(requestValues: GetOrderByBarcodeUC.RequestValues, callback: UseCaseCallback<GetOrderByBarcodeUC.ResponseValue>) {
        this.request = requestValues

        // Two checks are made: the session flag here, then isLogedUser() after the refresh. A user
        // restored by the refresh therefore skips the guest login.
        if(!sessionData.isUserLogged) {
            requestCurrentUser(callback)
        } else {
            getOrderByBarcode(callback)
        }
    }

    // Refreshes the current user and falls back to a guest login when no user is logged in
    private fun requestCurrentUser(callback: UseCaseCallback<GetOrderByBarcodeUC.ResponseValue>){
        useCaseHandler.execute(callWsCurrentUserUC, CallWsCurrentUserUC.RequestValues(), object : UseCaseCallback<CallWsCurrentUserUC.ResponseValue> {
            override fun onSuccess(response: CallWsCurrentUserUC.ResponseValue) {
                if(!isLogedUser()) {
                    requestGuestUser(callback)
                } else {
                    getOrderByBarcode(callback)
                }
            }

            override fun onError(error: UseCaseErrorBO) {
                callback.onError(error)
            }

        })
    }

    private fun requestGuestUser(callback: UseCaseCallback<GetOrderByBarcodeUC.ResponseValue>) {
        try {
            // Retrofit's execute() runs the guest login synchronously on the current thread, and
            // its result is used right away to fill the session.
            val response = userWs.guestLogin(request.storeId).execute()
            if (response.isSuccessful) {
                val dto = response.body()
                val bo = UserMapper.dtoToBO(dto!!)
                sessionData.user = bo
                getOrderByBarcode(callback)
            } else {
                // A non-2xx reply and an IOException both yield the same default error, so the
                // caller cannot tell them apart.
                callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
            }
        } catch (e: IOException) {
            Log.e(javaClass.simpleName, e.message)
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }

    }

    private fun getOrderByBarcode(callback: UseCaseCallback<GetOrderByBarcodeUC.ResponseValue>) {
        val barcode = request.barcode
        val captcha = request.captcha
        // Only barcode and captcha are forwarded; storeId is used here only for the guest login.
        useCaseHandler.execute(getOrderByBarcodeUC, GetOrderByBarcodeUC.RequestValues(barcode, captcha), object : UseCaseCallback<GetOrderByBarcodeUC.ResponseValue> {
            override fun onSuccess(response: GetOrderByBarcodeUC.ResponseValue?) {
                // Only a non-null response is passed on to the caller's onSuccess.
                if (response != null) {
                    callback.onSuccess(response)
                }
            }

            override fun onError(error: UseCaseErrorBO) {
                callback.onError(error)
            }

        })
    }

}
