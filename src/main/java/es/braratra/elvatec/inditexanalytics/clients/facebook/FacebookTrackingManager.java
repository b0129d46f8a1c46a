package es.braratra.elvatec.inditexanalytics.clients.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.inditexanalytics.R;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.KotlinCompat;
import es.braratra.elvatec.util.AppUtilsObjects;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

/**
 * Sends product-view and purchase events to Facebook App Events. Every failure is caught and
 * logged, so tracking never throws back into the caller.
 */
public class FacebookTrackingManager {

    protected static final int MOCA_LENGTH = 8;
    private static final String COMMA_SEPARATOR = ",";
    private static final String SQUARE_START_BRACKET = "[";
    private static final String SQUARE_END_BRACKET = "]";


    /**
     * Logs event when landing the product detailed screen
     * @param fromIdSelected Content ID sent to Facebook
     * @param store Store to configure the currency
     * @param valueToSum The value sent to Facebook
     * @param context Context
     */
    public void logViewedContentEvent(String fromIdSelected, StoreBO store, float valueToSum, Context context, ProductBundleBO productBundle) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle bundle = new Bundle();
            // The app-link URL is added only when a product bundle is given. The rest of the
            // bundle is sent either way.
            if (productBundle != null) {
                bundle.putString("fb_product_applink_android_url", productBundle.getProductShareUrl(store));
            }
            bundle.putString("fb_product_applink_android_package", context.getPackageName());
            bundle.putString("fb_product_applink_android_app_name", context.getString(R.string.app_name));
            bundle.putString("fb_content_type", "product_group");
            bundle.putString("fb_content_id", fromIdSelected);
            // Without a store locale no currency is sent, but the event is still logged with
            // valueToSum.
            if (store != null && store.getLocale() != null) {
                bundle.putString("fb_currency", store.getLocale().getCurrencyCode());
            }
            logger.logEvent("fb_mobile_content_view", valueToSum, bundle);
        } catch (Exception e) {
            AppUtilsObjects.log(e);
        }
    }

    /**
     * Logs event when a purchase is made
     * @param shopCartBO Used to get the transaction info
     * @param mocaList List of products MOCA to send to Facebook
     * @param valueToSum The value sent to Facebook
     * @param currency Currency to send the value
     * @param context Context
     */
    public void logPurchasedEvent(ShopCartBO shopCartBO, List<String> mocaList, float valueToSum, String currency, Context context) {
        try {
            // A cart with no id reports nothing, so no purchase is logged for it.
            if (shopCartBO != null && shopCartBO.getId() != null) {
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                Bundle bundle = new Bundle();
                int totalProducts = shopCartBO.getCartItemCount();
                if (CollectionExtensions.isNotEmpty(mocaList)) {
                    // With these arguments the MOCAs become one bracketed, comma-separated text,
                    // e.g. "12345678" and "87654321" give "[12345678,87654321]".
                    String mocas = KotlinCompat.joinToString(mocaList, COMMA_SEPARATOR, SQUARE_START_BRACKET, SQUARE_END_BRACKET);
                    bundle.putString("fb_content_id", mocas);
                }
                bundle.putInt("fb_num_items", totalProducts);
                bundle.putString("fb_content_type", "product_group");
                bundle.putString("fb_currency", currency);
                bundle.putFloat("_valueToSum", valueToSum);
                // Currency.getInstance throws on a null or unknown code. The catch below logs it
                // and the purchase event is lost.
                logger.logPurchase(BigDecimal.valueOf(valueToSum), Currency.getInstance(currency), bundle);
            }
        } catch (Exception e) {
            AppUtilsObjects.log(e);
        }
    }
}
