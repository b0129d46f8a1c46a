/*
 * Stands in for the True Fit SDK's API client (the SDK and its service are not served). The
 * recommendation of a style (the product id) is worked out from the product's own sizes, as the
 * backend stand-in's catalogue holds them (stubs/resources/backend/products.json): of the sizes of
 * the product's first colour that have stock, the middle one (the lower of the two middle ones). A
 * style the catalogue does not hold, or one with no size in stock, gets no recommendation.
 */
package com.truefit.sdk.android.models.connection;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.braratra.backend.Seed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TFAPI {

    public enum TFAPIEnvironment {
        Production,
        Staging
    }

    TFAPI() {
    }

    /** Answers on the main thread, as the SDK does after its request. */
    public void getRecommendations(String[] styles, Map<String, String> options,
                                   TFAPICallback.TFAPIRecommendationsHandler handler) {
        HashMap<String, TFAPIResponse> result = new HashMap<>();
        if (styles != null) {
            for (String style : styles) {
                String size = recommendedSize(style);
                if (size != null) {
                    result.put(style, new TFAPIResponse("truefit://fitfinder?style=" + style,
                            "True Fit recommends size " + size, size));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.onRecommendationsSuccess(result));
    }

    static String recommendedSize(String style) {
        JsonArray products = Seed.object("products.json").getAsJsonArray("products");
        JsonObject product = Seed.find(products, "id", style);
        if (product == null || product.getAsJsonArray("colors").size() == 0) {
            return null;
        }
        JsonObject color = product.getAsJsonArray("colors").get(0).getAsJsonObject();
        List<String> inStock = new ArrayList<>();
        for (JsonElement e : color.getAsJsonArray("sizes")) {
            JsonObject size = e.getAsJsonObject();
            if (size.get("stock").getAsInt() > 0) {
                inStock.add(size.get("name").getAsString());
            }
        }
        return inStock.isEmpty() ? null : inStock.get((inStock.size() - 1) / 2);
    }
}
