package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.request.GiftCardRequestDTO
import es.braratra.elvatec.data.dto.response.GiftCardBalanceDTO
import es.braratra.elvatec.data.dto.response.GiftCardDetailDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Gift cards: the detail of a virtual gift card bought in the cart (its receiver and message),
 * activating a card and its balance.
 */
interface GiftCardWs {

    @GET("order/store/{storeId}/current/item/{itemId}/giftcard")
    fun getVirtualGiftCardDetail(@Path("storeId") storeId: Long?, @Path("itemId") itemId: Long?): Call<GiftCardDetailDTO>

    /** Activates a gift card with its activation code. */
    @POST("user/store/{storeId}/giftcard/activate")
    fun activateGiftCard(@Path("storeId") storeId: Long?, @Body request: GiftCardRequestDTO?): Call<Void>

    /** The balance of a gift card. */
    @POST("user/store/{storeId}/giftcard/balance")
    fun getGiftCardBalance(@Path("storeId") storeId: Long?, @Body request: GiftCardRequestDTO?): Call<GiftCardBalanceDTO>
}
