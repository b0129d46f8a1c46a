package es.braratra.elvatec.inditexextensions.view

import android.net.Uri
import java.util.Locale

/**
 * Text helpers with a static form for Java and for calls written as `StringExtensions.x(text)`;
 * the extension forms below share the same rules.
 */
object StringExtensions {

    private val SNAKE_SEPARATORS = Regex("[\\s-]+")

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = text != null && text.length > 0

    /**
     * Lower case, trimmed, with each run of spaces or hyphens turned into one "_". Text already
     * in snake case, and "/" separators, are left as they are: "Shirts Basic" gives "shirts_basic".
     */
    @JvmStatic
    fun toSnakeCase(text: String): String = text.trim().lowercase(Locale.getDefault()).replace(SNAKE_SEPARATORS, "_")

    /**
     * First letter in upper case and the rest in lower case: "MAIN STREET" gives "Main street".
     * Null gives "".
     */
    @JvmStatic
    fun toSentenceCase(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val lower = text.lowercase(Locale.getDefault())
        return lower.substring(0, 1).uppercase(Locale.getDefault()) + lower.substring(1)
    }

    /**
     * True when the text parses as a number, e.g. "38", "-2" or "12.5".
     */
    @JvmStatic
    fun isANumber(text: String?): Boolean = text?.trim()?.toDoubleOrNull() != null

    /**
     * True for "true" in any case.
     */
    @JvmStatic
    fun isTrue(text: String?): Boolean = "true".equals(text?.trim(), ignoreCase = true)

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    /**
     * Each word starts in upper case and keeps the rest as given: "hello world" gives
     * "Hello World". Null stays null.
     */
    @JvmStatic
    fun capitalizeWords(text: String?): String? = text?.split(" ")?.joinToString(" ") { word ->
        if (word.isEmpty()) word else word.substring(0, 1).uppercase(Locale.getDefault()) + word.substring(1)
    }
}

fun String.toSnakeCase(): String = StringExtensions.toSnakeCase(this)

fun CharSequence?.isNotBlank(): Boolean = this != null && !this.isBlank()

fun String?.isANumber(): Boolean = StringExtensions.isANumber(this)

fun String?.capitalizeWords(): String? = StringExtensions.capitalizeWords(this)

/**
 * Upper case in the default locale; null stays null.
 */
fun String?.toUpperCaseSafe(): String? = this?.uppercase(Locale.getDefault())

/**
 * The value, or [default] when it is null.
 */
fun Int?.toInt(default: Int): Int = this ?: default

/**
 * The value as an Int, or [default] when it is null or not a whole number.
 */
fun String?.toInt(default: Int): Int = this?.trim()?.toIntOrNull() ?: default

/**
 * How many times [text] appears, without overlapping: "aaaa".countOccurrences("aa") is 2.
 */
fun String.countOccurrences(text: String): Int {
    if (text.isEmpty()) return 0
    var count = 0
    var index = indexOf(text)
    while (index >= 0) {
        count++
        index = indexOf(text, index + text.length)
    }
    return count
}

/**
 * Replaces [oldValue] with [newValue] again and again until no [oldValue] is left, so runs
 * collapse: "a\n\t\n\tb".replaceWhileExisting("\n\t", "\t") gives "a\t\tb". [newValue] must not
 * contain [oldValue].
 */
fun String.replaceWhileExisting(oldValue: String, newValue: String): String {
    if (oldValue.isEmpty() || newValue.contains(oldValue)) return this
    var result = this
    while (result.contains(oldValue)) {
        result = result.replace(oldValue, newValue)
    }
    return result
}

/**
 * The URL without the query parameters named [params]; the other parameters keep their order.
 */
fun String.removeUrlParams(vararg params: String): String {
    val uri = Uri.parse(this)
    val names = uri.queryParameterNames
    if (names.none { it in params }) return this
    val builder = uri.buildUpon().clearQuery()
    for (name in names) {
        if (name in params) continue
        for (value in uri.getQueryParameters(name)) {
            builder.appendQueryParameter(name, value)
        }
    }
    return builder.build().toString()
}
