/*
 * Finds follow-up queries for a search term and attaches sample products to each one.
 * executeUseCase fetches up to ten related tags from the nextqueries endpoint. getProducts then
 * runs a product search for each of the first three tags. Every tag with at least one hit becomes
 * a SuggestionBO holding the hit count and up to three products. All requests use execute(), so
 * they block the calling thread and run one after another. Results collect in the instance field
 * nextQueries, which every run clears first and then hands to the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.data.bo.SuggestionBO
import es.braratra.elvatec.data.dto.response.ColbensonResponseDTO
import es.braratra.elvatec.data.dto.response.RelatedTagsDTO
import es.braratra.elvatec.data.mapper.DocMapper
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.ColbensonWs
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.ColbensonUtils
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

import retrofit2.Response

/**
 * Get suggestions and their products from Colbenson
 */
class GetWsColbesonNextQueriesUC @Inject constructor() : UseCase<GetWsColbesonNextQueriesUC.RequestValues, GetWsColbesonNextQueriesUC.ResponseValue>() {


    @Inject
    lateinit var colbensonWs: ColbensonWs

    /**
     * This list lives as long as this instance and is cleared at the start of each execution, so
     * it holds the suggestions of the last search only.
     */
    private val nextQueries = mutableListOf<SuggestionBO>()

    override fun executeUseCase(requestValues: RequestValues?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // With a null callback nothing happens, not even the network request.
        if (callback != null) {
            nextQueries.clear()
            val store = StoreUtils.getStore()
            val url = StoreUtils.getBaseColbensonUrl()
            val language = ColbensonUtils.getLanguageForColbenson(store?.selectedLanguageCode)

            // Asks for up to NUM_ROWS (10) tags. Only the first NUM_SUGGESTIONS (3) are used
            // later.
            val response = colbensonWs.relatedTags(
                    url + "/search/v1/query/uterque/nextqueries",
                    language,
                    store?.center,
                    "mobileappandroid",
                    store?.id, store?.androidCatalog,
                    NUM_ROWS,
                    requestValues?.searchTerm).execute()
            // If the response is unsuccessful or its body is null, neither getProducts nor the
            // callback is called, so the caller receives no result from this run.
            if (response.isSuccessful && response.body() != null) {
                getProducts(response.body()!!, callback)
            }

        }
    }


    private fun getProducts(tags: List<RelatedTagsDTO>, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // Example: ten tags come back and only the first three are searched. If the second one
        // reports numFound 0, it is skipped and the callback gets two suggestions.
        tags.take(NUM_SUGGESTIONS).forEach { tag ->
            val response = searchProducts(tag.query).takeIf { it.isSuccessful }
            // A failed search was turned into null by takeIf, and the elvis then treats it as 0
            // hits. Since ?: binds tighter than >, this reads (numFound ?: 0) > 0.
            if (response?.body()?.content?.numFound ?: 0 > 0) {
                response?.body()?.content?.let { content ->
                    val products = DocMapper.dtoToBO(content.docs, 0)
                    val suggestion = SuggestionBO(FacetBO().apply {
                        // count holds the total number of hits reported, not the number of
                        // products attached, which is at most NUM_PRODUCT_IN_SUGGESTIONS.
                        count = content.numFound
                        value = tag.query
                    }, products)

                    // This relies on SuggestionBO's equals, so a suggestion equal to one already
                    // collected is not added again.
                    if (!nextQueries.contains(suggestion)) {
                        nextQueries.add(suggestion)
                    }
                }
            }
        }
        // Passes the field itself, not a copy. The next run's clear() empties the same list that
        // an earlier ResponseValue refers to.
        callback?.onSuccess(ResponseValue(nextQueries))
    }

    private fun searchProducts(query: String?): Response<ColbensonResponseDTO> {
        // Product searches use the URL from AppConfiguration, not the store base URL used for the
        // tag request. Each asks for NUM_PRODUCT_IN_SUGGESTIONS documents.
        val url = AppConfiguration.getColbensonUrlOldValue()
        val store = StoreUtils.getStore()
        val language = ColbensonUtils.getLanguageForColbenson(store?.selectedLanguageCode)

        return colbensonWs.searchProductList(url, NUM_PRODUCT_IN_SUGGESTIONS, 0, query,
                language,
                store?.id,
                store?.androidCatalog,
                store?.center,
                "mobileappandroid", null, null, null).execute()

    }

    companion object {
        private const val NUM_ROWS = 10
        private const val NUM_SUGGESTIONS = 3
        private const val NUM_PRODUCT_IN_SUGGESTIONS = 3
    }

    class RequestValues(var searchTerm: String) : UseCase.RequestValues()
    class ResponseValue(var response: List<SuggestionBO>) : UseCase.ResponseValue
}
