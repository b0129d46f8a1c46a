/*
 * Fetches place autocomplete suggestions for a search term, limited to geocode results, the
 * current store's language and, when known, the store's country. createCall assembles the request
 * from app configuration and the current store; the base class runs it and hands the response to
 * onSuccess. onSuccess wraps a non-null body in a BO or reports an empty error.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PlacesAutocompleteResponseBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.response.PlacesAutocompleteResponseDTO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.di.modules.ApiModule
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class PlacesAutocompleteUC @Inject constructor() : UltimateUseCaseWS<PlacesAutocompleteUC.RequestValues,
        PlacesAutocompleteUC.ResponseValue, PlacesAutocompleteResponseDTO>() {
    @Inject
    lateinit var userWs: UserWs
    /**
     * Passed as the type filter so suggestions are limited to geocoding results.
     */
    private val TYPE_GEOCODE = "geocode"
    /**
     * A full URL is passed with each call, so this request does not go to the service's usual base
     * URL: the service's path on the host of the ENDPOINT setting.
     */
    private val URL_PLACES_AUTOCOMPLETE get() = ApiModule.getHost() + "maps/api/place/autocomplete/json"
    /**
     * The URL, language and country are read again on every call, so a change of store applies to
     * the next search.
     */
    override fun createCall(requestValues: RequestValues): Call<*> {
        return userWs.getPlacesAutocomplete(URL_PLACES_AUTOCOMPLETE, requestValues.searchTerm,
                AppConfiguration.getGoogleMapsApiKeyValue(), TYPE_GEOCODE,
                StoreUtils.getStore().selectedLanguageCode, componentCountry)
    }

    /**
     * Example: a store country code "ES" yields "country:ES"; the value is null when the current
     * store has no country code.
     */
    val componentCountry: String?
        get() {
            val countryCode = StoreUtils.getCountryCodeForCurrentStore()
            return if (countryCode != null) "country:$countryCode" else null
        }

    override fun onSuccess(requestValues: RequestValues, response: Response<PlacesAutocompleteResponseDTO>?,
                           callback: UseCase.UseCaseCallback<ResponseValue>) {
        val placesAutocompleteResponse = response?.body()
        // A successful response with no body is reported as an error with an empty UseCaseErrorBO.
        if (placesAutocompleteResponse != null) {
            callback.onSuccess(ResponseValue(PlacesAutocompleteResponseBO(placesAutocompleteResponse)))
        } else {
            callback.onError(UseCaseErrorBO())
        }
    }

    class RequestValues(val searchTerm: String) : UseCase.RequestValues()
    class ResponseValue(val placesAutocompleteResponseBO: PlacesAutocompleteResponseBO) : UseCase.ResponseValue
}
