/*
 * Downloads an order's QR image and turns it into a Bitmap. The call goes to OrderWs with the
 * store and order id. onSuccess decodes the body with BitmapFactory and reports the bitmap only
 * when decoding worked; a missing body or undecodable bytes become the default error.
 */
package es.braratra.elvatec.task.usecases

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The QR code image of an order (or its return) that a shop reads; an image that can't be read is
 * the default error.
 */
class GetWsWalletOrderQrImageUC @Inject constructor() :
    UltimateUseCaseWS<GetWsWalletOrderQrImageUC.RequestValues, GetWsWalletOrderQrImageUC.ResponseValue, ResponseBody>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        orderWs.getWalletOrderQrImage(requestValues.storeId, requestValues.orderId)

    override fun onSuccess(requestValues: RequestValues, response: Response<ResponseBody>, callback: UseCaseCallback<ResponseValue>) {
        // The whole body is read into a byte array at once; an OkHttp body cannot be read a second
        // time.
        val bytes = response.body()?.bytes()
        // BitmapFactory gives null when the bytes are not a decodable image, which leads to the
        // error branch.
        val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (bitmap != null) {
            callback.onSuccess(ResponseValue(bitmap))
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    class RequestValues(val orderId: Long) : UseCase.RequestValues()

    class ResponseValue(val bitmap: Bitmap) : UseCase.ResponseValue
}
