package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.TopClikedResponseDTO
import es.braratra.elvatec.data.dto.response.ColbensonResponseDTO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.data.dto.response.RelatedTagsDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The search engine (at the URL the store's configuration gives): suggestions and trending terms,
 * related terms, the most clicked products, the products found for a term (with facets), the link
 * a term redirects to, and the user session of the search tracking.
 */
interface ColbensonWs {

    /** Suggestions for the query, or the trending terms without one (topTrends). */
    @GET
    fun getEmpathize(
        @Url url: String,
        @Query("lang") lang: String?,
        @Query("warehouse") warehouse: String?,
        @Query("scope") scope: String,
        @Query("store") storeId: Long?,
        @Query("catalogue") catalogue: Long?,
        @Query("rows") rows: Int,
        @Query("q") query: String?
    ): Call<ColbensonResponseDTO>

    /** The terms related to the query (related tags, next queries). */
    @GET
    fun relatedTags(
        @Url url: String,
        @Query("lang") lang: String?,
        @Query("warehouse") warehouse: String?,
        @Query("scope") scope: String,
        @Query("store") storeId: Long?,
        @Query("catalogue") catalogue: Long?,
        @Query("rows") rows: Int,
        @Query("q") query: String?
    ): Call<List<RelatedTagsDTO>>

    /** The products clicked most. */
    @GET
    fun topClicked(
        @Url url: String,
        @Query("lang") lang: String?,
        @Query("warehouse") warehouse: String?,
        @Query("scope") scope: String,
        @Query("store") storeId: Long?,
        @Query("catalogue") catalogue: Long?,
        @Query("rows") rows: Int
    ): Call<TopClikedResponseDTO>

    /** The products found for the query, a page of rows from start, with facets; filter narrows. */
    @GET
    fun searchProductList(
        @Url url: String?,
        @Query("rows") rows: Int?,
        @Query("start") start: Int?,
        @Query("q") query: String?,
        @Query("lang") lang: String?,
        @Query("store") storeId: Long?,
        @Query("catalogue") catalogue: Long?,
        @Query("warehouse") warehouse: String?,
        @Query("scope") scope: String,
        @Query("filter") filter: String?,
        @Query("advancedSales") isAdvanceSales: Boolean?,
        @Query("advancedSalesCategories") advancedSalesCategoriesIds: String?
    ): Call<ColbensonResponseDTO>

    /** The page a term leads to directly (direct), if any. */
    @GET
    fun searchProductLink(
        @Url url: String?,
        @Query("q") query: String?,
        @Query("lang") lang: String?,
        @Query("store") storeId: Long?
    ): Call<ColbensonResponseDTO>

    /** A new user session of the search tracking. */
    @GET
    fun createPing(
        @Url url: String,
        @Query("store") storeId: Long?
    ): Call<ColbensonUserSessionDTO>
}
