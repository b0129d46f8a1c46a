/*
 * Wraps the search use cases for the product search screens. Each public method builds request
 * values, runs a use case through useCaseHandler and turns its callback into Resource success or
 * error values for a RepositoryCallback. Every dependency is field-injected in init, so the
 * lateinit fields are set by the time the constructor returns. searchV3 trims the facet map, and
 * searchSimple flattens a category map into one facet. preloadColbensonUserData fetches a tracking
 * session and stores it in sessionData, but only when none is stored yet.
 */
package es.braratra.elvatec.ui.searchproducts

import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.data.bo.SearchResponseBO
import es.braratra.elvatec.data.bo.SuggestionBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.CreatePingWsColbensonUC
import es.braratra.elvatec.task.usecases.GetWsColbesonEmpathizeUC
import es.braratra.elvatec.task.usecases.GetWsColbesonNextQueriesUC
import es.braratra.elvatec.task.usecases.GetWsColbesonRelatedTagsUC
import es.braratra.elvatec.task.usecases.GetWsColbesonTopClickedUC
import es.braratra.elvatec.task.usecases.SearchWsColbensonListUC
import es.braratra.elvatec.task.usecases.SearchWsNewColbensonLinksUC
import es.braratra.elvatec.task.usecases.SearchWsProductListUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.ui.widget.searchengine.controller.SearchManager
import es.braratra.elvatec.util.LogUtils
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.StoreUtils
import javax.inject.Inject

class SearchRepository {

    companion object {
        const val TAG = "SearchRepository"
        /**
         * Base used only by the links call in searchLink; searchV3 builds its URL from StoreUtils
         * instead.
         */
        const val DEFAULT_URL = "https://api.empathybroker.com"
        const val SEARCH_V1 = "/search/v1/query/"
        const val SEARCH_V3 = SEARCH_V1 + "uterque/searchv3"
        /**
         * Cap on products kept per facet in searchV3; a facet holding 30 products keeps its first
         * 24.
         */
        const val MAX_SUGGESTIONS = 24
        /**
         * Row count for both list searches, always requested from offset 0, so only that first
         * page is fetched.
         */
        const val COLBENSON_ROWS = 100
    }

    /**
     * Every method except searchSimple runs its work through this handler.
     */
    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var searchWsColbensonListUC: SearchWsColbensonListUC

    @Inject
    lateinit var searchWsColbensonLinksUC: SearchWsNewColbensonLinksUC

    @Inject
    lateinit var getWsColbesonTopClickedUC: GetWsColbesonTopClickedUC

    @Inject
    lateinit var getWsColbesonEmpathizeUC: GetWsColbesonEmpathizeUC

    @Inject
    lateinit var getWsColbesonRelatedTagsUC: GetWsColbesonRelatedTagsUC

    @Inject
    lateinit var getWsColbesonNextQueriesUC: GetWsColbesonNextQueriesUC

    /**
     * Used only by searchSimple, which bypasses useCaseHandler.
     */
    @Inject
    lateinit var searchManager: SearchManager

    @Inject
    lateinit var createPingWsColbensonUC: CreatePingWsColbensonUC

    /**
     * Holds the tracking user under the "USER_COLBENSON" key that preloadColbensonUserData reads
     * and writes.
     */
    @Inject
    lateinit var sessionData: SessionData

    init {
        // Runs on construction; any lateinit field read before this injection would throw
        // UninitializedPropertyAccessException.
        DIManager.getAppComponent().inject(this)
    }

