/*
 * Fetches a gift card's movement list from the wallet web service and hands it back as business
 * objects. createCall builds the Retrofit call from the inherited store id and a request DTO that
 * wraps the card GUID. onSuccess reads the movement list from the response body and maps it with
 * GiftCardMovementMapper for the callback. If the body or its list is null, it reports a
 * UseCaseErrorBO instead.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.GiftCardMovementBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.GiftCardMovementsListDTO
import es.braratra.elvatec.data.dto.request.GiftCardMovementsListRequestDTO
import es.braratra.elvatec.data.mapper.GiftCardMovementMapper
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetWsGiftCardMovementsListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsGiftCardMovementsListUC.RequestValues, GetWsGiftCardMovementsListUC.ResponseValue, GiftCardMovementsListDTO>() {

    /**
     * Field-injected. It must be set before createCall runs, or the lateinit access throws.
     */
    @Inject
    lateinit var walletWs: WalletWs

    override fun createCall(requestValues: RequestValues): Call<GiftCardMovementsListDTO> {
        return walletWs.getGiftCardMovementsList(
            requestValues.storeId,
            requestValues.giftCardMovementsListRequestDTO
        )
    }

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<GiftCardMovementsListDTO>,
        callback: UseCaseCallback<ResponseValue>
    ) {
        // This is null when either the body or its giftCardMovements field is missing. An empty
        // list is still reported as success.
        val giftCardListWS = response.body()?.giftCardMovements
        giftCardListWS?.let {
            callback.onSuccess(ResponseValue(GiftCardMovementMapper.dtoListToBoList(it)))
        } ?: callback.onError(UseCaseErrorBO())
    }

    /**
     * The card GUID is kept only inside the request DTO that is sent with the call. storeId is
     * inherited from UseCase.RequestValues.
     */
    class RequestValues(cardGuid: String) : UseCase.RequestValues() {
        val giftCardMovementsListRequestDTO: GiftCardMovementsListRequestDTO
        init {
            giftCardMovementsListRequestDTO = GiftCardMovementsListRequestDTO(cardGuid)
        }
    }

    class ResponseValue(val giftCardMovementBOList: List<GiftCardMovementBO>) : UseCase.ResponseValue
}
