package es.braratra.elvatec.util

object UrlUtils {

    private const val COUNTRY_CODE = "{country_code}"
    private const val LANGUAGE_CODE = "{language_code}"

    /**
     * Fills the store's country and language into [path] ("{country_code}",
     * "{language_code}"), and with [withStaticUrl] puts the store's static URL before it.
     */
    @JvmStatic
    @JvmOverloads
    fun formatCountryLangUrl(path: String, withStaticUrl: Boolean = false): String {
        val store = StoreUtils.getStore()
        val url = path
            .replace(COUNTRY_CODE, store?.countryCode ?: "")
            .replace(LANGUAGE_CODE, store?.selectedLanguageCode ?: "")
        return if (withStaticUrl) (store?.staticUrl ?: "") + url else url
    }
}
