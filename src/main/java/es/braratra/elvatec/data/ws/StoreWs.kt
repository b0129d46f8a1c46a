package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.IdNameDTO
import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.data.dto.`object`.StoreDTO
import es.braratra.elvatec.data.dto.response.CountriesDTO
import es.braratra.elvatec.data.dto.response.GetCountriesResponseDTO
import es.braratra.elvatec.data.dto.response.BookingDTO
import es.braratra.elvatec.data.dto.response.BookingListDTO
import es.braratra.elvatec.data.dto.response.BookingRequestDTO
import es.braratra.elvatec.data.dto.response.DropPointsResponseDTO
import es.braratra.elvatec.data.dto.response.PhysicalStockResponseDTO
import es.braratra.elvatec.data.dto.response.GetDropOffPointsResponseDTO
import es.braratra.elvatec.data.dto.response.StoreListResponseDTO
import es.braratra.elvatec.data.dto.response.ValidationResponseDTO
import es.braratra.elvatec.data.dto.response.XConfResponseDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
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

    /**
     * The drop points near a place that open on the days asked for ("0,4": Monday and Friday; all
     * days without them).
     */
    @GET("stores/{storeId}/droppoints")
    fun getDropPoints(
        @Path("storeId") storeId: Long?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("days") days: String?
    ): Call<DropPointsResponseDTO>

    /** The stock of a product (its part number), by size, in some physical stores. */
    @GET("stores/{storeId}/product/{partNumber}/physicalstock")
    fun getPhysicalStock(
        @Path("storeId") storeId: Long?,
        @Path("partNumber") partNumber: String?,
        @Query("physicalStoreId") physicalStoreIds: List<Long>?
    ): Call<PhysicalStockResponseDTO>

    /** Books a size of a product in a physical store. */
    @POST("stores/{storeId}/booking")
    fun createBooking(@Path("storeId") storeId: Long?, @Body request: BookingRequestDTO?): Call<BookingDTO>

    /** The user's bookings. */
    @GET("stores/{storeId}/booking")
    fun getBookings(@Path("storeId") storeId: Long?): Call<BookingListDTO>

    /** Cancels a booking; the answer is the booking as it stays. */
    @POST("stores/{storeId}/booking/{bookingId}/cancel")
    fun cancelBooking(@Path("storeId") storeId: Long?, @Path("bookingId") bookingId: Long?): Call<BookingDTO>
}
