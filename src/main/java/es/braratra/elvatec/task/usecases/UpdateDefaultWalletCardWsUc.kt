/*
 * Marks a stored wallet card as the default. createCall sends the request's store id and the card
 * hash to walletWs.makeDefaultWalletCard, and onSuccess reports an empty ResponseValue because the
 * Void reply carries no data.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.WalletDefaultCardRequestDTO
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class UpdateDefaultWalletCardWsUc @Inject constructor() : UltimateUseCaseWS<UpdateDefaultWalletCardWsUc.RequestValues, UpdateDefaultWalletCardWsUc.ResponseValue, Void>() {

    @Inject lateinit var walletWs: WalletWs

    class RequestValues(val hash : String):UseCase.RequestValues()
    class ResponseValue(): UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<Void> {
        return walletWs.makeDefaultWalletCard(requestValues.storeId, WalletDefaultCardRequestDTO(requestValues.hash))
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>?, callback: UseCaseCallback<ResponseValue>?) {
        // With a null callback the success is dropped without notice.
        callback?.onSuccess(ResponseValue())
    }
}
