/*
 * Stands in for the Fit Analytics web widget SDK's callbacks (the SDK and its JavaScript widget are
 * not served).
 */
package es.braratra.elvatec.fitanalytics.vendor;

import org.json.JSONObject;

public interface FITAWebWidgetHandler {
    void onWebWidgetInit(FITAWebWidget webWidget);

    void onWebWidgetReady(FITAWebWidget webWidget);

    void onWebWidgetLoadError(FITAWebWidget webWidget, String msg);

    void onWebWidgetProductLoad(FITAWebWidget webWidget, String idProduct, JSONObject product);

    void onWebWidgetProductLoadError(FITAWebWidget webWidget, String idProduct, JSONObject msg);

    void onWebWidgetOpen(FITAWebWidget webWidget, String idProduct);

    void onWebWidgetClose(FITAWebWidget webWidget, String idProduct, String size, JSONObject details);

    void onWebWidgetAddToCart(FITAWebWidget webWidget, String idProduct, String size, JSONObject details);

    void onWebWidgetRecommend(FITAWebWidget webWidget, String idProduct, String size, JSONObject details);
}