    // Top Clicked
    fun requestTopClicked(repositoryCallback: RepositoryCallback<in List<ProductBundleBO>>) {
        // Loading is emitted before the call starts, so the callback sees loading first and then
        // success or error.
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(getWsColbesonTopClickedUC, GetWsColbesonTopClickedUC.RequestValues(),
                object : UseCase.UseCaseCallback<GetWsColbesonTopClickedUC.ResponseValue> {
                    override fun onSuccess(response: GetWsColbesonTopClickedUC.ResponseValue) {
                        repositoryCallback.onChange(Resource.success(response.response))
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(error))
                    }
                })
    }

    // Empathize
    fun searchEmpathize(searchQuery: String?, callback: RepositoryCallback<in List<SearchTerm>>) {
        // Unlike requestTopClicked, no loading state is emitted, and a null query is passed
        // through to the request values as is.
        useCaseHandler.execute(getWsColbesonEmpathizeUC, GetWsColbesonEmpathizeUC.RequestValues(searchQuery),
                object : UseCase.UseCaseCallback<GetWsColbesonEmpathizeUC.ResponseValue> {
                    override fun onSuccess(response: GetWsColbesonEmpathizeUC.ResponseValue) {
                        val empathizeHint = response.response
                        callback.onChange(Resource.success(empathizeHint))
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        callback.onChange(Resource.error(error))
                    }
                })
    }

    // Related Tags
    fun requestRelatedTags(searchQuery: String, callback: RepositoryCallback<List<String>>) {
        useCaseHandler.execute(getWsColbesonRelatedTagsUC, GetWsColbesonRelatedTagsUC.RequestValues(searchQuery),
                object : UseCase.UseCaseCallback<GetWsColbesonRelatedTagsUC.ResponseValue> {
                    // The response is nullable here; when it is null the let block is skipped and
                    // the callback gets no update at all, neither success nor error.
                    override fun onSuccess(response: GetWsColbesonRelatedTagsUC.ResponseValue?) {
                        response?.let { relatedTagsResponse ->
                            val relatedTagsHint = relatedTagsResponse.response
                            callback.onChange(Resource.success(relatedTagsHint))
                        }
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        callback.onChange(Resource.error(error))
                    }
                })
    }

    // Next Queries
    fun getNextQueries(searchQuery: String, callback: RepositoryCallback<List<SuggestionBO>>) {
        useCaseHandler.execute(getWsColbesonNextQueriesUC, GetWsColbesonNextQueriesUC.RequestValues(searchQuery),
                object : UseCase.UseCaseCallback<GetWsColbesonNextQueriesUC.ResponseValue> {
                    // Same as requestRelatedTags: a null response leaves the callback without any
                    // update.
                    override fun onSuccess(response: GetWsColbesonNextQueriesUC.ResponseValue?) {
                        response?.let { nextQueriesResponse ->
                            val nextQueries = nextQueriesResponse.response
                            callback.onChange(Resource.success(nextQueries))
                        }
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        callback.onChange(Resource.error(error))
                    }
                })
    }

    fun searchColbenson(searchTerm: SearchTerm, filter: String?, repositoryCallback: RepositoryCallback<in SearchResponseBO>) {
        repositoryCallback.onChange(Resource.loading())
        // Uses the fixed row count from offset 0, and the facet map goes to SearchResponseBO
        // untrimmed, unlike searchV3.
        useCaseHandler.execute(searchWsColbensonListUC,
                SearchWsColbensonListUC.RequestValues("", COLBENSON_ROWS, 0, searchTerm.getTermSearch(), filter),
                object : UseCase.UseCaseCallback<SearchWsColbensonListUC.ResponseValue> {
                    override fun onSuccess(response: SearchWsColbensonListUC.ResponseValue) {
                        val map = response.facetProductsMaps
                        // The term and filter travel with the result, so the receiver can tell
                        // which request it answers.
                        val responseSearch = SearchResponseBO(map, searchTerm, filter)
                        repositoryCallback.onChange(Resource.success(responseSearch))
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(error))
                    }
                })
    }

    fun searchV3(searchTerm: SearchTerm, filter: String?, repositoryCallback: RepositoryCallback<in SearchResponseBO>) {
        // The URL is built on each call, so it follows whatever StoreUtils returns at that moment.
        val url = StoreUtils.getBaseColbensonUrl() + SEARCH_V3
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(searchWsColbensonListUC,
                SearchWsColbensonListUC.RequestValues(url, COLBENSON_ROWS, 0, searchTerm.getTermSearch(), filter),
                object : UseCase.UseCaseCallback<SearchWsColbensonListUC.ResponseValue> {
                    override fun onSuccess(response: SearchWsColbensonListUC.ResponseValue) {

                        // Drops facets with no products; copying into a LinkedHashMap keeps the
                        // facets in the order of the response map.
                        val filteredWithoutEmpty = response.facetProductsMaps.filterValues {
                            it.isNotEmpty()
                        }.toMap(LinkedHashMap())

                        // Cuts each remaining list to MAX_SUGGESTIONS: facets A with 30, B with 0
                        // and C with 5 products end up as A with 24 and C with 5.
                        val limited = filteredWithoutEmpty.mapValues { (_, value) ->
                            value.take(MAX_SUGGESTIONS)
                        }.toMap(LinkedHashMap())

                        // The products list from the response is passed alongside the trimmed map
                        // without any trimming.
                        val responseSearch = SearchResponseBO(limited, searchTerm, filter, response.products)
                        repositoryCallback.onChange(Resource.success(responseSearch))
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(error))
                    }
                })
    }

    fun searchColbensonWithLinks(searchTerm: SearchTerm, filter: String?, repositoryCallback: RepositoryCallback<in SearchResponseBO>) {
        // After the links call the regular search runs, whether a link matched or not. It emits
        // loading and a result as searchColbenson does.
        searchLink(searchTerm) { searchColbenson(searchTerm, filter, repositoryCallback) }
    }

    /**
     * No screen opens the link that the links call finds for the term, so a non-empty link falls
     * through to onNoLinkFound too, as a null or empty link or an error does, and the caller of
     * searchColbensonWithLinks gets the regular search's result.
     */
    private fun searchLink(searchTerm: SearchTerm, onNoLinkFound: () -> Unit) {
        val termSearch = searchTerm.getTermSearch()
        // The links endpoint is built from the fixed DEFAULT_URL, not the store base that searchV3
        // uses.
        val values = SearchWsNewColbensonLinksUC.RequestValues(DEFAULT_URL + SEARCH_V1 + "uterque/links", termSearch, false)
        useCaseHandler.execute(searchWsColbensonLinksUC, values,
                object : UseCase.UseCaseCallback<SearchWsNewColbensonLinksUC.ResponseValue> {
                    override fun onSuccess(response: SearchWsNewColbensonLinksUC.ResponseValue?) {
                        // Falls back to a regular search when no link matches the term, and when one
                        // does, since no screen opens it
                        onNoLinkFound()
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        // An error also continues to the regular search, so a failing links call
                        // does not stop the caller from getting a search result.
                        onNoLinkFound()
                    }
                })
    }

    fun searchSimple(searchTerm: SearchTerm, filter: String?, repositoryCallback: RepositoryCallback<in SearchResponseBO>) {

        // No loading state is emitted here before the search starts.
        searchManager.searchProductsBySimple(searchTerm.termSearch, filter,
                object : UseCase.UseCaseCallback<SearchWsProductListUC.ResponseValue> {
                    override fun onSuccess(response: SearchWsProductListUC.ResponseValue) {
                        val map = HashMap<FacetBO, List<ProductBundleBO>>()
                        val products = ArrayList<ProductBundleBO>()
                        val categoryProductMap = response.categoryProductMap
                        // A null or empty map leaves products empty, yet success is still emitted
                        // with one facet holding an empty list.
                        if (categoryProductMap != null && !categoryProductMap.isEmpty()) {
                            // Products are appended in the key iteration order of the response
                            // map; a category whose list is null adds nothing.
                            for (categoryBO in response.categoryProductMap.keys) {
                                val categoryProducts = response.categoryProductMap[categoryBO]
                                if (categoryProducts != null)
                                    products.addAll(categoryProducts)
                            }
                        }
                        // All products go under the single facet from ProductUtils.buildFacetAll,
                        // so categories of 3 and 2 products give one facet of 5.
                        val facet = ProductUtils.buildFacetAll()
                        map.put(facet, products)

                        // Wrapping in the list use case's ResponseValue and reading
                        // facetProductsMaps back gives SearchResponseBO the same map shape as the
                        // other searches.
                        val responseSearch = SearchWsColbensonListUC.ResponseValue(map)
                        val data = responseSearch.facetProductsMaps
                        val searchResponse = SearchResponseBO(data, searchTerm, filter)
                        repositoryCallback.onChange(Resource.success(searchResponse))
                    }

                    override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                        // The use case error is dropped and a default error is sent instead, so
                        // callers never see its details.
                        repositoryCallback.onChange(Resource.defaultError())
                    }
                })
    }


    fun preloadColbensonUserData() {
        val trackuser = sessionData.getData("USER_COLBENSON", ColbensonUserSessionDTO::class.java)
        // Only a missing session triggers the ping; once one is stored, later calls do nothing.
        if (null == trackuser) {
            useCaseHandler.execute(createPingWsColbensonUC, CreatePingWsColbensonUC.RequestValues(),
                    object : UseCase.UseCaseCallback<CreatePingWsColbensonUC.ResponseValue> {
                        override fun onSuccess(response: CreatePingWsColbensonUC.ResponseValue) {
                            // Stored under the same key read above, which makes later calls skip
                            // the ping.
                            sessionData.setData("USER_COLBENSON", response.colbensonUserSessionDTO)
                            LogUtils.log(TAG, "Loaded colbenson search tracking user data")
                        }

                        override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                            // On error nothing is stored, so the next call tries the ping again.
                            LogUtils.log(TAG, "Error loading colbenson search tracking user data " + useCaseErrorBO.description.orEmpty())
                        }
                    })
        }
    }
}
