package es.braratra.elvatec.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text input that can show a fixed completion of what is typed (e.g. the first suggestion), drawn
 * after the text as a hint; the fixed part is never part of the text.
 */
class FixedHintEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    private var fixedText: String? = null

    /**
     * The completion to show: only the part past what is typed is drawn.
     */
    fun setFixedText(text: String?) {
        fixedText = text
        invalidate()
    }

    /**
     * What the user typed, without the fixed completion.
     */
    fun getTextWithoutFixed(): CharSequence? = text

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val typed = text?.toString().orEmpty()
        val fixed = fixedText
        if (!fixed.isNullOrEmpty() && typed.isNotEmpty() && fixed.startsWith(typed, ignoreCase = true) && fixed.length > typed.length) {
            val rest = fixed.substring(typed.length)
            val x = compoundPaddingLeft + paint.measureText(typed)
            val y = baseline.toFloat()
            val color = paint.color
            paint.color = currentHintTextColor
            canvas.drawText(rest, x, y, paint)
            paint.color = color
        }
    }
}
