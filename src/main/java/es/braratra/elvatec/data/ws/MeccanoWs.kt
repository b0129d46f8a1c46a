/*
 * Retrofit interface for one recommendation GET, where the caller passes the full URL on each
 * call.
 */
package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.RecommendationMeccanoDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface MeccanoWs {
    @GET
    fun recommendation(
        @Url url: String,
        @Query("key") key: String,
        @Query("tmocacoca") tmocacoca: String,
        @Query("language") language: String,
        @Query("rectype") rectype: Int,
        @Query("storeid") storeid: Int?,
        @Query("cid") cid: String?,
        @Query("user") user: String?,
        @Query("count") count: Int?,
        @Query("countryISO") countryISO: String,
        @Query("category") category: Long?,
        @Query("catalog") catalog: Long?,
        @Query("exclude") exclude: List<String>? = null
    ): Call<RecommendationMeccanoDTO>
}
