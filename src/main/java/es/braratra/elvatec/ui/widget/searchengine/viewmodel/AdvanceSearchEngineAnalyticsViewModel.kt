/*
 * Forwards search-screen user events to AnalyticsHelper, one method per event, and holds no state
 * except procedence. procedence is read only by onScanButtonClicked, so it must be set before a
 * scan click to report anything other than NOT_SPECIFIED_BY_DEVELOPER. Product clicks are split by
 * isBundle into separate bundle and product events.
 */
package es.braratra.elvatec.ui.widget.searchengine.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan

class AdvanceSearchEngineAnalyticsViewModel : ViewModel() {

    var procedence: ProcedenceAnalyticsScan = ProcedenceAnalyticsScan.NOT_SPECIFIED_BY_DEVELOPER

    fun onSearchFocused() {
        AnalyticsHelper.onSearchFocused()
    }

    fun onVoiceCaptureButtonClicked(searchTerm: String?) {
        AnalyticsHelper.onProductSearchByVoice(searchTerm);
    }

    fun onScanButtonClicked(searchTerm: String?, hasZeroResult: Boolean?, gender: Gender?) {
        AnalyticsHelper.onProductSearchOpenScanClicked(procedence, searchTerm, hasZeroResult, gender)
    }

    fun onTopSearchClicked(searchTerm: String?) {
        AnalyticsHelper.onProductSearchShowTopSearchClicked(searchTerm)
    }

    fun onMostSearchedProductClicked(searchTerm: String?, product: ProductBundleBO) {
        if (product.isBundle) {
            AnalyticsHelper.onMostSearchedBundleClicked(searchTerm, product)
        } else {
            AnalyticsHelper.onMostSearchedProductClicked(searchTerm, product)
        }
    }

    /**
     * Uses the same bundle split as onMostSearchedProductClicked, but reports the zero-result
     * variants used after a search that returned nothing.
     */
    fun onMostSearchedProductClickedAfterZeroResultSearch(searchTerm: String?, product: ProductBundleBO) {
        if (product.isBundle) {
            AnalyticsHelper.onMostSearchedBundleClickedAfterZeroResultSearch(searchTerm, product)
        } else {
            AnalyticsHelper.onMostSearchedProductClickedAfterZeroResultSearch(searchTerm, product)
        }
    }

    fun onMostSearchedProductListImpressionsShown(items: List<ProductBundleBO>?, searchTerm: String?, isEmptyList: Boolean) {
        // The list origin is always SEARCHER; only the items, the term and the empty flag vary by
        // caller.
        AnalyticsHelper.onMostSearchedProductListImpressionsShown(items, ProcedenceAnalyticList.SEARCHER, searchTerm, isEmptyList)
    }

    fun onTrendingTopicClicked(searchTerm: String?) {
        AnalyticsHelper.onProductSearchTrendingTopicClicked(searchTerm)
    }

    fun onRecentSearchClicked(searchTerm: String?) {
        AnalyticsHelper.onProductSearchRecentSearchClicked(searchTerm)
    }
}
