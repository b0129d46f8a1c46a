/*
 * Shows a spot's value as a full HTML document in a WebView that fills this view; each received
 * value reloads it.
 */
package es.braratra.elvatec.util.mspots

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Shows a spot whose value is an HTML page, in a web view.
 */
class MspotHtmlWebView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : BaseMspotView(context, attrs, defStyleAttr, defStyleRes) {

    private val webView: WebView = WebView(context)

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onValueReceived(key: String?, value: String?) {
        // A null value loads an empty document, so the previous page is cleared rather than kept.
        // No base URL or history URL is given.
        webView.loadDataWithBaseURL(null, value ?: "", MIME_TYPE, ENCODING, null)
    }

    private companion object {
        const val MIME_TYPE = "text/html"
        const val ENCODING = "UTF-8"
    }
}
