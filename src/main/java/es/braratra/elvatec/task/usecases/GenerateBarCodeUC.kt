/*
 * Checks the code, then uses encode to draw it with ZXing into a bitmap. It writes that bitmap as
 * a PNG into the app's cache directory and reports the file's Uri with the code. A null or empty
 * code, or one the format can't encode, ends in the default use-case error. encode can also be
 * called on its own where only the bitmap is needed.
 */
package es.braratra.elvatec.task.usecases

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.task.usecases.base.UseCase
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * Draws a code (a QR, a bar code, ...) of the given size and keeps it as a PNG in the app's cache;
 * the response is the image's Uri and the code drawn.
 */
class GenerateBarCodeUC @Inject constructor(private val application: Application) :
    UseCase<GenerateBarCodeUC.RequestValues, GenerateBarCodeUC.ResponseValue>() {

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        val code = requestValues.code
        // Null and "" both stop here, before any encoding or file work.
        if (code.isNullOrEmpty()) {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
            return
        }
        try {
            val bitmap = encode(code, requestValues.format, requestValues.width, requestValues.height)
            // Example: format QR_CODE and code "ABC" (hashCode 64578) give code_qr_code_64578.png.
            // Drawing the same code in the same format again writes over the same file.
            val file = File(application.cacheDir, "code_${requestValues.format.name.lowercase()}_${code.hashCode()}.png")
            // use closes the stream even if compress throws. PNG is lossless, so the quality value
            // of 100 has no effect.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            callback.onSuccess(ResponseValue(Uri.fromFile(file), code))
        } catch (e: WriterException) {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    companion object {
        /** The code drawn black on white; WriterException when it can't be encoded. */
        @JvmStatic
        fun encode(code: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
            val matrix = MultiFormatWriter().encode(code, format, width, height)
            // The bitmap takes the matrix's size, which ZXing may make different from the width
            // and height asked for.
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            for (x in 0 until matrix.width) {
                for (y in 0 until matrix.height) {
                    // Each pixel is set on its own, black for a set bit and white otherwise; a
                    // 300×300 matrix means 90,000 setPixel calls.
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            return bitmap
        }
    }

    class RequestValues(val code: String?, val format: BarcodeFormat, val width: Int, val height: Int) : UseCase.RequestValues()

    class ResponseValue(val imageUri: Uri, val code: String) : UseCase.ResponseValue
}
