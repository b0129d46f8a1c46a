/*
 * Creates a CMS fragment for a category by building a JSON document URL and passing it to
 * CMSFragment.setArguments. The URL combines the CMS home URL, the category's first attachment
 * path, a country code and the selected language code. If either the path or the country code is
 * missing, an empty string is passed instead.
 */
package es.braratra.elvatec.ui.cms

import android.text.TextUtils
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.util.StoreUtils

class CMSCategoryFragment : CMSFragment() {

    companion object {

        /**
         * Placeholders in order: home, segment, path, country, language. For example H, 1, p, ES,
         * es give H/1/p/mobile/ES-es.json.
         */
        private const val TARGET_URL_WITH_VERSION = "%s/%s/%s/mobile/%s-%s.json"
        private const val TARGET_URL_WITHOUT_VERSION = "%s/%s/mobile/%s-%s.json"

        fun newInstance(categoryBO: CategoryBO): CMSCategoryFragment {
            val finalUrl = getCMSUrlByCategory(categoryBO)

            val fragment = CMSCategoryFragment()
            CMSFragment.setArguments(finalUrl, false, finalUrl, fragment)
            return fragment
        }

        /**
         * Return the CMS Url of a category
         */
        private fun getCMSUrlByCategory(categoryBO: CategoryBO): String {
            val storeBO = StoreUtils.getStore()
            val countryCode = getCountryCode(storeBO)
            val languageCode = storeBO.selectedLanguage.code
            val path = getCategoryPath(categoryBO)
            // Stays empty when the country code or the attachment path is null.
            var result = ""
            if (countryCode != null && path != null) {
                if (TextUtils.isEmpty("1")) {
                    result = String.format(TARGET_URL_WITHOUT_VERSION, StoreUtils.getCMSUrlHome(), path, countryCode, languageCode)
                } else {
                    result = String.format(TARGET_URL_WITH_VERSION, StoreUtils.getCMSUrlHome(), "1", path, countryCode, languageCode)
                }
            }
            return result
        }

        private fun getCategoryPath(categoryBO: CategoryBO): String? {
            var path: String? = null
            // Only the first attachment is used. An empty attachment list leaves the path null,
            // which yields an empty URL.
            categoryBO.attachments.firstOrNull()?.let { path = it.path }
            return path
        }

        /**
         * The fixed code WW replaces the store's own country whenever worldwide mode is active for
         * the current store.
         */
        private fun getCountryCode(storeBO: StoreBO): String? = if (StoreUtils.isWorldWideActiveForCurrentStore()) "WW" else storeBO.countryCode

    }
}
