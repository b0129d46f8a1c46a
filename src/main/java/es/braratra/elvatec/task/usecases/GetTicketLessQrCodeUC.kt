/*
 * Fetches the ticketless code for the request's store through UserWs. When the call succeeds, it
 * turns the code into an image with GenerateBarCodeUC, using the format, width and height the
 * caller chose. The callback gets the image's URI and the code it carries, or the default use-case
 * error when no image comes back.
 */
package es.braratra.elvatec.task.usecases

import android.net.Uri
import com.google.zxing.BarcodeFormat
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.response.TicketlessQrCodeDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The user's ticketless card: its code from the server, drawn as an image of the given format and
 * size (see GenerateBarCodeUC).
 */
class GetTicketLessQrCodeUC @Inject constructor() :
    UltimateUseCaseWS<GetTicketLessQrCodeUC.RequestValues, GetTicketLessQrCodeUC.ResponseValue, TicketlessQrCodeDTO>() {

    @Inject
    lateinit var userWs: UserWs

    @Inject
    lateinit var generateBarCodeUC: GenerateBarCodeUC

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.getTicketlessQrCode(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<TicketlessQrCodeDTO>, callback: UseCaseCallback<ResponseValue>) {
        // Runs synchronously inside the success path. A missing body passes a null code to
        // GenerateBarCodeUC, and what that use case makes of it decides which branch below runs.
        val drawn = generateBarCodeUC.executeSynchronous(
            GenerateBarCodeUC.RequestValues(response.body()?.code, requestValues.format, requestValues.width, requestValues.height))
        val image = drawn.response
        if (image != null) {
            callback.onSuccess(ResponseValue(image.imageUri, image.code))
        } else {
            // No drawn image is reported as the generic default error, even though the HTTP call
            // itself succeeded.
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    class RequestValues(val format: BarcodeFormat, val width: Int, val height: Int) : UseCase.RequestValues()

    class ResponseValue(val imageUri: Uri, val code: String) : UseCase.ResponseValue
}
