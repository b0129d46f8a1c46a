/*
 * Fetches search terms from the empathize endpoint and turns each entry of the response's
 * topTrends into a SearchTerm for the callback. createCall builds the request from the current
 * store's language, center, id and Android catalog. It also passes a fixed channel value, the
 * configured number of trending topics and the user's query. When the query is null or empty,
 * onSuccess also sets sourceData on every term it produces.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.dto.response.ColbensonResponseDTO
import es.braratra.elvatec.data.ws.ColbensonWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.ColbensonUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetWsColbesonEmpathizeUC @Inject constructor() : UltimateUseCaseWS<GetWsColbesonEmpathizeUC.RequestValues, GetWsColbesonEmpathizeUC.ResponseValue, ColbensonResponseDTO>() {

    @Inject
    lateinit var colbensonWs: ColbensonWs

    @Inject
    lateinit var sessionData: SessionData

    /**
     * RequestValues is non-null here, but its query may still be null. The query is forwarded
     * unchanged.
     */
    override fun createCall(requestValues: RequestValues): Call<*> {
        val store = StoreUtils.getStore()
        val url = StoreUtils.getBaseColbensonUrl()
        // The store's language code is converted by ColbensonUtils. With no stored store, null is
        // passed to that conversion and every store field sent below is null.
        val language = ColbensonUtils.getLanguageForColbenson(store?.selectedLanguageCode)

        return colbensonWs.getEmpathize(url + "/search/v1/query/uterque/empathize",
                language,
                store?.center,
                "mobileappandroid",
                store?.id, store?.androidCatalog,
                ResourceUtil.getInteger(R.integer.trending_topics_num),
                requestValues.query)

    }

    override fun onSuccess(requestValues: RequestValues?, response: Response<ColbensonResponseDTO>?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // A null response, body or topTrends list gives an empty list rather than null, so the
        // callback always receives a list.
        val colbensonRelatedTags = response?.body()?.topTrends?.map {
            SearchTerm().apply {
                termSearch = it.title
                // Without a query the terms come from the trending topics
                if (requestValues?.query.isNullOrEmpty()) {
                    sourceData = 4
                }
            }
        } ?: emptyList()
        // Both branches give a non-null list. A non-empty result is copied with toList, so the
        // callback gets a list separate from the mapped one.
        callback?.onSuccess(ResponseValue(if (colbensonRelatedTags.isNotEmpty()) colbensonRelatedTags.toList() else emptyList()))
    }


    class RequestValues(var query: String?) : UseCase.RequestValues()
    class ResponseValue(var response: List<SearchTerm>) : UseCase.ResponseValue
}
