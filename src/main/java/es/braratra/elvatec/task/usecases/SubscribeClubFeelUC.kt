/*
 * Subscribes the user in the request's store through UserWs. After a successful response it clears
 * the product repository and then synchronously reloads the current user. Only after both steps
 * does it report success, so the caller's callback sees refreshed state. The response body is Void
 * and is never read.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.AppUtils
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class SubscribeClubFeelUC @Inject
constructor() : UltimateUseCaseWS<SubscribeClubFeelUC.RequestValue, SubscribeClubFeelUC.ResponseValue, Void>() {

    @Inject
    lateinit var callWsCurrentUserUC: CallWsCurrentUserUC
    @Inject
    lateinit var userWs: UserWs

    override fun createCall(requestValues: RequestValue): Call<*> {
        return userWs.subscribeClubFeel(requestValues.storeId)
    }

    override fun onSuccess(requestValues: RequestValue, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        // Cached products are dropped before the user reload, so the next product fetch reflects
        // the new subscription.
        DIManager.getAppComponent().productRepository.clear()
        requestCurrentUserSynchronous()

        callback.onSuccess(ResponseValue())
    }

    private fun requestCurrentUserSynchronous() {
        // An IOException from the reload is only logged. The subscription still reports success
        // even when the user data could not be refreshed.
        try {
            val requestValues = CallWsCurrentUserUC.RequestValues()
            callWsCurrentUserUC.executeSynchronous(requestValues)

        } catch (e: IOException) {
            AppUtils.log(e)
        }

    }

    // Carries no fields of its own, and storeId comes from the base class.
    class RequestValue : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
