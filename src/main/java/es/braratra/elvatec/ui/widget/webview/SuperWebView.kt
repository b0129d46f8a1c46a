/*
 * A WebView that rewrites each HTML string passed to loadData or loadDataWithBaseURL before
 * handing it on. The registered HtmlPlaceholder objects run first, in order. Then fixed property
 * references on ItxApp and quaravo are rewritten into calls on the same-named JavaScript objects
 * the constructor registers, which read live values from Session. SuperWebClient routes
 * navigation: Play Store links always go to an outside view intent, and so does every other link
 * when openUrlInternally is false; otherwise, a link whose prefix matches a registered host goes
 * to that host's OnLinkInterceptor. The OnPageLoaded callback fires on the next page finish and is
 * then cleared.
 */
package es.braratra.elvatec.ui.widget.webview

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import es.braratra.elvatec.BuildConfig
import es.braratra.elvatec.constants.AppConstants
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.mapper.StoreMapper
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.widget.webview.placeholder.HtmlPlaceholder
import es.braratra.elvatec.util.IntentUtils

import java.util.LinkedHashMap
import java.util.Locale

/**
 * Customized WebView with Javascript injected attributes.
 */
class SuperWebView : WebView {

    private val htmlPlaceholders = mutableListOf<HtmlPlaceholder>()
    /**
     * Base URL for loadData: a file URL for the directory that IntentUtils.getDiskPath returns for
     * BuildConfig.FILES_PATH, with a trailing slash, so relative references resolve against that
     * directory. It is computed once, on first use.
     */
    private val defaultUrl: String by lazy { "file://${IntentUtils.getDiskPath(BuildConfig.FILES_PATH)}/" }
    /**
     * Read by quaravo.getCategoryId() at call time, so setting it after a page has loaded still
     * changes what scripts see.
     */
    private var categoryId: Long = 0
    /**
     * When false, every link is sent to an outside view intent and link interceptors are bypassed.
     */
    var openUrlInternally: Boolean = true
    private val webClient: SuperWebClient = SuperWebClient()

