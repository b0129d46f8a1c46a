package es.braratra.elvatec.ui.widget

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * The app's fonts by name: a font resource of that name, else the asset "fonts/<name>" (with or
 * without its extension); the default typeface when there is none. Fonts are kept once loaded.
 */
object FontUtils {

    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun getTypeface(fontName: String, context: Context): Typeface {
        cache[fontName]?.let { return it }
        val typeface = fromResource(fontName, context) ?: fromAssets(fontName, context) ?: Typeface.DEFAULT
        cache[fontName] = typeface
        return typeface
    }

    private fun fromResource(fontName: String, context: Context): Typeface? {
        val resourceName = fontName.substringBeforeLast('.').lowercase().replace('-', '_')
        val id = context.resources.getIdentifier(resourceName, "font", context.packageName)
        return if (id != 0) runCatching { ResourcesCompat.getFont(context, id) }.getOrNull() else null
    }

    private fun fromAssets(fontName: String, context: Context): Typeface? {
        val candidates = if (fontName.contains('.')) listOf(fontName) else listOf("$fontName.ttf", "$fontName.otf", fontName)
        for (candidate in candidates) {
            val typeface = runCatching { Typeface.createFromAsset(context.assets, "fonts/$candidate") }.getOrNull()
            if (typeface != null) return typeface
        }
        return null
    }
}
