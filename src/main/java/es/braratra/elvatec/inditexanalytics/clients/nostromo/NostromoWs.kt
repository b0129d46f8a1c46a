package es.braratra.elvatec.inditexanalytics.clients.nostromo

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Nostromo funnel pixel: the whole request is in the URL.
 */
interface NostromoWs {
    @GET
    fun track(@Url url: String): Call<Void>
}
