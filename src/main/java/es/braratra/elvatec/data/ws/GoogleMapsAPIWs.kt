package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.response.GoogleMapsAddressApiResponseDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Google Maps geocoding: the address that a text names.
 */
interface GoogleMapsAPIWs {

    @GET
    fun getGeocodingAddress(
        @Url url: String,
        @Query("address") address: String?,
        @Query("key") apiKey: String?,
        @Query("region") region: String?,
        @Query("language") language: String?,
        @Query("components") components: String?
    ): Call<GoogleMapsAddressApiResponseDTO>
}
