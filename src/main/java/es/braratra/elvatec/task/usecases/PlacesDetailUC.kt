/*
 * Fetches the details of one place by its id, in the current store's language, and wraps the body
 * in a BO. createCall builds the request on each call from the current store and configuration;
 * the base class runs it and passes the response to onSuccess.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PlacesAutocompleteDetailBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.response.PlacesAutocompleteDetailDTO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.di.modules.ApiModule
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class PlacesDetailUC @Inject constructor() : UltimateUseCaseWS<PlacesDetailUC.RequestValues, PlacesDetailUC.ResponseValue,
        PlacesAutocompleteDetailDTO>() {
    @Inject
    lateinit var userWs: UserWs
    /**
     * A full URL is passed with each call, so this request does not go to the service's usual base
     * URL: the service's path on the host of the ENDPOINT setting.
     */
    private val URL_PLACES_DETAIL get() = ApiModule.getHost() + "maps/api/place/details/json"
    /**
     * The language is read from the store at call time, so details follow the store selected when
     * the request starts.
     */
    override fun createCall(requestValues: RequestValues): Call<*> {
        return userWs.getPlacesDetail(URL_PLACES_DETAIL, requestValues.idPlace,
                AppConfiguration.getGoogleMapsApiKeyValue(), StoreUtils.getStore().selectedLanguageCode)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<PlacesAutocompleteDetailDTO>?,
                           callback: UseCase.UseCaseCallback<ResponseValue>) {
        val placesAutocompleteDetail = response?.body()
        // A missing body is reported as an error with an empty UseCaseErrorBO rather than as a
        // success with no data.
        if (placesAutocompleteDetail != null) {
            callback.onSuccess(ResponseValue(PlacesAutocompleteDetailBO(placesAutocompleteDetail)))
        } else {
            callback.onError(UseCaseErrorBO())
        }
    }

    class RequestValues(val idPlace: String) : UseCase.RequestValues()
    class ResponseValue(val placesAutocompleteDetailBO: PlacesAutocompleteDetailBO) : UseCase.ResponseValue
}
