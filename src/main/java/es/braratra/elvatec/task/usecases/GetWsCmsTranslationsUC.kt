/*
 * Builds a translations URL from the stored CMS base URL and the current store's country and
 * selected language, and requests it through ConfWs. createCall supplies that request, and
 * onSuccess wraps the returned key-to-text map in a ResponseValue for the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.ConfWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * Call Web Service to get all the translations
 */
class GetWsCmsTranslationsUC @Inject constructor() : UltimateUseCaseWS<GetWsCmsTranslationsUC.RequestValues, GetWsCmsTranslationsUC.ResponseValue, Map<String, String>>() {

    @Inject
    lateinit var confWs: ConfWs

    /**
     * requestValues is ignored. The URL is read from the stored store state through
     * cmsTranslationsUrl at the moment the call is created.
     */
    override fun createCall(requestValues: RequestValues?): Call<*> {
        return confWs.getCMStranslations(cmsTranslationsUrl)
    }

    override fun onSuccess(requestValues: RequestValues?, response: Response<Map<String, String>>?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // A missing response or a null body becomes an empty map, so the callback still gets a
        // success, just with no translations.
        val translations = response?.body() ?: emptyMap<String, String>()
        callback?.onSuccess(ResponseValue(translations))
    }


    /**
     * This is recomputed on every read, so a language change between calls is picked up. The
     * pattern fills the base URL, the country code and the language code in that order. Java's %s
     * writes a null value as the text "null".
     */
    private val cmsTranslationsUrl: String
        get() {
            val baseUrl = StoreUtils.getCMSConfigurationUrl()
            val store = StoreUtils.getStore()
            val storeLang = store?.selectedLanguage?.code
            return String.format(CMS_CONFIG_URL_TRANSLATIONS, baseUrl, store?.countryCode, storeLang)
        }

    class RequestValues : UseCase.RequestValues()
    class ResponseValue(val translationsMap: Map<String, String>) : UseCase.ResponseValue

    companion object {
        private const val CMS_CONFIG_URL_TRANSLATIONS = "%s/lang/%s-%s.json"
    }
}
