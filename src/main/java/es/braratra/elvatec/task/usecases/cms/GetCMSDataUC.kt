package es.braratra.elvatec.task.usecases.cms

import es.braratra.elvatec.data.ws.ConfWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Downloads the JSON of a CMS page: the home of a gender tab ("<CMS pages>/<gender>/mobile/
 * <country>-<language>.json" of the current store) or the page of forceCMSUrl. forceLanguage
 * replaces the language of either. A page the CMS does not have fails with its HTTP code (404).
 */
class GetCMSDataUC @Inject constructor() : UltimateUseCaseWS<GetCMSDataUC.RequestValues, GetCMSDataUC.ResponseValue, ResponseBody>() {

    @Inject
    lateinit var confWs: ConfWs

    override fun createCall(requestValues: RequestValues): Call<ResponseBody> = confWs.getCMSData(getUrl(requestValues))

    override fun onSuccess(requestValues: RequestValues, response: Response<ResponseBody>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue(response.body()?.string() ?: ""))
    }

    private fun getUrl(requestValues: RequestValues): String {
        val forceCMSUrl = requestValues.forceCMSUrl
        val forceLanguage = requestValues.forceLanguage
        return if (!forceCMSUrl.isNullOrEmpty()) {
            if (forceLanguage.isNullOrEmpty()) forceCMSUrl else forceCMSUrl.replace(LANGUAGE_OF_URL, "-$forceLanguage.json")
        } else {
            val store = StoreUtils.getStore()
            val language = if (forceLanguage.isNullOrEmpty()) store?.selectedLanguage?.code else forceLanguage
            String.format(HOME_URL, StoreUtils.getCMSUrlHome(), requestValues.gender ?: "", store?.countryCode, language)
        }
    }

    class RequestValues(val gender: String?) : UseCase.RequestValues() {
        var forceCMSUrl: String? = null
        var forceLanguage: String? = null
    }

    class ResponseValue(val jsonResponse: String) : UseCase.ResponseValue

    companion object {
        private const val HOME_URL = "%s/%s/mobile/%s-%s.json"
        private val LANGUAGE_OF_URL = Regex("-[a-zA-Z]{2}\\.json$")
    }
}
