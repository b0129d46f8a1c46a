/*
 * Builds discover tabs for the gender index stored in session data, which falls back to 0 when
 * unset. Only visible tabs are kept, each passing its name twice plus a CMS JSON url built from
 * its page slug. Missing gender config yields no tabs.
 */
package es.braratra.elvatec.ui.discover

import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.StoreUtils

fun generateDiscoverTabs(): List<DiscoverTab> {
    val selectedGenderIndex = DIManager.getAppComponent().getSessionData().getData("selectedGender", Int::class.java, 0)
    return StoreUtils.getDiscoverByGender(selectedGenderIndex)?.tabs?.filter { it.visible }?.map {
        DiscoverTab(it.name, it.name, generateDiscoverCmsUrl(it.pageSlug))
    } ?: emptyList()
}

/**
 * Fills the template as home/slug/mobile/country-language.json. For example, slug "x", country
 * "es" and language "en" give "<home>/x/mobile/es-en.json". Without a store or a selected language
 * it returns an empty string.
 */
fun generateDiscoverCmsUrl(slug: String?): String {
    val selectedStore = DIManager.getAppComponent().getSessionData().getStore()
    selectedStore?.let {
        it.selectedLanguage?.let { selectedLanguage ->
            val languageCode = selectedLanguage.code
            return String.format(URL_PLACEHOLDER, StoreUtils.getCMSUrlHome(), slug, it.countryCode, languageCode)
        }
    }
    return ""
}

private const val URL_PLACEHOLDER = "%s/%s/mobile/%s-%s.json"
