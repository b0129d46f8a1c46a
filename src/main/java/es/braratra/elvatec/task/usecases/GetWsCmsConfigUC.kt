package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.configuration.AppConfigurationBO
import es.braratra.elvatec.data.dto.`object`.CmsConfigurationDTO
import es.braratra.elvatec.data.ws.ConfWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * #Detail
 * Obtiene la configuración CMS del store actual.
 *
 *
 * #Content
 * Nombre Propiedad | Descripción
 * ---------------------------------------
 * N/A
 *
 *
 * #Interface
 * No recibe ningún parámetros.
 *
 *
 * #Output
 * Devuelve la siguiente información:
 *
 *
 * Nombre
 * Propiedad | Descripción
 * ------------------------
 * bunchOfCmsConfig | Listado de configuraciones [AppConfigurationBO].
 *
 *
 * #Side effects
 * No genera side effects.
 */
class GetWsCmsConfigUC @Inject constructor() : UltimateUseCaseWS<GetWsCmsConfigUC.RequestValues, GetWsCmsConfigUC.ResponseValue, List<CmsConfigurationDTO>>() {

    // Web services
    @Inject
    lateinit var confWs: ConfWs

    override fun createCall(requestValues: RequestValues): Call<List<CmsConfigurationDTO>> {
        val url = getCmsConfigurationUrl()
        return confWs.getCMSconfig(url)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<List<CmsConfigurationDTO>>, callback: UseCaseCallback<ResponseValue>) {
        // Transform response to response Value
        val responseValue: ResponseValue? = response.body()?.let { body ->
            val configurationList = ArrayList<AppConfigurationBO>()
            for (cmsConfigurationDto in body) {
                // One AppConfigurationBO per DTO, in response order. An empty body list gives an
                // empty configuration list.
                configurationList.add(AppConfigurationBO(cmsConfigurationDto))
            }
            ResponseValue(configurationList)
        }

        // A null body sends a null ResponseValue through onSuccess, not onError, so listeners must
        // accept null.
        callback.onSuccess(responseValue)
    }

    private fun getCmsConfigurationUrl(): String {
        val baseUrl = StoreUtils.getCMSConfigurationUrl()
        val store = StoreUtils.getStore()
        // Example: base "<base>" and country code "ES" give "<base>/config/config-ES.json". The
        // code is not lowercased. With no store, String.format writes "null" in its place.
        return String.format(CMS_CONFIG_URL_COUNTRY_CODE, baseUrl, store?.countryCode)
    }

    class RequestValues : UseCase.RequestValues()

    /**
     * Holds the list of [AppConfigurationBO] built from
     * the [CmsConfigurationDTO] response
     * @param bunchOfCmsConfig list
     */
    class ResponseValue(val bunchOfCmsConfig: List<AppConfigurationBO>) : UseCase.ResponseValue

    companion object {
        // Only the countryCode is used in the URL
        const val CMS_CONFIG_URL_COUNTRY_CODE = "%s/config/config-%s.json"
    }
}
