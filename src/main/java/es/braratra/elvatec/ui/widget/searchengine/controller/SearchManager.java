/*
 * Holds the state of the latest search as one injected instance: the term, a map from facets to
 * their product lists, and the last search and conversion recorded for tracking.
 * searchProductsBySimple stores the term, then runs SearchWsProductListUC through the
 * UseCaseHandler, and the result goes straight to the caller's callback. The two tracking methods
 * keep only their latest arguments and write a log line. clear resets the term and the map but
 * leaves the tracked records.
 */
package es.braratra.elvatec.ui.widget.searchengine.controller;

import es.braratra.elvatec.data.bo.FacetBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.task.usecases.SearchWsProductListUC;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.util.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The last search: its term and its products by facet, which the product detail and the
 * analytics read; it runs the store's own search and records what the search engine is told
 * (searches and conversions).
 */
@Singleton
public class SearchManager {

    private static final String TAG = "SearchManager";

    /**
     * Set by field injection, so this field and the use case below are usable only on an instance
     * that came from the injector.
     */
    @Inject
    UseCaseHandler useCaseHandler;

    @Inject
    SearchWsProductListUC searchWsProductListUC;

    /**
     * Never null: it starts empty and setSearchTerm turns null into "".
     */
    private String searchTerm = "";
    /**
     * Null until it is set, and again after clear, so readers must handle null.
     */
    private Map<FacetBO, List<ProductBundleBO>> facetProductListMap;
    /**
     * Holds the term, the result count and the url, in that order.
     */
    private List<Object> lastTrackedSearch;
    private List<String> lastTrackedConversion;

    @Inject
    public SearchManager() {
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm != null ? searchTerm : "";
    }

    public Map<FacetBO, List<ProductBundleBO>> getFacetProductListMap() {
        return facetProductListMap;
    }

    public void setFacetProductListMap(Map<FacetBO, List<ProductBundleBO>> facetProductListMap) {
        this.facetProductListMap = facetProductListMap;
    }

    public void searchProductsBySimple(String term, String filter, UseCase.UseCaseCallback<SearchWsProductListUC.ResponseValue> callback) {
        // The term is stored before the request starts, so getSearchTerm already returns it while
        // the search runs, and keeps it even if the search fails.
        setSearchTerm(term);
        useCaseHandler.execute(searchWsProductListUC, new SearchWsProductListUC.RequestValues(term, filter), callback);
    }

    public void trackingSearchProductsByColbenson(String term, int quantity, String urlToTrack) {
        // Each call replaces the previous record; Arrays.asList gives a fixed-size list.
        lastTrackedSearch = Arrays.asList(term, quantity, urlToTrack);
        LogUtils.log(TAG, "search \"" + term + "\": " + quantity + " results");
    }

    public void trackingConversionProductsByColbenson(String term, String productName, String productId, String position) {
        lastTrackedConversion = Arrays.asList(term, productName, productId, position);
        LogUtils.log(TAG, "conversion \"" + term + "\": " + productName);
    }

    public void clear() {
        // The tracked search and conversion survive clear.
        searchTerm = "";
        facetProductListMap = null;
    }
}
