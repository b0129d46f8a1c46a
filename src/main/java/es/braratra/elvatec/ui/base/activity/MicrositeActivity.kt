/*
 * Hosts a web page in the base class's web view, with an optional title and an analytics origin
 * carried in the intent. startUrl fills the extras. onPostCreate sets the title and hands the
 * origin to the analytics view model, and onResume reports the URL and current title each time the
 * screen returns. setWebViewClients routes every link the page follows through
 * shouldOverrideRequest, the hook that subclasses override.
 */
package es.braratra.elvatec.ui.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite
import es.braratra.elvatec.ui.base.WebViewBaseActivity
import es.braratra.elvatec.ui.base.viewmodel.MicrositeAnalyticsViewModel
import es.braratra.elvatec.util.ViewUtils

/**
 * A microsite: a web page of the shop (KEY_URL) inside the app, titled with KEY_TOOLBAR_TITLE.
 * Subclasses act on the links they recognise (shouldOverrideRequest); the others load in place.
 */
open class MicrositeActivity : WebViewBaseActivity() {

    /**
     * Created lazily and scoped to this activity. initializeViewModel runs only when an origin
     * extra is present, but onResume reports regardless.
     */
    private val micrositeAnalyticsViewModel: MicrositeAnalyticsViewModel by lazy {
        ViewModelProviders.of(this).get(MicrositeAnalyticsViewModel::class.java)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A null title extra, which the shorter startUrl stores, or an empty one keeps the default
        // title.
        intent.getStringExtra(KEY_TOOLBAR_TITLE)?.takeIf { it.isNotEmpty() }?.let { title = it }
        (intent.getSerializableExtra(KEY_PROCEDENCE) as? ProcedenceAnalyticsMicrosite)?.let {
            micrositeAnalyticsViewModel.initializeViewModel(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // title is read after onPostCreate has run, so it holds the extra's title when one was
        // given.
        micrositeAnalyticsViewModel.onResume(intent.getStringExtra(KEY_URL), title?.toString(), null)
    }

    override fun setWebViewClients() {
        // Replaces whatever client the web view had. Returning false from shouldOverrideRequest
        // lets the web view load the link itself.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = shouldOverrideRequest(url)
        }
    }

    /**
     * True when the link was handled here and the page must not load it.
     */
    protected open fun shouldOverrideRequest(url: String): Boolean = false

    companion object {
        /**
         * Same string as the base class's key, so the URL stored here sits under the name
         * WebViewBaseActivity defines.
         */
        const val KEY_URL = WebViewBaseActivity.KEY_URL
        const val KEY_TOOLBAR_TITLE = "KEY_TOOLBAR_TITLE"
        const val KEY_PROCEDENCE = "KEY_PROCEDENCE"

        @JvmStatic
        fun startUrl(activity: Activity?, url: String, procedence: ProcedenceAnalyticsMicrosite) {
            // Delegates with a null title, which leaves the default title in place.
            startUrl(activity, url, null, procedence)
        }

        @JvmStatic
        fun startUrl(activity: Activity?, url: String, title: String?, procedence: ProcedenceAnalyticsMicrosite) {
            if (activity != null && ViewUtils.canUse(activity)) {
                // Always targets MicrositeActivity itself, so this launcher never starts a
                // subclass.
                val intent = Intent(activity, MicrositeActivity::class.java)
                intent.putExtra(KEY_URL, url)
                intent.putExtra(KEY_TOOLBAR_TITLE, title)
                intent.putExtra(KEY_PROCEDENCE, procedence)
                activity.startActivity(intent)
            }
        }
    }
}
