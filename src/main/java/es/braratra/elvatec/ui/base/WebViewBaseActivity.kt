package es.braratra.elvatec.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R

/**
 * A screen that shows one web page (the KEY_URL extra) with the app's toolbar, titled with the
 * KEY_TITLE extra. Back goes back in the page's history first. Subclasses set their own clients.
 */
open class WebViewBaseActivity : QuaravoActivity() {

    protected lateinit var webView: WebView

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_webview_base)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        webView = findViewById(R.id.webview_base__web)
        webView.settings.javaScriptEnabled = true
        setWebViewClients()
        val title = intent.getIntExtra(KEY_TITLE, 0)
        if (title != 0) {
            setTitle(title)
        }
        intent.getStringExtra(KEY_URL)?.takeIf { it.isNotEmpty() }?.let { webView.loadUrl(it) }
    }

    /**
     * The clients of the page; the default keeps every link inside the screen.
     */
    protected open fun setWebViewClients() {
        webView.webViewClient = WebViewClient()
    }

    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_TITLE = "KEY_TITLE"

        /**
         * Opens the page in the screen the intent names, for a result.
         */
        @JvmStatic
        fun startUrlWebViewActivityForResult(activity: Activity, url: String, @StringRes title: Int, intent: Intent, requestCode: Int) {
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
