package es.braratra.elvatec.util

import android.content.Context
import android.preference.PreferenceManager
import java.util.Locale

/**
 * The language the user chose for the app, kept in the preferences and applied to the resources.
 */
object LocaleHelper {

    private const val SELECTED_LANGUAGE = "LocaleHelper.Selected.Language"
    private const val SELECTED_COUNTRY = "LocaleHelper.Selected.Country"

    /**
     * Applies the saved language (the device's when none was chosen).
     */
    @JvmStatic
    fun onCreate(context: Context?) {
        context ?: return
        apply(context, getLanguage(context), getCountry(context))
    }

    /**
     * Saves and applies the language, e.g. "es" with country "ES".
     */
    @JvmStatic
    fun setLocale(context: Context?, language: String?, country: String?) {
        if (context == null || language.isNullOrEmpty()) return
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(SELECTED_LANGUAGE, language)
            .putString(SELECTED_COUNTRY, country ?: "")
            .apply()
        apply(context, language, country ?: "")
    }

    /**
     * The saved language, or the device's.
     */
    @JvmStatic
    fun getLanguage(context: Context): String {
        @Suppress("DEPRECATION")
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, null)
            ?: Locale.getDefault().language
    }

    private fun getCountry(context: Context): String {
        @Suppress("DEPRECATION")
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_COUNTRY, null)
            ?: Locale.getDefault().country
    }

    private fun apply(context: Context, language: String, country: String) {
        val locale = Locale(language, country)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
