/*
 * Shows a CMS "mspot" whose JSON URL is built from a spot name plus the current store's country
 * and language. The spot name can come from XML inflation or from newInstanceWithSpotName. The URL
 * is stored in the fragment arguments together with a retain flag. onDestroy reads that flag to
 * decide whether the widget cache for the URL is cleared. Loaded widgets are used unchanged, and
 * load errors are only logged.
 */
package es.braratra.elvatec.ui.widget.cms

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.ui.cms.CMSFragment
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.StoreUtils

open class CMSMSpotFragment : CMSFragment() {

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CMSMSpotFragment)
        // Index 0: mSpot name, index 1: retain data flag
        val mSpotName = typedArray.getString(0) ?: ""
        val retainData = typedArray.getBoolean(1, false)
        typedArray.recycle()

        val mSpotUrl = getMSpotUrl(mSpotName)
        // The URL fills both the first and the third argument slots, which newInstance uses for
        // forceCMSUrl and gender, and debug mode is off.
        setArguments(mSpotUrl, false, mSpotUrl, this)
        // Written after setArguments so the flag goes into the bundle it created; if arguments is
        // null, nothing is stored.
        arguments?.putBoolean(KEY_RETAIN_DATA, retainData)
    }

    public override fun onDestroy() {
        super.onDestroy()
        val arguments = arguments
        // With no arguments, or with the retain flag set, the cache is kept.
        if (arguments != null && arguments.getBoolean(KEY_RETAIN_DATA, false).not()) {
            clearWidgetsCache(forceCMSUrl)
        }
    }

    override fun processWidgets(widgets: List<CMSWidgetBO>): List<CMSWidgetBO>? {
        return widgets
    }

    override fun showErrorMessage(message: String?) {
        // Errors are only logged, never shown to the user.
        AppUtils.log(Exception("Error loading CMSMSPOT --> $message"))
    }

    override fun getLayoutResource(): Int {
        return R.layout.cms_mspot_fragment
    }

    override fun onInterceptCategoryTreeItemClick(category: CMSCategoryBO): Boolean {
        // Returning false leaves category tree item clicks to the base handling.
        return false
    }

    override fun onInterceptCategoryTreeHeaderClick(category: CMSCategoryBO): Boolean {
        return false
    }

    companion object {
        private const val KEY_RETAIN_DATA = "KEY_RETAIN_DATA"
        /**
         * The placeholders are home URL, spot name, country and language, so "H", "promo", "ES"
         * and "es" give "H/promo/mobile/ES-es.json".
         */
        private const val TARGET_URL = "%s/%s/mobile/%s-%s.json"

        fun newInstance(
            forceCMSUrl: String?,
            isCmsDebugMode: Boolean,
            gender: String
        ): CMSMSpotFragment {
            val fragment = CMSMSpotFragment()
            setArguments(forceCMSUrl, isCmsDebugMode, gender, fragment)
            return fragment
        }

        @JvmStatic
        fun newInstanceWithSpotName(spotName: String, retainData: Boolean = false): CMSMSpotFragment {
            val fragment = CMSMSpotFragment()
            val mSpotUrl = getMSpotUrl(spotName)
            setArguments(mSpotUrl, false, mSpotUrl, fragment)
            fragment.arguments?.putBoolean(KEY_RETAIN_DATA, retainData)
            return fragment
        }

        private fun getMSpotUrl(mSpotName: String): String {
            val store = StoreUtils.getStore()

            val countryCode = getCountryCode(store)
            val language = store.selectedLanguage.code

            return String.format(TARGET_URL, StoreUtils.getCMSUrlHome(), mSpotName, countryCode, language)
        }

        private fun getCountryCode(store: StoreBO): String {
            // Worldwide stores use "WW" instead of the store's own country code.
            return if (StoreUtils.isWorldWideActiveForCurrentStore()) {
                "WW"
            } else store.countryCode
        }
    }
}
