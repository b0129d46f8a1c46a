package es.braratra.elvatec.util

object QuaravoStringUtil {

    /**
     * True for text with something in it: not null, not blank and not the word "null" that
     * services send for missing values.
     */
    @JvmStatic
    fun validValue(value: String?): Boolean = !value.isNullOrBlank() && !value.trim().equals("null", ignoreCase = true)
}
