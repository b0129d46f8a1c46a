package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.teenpay.TeenPayPersonDTO
import es.braratra.elvatec.data.dto.teenpay.TeenPaySuccessDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Teen pay: an order that a teenager asks an adult to pay.
 */
interface TeenPayWs {

    @POST("order/store/{storeId}/order/{orderId}/teenpay/reject")
    fun rejectPayment(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<TeenPaySuccessDTO>

    /** The teenager asks the sponsor to pay the current cart. */
    @POST("order/store/{storeId}/current/teenpay/request")
    fun requestPayment(@Path("storeId") storeId: Long?, @Query("sponsorId") sponsorId: Long?): Call<TeenPaySuccessDTO>

    /** A teenager whose purchases the user pays, by its id. */
    @GET("user/store/{storeId}/teenpay/teen/{teenId}")
    fun getTeen(@Path("storeId") storeId: Long?, @Path("teenId") teenId: Long): Call<TeenPayPersonDTO>

    /** The adult who pays the teenager user's purchases, by its id. */
    @GET("user/store/{storeId}/teenpay/sponsor/{sponsorId}")
    fun getSponsor(@Path("storeId") storeId: Long?, @Path("sponsorId") sponsorId: Long): Call<TeenPayPersonDTO>
}
