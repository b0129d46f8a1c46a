/*
 * A ViewModel behind the search widget: it gets its repositories and search manager injected when
 * built, sends each request to the search repository, and passes every callback's Resource into a
 * LiveData the UI observes. Trending topics and top-clicked products are fetched only when
 * Resource.mustRequestData says the held value needs it. Suggestions and the three full-search
 * variants each write into one shared LiveData, while simple search gets a new LiveData on each
 * call. Successful Colbenson searches also store the facet map and term in SearchManager and send
 * analytics, which trackLastSearch can send again from the last stored response.
 */
package es.braratra.elvatec.ui.widget.searchengine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.BrandConstants
import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.data.bo.SearchResponseBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.RecentSearchRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexextensions.view.isNotBlank
import es.braratra.elvatec.ui.searchproducts.SearchRepository
import es.braratra.elvatec.ui.widget.searchengine.controller.SearchManager
import es.braratra.elvatec.util.MapUtils
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class SearchViewModel : ViewModel() {
    @Inject
    lateinit var recentSearchRepository: RecentSearchRepository

    @Inject
    lateinit var searchManager: SearchManager

    @Inject
    lateinit var searchRepository: SearchRepository

    private val topClickedProductsLiveData = QuaravoLiveData<Resource<List<ProductBundleBO>?>>()

    private val searchSuggestionsLiveData = QuaravoLiveData<Resource<List<SearchTerm>?>>()

    private val trendingTopicsLiveData = QuaravoLiveData<Resource<List<SearchTerm>?>>()

    /**
     * Shared by requestColbensonSearchWithLinks, requestSearchV3 and requestColbensonSearch, which
     * all return this same instance, so the latest result of any of them replaces the earlier one
     * for every observer; trackLastSearch reads its current value.
     */
    private val responseLiveData = QuaravoLiveData<Resource<SearchResponseBO?>>()

    /**
     * Injection has to run here, before any method uses the lateinit fields; otherwise the first
     * access throws UninitializedPropertyAccessException.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    private fun requestTrending() {
        // The null term asks for the general trending list, while requestSuggestions passes the
        // typed text; the two results are kept in separate LiveData so they never overwrite each
        // other.
        searchRepository.searchEmpathize(null, object : RepositoryCallback<List<SearchTerm>?> {
            override fun onChange(resource: Resource<List<SearchTerm>?>?) {
                trendingTopicsLiveData.setValue(resource)
            }
        })
    }

    private fun requestTopClickedProducts() {
        searchRepository.requestTopClicked(object : RepositoryCallback<List<ProductBundleBO>?> {
            override fun onChange(resource: Resource<List<ProductBundleBO>?>?) {
                topClickedProductsLiveData.setValue(resource)
            }
        })
    }

    fun preloadColbensonUserData() {
        searchRepository.preloadColbensonUserData()
    }

    fun getTrendingTopics(): LiveData<Resource<List<SearchTerm>?>> {
        // The request is made only when mustRequestData approves the current holder; the same
        // LiveData is returned either way, so repeated calls reuse one observable.
        if (Resource.mustRequestData(trendingTopicsLiveData)) {
            requestTrending()
        }

        return trendingTopicsLiveData
    }

    fun getTopClickedProducts(): LiveData<Resource<List<ProductBundleBO>?>> {
        if (Resource.mustRequestData(topClickedProductsLiveData)) {
            requestTopClickedProducts()
        }

        return topClickedProductsLiveData
    }

    fun getSearchSuggestions(): LiveData<Resource<List<SearchTerm>?>> {
        return searchSuggestionsLiveData
    }

    /**
     * Each call sends a new request, and whichever callback arrives last sets the value that
     * observers of getSearchSuggestions see.
     */
    fun requestSuggestions(text: String) {
        searchRepository.searchEmpathize(text, object : RepositoryCallback<List<SearchTerm>?> {
            override fun onChange(resource: Resource<List<SearchTerm>?>?) {
                searchSuggestionsLiveData.setValue(resource)
            }
        })
    }

    fun requestColbensonSearchWithLinks(
        searchTerm: SearchTerm,
        filter: String?
    ): LiveData<Resource<SearchResponseBO?>> {
        searchRepository.searchColbensonWithLinks(
            searchTerm,
            filter,
            object : RepositoryCallback<SearchResponseBO?> {
                override fun onChange(resource: Resource<SearchResponseBO?>?) {
                    responseLiveData.setValue(resource)
                }
            })
        return responseLiveData
    }

    fun requestSearchV3(
        searchTerm: SearchTerm,
        filter: String?
    ): LiveData<Resource<SearchResponseBO?>> {
        searchRepository.searchV3(searchTerm, filter, object : RepositoryCallback<SearchResponseBO?> {
            override fun onChange(resource: Resource<SearchResponseBO?>?) {
                responseLiveData.setValue(resource)
            }
        })
        return responseLiveData
    }

    fun requestColbensonSearch(
        searchTerm: SearchTerm,
        filter: String?
    ): LiveData<Resource<SearchResponseBO?>> {
        searchRepository.searchColbenson(
            searchTerm,
            filter,
            object : RepositoryCallback<SearchResponseBO?> {
                override fun onChange(resource: Resource<SearchResponseBO?>?) {
                    responseLiveData.setValue(resource)
                    // Loading and error resources are still published above, but tracking runs
                    // only for SUCCESS with non-null data; of the search variants, only this one
                    // tracks.
                    resource?.takeIf { it.status == Status.SUCCESS }?.let {
                        it.data?.let { data -> trackColbensonSearch(data, searchTerm.termSearch) }
                    }
                }
            })
        return responseLiveData
    }

    fun requestSimpleSearch(
        searchTerm: SearchTerm,
        filter: String?
    ): LiveData<Resource<SearchResponseBO?>> {
        // A new LiveData for each call keeps simple searches from overwriting each other or the
        // shared responseLiveData, so observers must use the returned instance.
        val liveDataToReturn = QuaravoLiveData<Resource<SearchResponseBO?>>()
        searchRepository.searchSimple(
            searchTerm,
            filter,
            object : RepositoryCallback<SearchResponseBO?> {
                override fun onChange(resource: Resource<SearchResponseBO?>?) {
                    liveDataToReturn.setValue(resource)
                }
            }
        )
        return liveDataToReturn
    }

    fun clearRecentSearchs() {
        recentSearchRepository.clear()
    }

    fun getRecentSearchs(): LiveData<List<SearchTerm>> {
        return recentSearchRepository.getRecentSearchs()
    }

    fun deleteRecentSearch(searchTerm: SearchTerm) {
        recentSearchRepository.delete(searchTerm)
    }

    fun logRecentSearch(searchTerm: SearchTerm) {
        recentSearchRepository.insert(searchTerm)
    }

    fun trackHomeSearchClicked(searchTerm: String) {
        AnalyticsHelper.onHomeSearchClicked(searchTerm)
    }

    private fun getAllSearchResultsIfPossibleElseGetLimitedSearchCount(
        response: SearchResponseBO,
        allProducts: List<ProductBundleBO>,
    ): Int {
        // Prefers the count carried by the "all" facet key found in facetProductsMaps and falls
        // back to the list size; for example, a key reporting 120 with a list of 40 gives 120, and
        // with no key found it gives 40.
        return MapUtils.getKeyFromMap(response.facetProductsMaps, ProductUtils.buildFacetAll())?.count
            ?: allProducts.size
    }

    private fun getUrlToTrack(facetsMap: Map<FacetBO, List<ProductBundleBO>>?): String {
        // Only when BrandConstants.NEW_COLBENSON is true does this pick the first facet key with a
        // non-blank urlEbTagging; the return inside let exits the method with it, and every other
        // case falls through to the empty string.
        facetsMap
            ?.takeIf { BrandConstants.NEW_COLBENSON }
            ?.keys
            ?.filterNotNull()
            ?.find { it.urlEbTagging.isNotBlank() }
            ?.urlEbTagging
            ?.let { return it }
        return ""
    }

    private fun trackSearchProduct(searchTerm: String, itemsCount: Int) {
        AnalyticsHelper.trackSearchProduct(searchTerm, itemsCount)
    }

    private fun trackColbensonSearch(response: SearchResponseBO, searchTerm: String) {
        val facetsMap = response.facetProductsMaps
        val allProducts = facetsMap[ProductUtils.buildFacetAll()] ?: listOf()

        val quantity = getAllSearchResultsIfPossibleElseGetLimitedSearchCount(response, allProducts)

        // SearchManager is updated before the tracking call, and the searchTerm stored here is the
        // one trackLastSearch later reads.
        searchManager.facetProductListMap = facetsMap
        searchManager.searchTerm = searchTerm
        searchManager.trackingSearchProductsByColbenson(searchTerm, quantity, getUrlToTrack(facetsMap))
        // An empty "all" list counts as zero results, so a special page view is sent; otherwise
        // the count sent is quantity, which can be larger than the list size.
        if (allProducts.isEmpty()) {
            trackPageViewEmptySearch(searchTerm)
        } else {
            trackSearchProduct(searchTerm, quantity)
        }
    }

    private fun trackPageViewEmptySearch(searchTerm: String) {
        // Nothing is tracked when analyticsManager is null; otherwise section and page type go to
        // both analyticsManager and AnalyticsHelper before the screen and event calls, and the
        // event reports 0 items.
        DIManager.getAppComponent().analyticsManager?.apply {
            pushSection("catalogo")
            pushPageType("buscador")
            trackScreenProductListEmptySearch(
                "sin_resultados?q=" + searchTerm,
                searchTerm
            )
            AnalyticsHelper.pushSection("catalogo")
            AnalyticsHelper.pushPageType("buscador")
            trackEventSearchProduct(
                "catalogo",
                "buscador",
                "cero_resultados",
                searchTerm,
                searchTerm,
                0
            )
        }
    }

    fun trackLastSearch() {
        // Does nothing until responseLiveData holds a resource with data; the term comes from
        // SearchManager, as set by the last trackColbensonSearch, not from the stored response.
        responseLiveData.value?.data?.let {
            trackColbensonSearch(it, searchManager.searchTerm)
        }
    }

}
