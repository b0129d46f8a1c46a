package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoRootDTO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.dto.request.CartRequestDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's shop cart and wish cart on the server (the user is the one of the session headers).
 */
interface CartWs {

    @GET("order/store/{storeId}/current")
    fun getShoppingCart(@Path("storeId") storeId: Long?): Call<ShopCartDTO>

    /** Adds the items (a sku already there adds up its quantity). */
    @POST("order/store/{storeId}/current/item")
    fun addItemsToCart(@Path("storeId") storeId: Long?, @Body request: CartRequestDTO?): Call<ShopCartDTO>

    /**
     * Changes the items of the cart: by line id (or sku) the quantity, colour or size; a quantity
     * of 0 removes the line.
     */
    @PUT("order/store/{storeId}/current/item")
    fun updateItemCart(@Path("storeId") storeId: Long?, @Body request: CartRequestDTO?): Call<ShopCartDTO>

    @GET("order/store/{storeId}/wishlist")
    fun getWishCart(@Path("storeId") storeId: Long?): Call<ShopCartDTO>

    /** Adds the items to the wish cart; a quantity of 0 removes the sku. */
    @PUT("order/store/{storeId}/wishlist")
    fun updateWishCart(@Path("storeId") storeId: Long?, @Body request: CartRequestDTO?): Call<ShopCartDTO>

    /** The days (and time ranges) on which each shipping method can deliver. */
    @GET("order/store/{storeId}/current/shippingmethod/defineddates")
    fun getDefinedDateByShippingMethodId(
        @Path("storeId") storeId: Long?,
        @Query("shippingMethodId") shippingMethodIds: List<String?>?
    ): Call<DefinedDeliveryDateInfoRootDTO>
}