    /**
     * Turns on the extra rewrite of quaravo.iStoreJSON and self.iStoreJSON into JSON.parse of
     * getStoreJson().
     */
    var replaceJsonObjects: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * Every constructor ends here. The two JavaScript objects are registered under their class
     * names, which the rewritten HTML calls.
     */
    constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) : super(context, set, defStyle) {
        val chromeClient = MyChromeClient()

        setWebViewClient(webClient)
        setWebChromeClient(chromeClient)
        with(settings) {
            javaScriptEnabled = true
            defaultTextEncodingName = "utf-8"
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(false)
            displayZoomControls = false
            builtInZoomControls = false
            allowFileAccess = true
            loadsImagesAutomatically = true

        }

        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        isScrollbarFadingEnabled = true

        addJavascriptInterface(ItxApp(), "ItxApp")
        addJavascriptInterface(quaravo(), "quaravo")
        WebView.setWebContentsDebuggingEnabled(false)
    }

    fun addHtmlPlaceholder(placeholder: HtmlPlaceholder) {
        htmlPlaceholders.add(placeholder)
    }

    fun clearHtmlPlaceholders() = htmlPlaceholders.clear()

    fun setFontSize(sp: Int) {
        settings.defaultFontSize = sp
    }

    fun addOnLinkInterceptor(host: String, linkCallback: OnLinkInterceptor) {
        webClient.addOnLinkInterceptor(host, linkCallback)
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        // The content goes to the parent's loadDataWithBaseURL with defaultUrl as the base.
        // Calling super directly skips this class's own override, which would otherwise apply the
        // rewrites a second time.
        checkMetaTag(data)
        val customData = replaceNeededParams(replacePlaceholders(data))

        super.loadDataWithBaseURL(defaultUrl, customData, mimeType, encoding, null)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?,
                                     historyUrl: String?) {
        checkMetaTag(data)
        var customData = data
        // First replace placeholders...
        customData = replacePlaceholders(customData)
        // next we need to add the needed data
        customData = replaceNeededParams(customData)

        super.loadDataWithBaseURL(baseUrl, customData, mimeType, encoding, historyUrl)
    }

    fun loadData(data: String) {
        loadData(data, "text/html", "UTF-8")
    }

    fun loadData(data: String, callback: OnPageLoaded?) {
        // Replaces any pending callback; it fires once, on the next onPageFinished.
        webClient.mCallback = callback
        loadData(data)
    }

    fun loadUrl(url: String?, callback: OnPageLoaded?) {
        webClient.mCallback = callback
        // Pages loaded by URL get no placeholder or parameter rewriting.
        super.loadUrl(url)
    }

    private fun checkMetaTag(data: String) {
        // Both substrings may appear anywhere in the text. Nothing in this class turns these
        // settings off, so once set they stay on for later loads on this view.
        if (data.contains("<meta name=\"viewport\"") && data.contains("content=\"width=device-width\"")) {
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
    }

    fun setOnPageLoaded(pageLoaded: OnPageLoaded?) {
        this.webClient.mCallback = pageLoaded
    }

    fun setOnRedirectionClick(linkCallback: OnRedirectionClicked?) {
        this.webClient.mRedirectionClick = linkCallback
    }

    fun setCategoryId(catId: Long) {
        categoryId = catId
    }

    private fun replacePlaceholders(data: String): String {
        var customData = data
        // Each placeholder works on the output of the previous one, so text produced by one can be
        // matched by a later one.
        for (placeholder in htmlPlaceholders) {

            customData = placeholder.convertPlaceholders(customData)
        }
        return customData
    }

    private fun replaceNeededParams(data: String): String {
        // This is plain text replacement, not parsing. For example, "var s = ItxApp.storeId;"
        // becomes "var s = ItxApp.getStoreId();". The legacy intidex.iCountryCode name is mapped
        // onto ItxApp's country code getter.
        var customData = data.replace("ItxApp.storeId", "ItxApp.getStoreId()")
                .replace("ItxApp.languageId", "ItxApp.getLanguageId()")
                .replace("ItxApp.languageISOCode", "ItxApp.getLanguageISOCode()")
                .replace("ItxApp.appVersion", "ItxApp.getAppVersion()")
                .replace("ItxApp.countryCode", "ItxApp.getCountryCode()")
                .replace("intidex.iCountryCode", "ItxApp.getCountryCode()")
                .replace("quaravo.iStoreId", "quaravo.getStoreId()")
                .replace("quaravo.iAppId", "quaravo.getAppId()")
                .replace("quaravo.iCatalogId", "quaravo.getCatalogId()")
                .replace("quaravo.iRestVersion", "quaravo.getRestVersion()")
                .replace("quaravo.iLangId", "quaravo.getLangId()")
                .replace("quaravo.isRTL", "quaravo.isRTL()")
                .replace("quaravo.iCategoryId", "quaravo.getCategoryId()")
        if (replaceJsonObjects) {
            // Scripts receive a parsed object instead of the raw JSON text returned by
            // getStoreJson.
            customData = customData.replace("quaravo.iStoreJSON", "JSON.parse(quaravo.getStoreJson())")
                    .replace("self.iStoreJSON", "JSON.parse(self.getStoreJson())")
        }
        return customData
    }

    inner class MyChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Returning true marks each console message as handled, so page console output is
            // consumed here.
            return true
        }
    }

    interface OnPageLoaded {
        fun onPageLoaded()
    }

    interface OnRedirectionClicked {
        fun onRedirectionClicked(context: String)
    }

    interface OnLinkInterceptor {
        fun onLinkIntercepted(link: String)
    }

    inner class SuperWebClient : WebViewClient() {
        private val linkInterceptor: MutableMap<String, OnLinkInterceptor> = LinkedHashMap()
        var mCallback: OnPageLoaded? = null
        var mRedirectionClick: OnRedirectionClicked? = null

        fun addOnLinkInterceptor(host: String, callback: OnLinkInterceptor) {
            // Without a protocol, the host is registered for both http and https.
            if (host.startsWith("http")) {
                // Keys are stored exactly as given. A later registration for the same key replaces
                // the earlier callback.
                linkInterceptor[host] = callback
            } else {
                linkInterceptor["http://$host"] = callback
                linkInterceptor["https://$host"] = callback
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val modifiedUrl = url.replace("https://play.google.com/store/apps/", "market://")
            val uri = Uri.parse(modifiedUrl)
            return if (uri.scheme == "market" || !openUrlInternally) {
                IntentUtils.openActionView(context, modifiedUrl)
                true
            } else {
                // Interceptors are consulted only for links kept inside the view.
                val interceptor = getLinkInterceptor(modifiedUrl)
                if (interceptor != null) {
                    interceptor.onLinkIntercepted(modifiedUrl)
                    return true
                }
                // Unmatched links fall back to the default handling, which loads them in this
                // view.
                return super.shouldOverrideUrlLoading(view, modifiedUrl)
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (mCallback != null) {
                mCallback?.onPageLoaded()
            }
            // Clearing after the call keeps the callback one-shot, so a later page finish does not
            // fire it again.
            mCallback = null
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
        }

        private fun getLinkInterceptor(url: String?): OnLinkInterceptor? {
            val iterator: MutableIterator<Map.Entry<String, OnLinkInterceptor>> = linkInterceptor.entries.iterator()
            var interceptor: Map.Entry<String, OnLinkInterceptor>
            var key: String
            var value: OnLinkInterceptor?
            while (iterator.hasNext()) {
                interceptor = iterator.next()
                key = interceptor.key
                value = interceptor.value
                if (url?.startsWith(key) == true) {
                    return value
                }
            }
            return null
        }
    }

    /**
     * Each store-based getter reads Session.store() at call time and returns 0 or an empty string
     * when no store or selected language is set.
     */
    private class ItxApp() {
        @JavascriptInterface
        fun getStoreId(): Long {
            return Session.store()?.id ?: 0
        }

        @JavascriptInterface
        fun getLanguageId(): Long {
            return Session.store()?.selectedLanguage?.id ?: 0
        }

        @JavascriptInterface
        fun getLanguageISOCode(): String {
            return Session.store()?.selectedLanguage?.code ?: ""
        }

        @JavascriptInterface
        fun getCountryCode(): String {
            // Lowercased with the default locale.
            return Session.store()?.countryCode?.lowercase(Locale.getDefault()) ?: ""
        }

        @JavascriptInterface
        fun getAppVersion(): String {
            return "3.3.0"
        }

    }

    /**
     * An inner class, so getCategoryId can read this view's categoryId.
     */
    private inner class quaravo() {
        @JavascriptInterface
        fun getStoreId(): Long = Session.store()?.id ?: 0

        @JavascriptInterface
        fun getAppId(): String {
            return AppConstants.APP_ID!!.toString()
        }

        @JavascriptInterface
        fun getCatalogId(): Long = Session.store()?.androidCatalog ?: 0

        @JavascriptInterface
        fun getRestVersion(): String = "2"

        @JavascriptInterface
        fun getLangId(): Long {
            return Session.store()?.selectedLanguage?.id ?: 0
        }

        @JavascriptInterface
        fun isRTL(): String = (Session.store()?.selectedLanguage?.isRTL ?: false).toString()

        @JavascriptInterface
        fun getCategoryId(): Long = categoryId

        @JavascriptInterface
        fun getStoreJson(): String = DIManager.getAppComponent().gson.toJson(StoreMapper.boToDto(Session.store()))
    }

}
