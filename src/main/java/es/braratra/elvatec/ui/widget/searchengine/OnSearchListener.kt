package es.braratra.elvatec.ui.widget.searchengine

import es.braratra.elvatec.data.bo.SearchResponseBO

/**
 * Hears the results of the search engine view: a search (or a facet of it) found products, or the
 * search was cancelled.
 */
interface OnSearchListener {
    fun onSearchFinished(searchResponse: SearchResponseBO)
    fun onCancelSearch()
}
