package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.response.DeliveryPointListDTO
import es.braratra.elvatec.data.dto.response.PhysicalStoresResponseDTO
import es.braratra.elvatec.data.dto.response.StoreAddressConfigDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Addresses and places of a store's country: how its addresses are made (form configuration), its
 * physical stores and its delivery points.
 */
interface AddressWs {

    /** The fields an address of the store's country has, and their rules. */
    @GET("stores/{storeId}/address/config")
    fun getConfigAddress(@Path("storeId") storeId: Long?): Call<StoreAddressConfigDTO>

    /**
     * The physical stores near a point (or all of them): at least min and at most max of them,
     * within a radius (km) when given; favouriteOnly gives the user's favourite ones.
     */
    @GET("stores/{storeId}/physicalstore")
    fun getPhysicalStores(
        @Path("storeId") storeId: Long?,
        @Query("receiveEcommerce") receiveEcommerce: Boolean?,
        @Query("favouriteOnly") favouriteOnly: Boolean?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("min") min: Int?,
        @Query("max") max: Int?,
        @Query("physicalStoreIds") physicalStoreIds: String?,
        @Query("countryCode") countryCode: String?,
        @Query("radius") radius: Int?
    ): Call<PhysicalStoresResponseDTO>

    /** As above, with no maximum. */
    @GET("stores/{storeId}/physicalstore")
    fun getPhysicalStores(
        @Path("storeId") storeId: Long?,
        @Query("receiveEcommerce") receiveEcommerce: Boolean?,
        @Query("favouriteOnly") favouriteOnly: Boolean?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("min") min: Int?,
        @Query("physicalStoreIds") physicalStoreIds: String?,
        @Query("countryCode") countryCode: String?,
        @Query("radius") radius: Int?
    ): Call<PhysicalStoresResponseDTO>

    /** The delivery points (pick-up points, lockers) near a point or in a city / postal code. */
    @GET("stores/{storeId}/deliverypoint")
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
