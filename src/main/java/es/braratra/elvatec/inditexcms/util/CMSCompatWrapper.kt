package es.braratra.elvatec.inditexcms.util

import android.content.Context
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * Wraps the framework calls whose signature changed between API levels.
 */
object CMSCompatWrapper {

    fun setTextAppearance(context: Context, @StyleRes styleRes: Int, textView: TextView) {
        TextViewCompat.setTextAppearance(textView, styleRes)
    }
}
