/*
 * Geocodes a user-entered address through the Google Maps geocoding endpoint and turns the result
 * into a CheckAddressBO. createCall flattens the address into one free-text query, scoped by
 * region, by the session's selected language and by a country component filter. Once the base
 * class reports success, onSuccess fetches the current store's states list and only then maps the
 * response body together with those states. The callback therefore fires only after both requests
 * have finished.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CheckAddressBO
import es.braratra.elvatec.data.dto.response.GoogleMapsAddressApiResponseDTO
import es.braratra.elvatec.data.mapper.GoogleMapsAddressMapper
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.GoogleMapsAPIWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ResourceUtil

import java.util.Locale

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class CallWsGetGoogleMapsAddressUC @Inject constructor(
    private val googleMapsAPIWs: GoogleMapsAPIWs
) : UltimateUseCaseWS<CallWsGetGoogleMapsAddressUC.RequestValues,
        CallWsGetGoogleMapsAddressUC.ResponseValue,
        GoogleMapsAddressApiResponseDTO>() {

    @Inject
    lateinit var getWsStatesListUC: GetWsStatesListUC

    @Inject
    lateinit var sessionData: SessionData

    override fun createCall(requestValues: RequestValues): Call<*> {
        val address = requestValues.address
        // Null parts become empty strings but their separating spaces stay, so zip 28001, no city
        // and state Madrid give "28001  Madrid" with a double space inside.
        val param = (address.zipCode ?: "") + " " + (address.city ?: "") + " " + (address.stateName ?: "")

        // trim only strips the ends, removing the leading space when the address-lines text is
        // empty and any trailing spaces left by missing parts.
        val addressStringForGoogle = (address.addressLinesToString + " " + param).trim()
        val locale = Locale.getDefault()
        val googleParamRegion = address.countryCode.toLowerCase(locale)
        val selectedLanguageCode = sessionData.store.selectedLanguageCode
        // Sent as a components filter of the form country:XX using the code exactly as stored,
        // unlike the lowercased region parameter.
        val germanyFilter = "country:${address.countryCode}"

        return googleMapsAPIWs.getGeocodingAddress("https://maps.googleapis.com/maps/api/geocode/json", addressStringForGoogle, getApiKey(), googleParamRegion, selectedLanguageCode, germanyFilter)
    }

    // Uses the configured key only when it is set and enabled; otherwise the bundled resource key
    private fun getApiKey(): String = AppConfiguration.getGoogleMapsApiKeyValue()
            .takeIf { it.isNotEmpty() && ResourceUtil.getBoolean(R.bool.should_get_google_map_api_key_from_xconf) }
            ?: ResourceUtil.getString(R.string.google_map_ws_key)

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<GoogleMapsAddressApiResponseDTO>?,
        callback: UseCase.UseCaseCallback<ResponseValue>
    ) {
        val currentCountry = CountryUtils.buildSingleCurrentCountry(sessionData.store)

        val storeId = currentCountry.storeId
        // The mapper needs the states list, so mapping waits for this call to finish; if it fails,
        // that error is passed to the same callback and no address result is produced.
        getWsStatesListUC.execute(GetWsStatesListUC.RequestValues(storeId), {
            val checkAddress = GoogleMapsAddressMapper.dtoToBO(
                response?.body(),
                it.states
            )
            callback.onSuccess(ResponseValue(checkAddress))
        }, {
            callback.onError(it)
        })
    }

    class RequestValues(val address: AddressBO) : UseCase.RequestValues()

    class ResponseValue(val response: CheckAddressBO?) : UseCase.ResponseValue
}
