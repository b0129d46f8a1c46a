/*
 * Drives a vendor fit-recommendation web widget in a WebView for one product and reports results
 * to a listener. Building the manager creates and loads the widget; when the widget reports ready,
 * it is created with options and asked for a recommendation. Callbacks log events, show or hide
 * the WebView, keep isOpen in step with open and close, and pass obtained sizes on. Open, close
 * and error events reach only listeners that implement FullFitAnalyticsListener, and reconfigure
 * replaces every input and loads a new widget.
 */
package es.braratra.elvatec.fitanalytics.custom

import android.util.Log
import android.view.View
import android.webkit.WebView

import es.braratra.elvatec.fitanalytics.vendor.FITAWebWidget
import es.braratra.elvatec.fitanalytics.vendor.FITAWebWidgetHandler
import es.braratra.elvatec.fitanalytics.vendor.WidgetOptions

import org.json.JSONObject

class FitAnalyticsManager(
    private var webView: WebView,
    private var productRef: String,
    fitAnalyticsListener: FitAnalyticsListener,
    private var lang: String,
    private var country: String,
    private var sizes: Array<String>,
    userId: String? = null
) : FITAWebWidgetHandler {
    private var listener: FitAnalyticsListener = fitAnalyticsListener

    /**
     * Property initializers run before init, so this widget uses the WebView passed to the
     * constructor.
     */
    private var fitaWebWidget : FITAWebWidget = FITAWebWidget(webView, this)

    /**
     * Stays null when the constructor receives the anonymous id.
     */
    private var userId: String? = null

    var isOpen = false
        private set


    init {
        fitaWebWidget.load()
        // Anonymous users are not sent to the widget
        if (ANONYMOUS != userId) {
            // Inside init, a bare userId is the constructor parameter, which shadows the property.
            this.userId = userId
        }
    }

    override fun onWebWidgetReady(widget: FITAWebWidget?) {
        Log.d("fitaWidget", "READY")
        // When the widget argument is null, both create and recommend are skipped.
        widget?.create(productRef, buildWidgetOptions());
        widget?.recommend(productRef);
    }



    private fun buildWidgetOptions(): WidgetOptions =
        WidgetOptions().setShopCountry(country)
            .setLanguage(lang)
            .setShopCountry(country)
            .setCartEnabled(false)
            .setSizes(sizes).apply {
                // Inside apply, this is the WidgetOptions, so the manager's field needs a
                // qualified this; the anonymous check repeats here because reconfigure stores
                // userId without filtering it.
                val currentUserId = this@FitAnalyticsManager.userId
                if (currentUserId != null && currentUserId != ANONYMOUS) {
                    setUserId(currentUserId)
                }
            }

    fun openWidget() {
        fitaWebWidget.open(productRef, buildWidgetOptions())
    }

    fun reconfigure(
        webView: WebView,
        productRef: String,
        fitAnalyticsListener: FitAnalyticsListener,
        lang: String,
        country: String,
        sizes: Array<String>,
        userId: String?
    ) {
        this.webView = webView
        this.productRef = productRef
        this.listener = fitAnalyticsListener
        // The handler is this manager, so callbacks from the new widget read whatever fields this
        // method has set.
        this.fitaWebWidget = FITAWebWidget(webView, this).apply { load() }
        this.lang = lang
        this.country = country
        this.sizes = sizes
        this.userId = userId
    }

    private fun setMessage(msg: String) {
        Log.d("fitaWidget", msg)
    }

    override fun onWebWidgetInit(webWidget: FITAWebWidget?) {
        setMessage("Init")
    }

    override fun onWebWidgetLoadError(webWidget: FITAWebWidget?, msg: String?) {
        setMessage("error $msg")
        // Listeners that implement only the basic interface are not told of errors.
        if (listener is FullFitAnalyticsListener) {
            (listener as FullFitAnalyticsListener).onError()
        }
    }

    override fun onWebWidgetProductLoad(
        uwebWidget: FITAWebWidget?,
        idProduct: String?,
        product: JSONObject?
    ) {
        setMessage("prod load $idProduct")
        listener.onProductLoad()
    }

    override fun onWebWidgetProductLoadError(
        webWidget: FITAWebWidget?,
        idProduct: String?,
        msg: JSONObject?
    ) {
        setMessage("prod load error $idProduct")
        if (listener is FullFitAnalyticsListener) {
            (listener as FullFitAnalyticsListener).onError()
        }
    }

    override fun onWebWidgetOpen(webWidget: FITAWebWidget?, idProduct: String?) {
        setMessage("web widget open $idProduct")

        webView.visibility = View.VISIBLE
        isOpen = true
        if (listener is FullFitAnalyticsListener) {
            (listener as FullFitAnalyticsListener).onWidgetOpen()
        }
    }

    override fun onWebWidgetClose(
        webWidget: FITAWebWidget?,
        idProduct: String?,
        size: String?,
        details: JSONObject?
    ) {
        setMessage("webwidget close $idProduct, $size")

        if (listener is FullFitAnalyticsListener) {
            (listener as FullFitAnalyticsListener).onWidgetClose()
        }

        // The listener hears of the closing first, then gets the size, and only then is the
        // WebView hidden and isOpen cleared.
        returnSize(size)
        webView.visibility = View.GONE
        isOpen = false
    }

    override fun onWebWidgetAddToCart(
        webWidget: FITAWebWidget?,
        idProduct: String?,
        size: String?,
        details: JSONObject?
    ) {
        // Only logs; the listener is not notified.
        setMessage("web widget add to cart: $idProduct, $size")
    }

    override fun onWebWidgetRecommend(
        webWidget: FITAWebWidget?,
        idProduct: String?,
        size: String?,
        details: JSONObject?
    ) {
        setMessage("web widget recommend: $idProduct, $size")
        returnSize(size)
    }

    private fun returnSize(size: String?) {
        // The widget's "new user" value becomes null, so a listener cannot tell it apart from a
        // missing size; "M" would pass through as "M".
        if (size != null && size == "new user") {
            listener.onSizeObtained(null)
        } else {
            listener.onSizeObtained(size)
        }
    }


    /**
     * Minimum listener: gets the chosen size (null for none or a new user) and product-load
     * events.
     */
    interface FitAnalyticsListener {
        fun onSizeObtained(size: String?)
        fun onProductLoad()
    }

    /**
     * Extended listener that also hears when the widget opens, closes or fails.
     */
    interface FullFitAnalyticsListener : FitAnalyticsListener {
        fun onWidgetOpen()
        fun onWidgetClose()
        fun onError()
    }

    fun close() {
        fitaWebWidget.close()
    }

    companion object {
        /**
         * User id that is never put into the widget options.
         */
        private const val ANONYMOUS = "-1002"
    }
}
