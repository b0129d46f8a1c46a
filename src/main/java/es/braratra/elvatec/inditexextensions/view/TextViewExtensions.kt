package es.braratra.elvatec.inditexextensions.view

import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

/**
 * TextView helpers with a static form for Java and for calls written as
 * `TextViewExtensions.x(view)`; the extension forms below share the same rules.
 */
object TextViewExtensions {

    /**
     * Adds or removes the underline, keeping the other paint flags.
     */
    @JvmStatic
    fun underlineText(textView: TextView?, underline: Boolean) {
        textView ?: return
        textView.paintFlags = if (underline) textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        else textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }

    /**
     * Adds or removes the strike-through line, keeping the other paint flags.
     */
    @JvmStatic
    fun strikeText(textView: TextView?, strike: Boolean) {
        textView ?: return
        textView.paintFlags = if (strike) textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /**
     * Bold on the current typeface.
     */
    @JvmStatic
    fun boldStyle(textView: TextView?) {
        textView?.setTypeface(textView.typeface, Typeface.BOLD)
    }
}

fun TextView?.underlineText(underline: Boolean) = TextViewExtensions.underlineText(this, underline)

fun TextView?.strikeText(strike: Boolean) = TextViewExtensions.strikeText(this, strike)

/**
 * Bold when [bold], otherwise normal, on the current typeface family.
 */
fun TextView.boldText(bold: Boolean) {
    if (bold) setTypeface(typeface, Typeface.BOLD)
    else setTypeface(Typeface.create(typeface, Typeface.NORMAL))
}

/**
 * Shows the text, or hides the view (GONE) when the text is null or empty.
 */
fun TextView?.setTextOrHide(text: CharSequence?) {
    this ?: return
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

fun TextView.textAppearance(@StyleRes style: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(style)
    } else {
        @Suppress("DEPRECATION")
        setTextAppearance(context, style)
    }
}

fun TextView.setTextColorResource(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

/**
 * Runs [block] with [index] only when the typed array has a value there.
 */
inline fun TypedArray.doIfContains(index: Int, block: (Int) -> Unit) {
    if (hasValue(index)) block(index)
}
