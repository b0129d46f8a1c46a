/*
 * Requests a shop ticket from OrderWs with the request's storeId plus its till, shop and operation
 * numbers, and returns the raw response body as bytes.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The ticket (PDF bytes) of a purchase made in a shop, by its till, shop and operation number.
 */
class GetTicketOrder360UC @Inject constructor() :
    UltimateUseCaseWS<GetTicketOrder360UC.RequestValues, GetTicketOrder360UC.ResponseValue, ResponseBody>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        orderWs.getTicketOrder360(requestValues.storeId, requestValues.idBox, requestValues.stlocId, requestValues.operationNumber)

    override fun onSuccess(requestValues: RequestValues, response: Response<ResponseBody>, callback: UseCaseCallback<ResponseValue>) {
        // bytes() reads the whole body into memory at once. A missing body still ends in
        // onSuccess, carrying a null array instead of an error.
        callback.onSuccess(ResponseValue(response.body()?.bytes()))
    }

    class RequestValues(val idBox: Long, val stlocId: Long, val operationNumber: Long) : UseCase.RequestValues()

    class ResponseValue(val ticketBytes: ByteArray?) : UseCase.ResponseValue
}
