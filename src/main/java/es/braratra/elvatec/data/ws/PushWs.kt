package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.push.DeviceDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The push notifications service (its URLs are built by PushUrlBuilder).
 */
interface PushWs {

    /** Registers the device (its push token) or updates it. */
    @PUT
    fun addUpdateDevice(@Url url: String, @Body device: DeviceDTO?): Call<Void>
}
