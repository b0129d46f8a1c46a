/*
 * Shows a category's HTML in the base class's web view. startUrl packs the category, a deep-link
 * flag and the analytics content kind into the intent. onPostCreate reads them back to set the
 * title and load the HTML, and onResume reports the page each time the screen returns to the
 * front. onBackPressed uses the same deep-link flag to decide where back leads.
 */
package es.braratra.elvatec.ui.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent
import es.braratra.elvatec.ui.base.WebViewBaseActivity
import es.braratra.elvatec.ui.base.viewmodel.LookBookWebViewAnalyticsViewModel
import es.braratra.elvatec.util.ViewUtils

/**
 * The page of a lookbook or of a category with HTML content (its contentHtml) in a web view,
 * titled with the category's name. Opened from a link, back goes home once the page has no
 * history left.
 */
class LookbookWebViewActivity : WebViewBaseActivity() {

    /**
     * Created on first use, which is in onResume, and scoped to this activity through
     * ViewModelProviders.
     */
    private val analyticsViewModel: LookBookWebViewAnalyticsViewModel by lazy {
        ViewModelProviders.of(this).get(LookBookWebViewAnalyticsViewModel::class.java)
    }

    /**
     * Read once from the intent and then kept. When the extra is missing it is null, and then
     * neither the title nor the page is set.
     */
    private val category: CategoryBO? by lazy { intent.getParcelableExtra<CategoryBO>(KEY_CATEGORY) }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A null or empty name leaves the title the activity already had.
        category?.name?.takeIf { it.isNotEmpty() }?.let { title = it }
        // The HTML is loaded with no base URL, so relative links and resources in it have no site
        // to resolve against. Nothing is loaded when contentHtml is null.
        category?.contentHtml?.let { webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null) }
    }

    override fun onResume() {
        super.onResume()
        // The as? cast passes null when the extra is missing or holds another type.
        analyticsViewModel.onResume(category, intent.getSerializableExtra(KEY_WEB_VIEW_CONTENT) as? WebViewContent)
    }

    override fun onBackPressed() {
        // Both conditions must hold to leave for home. A page with web history, or one not reached
        // by link, falls through to the base class's back handling.
        if (!webView.canGoBack() && intent.getBooleanExtra(KEY_FROM_DEEP_LINK, false)) {
            navigationManager.goToHome(this)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val KEY_CATEGORY = "KEY_CATEGORY"
        private const val KEY_FROM_DEEP_LINK = "KEY_FROM_DEEP_LINK"
        private const val KEY_WEB_VIEW_CONTENT = "KEY_WEB_VIEW_CONTENT"

        @JvmStatic
        fun startUrl(activity: Activity?, category: CategoryBO?, fromDeepLink: Boolean, webViewContent: WebViewContent) {
            // Nothing starts, and nothing is reported, if the activity is null, if
            // ViewUtils.canUse rejects it, or if there is no category.
            if (activity != null && ViewUtils.canUse(activity) && category != null) {
                val intent = Intent(activity, LookbookWebViewActivity::class.java)
                intent.putExtra(KEY_CATEGORY, category)
                intent.putExtra(KEY_FROM_DEEP_LINK, fromDeepLink)
                intent.putExtra(KEY_WEB_VIEW_CONTENT, webViewContent)
                activity.startActivity(intent)
            }
        }
    }
}
