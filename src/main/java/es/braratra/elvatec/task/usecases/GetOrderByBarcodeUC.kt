/*
 * Looks up a gift order by barcode for the current session store, sending along the captcha the
 * caller supplies. createCall takes the store id from SessionData rather than from the request's
 * inherited storeId. onSuccess maps the GiftOrderDTO body to a GiftOrderBO. When the body is null,
 * it instead reports the default error built by UseCaseErrorDTO and converted by
 * UseCaseErrorMapper.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.GiftOrderBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.`object`.GiftOrderDTO
import es.braratra.elvatec.data.mapper.GiftOrderMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetOrderByBarcodeUC @Inject
constructor() : UltimateUseCaseWS<GetOrderByBarcodeUC.RequestValues, GetOrderByBarcodeUC.ResponseValue, GiftOrderDTO>() {

    @Inject
    lateinit var orderWs: OrderWs
    @Inject
    lateinit var sessionData: SessionData

    class RequestValues(val barcode: String, val captcha: String) : UseCase.RequestValues()

    class ResponseValue(val giftOrder : GiftOrderBO) : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<GiftOrderDTO> {
        // Uses the store held in the session at call-creation time, not requestValues.storeId.
        return orderWs.getOrderBarcode(sessionData.getStore().id,requestValues.barcode,requestValues.captcha)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<GiftOrderDTO>, callback: UseCaseCallback<ResponseValue>) {
        val giftOrderDto = response.body()
        // A null body skips the let block and falls through to the elvis branch, which reports the
        // default error.
        giftOrderDto?.let {
            callback.onSuccess(ResponseValue(GiftOrderMapper.dtoToBo(it)))
        } ?: callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
    }
}
