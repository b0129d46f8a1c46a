/*
 * Sends a safe cart to the server for the request's store id and returns the server's version of
 * it. createCall builds the updateSafeCart request from the given SafeCartDTO. onSuccess then maps
 * the reply to a SafeCartBO and hands it to the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.SafeCartBO
import es.braratra.elvatec.data.dto.`object`.SafeCartDTO
import es.braratra.elvatec.data.mapper.SafeCartMapper
import es.braratra.elvatec.data.ws.SafeCartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class UpdateWsSafeCart @Inject constructor(): UltimateUseCaseWS<UpdateWsSafeCart.RequestValues, UpdateWsSafeCart.ResponseValue, SafeCartDTO>() {

    @Inject lateinit var safeCartWs: SafeCartWs

    class RequestValues(val safeCartDTO: SafeCartDTO):UseCase.RequestValues()
    class ResponseValue(val safeCartResponseBO: SafeCartBO):UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<*> {
        return safeCartWs.updateSafeCart(requestValues.storeId, requestValues.safeCartDTO)
    }

    override fun onSuccess(requestValues: RequestValues?, response: Response<SafeCartDTO>?, callback: UseCaseCallback<ResponseValue>?){
        // A null response or null body falls back to an empty SafeCartDTO, so a success with no
        // content still yields a mapped BO rather than null.
        val addSafeCartResponseDto: SafeCartDTO = response?.body() ?: SafeCartDTO()
        val addSafeCartResponseBO = SafeCartMapper.dtoToBo(addSafeCartResponseDto)
        callback?.onSuccess(ResponseValue(addSafeCartResponseBO))
    }

}
