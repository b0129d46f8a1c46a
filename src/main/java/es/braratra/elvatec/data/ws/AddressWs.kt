package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.PhysicalStoreDTO
import es.braratra.elvatec.data.dto.response.DeliveryPointListDTO
import es.braratra.elvatec.data.dto.response.PhysicalStoresResponseDTO
import es.braratra.elvatec.data.dto.response.StoreAddressConfigDTO
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The store's addresses side: its physical stores (near a location, with the user's favourite and
 * last used ones), the user's favourite stores and the configuration of its address forms.
 */
interface AddressWs {

    /** The physical stores near the coordinates (within the radius, in km), at least minResults and at most maxResults. */
    @GET("stores/{storeId}/physicalstores")
    fun getPhysicalStores(
        @Path("storeId") storeId: Long?,
        @Query("showBlockedStores") showBlockedStores: Boolean?,
        @Query("search") search: String?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("minResults") minResults: Int?,
        @Query("maxResults") maxResults: Int?,
        @Query("receiveEcommerce") receiveEcommerce: Boolean?,
        @Query("countryCode") countryCode: String?,
        @Query("radius") radius: Int?
    ): Call<PhysicalStoresResponseDTO>

    /** As above, without a maximum of results. */
    @GET("stores/{storeId}/physicalstores")
    fun getPhysicalStores(
        @Path("storeId") storeId: Long?,
        @Query("showBlockedStores") showBlockedStores: Boolean?,
        @Query("search") search: String?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("minResults") minResults: Int?,
        @Query("receiveEcommerce") receiveEcommerce: Boolean?,
        @Query("countryCode") countryCode: String?,
        @Query("radius") radius: Int?
    ): Call<PhysicalStoresResponseDTO>

    /** The configuration of the store's address forms. */
    @GET("stores/{storeId}/addressconfig")
    fun getConfigAddress(@Path("storeId") storeId: Long?): Call<StoreAddressConfigDTO>

    /** Makes the physical store one of the signed-in user's favourites. */
    @PUT("stores/{storeId}/user/physicalstores/favourites/{physicalStoreId}")
    fun addFavouritePhysicalStore(@Path("storeId") storeId: Long?, @Path("physicalStoreId") physicalStoreId: Long?): Call<Void>

    /** The physical store is no longer one of the signed-in user's favourites. */
    @DELETE("stores/{storeId}/user/physicalstores/favourites/{physicalStoreId}")
    fun removeFavouritePhysicalStore(@Path("storeId") storeId: Long?, @Path("physicalStoreId") physicalStoreId: Long?): Call<Void>

    /** One physical store by its id. */
    @GET("stores/{storeId}/physicalstores/{physicalStoreId}")
    fun getPhysicalStoreDetail(@Path("storeId") storeId: Long?, @Path("physicalStoreId") physicalStoreId: Long?): Call<PhysicalStoreDTO>

    /** The delivery points (pick-up points, lockers) near a point or in a city / postal code. */
    @GET("stores/{storeId}/deliverypoints")
    fun getDeliveryPointList(
        @Path("storeId") storeId: Long?,
        @Query("countryCode") countryCode: String?,
        @Query("longitude") longitude: String?,
        @Query("latitude") latitude: String?,
        @Query("city") city: String?,
        @Query("postalCode") postalCode: String?,
        @Query("address") address: String?,
        @Query("radioMax") radioMax: String?,
        @Query("dropPoints") dropPoints: Boolean?,
        @Query("stores") stores: Boolean?,
        @Query("openingHours") openingHoursFilter: String?,
        @Query("onlyPickup") onlyPickup: Boolean?,
        @Query("hideNoPickup") hideNoPickup: Boolean?
    ): Call<DeliveryPointListDTO>
}
