package es.braratra.elvatec.task.usecases.base

import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.util.WalletUtils
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Deletes the wallet data (cards, receipts) that the user keeps on this device.
 */
class WalletDeleteUserWalletDataUC @Inject constructor() :
    UltimateUseCaseWS<WalletDeleteUserWalletDataUC.RequestValues, WalletDeleteUserWalletDataUC.ResponseValue, Void>() {

    @Inject
    lateinit var walletWs: WalletWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        walletWs.deleteUserWalletData(requestValues.storeId, WalletUtils.getDeviceId())

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
