/*
 * Downloads the PDF ticket of one receipt in the language chosen by StoreUtils.getFilesLanguage
 * and passes the raw bytes to the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils
import java.io.IOException
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class GetReceiptTicketPdfUC @Inject constructor() : UltimateUseCaseWS<GetReceiptTicketPdfUC.RequestValues, GetReceiptTicketPdfUC.ResponseValue, ResponseBody>() {

    @Inject
    lateinit var walletWs: WalletWs

    public override fun createCall(requestValues: GetReceiptTicketPdfUC.RequestValues?): Call<*> {
        return walletWs.getReceiptPdf(requestValues?.receiptUID, requestValues?.storeId, StoreUtils.getFilesLanguage())
    }

    override fun onSuccess(requestValues: GetReceiptTicketPdfUC.RequestValues?, response: Response<ResponseBody>?, callback: UseCaseCallback<ResponseValue>?) {
        try {
            // Read the whole PDF body
            val pdfData = response?.body()?.bytes()
            // pdfData is null when the response or its body is null, and that case is still
            // reported as a success.
            callback?.onSuccess(ResponseValue(pdfData))

        } catch (e: IOException) {
            // A read failure does not reach the callback. It is thrown as an IllegalStateException
            // without the original exception attached.
            throw IllegalStateException("Error inputStream read")
        }
    }

    class RequestValues(val receiptUID: String) : UseCase.RequestValues()

    class ResponseValue(val pdfData: ByteArray?) : UseCase.ResponseValue
}
