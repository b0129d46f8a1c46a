/*
 * Opens the url from its intent extras in a SuperWebView, showing a loading view until the page
 * reports that it has loaded. It finishes at once when the url extra is missing or empty. startUrl
 * builds that intent. onPostCreate sets the toolbar title from the title extra, and back steps
 * through the page's history before it leaves the screen.
 */
package es.braratra.elvatec.ui.widget.webview.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.widget.webview.SuperWebView

/**
 * A web page (or a picture) at a url, with its title in the toolbar. fitToScreen shows the whole
 * page in the screen's width, and it can be zoomed.
 */
class WebViewWidgetActivity : QuaravoActivity() {

    /**
     * Set in onCreate before the url check, so they are assigned even when the activity finishes
     * for lack of a url.
     */
    private lateinit var webView: SuperWebView
    private lateinit var loadingView: View

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setContentLayout(R.layout.activity_web_view_widget)
                .setToolbarBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = findViewById(R.id.web_view_widget__web__content)
        loadingView = findViewById(R.id.web_view_widget__loading)
        // Applied before loadUrl so the first page already loads with them: wide viewport with
        // overview mode zooms out to fit the page's width, and pinch zoom works while the
        // on-screen zoom buttons stay hidden.
        if (intent.getBooleanExtra(KEY_FIT_TO_SCREEN, false)) {
            with(webView.settings) {
                useWideViewPort = true
                loadWithOverviewMode = true
                builtInZoomControls = true
                displayZoomControls = false
                setSupportZoom(true)
            }
        }
        val url = intent.getStringExtra(KEY_URL)
        // Covers intents not built by startUrl, since startUrl already refuses an empty url.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        loadingView.visibility = View.VISIBLE
        // Only this callback hides the loading view; if it is never called, the loading view stays
        // visible.
        webView.loadUrl(url, object : SuperWebView.OnPageLoaded {
            override fun onPageLoaded() {
                loadingView.visibility = View.GONE
            }
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A missing title extra gives an empty title rather than null.
        title = intent.getStringExtra(KEY_TITLE) ?: ""
    }

    override fun onBackPressed() {
        // isInitialized avoids a lateinit error if back arrives before onCreate has set the view.
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The url the screen shows.
     */
    val url: String?
        get() = intent.getStringExtra(KEY_URL)

    companion object {
        private const val KEY_URL = "KEY_URL"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_FIT_TO_SCREEN = "KEY_FIT_TO_SCREEN"

        // @JvmOverloads gives Java callers a three-argument form with fitToScreen false.
        @JvmStatic
        @JvmOverloads
        fun startUrl(context: Context?, url: String?, title: String?, fitToScreen: Boolean = false) {
            // A null context or an empty url does nothing and gives the caller no error.
            if (context == null || url.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, WebViewWidgetActivity::class.java)
                    .putExtra(KEY_URL, url)
                    .putExtra(KEY_TITLE, title)
                    .putExtra(KEY_FIT_TO_SCREEN, fitToScreen)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
