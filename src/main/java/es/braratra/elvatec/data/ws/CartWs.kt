package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoRootDTO
import es.braratra.elvatec.data.dto.`object`.PaymentStatusDTO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.dto.request.CartRequestDTO
import es.braratra.elvatec.data.dto.request.CheckoutRequestDTO
import es.braratra.elvatec.data.dto.request.PaymentModeRequestDTO
import es.braratra.elvatec.data.dto.request.ClickToCallRequestDTO
import es.braratra.elvatec.data.dto.request.GiftOptionsRequestDTO
import es.braratra.elvatec.data.dto.request.PromotionRequestDTO
import es.braratra.elvatec.data.dto.request.ShippingMethodRequestDTO
import es.braratra.elvatec.data.dto.response.PaymentMethodsResponseDTO
import es.braratra.elvatec.data.dto.response.PaymentModeResponseDTO
import es.braratra.elvatec.data.dto.response.ShippingMethodGroupsResponseDTO
import es.braratra.elvatec.data.dto.response.ShippingMethodsResponseDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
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

    /**
     * The shipping methods of the cart, grouped by type (delivery, pickup, droppoint); with an
     * address (or a zip code) those that reach it.
     */
    @GET("order/store/{storeId}/current/shippingmethod/group")
    fun getShippingMethodGroups(
        @Path("storeId") storeId: Long?,
        @Query("addressId") addressId: Long?,
        @Query("zipCode") zipCode: String?,
        @Query("countryIso") countryIso: String?
    ): Call<ShippingMethodGroupsResponseDTO>

    /** The shipping methods of the cart, one list; with an address (or zip code) those that reach it. */
    @GET("order/store/{storeId}/current/shippingmethod")
    fun getShippingMethods(
        @Path("storeId") storeId: Long?,
        @Query("addressId") addressId: Long?,
        @Query("zipCode") zipCode: String?
    ): Call<ShippingMethodsResponseDTO>

    /** Sends the cart with this shipping method to the address (or the store); the cart is priced again. */
    @PUT("order/store/{storeId}/current/shippingmethod")
    fun setShippingMethod(@Path("storeId") storeId: Long?, @Body request: ShippingMethodRequestDTO?): Call<ShopCartDTO>

    /** The payment methods the cart can be paid with. */
    @GET("order/store/{storeId}/current/paymentmethod")
    fun getPaymentMethods(@Path("storeId") storeId: Long?): Call<PaymentMethodsResponseDTO>

    /** How a card (of the payment method type) can pay the amount: at once, in instalments... */
    @POST("order/store/{storeId}/current/paymentmethod/{type}/modes")
    fun getPaymentModes(
        @Path("storeId") storeId: Long?,
        @Path("type") type: String?,
        @Body request: PaymentModeRequestDTO?
    ): Call<PaymentModeResponseDTO>

    /** Applies a promotion code to the cart; a code the server doesn't know is refused. */
    @POST("order/store/{storeId}/current/promotion")
    fun addPromotion(@Path("storeId") storeId: Long?, @Body request: PromotionRequestDTO?): Call<ShopCartDTO>

    @DELETE("order/store/{storeId}/current/promotion/{code}")
    fun removePromotion(@Path("storeId") storeId: Long?, @Path("code") code: String?): Call<ShopCartDTO>

    /** The cart as it will be ordered (lines, shipping, discounts and totals). */
    @GET("order/store/{storeId}/current/preview")
    fun getOrderPreview(@Path("storeId") storeId: Long?): Call<ShopCartDTO>

    /**
     * Orders the cart and pays it with the payment bundle: the payment's status, with the order
     * made when it was authorised.
     */
    @POST("order/store/{storeId}/current/confirm")
    fun confirmCheckout(@Path("storeId") storeId: Long?, @Body request: CheckoutRequestDTO?): Call<PaymentStatusDTO>

    /** Sets (or takes off) the cart's gift options; the cart is priced again. */
    @PUT("order/store/{storeId}/current/giftoptions")
    fun updateGiftOptions(@Path("storeId") storeId: Long?, @Body request: GiftOptionsRequestDTO?): Call<ShopCartDTO>

    /** Asks the customer service to call the user back. */
    @POST("order/store/{storeId}/clicktocall")
    fun postClickToCall(@Path("storeId") storeId: Long?, @Body request: ClickToCallRequestDTO?): Call<Void>
}
