/*
 * Forwards search-result and scroll-to-bottom events for a search term to the analytics helper and
 * holds no state.
 */
package es.braratra.elvatec.ui.searchproducts.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

class SearchScreenAnalyticsViewModel : ViewModel() {

    fun onSearchFinished(searchTerm: String, hasZeroResults: Boolean) {
        AnalyticsHelper.onProductSearchedResultsObtained(searchTerm, hasZeroResults)
    }

    fun onScrollBottom(searchTerm: String) {
        AnalyticsHelper.onSearchedScrollEndOfPage(searchTerm)
    }

}
