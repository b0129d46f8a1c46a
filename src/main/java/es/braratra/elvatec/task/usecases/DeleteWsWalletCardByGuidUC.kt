/*
 * Deletes one wallet card by its GUID, with the inherited storeId. The reply has no body (Void),
 * so success is an empty ResponseValue.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Removes a card from the user's wallet.
 */
class DeleteWsWalletCardByGuidUC @Inject constructor() :
    UltimateUseCaseWS<DeleteWsWalletCardByGuidUC.RequestValues, DeleteWsWalletCardByGuidUC.ResponseValue, Void>() {

    @Inject
    lateinit var walletWs: WalletWs

    override fun createCall(requestValues: RequestValues): Call<*> = walletWs.deleteCard(requestValues.storeId, requestValues.cardGuid)

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    /**
     * cardGuid may be null and goes to the service as it is.
     */
    class RequestValues(val cardGuid: String?) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
