/*
 * Input filter that keeps inserted text only when the whole source sequence fully matches the
 * given regex. Any insertion that does not match is replaced with an empty string, so it is
 * discarded.
 */
package es.braratra.elvatec.bottomtextinputlayout.filter

import android.text.InputFilter
import android.text.Spanned
import kotlin.text.Regex

class FilterByRegex(private val externalRegex: Regex) : InputFilter {

    companion object {
        private const val EMPTY_STRING = ""
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        destination: Spanned?,
        destinationStart: Int,
        destinationEnd: Int,
    ): CharSequence? {

        if (source == null) return EMPTY_STRING
        // An empty insertion, such as a deletion, is returned as it is without testing the regex.
        if (source == EMPTY_STRING) return source

        return if (externalRegex.matches(source)) {
            source
        } else {
            EMPTY_STRING
        }
    }
}
