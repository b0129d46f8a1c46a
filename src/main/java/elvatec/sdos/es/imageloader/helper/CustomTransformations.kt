/*
 * Crops a bitmap to the container's height with a top, centre or bottom anchor and keeps the full
 * width. transform first fills a zero width or height from the source bitmap. getFinalHeight
 * scales the height by the container width over the source width, capped at the source height, and
 * getTop and getBottom use it to choose the first row and the row count.
 */
package elvatec.sdos.es.imageloader.helper

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import jp.wasabeef.glide.transformations.CropTransformation
import kotlin.math.min

class CustomTransformations(
        private var width: Int,
        private var height: Int,
        private var cropType: CropTransformation.CropType? = CropTransformation.CropType.CENTER,
        private val widthContainer: Int,
        private val heightContainer: Int
): CropTransformation(width, height) {

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Zero means not given. The filled values stay in the fields, so later calls reuse the
        // first bitmap's size.
        width = if (width == 0) toTransform.width else width
        height = if (height == 0) toTransform.height else height

        val top = getTop()
        val bottom = getBottom()

        // The bottom value is passed as a row count, not an end row. With a final height of 1000,
        // a heightContainer of 400 and CENTER, top is 300 and 400 rows are kept.
        return Bitmap.createBitmap(toTransform, 0, top, width, bottom)

    }

    private fun getTop(): Int {
        val height = getFinalHeight().toInt()
        val containerHeight: Int = min(heightContainer, height)

        // Any other crop type, null included, starts at row 0.
        return if (cropType == CropTransformation.CropType.CENTER) (height/2) - (containerHeight/2)
        else if (cropType == CropTransformation.CropType.BOTTOM) height - containerHeight
        else 0
    }

    private fun getBottom() = min(heightContainer, getFinalHeight().toInt())

    /**
     * Height scaled by the container-to-source width ratio, at most height. For width 1000, height 2000 and
     * widthContainer 500, this gives 1000.
     */
    private fun getFinalHeight(): Float {
        val relation = widthContainer.toFloat() / width
        return min(relation * height, height.toFloat())
    }
}
