package es.braratra.elvatec.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.CategoryBO;

/**
 * The old analytics module (screen views and category/action/label events). No tracking service is
 * bundled: once {@link #startTracker(Context)} has started it, every hit is written to the
 * log with the current section and page type, and the last one is kept.
 */
@Singleton
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";
    private static final String CLIENT_ID_TAG = "ANALYTICS_CLIENT_ID";
    private static final String CATEGORY_SEPARATOR = "/";

    private final SessionData sessionData;

    private boolean trackerStarted;
    private String section;
    private String pageType;
    private String ref;
    private Uri uriData;
    private String totalFilterCount;
    private String lastHit;

    @Inject
    public AnalyticsManager(SessionData sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * Starts the tracker; hits before this are dropped.
     */
    public void startTracker(Context context) {
        trackerStarted = true;
    }

    /**
     * This install's analytics id, made once and kept in the session.
     */
    public String getClientId() {
        String clientId = sessionData.getData(CLIENT_ID_TAG, String.class);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            sessionData.setDataPersist(CLIENT_ID_TAG, clientId);
        }
        return clientId;
    }

    public void pushSection(String section) {
        this.section = section;
    }

    public void pushPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * The deep link that opened the app, sent with the next hits; null clears it.
     */
    public void setUriData(Uri uriData) {
        this.uriData = uriData;
    }

    public void setTotalFilterCount(String totalFilterCount) {
        this.totalFilterCount = totalFilterCount;
    }

    public void trackScreen(String screen) {
        send("screen " + screen);
    }

    public void trackScreenPhysicalStore(String screen, Integer storeListSize) {
        send("screen " + screen + " stores=" + storeListSize);
    }

    public void trackEvent(String category, String action, String label, String value) {
        send(event(category, action, label) + (value != null ? " value=" + value : ""));
    }

    public void trackEventSteps(String category, String action, String label, String step) {
        send(event(category, action, label) + " step=" + step);
    }

    public void trackEventFilter(String category, String action, String label, String filter) {
        send(event(category, action, label) + " filter=" + filter + " total=" + totalFilterCount);
    }

    public void trackPickUpStorePhysicalStore(String category, String action, String label, String storeId) {
        send(event(category, action, label) + " store=" + storeId);
    }

    public void trackPickUpStoreSearch(String category, String action, String label, String keyword) {
        send(event(category, action, label) + " search=" + keyword);
    }

    /**
     * The store call or route event; the intent tells where the user is sent.
     */
    public void trackCallStore(String category, String action, String label, Intent intent) {
        send(event(category, action, label) + " target=" + (intent != null ? intent.getData() : null));
    }

    /**
     * The screen of a search that found nothing, with the term searched.
     */
    public void trackScreenProductListEmptySearch(String screen, String searchTerm) {
        send("screen " + screen + " term=" + searchTerm);
    }

    /**
     * A product search event: the term, the keyword it was typed as and the results found.
     */
    public void trackEventSearchProduct(String category, String action, String label, String searchTerm, String keyword, int results) {
        send(event(category, action, label) + " term=" + searchTerm + " keyword=" + keyword + " results=" + results);
    }

    public void trackCartItemClickAndNavigateToCart() {
        send(event("navegacion", "header", "ir_a_cesta"));
    }

    /**
     * The category's path from the root, e.g. "woman/shirts/basic"; it is also recorded as the
     * current page.
     */
    public String getCategoryPathSlashFull(CategoryBO category) {
        StringBuilder path = new StringBuilder();
        CategoryBO current = category;
        while (current != null) {
            if (path.length() > 0) {
                path.insert(0, CATEGORY_SEPARATOR);
            }
            path.insert(0, current.getName() != null ? current.getName() : "");
            current = current.getParentCategory();
        }
        pageType = path.toString();
        return pageType;
    }

    private static String event(String category, String action, String label) {
        return "event " + category + "/" + action + "/" + label;
    }

    private void send(String hit) {
        if (!trackerStarted) {
            return;
        }
        lastHit = hit + " section=" + section + " pageType=" + pageType
                + (ref != null ? " ref=" + ref : "") + (uriData != null ? " uri=" + uriData : "");
        Log.d(TAG, lastHit);
    }
}
