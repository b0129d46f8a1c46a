package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.SafeCartDTO
import es.braratra.elvatec.data.dto.`object`.SafeCartDeleteDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The safe cart: a copy of the shop cart and the wish cart kept by the server for the device, so
 * that they outlive the session.
 */
interface SafeCartWs {

    @GET("safecart/store/{storeId}")
    fun getSafeCart(@Path("storeId") storeId: Long?): Call<SafeCartDTO>

    @PUT("safecart/store/{storeId}")
    fun updateSafeCart(@Path("storeId") storeId: Long?, @Body safeCart: SafeCartDTO?): Call<SafeCartDTO>

    @DELETE("safecart/store/{storeId}")
    fun deleteSafeCart(@Path("storeId") storeId: Long?): Call<SafeCartDeleteDTO>
}
