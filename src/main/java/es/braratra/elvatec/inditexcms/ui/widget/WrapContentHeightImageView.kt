package es.braratra.elvatec.inditexcms.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that knows the size of the image it will show, so it can take the image's height
 * for its width before the image has loaded. Without a known size (-1) it measures as usual.
 */
class WrapContentHeightImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var originalWidth = -1
    private var originalHeight = -1
    private var keepOriginalWidth = false

    /**
     * @param keepOriginalWidth when true the view is never wider than the image itself.
     */
    @JvmOverloads
    fun setOriginalImageSize(width: Int, height: Int, keepOriginalWidth: Boolean = false) {
        originalWidth = width
        originalHeight = height
        this.keepOriginalWidth = keepOriginalWidth
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        if (originalWidth > 0 && originalHeight > 0 && heightMode != View.MeasureSpec.EXACTLY) {
            var width = View.MeasureSpec.getSize(widthMeasureSpec)
            if (keepOriginalWidth || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                width = if (width > 0) minOf(width, originalWidth) else originalWidth
            }
            val height = (width.toLong() * originalHeight / originalWidth).toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
