/*
 * Shows one web page in a screen with a back-arrow toolbar, choosing its content from whichever
 * intent extra is present: a URL, an inline HTML string, or a key whose HTML is fetched
 * asynchronously through MSpotsManager. onCreate sets up the HTML placeholders and a link
 * interceptor for the API host before any content loads. It also restores saved web history, so a
 * recreated screen does not load the URL again. The back key walks the web history before leaving,
 * and finish and onDestroy blank, detach and destroy the web view.
 */
package es.braratra.elvatec.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.deeplink.domain.RedirectManager
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.modules.ApiModule
import es.braratra.elvatec.ui.widget.webview.SuperWebView
import es.braratra.elvatec.ui.widget.webview.placeholder.ParamsPlaceholder
import es.braratra.elvatec.ui.widget.webview.placeholder.ResourcePlaceholder
import es.braratra.elvatec.ui.widget.webview.placeholder.TextPlaceholder
import es.braratra.elvatec.ui.widget.webview.placeholder.UrlPlaceholder
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.mspots.MSpotsManager

class SimpleWebViewActivity : QuaravoActivity() {

    @BindView(R.id.webview)
    lateinit var webView: SuperWebView

    /**
     * Built on first use, which is the first intercepted link, so screens that never intercept a
     * link never create it.
     */
    private val redirectManager: RedirectManager by lazy {
        return@lazy RedirectManager(this)
    }

    /**
     * A failed lookup leaves through onBackPressed, which steps back in web history first if there
     * is any. A null value is ignored and leaves the page blank. Fetched HTML resolves relative
     * references against ApiModule.getHost().
     */
    private val mspotListener: MSpotsManager.MSpotValueListener = object : MSpotsManager.MSpotValueListener {
        override fun onCallFailed(spotKey: String?) {
            onBackPressed()
        }

        override fun onValueReceived(key: String?, value: String?) {
            if (value != null) {
                webView.loadDataWithBaseURL(ApiModule.getHost(), value, "text/html", "UTF-8", null)
            }
        }
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_simple_webview)
            .setToolbarBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)

        // restoreState returns null when nothing was restored, so this is true only when a saved
        // bundle existed and yielded a history. Only the URL branch reads it.
        val restored = savedInstanceState != null && webView.restoreState(savedInstanceState) != null
        // Clearing first makes the five placeholders below the whole set, whatever the view held
        // before. TextPlaceholder is added twice, once plain and once built with true.
        webView.clearHtmlPlaceholders()
        webView.addHtmlPlaceholder(ParamsPlaceholder())
        webView.addHtmlPlaceholder(UrlPlaceholder())
        webView.addHtmlPlaceholder(ResourcePlaceholder())
        webView.addHtmlPlaceholder(TextPlaceholder())
        webView.addHtmlPlaceholder(TextPlaceholder(true))
        val hostDeepLink: String = ApiModule.getHost()
        // Links matched against the API host go to RedirectManager rather than staying in this
        // view.
        webView.addOnLinkInterceptor(hostDeepLink, object : SuperWebView.OnLinkInterceptor {
            override fun onLinkIntercepted(link: String) {
                redirectManager.redirect(link)
            }
        })

        // Extras are checked in the order URL, HTML, key, and only the first one present is used;
        // with none of them the screen closes. A present but empty value leaves a blank page open.
        if (intent.hasExtra(KEY_URL)) {
            val url = intent.getStringExtra(KEY_URL)

            // A restored history already shows the page the user had reached.
            if (!restored && !TextUtils.isEmpty(url)) {
                webView.loadUrl(url)
            }
        } else if (intent.hasExtra(KEY_CONTENT_HTML)) {
            val html = intent.getStringExtra(KEY_CONTENT_HTML)
            if (!TextUtils.isEmpty(html)) {
                // Inline HTML resolves relative references against ApiModule.getENDPOINT(), not
                // the host used for fetched HTML.
                webView.loadDataWithBaseURL(ApiModule.getENDPOINT(), html, "text/html", "UTF-8", null)
            }
        } else if (intent.hasExtra(KEY_MSPOT_KEY)) {

            val mspotKey = intent.getStringExtra(KEY_MSPOT_KEY)

            if (!TextUtils.isEmpty(mspotKey)) {
                // The category id defaults to 0 when the extra is missing. The lookup id is the
                // string resource prefix followed by the key, e.g. key "a" becomes prefix + "a".
                webView.setCategoryId(intent.getLongExtra(KEY_CATEGORY_ID, 0))
                val id: String = getString(R.string.category_type_2__mspot_prefix) + mspotKey
                DIManager.getAppComponent().mSpotsManager.getMSpotValue(id, true, mspotListener)
            }
        } else {
            onBackPressed()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after the base onCreate, so the title is set once the layout and toolbar exist.
        setupToolbarTitle()
    }

    /**
     * Writes the web history into the bundle that onCreate later hands to restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    /**
     * The view is hidden and removed from its parent before destroy. Any exception is logged and
     * swallowed, so teardown cannot crash the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Detach and destroy the web view to release its resources
        try {
            webView.visibility = View.GONE
            if (webView.parent is ViewGroup) {
                val parent = webView.parent as ViewGroup
                parent.removeView(webView)
            }
            webView.removeAllViews()
            webView.destroy()
        } catch (ex: Exception) {
            AppUtils.log(ex)
        }
    }

    public override fun finish() {
        super.finish()
        try {
            // Replaces the page with a blank one as the screen closes; errors are only logged.
            webView.loadUrl("about:blank")
        } catch (ex: Exception) {
            AppUtils.log(ex)
        }
    }

    /**
     * Back first steps through web history and leaves the screen only when there is none left.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupToolbarTitle() {
        val defaultTitle: String = getString(R.string.info_default_toolbar_title)
        // Falls back to the default title only when the extra is absent; the start helpers always
        // supply one.
        title = intent.getStringExtra(KEY_TOOLBAR_TITLE) ?: defaultTitle
    }

    /**
     * Each start helper sets exactly one content extra plus the title, so onCreate's first-match
     * order never sees two content extras coming from them.
     */
    companion object {

        const val KEY_URL: String = "URL"
        const val KEY_CONTENT_HTML: String = "HTML"
        const val KEY_TOOLBAR_TITLE: String = "KEY_TOOLBAR_TITLE"
        const val KEY_MSPOT_KEY: String = "MSPOT_KEY"
        const val KEY_CATEGORY_ID: String = "CATEGORY_ID"

        fun startWithUrl(context: Activity, url: String, toolbarTitle: String) {
            val intent = Intent(context, SimpleWebViewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TOOLBAR_TITLE, toolbarTitle)
            context.startActivity(intent)
        }

        fun startWithHtml(context: Activity, html: String, toolbarTitle: String) {
            val intent = Intent(context, SimpleWebViewActivity::class.java)
            intent.putExtra(KEY_CONTENT_HTML, html)
            intent.putExtra(KEY_TOOLBAR_TITLE, toolbarTitle)
            context.startActivity(intent)
        }

        fun startWithCategoryMSpotKey(
            context: Activity,
            mspotKey: String,
            categoryId: Long,
            toolbarTitle: String
        ) {
            val intent = Intent(context, SimpleWebViewActivity::class.java)
            intent.putExtra(KEY_MSPOT_KEY, mspotKey)
            intent.putExtra(KEY_CATEGORY_ID, categoryId)
            intent.putExtra(KEY_TOOLBAR_TITLE, toolbarTitle)
            context.startActivity(intent)
        }
    }

}
