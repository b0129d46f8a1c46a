package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * An invoice of an order as a PDF (its bytes).
 */
class GetWsInvoicePdfUC @Inject constructor() :
    UltimateUseCaseWS<GetWsInvoicePdfUC.RequestValues, GetWsInvoicePdfUC.ResponseValue, ResponseBody>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        orderWs.getInvoicePdf(requestValues.invoiceStoreId ?: requestValues.storeId, requestValues.orderId, requestValues.invoiceId, requestValues.invoiceNumber)

    override fun onSuccess(requestValues: RequestValues, response: Response<ResponseBody>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue(response.body()?.bytes()))
    }

    /**
     * The store of the order (the session's when null), the order, the invoice and its number.
     */
    class RequestValues(val invoiceStoreId: Long?, val orderId: Long, val invoiceId: Long, val invoiceNumber: String?) : UseCase.RequestValues()

    class ResponseValue(val pdfData: ByteArray?) : UseCase.ResponseValue
}
