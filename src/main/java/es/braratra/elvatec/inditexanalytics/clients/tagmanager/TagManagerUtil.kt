/*
 * Turns the text form of a Tag Manager DataLayer into a bullet-prefixed log that drops null-valued
 * entries. It counts key tags and null values in the raw text, rewrites that text, and returns
 * either an empty notice or a header with the counts.
 */
@file:JvmName("TagManagerUtil")

package es.braratra.elvatec.inditexanalytics.clients.tagmanager

import com.google.android.gms.tagmanager.DataLayer
import es.braratra.elvatec.inditexextensions.view.countOccurrences
import es.braratra.elvatec.inditexextensions.view.replaceWhileExisting

const val LOG_BULLET_POINT = "■ "
const val LOG_KEY_TAG = "{\n\tKey: "
const val LOG_VALUE_TAG = "\n\tValue:"
const val LOG_END_VALUE_TAG = "\n}"
const val LOG_PLACEHOLDER = "[OCCURRENCE REPLACED]"

/**
 * Creates a formatted log message with a collection of `DataLayer` attributes to print
 * @param dataLayer GTM container
 */
fun displayContents(
    dataLayer: DataLayer,
    methodName: String = "NO METHOD NAME PROVIDED"
): String {
    return dataLayer.toString().let { initial ->
        val pairsCount = initial.countOccurrences(LOG_KEY_TAG)
        val nullValues = initial.countOccurrences("\n\tValue: null\n")
        // Key tags become tab-prefixed "key -> value" lines. Null-valued lines are swapped for a
        // placeholder, which is then removed along with its preceding newline. The remaining tabs
        // become bulleted new lines.
        val log = StringBuilder()
            .append(LOG_BULLET_POINT)
            .append(
                initial
                    .replace(LOG_KEY_TAG, "\t")
                    .replace(LOG_VALUE_TAG, " ->")
                    .replace(LOG_END_VALUE_TAG, "")
                    .replace(Regex("\\t.* -> null"), LOG_PLACEHOLDER)
                    .replace("\n" + LOG_PLACEHOLDER, "")
                    .replace(LOG_PLACEHOLDER, "")
                    .replaceWhileExisting("\n\t", "\t")
                    .replace("\t", "\n")
                    .replace("-> {", "-> { ")
                    .replace("}\n", " }\n")
                    .replace("=", " = ").trim()
                    .replace("\n", "\n" + LOG_BULLET_POINT)
            )
            .toString()
        // When every counted pair is null, including zero pairs with zero nulls, the empty notice
        // is returned. Otherwise, for example, 3 keys with 1 null give "(keys: 3, omitted: 1)".
        when (pairsCount) {
            nullValues ->
                "DATALAYER IS EMPTY -- ($nullValues null values) [$methodName]"
            else ->
                "$methodName -- (keys: $pairsCount, omitted: $nullValues)\n$log\n"
        }
    }
}
