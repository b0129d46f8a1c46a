package es.braratra.elvatec.ui.widget.webview.placeholder

import es.braratra.elvatec.di.DIManager
import java.util.Locale

/**
 * "{{text:key}}": the CMS's translation of the key; the upper-case one replaces "{{TEXT:key}}"
 * with the translation in capitals.
 */
class TextPlaceholder @JvmOverloads constructor(private val upperCase: Boolean = false) :
        HtmlPlaceholder(if (upperCase) "TEXT" else "text") {

    override fun valueOf(name: String): String? {
        val text = DIManager.getAppComponent().sessionData.cmsTranslations?.get(name) ?: return null
        return if (upperCase) text.toUpperCase(Locale.getDefault()) else text
    }
}
