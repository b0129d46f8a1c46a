/*
 * Serves UI text either from strings downloaded into private SharedPreferences or from the app's
 * string resources, depending on a boolean resource flag. readLocalizable parses a raw "key =
 * value" text and replaces the stored set. The getString overloads then look up a key in that
 * store, then in the resources, and finally fall back to the key or the resource itself.
 */
package es.braratra.android.project.common.android.localizable

import android.content.Context
import android.content.SharedPreferences
import es.braratra.android.project.common.android.R
import java.util.HashMap
import java.util.regex.Pattern

class LocalizableManager(val context: Context) {

    private val languagePreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    private val shouldUseRemoteTextSource: Boolean by lazy {
        context.resources.getBoolean(R.bool.should_use_localizable_manager)
    }

    /**
     * With the flag on, the lookup order is stored text, then the resource with that name, then
     * the key itself. With the flag off, the key is returned unchanged, so this overload never
     * returns null.
     */
    fun getString(key: String): String {
        return if (shouldUseRemoteTextSource) getStringFromServer(key) ?: getStringFromResources(key) ?: key
        else key
    }

    /**
     * The id is turned into its entry name so that remote text can override it.
     * context.getString(resId) is used only when the name cannot be resolved, because
     * getString(key) never returns null.
     */
    fun getString(resId: Int): String {
        return if (shouldUseRemoteTextSource) {
            getStringNameFromIdentifier(resId)?.let { key ->
                getString(key)
            } ?: context.getString(resId)
        } else {
            context.getString(resId)
        }
    }

    fun readLocalizable(data: String) {
        parseLocalizable(data).also { localizables ->
            saveLocalizables(localizables)
        }
    }

    private fun getStringFromServer(key: String): String? {
        return languagePreferences.getString(key, null)
    }

    private fun getStringFromResources(key: String): String? {
        val id: Int = getStringIdentifier(key)
        return if (id != 0) context.getString(id) else null
    }

    private fun getStringIdentifier(key: String): Int {
        return context.resources.getIdentifier(key, "string", context.packageName)
    }

    fun getStringNameFromIdentifier(id: Int): String? {
        return try {
            context.resources.getResourceEntryName(id)
        } catch (ex: Exception) {
            null
        }
    }

    private fun saveLocalizables(localizables: Map<String, String>) {
        // clear() inside the same edit drops every key from the previous download before the new
        // ones are written; apply() saves asynchronously.
        languagePreferences.edit().apply {
            clear()
            localizables.forEach { (key, value) ->
                putString(key, value)
            }
            apply()
        }
    }

    private fun parseLocalizable(data: String?): Map<String, String> {
        val parsedElements = HashMap<String, String>()
        if (data == null) return parsedElements

        val compilerPattern = Pattern.compile(LOCALIZABLE_KEY_VALUE_PATTERN)
        data.split(LOCALIZABLE_SPLIT_PATTERN.toRegex()).forEach { line ->
            if (line.trim { it <= ' ' }.isEmpty() || line.startsWith("//") || line.startsWith("#")) return@forEach

            val matcher = compilerPattern.matcher(line)
            if (matcher.find() && matcher.groupCount() == 2) {
                // Dashes and dots become underscores so keys follow resource naming, e.g.
                // "home.title-main" becomes "home_title_main". A repeated key keeps its last
                // value.
                val key = matcher.group(1).replace("-", "_").replace(".", "_")
                // A literal backslash-n in the text becomes a real line break.
                val value = matcher.group(2).trim { it <= ' ' }.replace("\\n", "\n")
                parsedElements[key] = value
            }
        }

        return parsedElements
    }

    private companion object {
        const val PREFERENCE_NAME = "localizable.quaravo"
        const val LOCALIZABLE_SPLIT_PATTERN = "\\r?\\n"
        const val LOCALIZABLE_KEY_VALUE_PATTERN = "([a-zA-Z0-9_\\-\\.áéíóúñ]+)\\s*=(.*)"
    }
}
