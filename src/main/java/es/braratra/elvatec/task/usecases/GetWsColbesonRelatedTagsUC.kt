/*
 * Fetches related tags for a search word and returns only their tag strings. createCall builds a
 * relatedtags request from the current store's language, center, id and Android catalog. It adds a
 * fixed channel value, a row limit of 10 and the query. onSuccess maps each returned
 * RelatedTagsDTO to its tag and passes the list to the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.dto.response.RelatedTagsDTO
import es.braratra.elvatec.data.ws.ColbensonWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.ColbensonUtils
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * Call Web Service to get a list of colbenson suggestions or colbenson related tags for search by the word
 */
class GetWsColbesonRelatedTagsUC @Inject constructor() : UltimateUseCaseWS<GetWsColbesonRelatedTagsUC.RequestValues, GetWsColbesonRelatedTagsUC.ResponseValue, List<RelatedTagsDTO>>() {


    @Inject
    lateinit var colbensonWs: ColbensonWs

    @Inject
    lateinit var sessionData: SessionData

    /**
     * requestValues may be null, and then the query sent is null too. With no stored store, every
     * store field sent is null as well.
     */
    override fun createCall(requestValues: RequestValues?): Call<*> {
        val store = StoreUtils.getStore()
        val url = StoreUtils.getBaseColbensonUrl()
        val language = ColbensonUtils.getLanguageForColbenson(store?.selectedLanguageCode)
        return colbensonWs.relatedTags(url + "/search/v1/query/uterque/relatedtags",
                language,
                store?.center,
                "mobileappandroid",
                store?.id, store?.androidCatalog,
                10,
                requestValues?.query)
    }

    override fun onSuccess(requestValues: RequestValues?, response: Response<List<RelatedTagsDTO>>?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        if (callback != null) {
            // A null response or body gives an empty list. Otherwise the tags keep the order the
            // server returned them in.
            val colbensonTags = response?.body()?.map {
                it.tag
            } ?: emptyList()
            // Only reached when a callback was supplied. Without one, the mapped result is never
            // built.
            callback.onSuccess(ResponseValue(colbensonTags))
        }
    }


    class RequestValues(val query: String) : UseCase.RequestValues()
    class ResponseValue(var response: List<String>) : UseCase.ResponseValue

}
