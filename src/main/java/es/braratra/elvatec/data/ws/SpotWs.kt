package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.response.MSpotResponseDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Spots: named pieces of content (texts, HTML, JSON settings) that the shop edits.
 */
interface SpotWs {

    /**
     * The spot of the store (of its catalog, when one is given) with the given key.
     */
    @GET("catalog/store/{storeId}/spot")
    fun getMSpot(
        @Path("storeId") storeId: Long?,
        @Query("catalogId") catalogId: Long?,
        @Query("spot") key: String?
    ): Call<MSpotResponseDTO>
}
