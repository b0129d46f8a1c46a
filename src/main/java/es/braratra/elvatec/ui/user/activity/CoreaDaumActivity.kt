/*
 * Shows the Daum postcode search in a WebView built in code and returns the picked address to the
 * caller. The caller's text, escaped, replaces {query} in an inline page. When the user picks an
 * address, the page's script calls PostcodeListener.onComplete through the "Android" bridge. That
 * call moves to the UI thread, where onAddressPicked sets the result and closes the screen.
 */
package es.braratra.elvatec.ui.user.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity

/**
 * The Korean zip code search (Daum's postcode page): the address picked comes back with RESULT_OK
 * as ZIPCODE, ADDRESS_1 (city and street) and ADDRESS_2 (the building).
 */
class CoreaDaumActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val webView = WebView(this)
        webView.id = R.id.corea_daum__web__postcode
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(PostcodeListener(), "Android")
        setContentViewInContent(webView)
        val query = intent.getStringExtra(KEY_QUERY).orEmpty().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("<", "\\u003c")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
        // The base URL makes the inline page load as if it came from the postcode service's
        // origin.
        webView.loadDataWithBaseURL(POSTCODE_BASE_URL, PAGE.replace("{query}", query), "text/html", "UTF-8", null)
    }

    private fun setContentViewInContent(webView: WebView) {
        val content = findViewById<android.view.ViewGroup>(R.id.main_content)
        content?.addView(webView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Hears the address picked in the page.
     */
    inner class PostcodeListener {
        @JavascriptInterface
        fun onComplete(zipcode: String?, address1: String?, address2: String?) {
            // Methods called from JavaScript run on a bridge thread, not the main thread, so
            // setting the result and finishing are posted to the UI thread.
            runOnUiThread { onAddressPicked(zipcode, address1, address2) }
        }
    }

    fun onAddressPicked(zipcode: String?, address1: String?, address2: String?) {
        setResult(Activity.RESULT_OK, Intent()
                .putExtra("ZIPCODE", zipcode)
                .putExtra("ADDRESS_1", address1)
                .putExtra("ADDRESS_2", address2))
        finish()
    }

    companion object {
        private const val KEY_QUERY = "KEY_QUERY"
        private const val POSTCODE_BASE_URL = "https://postcode.map.daum.net/"
        private const val PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width\">" +
                "<script src=\"https://t1.daumcdn.net/mapjsapi/bundle/postcode/prod/postcode.v2.js\"></script></head>" +
                "<body><div id=\"layer\" style=\"width:100%;height:100%\"></div><script>" +
                "new daum.Postcode({oncomplete:function(d){Android.onComplete(d.zonecode," +
                "(d.sido+' '+d.roadAddress.replace(d.sido,'')).trim(),d.buildingName);}," +
                "width:'100%',height:'100%'}).embed(document.getElementById('layer'),{q:'{query}'});</script></body></html>"

        /**
         * The intent of the search, starting from the text given; the caller starts it for a
         * result.
         */
        @JvmStatic
        fun startUrlForResult(activity: Activity?, query: String?): Intent =
                Intent(activity, CoreaDaumActivity::class.java).putExtra(KEY_QUERY, query)
    }
}
