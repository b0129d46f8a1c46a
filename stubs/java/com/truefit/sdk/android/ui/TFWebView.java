/*
 * Stands in for the True Fit SDK's fit finder web view (the SDK and its pages are not served): a
 * WebView that keeps the URL, style and sizes it is given and loads nothing from the network; the
 * fit finder's actions reach the listener through addToBag and close.
 */
package com.truefit.sdk.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TFWebView extends WebView {

    public interface OnTFWebActionListener {
        void addToBag(String color, String size, String style);

        void closeTF();
    }

    private String url;
    private String style;
    private String color;
    private String sizes;
    private OnTFWebActionListener listener;

    public TFWebView(Context context) {
        super(context);
    }

    public TFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setActionListener(OnTFWebActionListener listener) {
        this.listener = listener;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void load() {
        load(null, null);
    }

    /** sizes: the names of the sizes in stock, joined by ':'. */
    public void load(String color, String sizes) {
        this.color = color;
        this.sizes = sizes;
    }

    /** The user adds a size from the fit finder. */
    public void addToBag(String size) {
        if (listener != null) {
            listener.addToBag(color, size, style);
        }
    }

    /** The user closes the fit finder. */
    public void close() {
        if (listener != null) {
            listener.closeTF();
        }
    }
}
