/*
 * Reads configuration values from a priority-ordered list of keys, using the first key whose
 * source gives a non-empty value. It then turns that text into a flag, a string, a list, an Int or
 * a Long.
 */
package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.repository.config.AppConfigKey

object AppConfigChecker {

    /**
     * Strips every space and square bracket, so "[a, b]" becomes "a,b" before the split.
     */
    private const val LIST_VALUE__REPLACE_PATTERN = "[ \\[\\]]"
    private const val LIST_VALUE__REPLACEMENT = ""
    private const val LIST_VALUE__SPLIT_DELIMITERS = ","
    /**
     * "1" and "true"; isEnabled compares them ignoring case, so "TRUE" counts as enabled and an
     * empty value does not.
     */
    private val enabledValues: List<String> = listOf(1.toString(), true.toString())

    fun isEnabled(configKeysToCheck: List<AppConfigKey>): Boolean {
        val configValue: String = getValue(configKeysToCheck)
        return enabledValues.any { it.equals(configValue, true) }
    }

    /**
     * Returns the first configKey's value that is defined in related ConfigSource, or a blank string if none of the configKey's origin is defined
     */
    fun getValue(configKeysToCheck: List<AppConfigKey>): String {
        return getString(configKeysToCheck) ?: ""
    }

    fun getListValue(configKeysToCheck: List<AppConfigKey>): List<String> {
        // A value such as "[x, y]" becomes ["x", "y"]; no usable key gives an empty list.
        return getString(configKeysToCheck)?.replace(LIST_VALUE__REPLACE_PATTERN.toRegex(), LIST_VALUE__REPLACEMENT)?.split(LIST_VALUE__SPLIT_DELIMITERS) ?: emptyList()
    }

    fun getIntValue(configKeysToCheck: List<AppConfigKey>): Int? = getValue(configKeysToCheck).toIntOrNull()

    fun getLongValue(configKeysToCheck: List<AppConfigKey>): Long? = getValue(configKeysToCheck).toLongOrNull()

    private fun getString(configKeysToCheck: List<AppConfigKey>): String? {
        // Key order sets priority, and the winning key's source is read a second time for the
        // returned value.
        return configKeysToCheck.find { it.origin.dataSource.getValue(it.key).length > 0 }?.let { it.origin.dataSource.getValue(it.key) }
    }
}
