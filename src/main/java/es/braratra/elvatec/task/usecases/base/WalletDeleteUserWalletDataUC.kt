package es.braratra.elvatec.task.usecases.base

import es.braratra.elvatec.data.dao.KeyDAO
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.RegisterWsWalletDeviceUC
import es.braratra.elvatec.util.wallet.WalletUtils
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Forgets the user's wallet on this installation: the server drops the device (its cards and
 * token) and the kept purchase token goes.
 */
class WalletDeleteUserWalletDataUC @Inject constructor() :
    UltimateUseCaseWS<WalletDeleteUserWalletDataUC.RequestValues, WalletDeleteUserWalletDataUC.ResponseValue, Void>() {

    @Inject
    lateinit var walletWs: WalletWs

    override fun createCall(requestValues: RequestValues): Call<*> = walletWs.deleteDevice(requestValues.storeId, WalletUtils.getDeviceId())

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        KeyDAO.setKey(RegisterWsWalletDeviceUC.PURCHASE_TOKEN_KEY, null)
        callback.onSuccess(ResponseValue())
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
