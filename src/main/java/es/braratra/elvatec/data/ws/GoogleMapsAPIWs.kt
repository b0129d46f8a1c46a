/*
 * Declares two Retrofit calls to Google Maps: geocoding takes a whole URL, while directions
 * resolves its relative path against the Retrofit base URL.
 */
package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.response.GoogleMapsAddressApiResponseDTO
import es.braratra.elvatec.data.dto.response.GoogleMapsDirectionsResponseDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Google Maps geocoding (the address that a text names) and directions (distance and time between
 * two points).
 */
interface GoogleMapsAPIWs {

    /**
     * The key and the other values are appended as query parameters, and Retrofit leaves out any
     * that are null.
     */
    @GET
    fun getGeocodingAddress(
        @Url url: String,
        @Query("address") address: String?,
        @Query("key") apiKey: String?,
        @Query("region") region: String?,
        @Query("language") language: String?,
        @Query("components") components: String?
    ): Call<GoogleMapsAddressApiResponseDTO>

    /**
     * All three parameters are non-null, so each is always sent.
     */
    @GET("maps/api/directions/json")
    fun getAddressStates(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("language") language: String
    ): Call<GoogleMapsDirectionsResponseDTO>
}
