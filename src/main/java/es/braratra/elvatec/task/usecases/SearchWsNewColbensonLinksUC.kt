/*
 * Asks a search web service for a direct product link matching a query and reports the URL of the
 * first direct result. The call is built in createCall from the request values, and the Retrofit
 * response is handed to onSuccess. That method turns it into either a link or an error. The
 * request values work out their language from the session store at the moment they are
 * constructed, so the language sent is the one in effect then.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.response.ColbensonResponseDTO
import es.braratra.elvatec.data.ws.ColbensonWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.ColbensonUtils
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class SearchWsNewColbensonLinksUC @Inject
constructor() : UltimateUseCaseWS<SearchWsNewColbensonLinksUC.RequestValues, SearchWsNewColbensonLinksUC.ResponseValue, ColbensonResponseDTO>() {

    @Inject
    lateinit var colbensonWs: ColbensonWs

    public override fun createCall(requestValues: RequestValues): Call<*> {
        // storeId is not declared in RequestValues below, so it comes from the
        // UseCase.RequestValues base.
        return colbensonWs.searchProductLink(requestValues.url, requestValues.query, requestValues.lang, requestValues.storeId)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<ColbensonResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        val dto = response.body()

        // All three checks must pass. For example, a body whose direct list is empty, or whose
        // first entry has an empty URL, ends in onError with a new, empty UseCaseErrorBO.
        if (dto != null && CollectionExtensions.isNotEmpty(dto.direct) && StringExtensions.isNotEmpty(dto.direct[0].url)) {
            // Only the first direct entry is used, and any later entries are ignored.
            val redirect = dto.direct[0].url
            callback.onSuccess(ResponseValue(redirect))
        } else {
            callback.onError(UseCaseErrorBO())
        }
    }

    class RequestValues(val url: String, val query: String, var isReference: Boolean) : UseCase.RequestValues() {
        /**
         * Set once in init below and nullable, because the language mapping result is assigned to
         * it there.
         */
        var lang: String? = null

        init {
            // This store value is read from the session once and is used only as the fallback on
            // the next line.
            val store = DIManager.getAppComponent().sessionData.store

            // Falls back to the first-read store when the current one has no language code
            val language = DIManager.getAppComponent().sessionData.store?.selectedLanguage?.localCode ?: store.selectedLanguage.localCode
            // The raw locale code goes through ColbensonUtils.getLanguageForColbenson before being
            // sent as the lang parameter.
            this.lang = ColbensonUtils.getLanguageForColbenson(language)
        }
    }

    class ResponseValue(val linkUrl: String) : UseCase.ResponseValue
}
