package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.response.GiftCardDetailDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Gift cards: the detail of a virtual gift card bought in the cart (its receiver and message).
 */
interface GiftCardWs {

    @GET("order/store/{storeId}/current/item/{itemId}/giftcard")
    fun getVirtualGiftCardDetail(@Path("storeId") storeId: Long?, @Path("itemId") itemId: Long?): Call<GiftCardDetailDTO>
}
