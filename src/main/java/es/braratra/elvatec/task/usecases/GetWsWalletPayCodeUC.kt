/*
 * Asks WalletWs for a fresh pay code for one card on this device and renders it locally as a QR
 * bitmap. createCall sends the store id, the card guid and WalletUtils.getDeviceId(). onSuccess
 * checks the code, encodes it with GenerateBarCodeUC.encode and returns both the text and the
 * image. A missing or empty code and a failed encoding both end in the default error.
 */
package es.braratra.elvatec.task.usecases

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.response.WalletPayCodeDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.wallet.WalletUtils
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * A new pay code of a card of this device's wallet, drawn as a square QR code of the given side.
 */
class GetWsWalletPayCodeUC @Inject constructor() :
    UltimateUseCaseWS<GetWsWalletPayCodeUC.RequestValues, GetWsWalletPayCodeUC.ResponseValue, WalletPayCodeDTO>() {

    @Inject
    lateinit var walletWs: WalletWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        walletWs.getPayCode(requestValues.storeId, requestValues.cardGuid, WalletUtils.getDeviceId())

    override fun onSuccess(requestValues: RequestValues, response: Response<WalletPayCodeDTO>, callback: UseCaseCallback<ResponseValue>) {
        val code = response.body()?.code
        // Null and empty codes are rejected here, and the return keeps them from reaching the
        // encoder. After this check code is smart-cast to a non-null String.
        if (code.isNullOrEmpty()) {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
            return
        }
        try {
            // Width and height are both requestValues.size, so a size of 300 asks for a 300 by 300
            // image. Only WriterException is caught here.
            val bitmap = GenerateBarCodeUC.encode(code, BarcodeFormat.QR_CODE, requestValues.size, requestValues.size)
            callback.onSuccess(ResponseValue(code, bitmap))
        } catch (e: WriterException) {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    /**
     * cardGuid is nullable and is passed to the call as given.
     */
    class RequestValues(val cardGuid: String?, val size: Int) : UseCase.RequestValues()

    class ResponseValue(val code: String, val qrBitmap: Bitmap) : UseCase.ResponseValue
}
