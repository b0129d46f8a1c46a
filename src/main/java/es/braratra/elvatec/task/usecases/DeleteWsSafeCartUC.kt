/*
 * Deletes the safe cart and reports whether the HTTP exchange succeeded. onSuccess never calls
 * onError: a failed status gives deleteSuccessful false, and a null response passes null to
 * onSuccess.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.`object`.SafeCartDeleteDTO
import es.braratra.elvatec.data.ws.SafeCartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class DeleteWsSafeCartUC @Inject constructor() : UltimateUseCaseWS<DeleteWsSafeCartUC.RequestValues, DeleteWsSafeCartUC.ResponseValue, SafeCartDeleteDTO>() {

    @Inject
    lateinit var safeCartWs : SafeCartWs

    override fun createCall(requestValues: DeleteWsSafeCartUC.RequestValues): Call<*> {
        return safeCartWs.deleteSafeCart(requestValues.storeId)
    }

    override fun onSuccess(requestValues: DeleteWsSafeCartUC.RequestValues?, response : Response<SafeCartDeleteDTO>?, callback: UseCase.UseCaseCallback<DeleteWsSafeCartUC.ResponseValue>?) {
        // isSuccessful is true only for 2xx codes, so a 404 still arrives as a ResponseValue with
        // false. The DTO body is never read.
        callback?.onSuccess(response?.let { ResponseValue(it.isSuccessful) })
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val deleteSuccessful:Boolean) : UseCase.ResponseValue

}
