/*
 * Stands in for the Fit Analytics web widget SDK (the SDK's JavaScript widget and its service are
 * not served): a plain widget on the given WebView. It is ready as soon as it loads, knows no
 * shopper, so it recommends no size ("new user"), opens and closes at once, and loads nothing from
 * the network.
 */
package es.braratra.elvatec.fitanalytics.vendor;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class FITAWebWidget {

    private final WebView webView;
    private final FITAWebWidgetHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String productId;
    private WidgetOptions options;

    public FITAWebWidget(WebView webView, FITAWebWidgetHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    public WebView getWebView() {
        return webView;
    }

    public void load() {
        main.post(() -> {
            handler.onWebWidgetInit(this);
            handler.onWebWidgetReady(this);
        });
    }

    public void create(String productId, WidgetOptions options) {
        this.productId = productId;
        this.options = options;
        main.post(() -> handler.onWebWidgetProductLoad(this, productId, null));
    }

    public void recommend(String productId) {
        main.post(() -> handler.onWebWidgetRecommend(this, productId, "new user", null));
    }

    public void open(String productId, WidgetOptions options) {
        this.productId = productId;
        this.options = options;
        main.post(() -> handler.onWebWidgetOpen(this, productId));
    }

    public void close() {
        main.post(() -> handler.onWebWidgetClose(this, productId, null, null));
    }
}
