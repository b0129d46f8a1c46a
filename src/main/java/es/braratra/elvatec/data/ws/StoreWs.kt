package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.IdNameDTO
import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.data.dto.`object`.StoreDTO
import es.braratra.elvatec.data.dto.response.CountriesDTO
import es.braratra.elvatec.data.dto.response.GetCountriesResponseDTO
import es.braratra.elvatec.data.dto.response.GetDropOffPointsResponseDTO
import es.braratra.elvatec.data.dto.response.StoreListResponseDTO
import es.braratra.elvatec.data.dto.response.ValidationResponseDTO
import es.braratra.elvatec.data.dto.response.XConfResponseDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The stores (one per country) and what each one configures.
 */
interface StoreWs {

    @GET("stores")
    fun getStoreList(@Query("countryCode") countryCode: String?): Call<StoreListResponseDTO>

    /**
     * The host name is the host that serves the store (CoreRequestInterceptor reads it).
     */
    @GET("stores/{storeId}")
    fun getStoreDetail(
        @Path("storeId") storeId: Long?,
        @Query("storeHostName") hostName: String?,
        @Query("countryCode") countryCode: String?
    ): Call<StoreDTO>

    @GET("stores/{storeId}/xconf")
    fun getXConf(@Path("storeId") storeId: Long?): Call<XConfResponseDTO>

    @GET("stores/{storeId}/validations")
    fun getValidations(@Path("storeId") storeId: Long?): Call<ValidationResponseDTO>

    /** The countries that the store ships to. */
    @GET("stores/{storeId}/countries")
    fun getCountries(@Path("storeId") storeId: Long?): Call<GetCountriesResponseDTO>

    /** The drop-off points where returns can be left. */
    @GET("stores/{storeId}/dropoff")
    fun getDropOffList(@Path("storeId") storeId: Long?): Call<GetDropOffPointsResponseDTO>

    /** The states (provinces) of the store's country. */
    @GET("stores/{storeId}/states")
    fun getStates(@Path("storeId") storeId: Long?): Call<List<NameCodeDTO>>

    /** The cities of a state. */
    @GET("stores/{storeId}/states/{stateCode}/cities")
    fun getCities(@Path("storeId") storeId: Long?, @Path("stateCode") stateCode: String?): Call<List<IdNameDTO>>

    /** The districts of a city. */
    @GET("stores/{storeId}/cities/{cityId}/districts")
    fun getDistricts(@Path("storeId") storeId: Long?, @Path("cityId") cityId: Int?): Call<List<IdNameDTO>>

    /** The countries of a group of countries, each with its store. */
    @GET("stores/{storeId}/agrupations/{agrupationId}/countries")
    fun getCountriesByAgrupation(@Path("storeId") storeId: Long?, @Path("agrupationId") agrupationId: Long?): Call<CountriesDTO>
}
