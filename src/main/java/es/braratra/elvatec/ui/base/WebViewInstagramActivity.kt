/*
 * Shows Instagram's OAuth authorize page in the WebView from WebViewBaseActivity and inspects each
 * URL whose page finishes loading. A URL containing "code=" has its authorization code extracted
 * and returned to the caller with RESULT_OK, after which cookies are cleared. A URL containing
 * "?error" just closes the screen. Callers launch it with startTokenUri and receive the code in
 * onActivityResult under their request code.
 */
package es.braratra.elvatec.ui.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import kotlin.jvm.JvmStatic

/**
 * WebView activity that load Instagram OAuth 2 flow
 *
 * If the url contains ERROR_CODE the activity finishes
 * If returns an SUCCESS_CODE return the code to the call's activity
 */
class WebViewInstagramActivity : WebViewBaseActivity() {

    override fun setWebViewClients() {
        val webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return url.startsWith("")
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Success is checked first, so a URL containing both markers is treated as
                // success.
                if (url.contains(SUCCESS_CODE)) {
                    val instagramCode: String?
                    val authUrl = Uri.parse(url)
                    // The code is the value after the last '=' of the query
                    val encodedQuery = authUrl.encodedQuery
                    // For the query "state=s&code=ab12", the text after the last '=' is "ab12". A
                    // null query puts a null extra in the result.
                    instagramCode = encodedQuery?.substring(encodedQuery.lastIndexOf("=") + 1)
                    val intent = Intent()
                    intent.putExtra(INSTAGRAM_CODE_KEY, instagramCode)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    // Remove cookies
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()
                } else if (url.contains(ERROR_CODE)) {
                    // No result is set here, so the caller receives RESULT_CANCELED.
                    finish()
                }
            }
        }
        webView.webViewClient = webViewClient
    }

    companion object {
        private const val BASE_URL = "https://api.instagram.com/oauth/authorize/?client_id=&redirect_uri=&response_type=code&display=touch&scope=basic"
        private const val SUCCESS_CODE = "code="
        private const val ERROR_CODE = "?error"
        private const val INSTAGRAM_CODE_KEY = "instagram_code_key"

        @JvmStatic
        fun startTokenUri(activity: Activity, @StringRes title: Int, requestCode: Int) {
            val intent = Intent(activity, WebViewInstagramActivity::class.java)
            // The intent already targets this class. The base helper loads BASE_URL with the given
            // title and starts the activity for the requestCode result.
            WebViewBaseActivity.startUrlWebViewActivityForResult(activity, BASE_URL, title, intent, requestCode)
        }
    }
}
