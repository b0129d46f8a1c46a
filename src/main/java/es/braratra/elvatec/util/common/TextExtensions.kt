package es.braratra.elvatec.util.common

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import es.braratra.elvatec.util.ResourceUtil
import java.text.Normalizer

private val COMBINING_MARKS = Regex("\\p{Mn}+")

/**
 * The text without accents or other combining marks: "Córdoba" gives "Cordoba".
 */
fun String.stripAccents(): String = Normalizer.normalize(this, Normalizer.Form.NFD).replace(COMBINING_MARKS, "")

/**
 * The text in the colour [color], bold when [bold].
 */
fun String.getSpannableTextColored(@ColorRes color: Int, bold: Boolean = false): SpannableString =
    SpannableString(this).apply {
        setSpan(ForegroundColorSpan(ResourceUtil.getColor(color)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
