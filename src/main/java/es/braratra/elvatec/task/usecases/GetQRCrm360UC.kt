/*
 * Checks a validation code with the user web service for the request's store and turns the code
 * that comes back into a barcode image. createCall sends the request body. onSuccess reads the
 * reply, and only a non-empty code goes on to requestGenerateQR. requestGenerateQR runs
 * GenerateBarCodeUC synchronously on the calling thread with the requested format and size. Every
 * outcome ends in exactly one callback call: the image Uri on success, or an error. Both injected
 * fields must be set before createCall or onSuccess runs.
 */
package es.braratra.elvatec.task.usecases

import android.net.Uri
import com.google.zxing.BarcodeFormat
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.response.QRClubFeelDTO
import es.braratra.elvatec.data.dto.response.UserQRClubFeelDTO
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.ResourceUtil
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

/**
 * Generate barcode for crm360 code
 */
class GetQRCrm360UC @Inject
constructor() : UltimateUseCaseWS<GetQRCrm360UC.RequestValue, GetQRCrm360UC.ResponseValue, QRClubFeelDTO>() {

    @Inject
    lateinit var generateBarCodeUC: GenerateBarCodeUC
    @Inject
    lateinit var userWs: UserWs

    public override fun createCall(requestValues: RequestValue): Call<QRClubFeelDTO> {
        // storeId is not a constructor parameter of RequestValue; it comes from the inherited
        // UseCase.RequestValues.
        return userWs.checkValidationCode(requestValues.storeId, requestValues.body)
    }

    override fun onSuccess(requestValues: RequestValue, response: Response<QRClubFeelDTO>, callback: UseCaseCallback<ResponseValue>) {
        val qrClubFeelDTO = response.body()
        // A missing body, a null code and an empty code all lead to the error with code 100, so
        // the barcode step never receives a blank string.
        if (qrClubFeelDTO != null && !qrClubFeelDTO.code.isNullOrEmpty()) {
            requestGenerateQR(qrClubFeelDTO.code!!, requestValues.barcodeFormat, requestValues.width, requestValues.height, callback)
        } else {
            callback.onError(useCaseErrorEmptyCode)
        }
    }

    private fun requestGenerateQR(code: String, barcodeFormat: BarcodeFormat, width: Int, height: Int, callback: UseCaseCallback<ResponseValue>) {
        val values = GenerateBarCodeUC.RequestValues(code, barcodeFormat, width, height)
        try {
            // The call blocks until the image is generated. An IOException is logged and reported
            // as a generic UseCaseErrorBO instead of being thrown on.
            val generateBarCodeResponse = generateBarCodeUC.executeSynchronous(values)
            // A generator response that has no image Uri counts as a failure.
            if (generateBarCodeResponse.response != null && generateBarCodeResponse.response.imageUri != null) {
                val imageUri = generateBarCodeResponse.response.imageUri
                callback.onSuccess(ResponseValue(imageUri))
            } else {
                callback.onError(UseCaseErrorBO())
            }
        } catch (e: IOException) {
            AppUtils.log(e)
            callback.onError(UseCaseErrorBO())
        }

    }

    // The getter builds a new error object on every read, so callers never share or change one
    // instance.
    private val useCaseErrorEmptyCode: UseCaseErrorBO
        get() {
            val useCaseErrorBO = UseCaseErrorBO()
            useCaseErrorBO.code = 100
            useCaseErrorBO.description = ResourceUtil.getString(R.string.default_error)
            return useCaseErrorBO
        }

    class RequestValue
    /**
     * @param body              see [UserQRClubFeelDTO]
     * @param barcodeFormat     see [BarcodeFormat]
     * @param width             width image
     * @param height            height image
     */
    (val body: UserQRClubFeelDTO, val barcodeFormat: BarcodeFormat, val width: Int, val height: Int) : UseCase.RequestValues()

    class ResponseValue
    /**
     * @param imageUri uri image bar code generated
     */
    constructor(//uri image bar code generated
            val imageUri: Uri) : UseCase.ResponseValue
}
