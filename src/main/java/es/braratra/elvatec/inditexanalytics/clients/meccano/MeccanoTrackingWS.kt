package es.braratra.elvatec.inditexanalytics.clients.meccano

import es.braratra.elvatec.data.dto.request.MeccanoTrackingRequestDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Meccano tracking endpoint; the full URL comes from the store configuration (MECC_ANALYTICS_URL).
 */
interface MeccanoTrackingWS {
    @POST
    fun track(@Url url: String, @Body request: MeccanoTrackingRequestDTO): Call<Void>
}
