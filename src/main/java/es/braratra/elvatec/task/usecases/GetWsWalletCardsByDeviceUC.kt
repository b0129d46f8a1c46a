/*
 * Fetches the wallet cards registered for this device in a store. createCall builds the request
 * from the store id and WalletUtils.getDeviceId(), and onSuccess maps the card DTOs in the
 * response to business objects for the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.WalletCardByDeviceBO
import es.braratra.elvatec.data.dto.response.WalletCardsResponseDTO
import es.braratra.elvatec.data.mapper.WalletCardMapper
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.wallet.WalletUtils
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The cards of the user's wallet on this installation.
 */
class GetWsWalletCardsByDeviceUC @Inject constructor() :
    UltimateUseCaseWS<GetWsWalletCardsByDeviceUC.RequestValues, GetWsWalletCardsByDeviceUC.ResponseValue, WalletCardsResponseDTO>() {

    @Inject
    lateinit var walletWs: WalletWs

    /**
     * RequestValues carries no device, so the device id comes from WalletUtils each time the call
     * is built.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = walletWs.getCardsByDevice(requestValues.storeId, WalletUtils.getDeviceId())

    override fun onSuccess(requestValues: RequestValues, response: Response<WalletCardsResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body passes null cards to WalletCardMapper.dtoListToBoList, and whatever the
        // mapper returns is handed on unchanged.
        callback.onSuccess(ResponseValue(WalletCardMapper.dtoListToBoList(response.body()?.cards)))
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val cards: List<WalletCardByDeviceBO>) : UseCase.ResponseValue
}
