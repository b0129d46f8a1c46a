/*
 * Registers the current device id with WalletWs for a store. When the response carries a purchase
 * token, it stores the token through KeyDAO under PURCHASE_TOKEN_KEY and returns it. A response
 * without a token becomes the default error, and nothing is stored.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dao.KeyDAO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.response.WalletDeviceRequestDTO
import es.braratra.elvatec.data.dto.response.WalletDeviceResponseDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.wallet.WalletUtils
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Registers this installation in the user's wallet and keeps the purchase token it gets (the
 * "purchaseToken" key), which the wallet's QR code carries.
 */
class RegisterWsWalletDeviceUC @Inject constructor() :
    UltimateUseCaseWS<RegisterWsWalletDeviceUC.RequestValues, RegisterWsWalletDeviceUC.ResponseValue, WalletDeviceResponseDTO>() {

    @Inject
    lateinit var walletWs: WalletWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        walletWs.registerDevice(requestValues.storeId, WalletDeviceRequestDTO(WalletUtils.getDeviceId()))

    override fun onSuccess(requestValues: RequestValues, response: Response<WalletDeviceResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        val token = response.body()?.purchaseToken
        // Only a null token is rejected; any non-null value is stored and returned as it is.
        if (token != null) {
            // The key is written before the callback runs, so code reacting to onSuccess can
            // already read it from KeyDAO.
            KeyDAO.setKey(PURCHASE_TOKEN_KEY, token)
            callback.onSuccess(ResponseValue(token))
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val purchaseToken: String) : UseCase.ResponseValue

    companion object {
        /**
         * Public so other code can read the stored token under the same key.
         */
        const val PURCHASE_TOKEN_KEY = "purchaseToken"
    }
}
