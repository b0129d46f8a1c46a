/*
 * Backs the search screen. It loads top-clicked products, trending terms and a trending category
 * as soon as it is created, and on demand it loads related terms and next-query suggestions for a
 * typed term. Each request writes its repository updates into its own LiveData, so the screen
 * observes separate streams that never overwrite one another. The remaining methods only forward
 * search, scroll, filter and page-view events to analytics.
 */
package es.braratra.elvatec.ui.searchproducts.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.SuggestionBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.ui.category.CategoryRepository
import es.braratra.elvatec.ui.searchproducts.SearchRepository
import es.braratra.elvatec.util.address
import es.braratra.elvatec.util.isWalletSetUp
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class SearchScreenViewModel : ViewModel() {

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var searchRepository: SearchRepository

    @Inject
    lateinit var sessionData: SessionData

    val topClicked = QuaravoLiveData<Resource<List<ProductBundleBO>>>()
    val searchEmpathizeLiveData = QuaravoLiveData<Resource<List<SearchTerm>>>()
    val trendingLiveData = QuaravoLiveData<Resource<List<SearchTerm>>>()
    val trendingCategoryLiveData = QuaravoLiveData<Resource<CategoryBO>>()
    val nextQueriesLiveData = QuaravoLiveData<Resource<List<SuggestionBO>>>()

    init {
        // Injection has to come before the three requests, which read lateinit repositories.
        DIManager.getAppComponent().inject(this)

        requestTopClickedProducts()
        requestTrending()
        requestTrendingCategory()
    }

    private fun requestTopClickedProducts() {
        // Observers see loading before the first repository update arrives.
        topClicked.value = Resource.loading()

        searchRepository.requestTopClicked(object : RepositoryCallback<List<ProductBundleBO>> {
            override fun onChange(resource: Resource<List<ProductBundleBO>>?) {
                // Success copies the data into a fresh resource, and an error is forwarded only
                // when it carries an error object. Anything else, such as a null resource, a
                // loading status or an error with no error object, leaves the stream in loading.
                when {
                    resource != null && Status.SUCCESS == resource.status -> {
                        topClicked.postValue(Resource.success(resource.data))
                    }
                    resource != null && resource.error != null && Status.ERROR === resource.status -> {
                        topClicked.postValue(Resource.error<List<ProductBundleBO>>(resource.error))
                    }
                    else -> {
                        topClicked.value = Resource.loading()
                    }
                }
            }
        })
    }

    fun requestRelatedSearchs(termSearch: String) {
        searchRepository.searchEmpathize(termSearch, object : RepositoryCallback<List<SearchTerm>> {
            override fun onChange(resource: Resource<List<SearchTerm>>?) {
                searchEmpathizeLiveData.value = resource
            }
        })
    }

    fun requestTrending() {
        // Makes the same call as requestRelatedSearchs but with no term, and its results go to
        // trendingLiveData so they never overwrite the related-search list.
        searchRepository.searchEmpathize(null, object : RepositoryCallback<List<SearchTerm>> {
            override fun onChange(resource: Resource<List<SearchTerm>>?) {
                trendingLiveData.value = resource
            }
        })
    }

    fun requestTrendingCategory() {
        // A configured id of zero counts as unset. For 0 the id comes from the
        // trending_category_id integer resource, while a configured 42 would be used as is.
        val trendingSearchCategoryIdValue = AppConfiguration.getTrendingSearchCategoryIdValue()
            .takeIf { categoryId ->
                0L.compareTo(categoryId) != 0
            } ?: ResourceUtil.getInteger(R.integer.trending_category_id).toLong()

        categoryRepository.requestCategory(trendingSearchCategoryIdValue, object : RepositoryCallback<CategoryBO> {
            override fun onChange(resource: Resource<CategoryBO>?) {
                trendingCategoryLiveData.value = resource
            }
        })
    }

    fun requestNextQueries(searchTerm: String) {
        searchRepository.getNextQueries(searchTerm, object : RepositoryCallback<List<SuggestionBO>> {
            override fun onChange(resource: Resource<List<SuggestionBO>>?) {
                nextQueriesLiveData.value = resource
            }
        })
    }

    fun trackEndOfPage() {
        // Uses the term held by the repository's search manager, not one passed in.
        AnalyticsHelper.trackProductListScrollEnd(true, searchRepository.searchManager.searchTerm)
    }

    fun trackScrollEventSearchProducts(items: List<ProductBundleBO>) {
        AnalyticsHelper.trackProductListImpressions(
            items,
            address, isWalletSetUp
        )
    }

    fun trackScanClick() {
        AnalyticsHelper.onSearchScanEventCLick()
    }

    fun trackEventFilter(filter: String) {
        // Sends nothing when the app component has no analytics manager.
        DIManager.getAppComponent().analyticsManager?.trackEventFilter("catalogo", "buscador", "aplicar_filtro", filter)
    }

    fun trackPageViewFull(productBundles: List<ProductBundleBO>, searchTerm: String) {
        // The reported count is the size of the given list. The other flags and values are fixed
        // for the full search view.
        AnalyticsHelper.onProductListViewCreated(
            productBundles,
            true,
            productBundles.size,
            null,
            searchTerm,
            false,
            true,
            0
        )
    }

    fun trackHomeSearchClicked(searchTerm: String) {
        AnalyticsHelper.onHomeSearchClicked(searchTerm)
    }
}
