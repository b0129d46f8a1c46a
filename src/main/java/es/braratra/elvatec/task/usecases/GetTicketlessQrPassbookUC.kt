/*
 * Asks UserWs for the passbook of the given ticketless code in the request's store and returns the
 * body's bytes unchanged.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The passbook file of the ticketless card with that code, as its bytes.
 */
class GetTicketlessQrPassbookUC @Inject constructor() :
    UltimateUseCaseWS<GetTicketlessQrPassbookUC.RequestValues, GetTicketlessQrPassbookUC.ResponseValue, ResponseBody>() {

    @Inject
    lateinit var userWs: UserWs

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.getTicketlessQrPassbook(requestValues.storeId, requestValues.code)

    override fun onSuccess(requestValues: RequestValues, response: Response<ResponseBody>, callback: UseCaseCallback<ResponseValue>) {
        // The whole body is read into one array. With no body the callback still succeeds with
        // null data, so callers have to check for null.
        callback.onSuccess(ResponseValue(response.body()?.bytes()))
    }

    class RequestValues(val code: String?) : UseCase.RequestValues()

    class ResponseValue(val data: ByteArray?) : UseCase.ResponseValue
}
