/*
 * Normalizes hex colour strings and turns them into colour ints, falling back to a default or
 * transparent when the value is empty or unparseable.
 */
package es.braratra.android.project.common.android.util

import android.graphics.Color
import androidx.annotation.ColorInt
import es.braratra.android.project.common.android.extensions.isFalse

object ColorUtils {

const val NO_COLOR = Color.TRANSPARENT

fun safeParseColor(color: String?): String? {
    return (if (color?.startsWith('#').isFalse()) {
        "#" + color
    } else {
        color
    })?.run {
        // Expands the short "#RGB" form to "#RRGGBB"
        if (length == 4) {
            """${this[0]}${this[1]}${this[1]}${this[2]}${this[2]}${this[3]}${this[3]}"""
        } else {
            this
        }
    }
}

@ColorInt
fun getSafetyColor(color: String?, @ColorInt defaultColor: Int = Color.WHITE, noColorIfEmpty: Boolean? = false): Int {
    val parsedColor = safeParseColor(color)
    // Both the empty case and a parse failure return NO_COLOR only when noColorIfEmpty is true,
    // and defaultColor otherwise.
    return if (parsedColor.isNullOrEmpty()) {
        if (noColorIfEmpty == true) {
            NO_COLOR
        } else {
            defaultColor
        }
    } else {
        try {
            Color.parseColor(parsedColor)
        } catch (ex: Throwable) {
            if (noColorIfEmpty == true) {
                NO_COLOR
            } else {
                defaultColor
            }
        }
    }
}
}
