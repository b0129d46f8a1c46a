package es.braratra.elvatec.ui.widget.webview.placeholder

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Replaces the placeholders of one kind in an HTML text: "{{kind:name}}" becomes the value of
 * name (a placeholder whose name has no value stays as written).
 */
abstract class HtmlPlaceholder(kind: String, ignoreCase: Boolean = false) {

    private val pattern: Pattern = Pattern.compile("\\{\\{" + Pattern.quote(kind) + ":([^}]+)}}",
            if (ignoreCase) Pattern.CASE_INSENSITIVE else 0)

    /**
     * The value of the placeholder with this name, or null when it has none.
     */
    protected abstract fun valueOf(name: String): String?

    fun convertPlaceholders(data: String): String {
        val matcher = pattern.matcher(data)
        val result = StringBuffer()
        while (matcher.find()) {
            val value = valueOf(matcher.group(1)!!.trim()) ?: matcher.group()
            matcher.appendReplacement(result, Matcher.quoteReplacement(value))
        }
        matcher.appendTail(result)
        return result.toString()
    }
}
