/*
 * Declares one Retrofit POST that buys the products of a gift list.
 */
package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.PaymentStatusDTO
import es.braratra.elvatec.data.dto.`object`.wishlist.GiftListCheckoutRequestDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Buying the products of a gift list.
 */
interface GiftListWs {

    /**
     * Answers with PaymentStatusDTO, the same type the cart's confirmCheckout returns, so both
     * checkouts end in one payment status.
     */
    @POST("order/store/{storeId}/giftlist/checkout")
    fun checkoutGiftList(
        @Path("storeId") storeId: Long?,
        @Body request: GiftListCheckoutRequestDTO?
    ): Call<PaymentStatusDTO>
}
