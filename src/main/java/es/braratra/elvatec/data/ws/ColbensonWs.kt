package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.TopClikedResponseDTO
import es.braratra.elvatec.data.dto.response.ColbensonResponseDTO
import es.braratra.elvatec.data.dto.response.RelatedTagsDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The search service (Colbenson / Empathy), on its own host: the URLs are whole.
 */
interface ColbensonWs {

    /** The products that match a query, a page (rows from start), with facets. */
    @GET
    fun searchProductList(
        @Url url: String?,
        @Query("rows") rows: Int?,
        @Query("start") start: Int?,
        @Query("q") query: String?,
        @Query("lang") lang: String?,
        @Query("store") storeId: Long?,
        @Query("catalogue") catalogue: Long?,
        @Query("warehouse") warehouse: Any?,
        @Query("scope") scope: String?,
        @Query("filter") filter: String?,
        @Query("advancedSales") isAdvanceSales: Boolean?,
        @Query("advancedSalesCategories") advancedSalesCategoriesIds: String?
    ): Call<ColbensonResponseDTO>

    /** Where a query leads straight to (a link), when it does. */
    @GET
    fun searchProductLink(
        @Url url: String?,
        @Query("q") query: String?,
        @Query("lang") lang: String?,
        @Query("store") storeId: Long?
    ): Call<ColbensonResponseDTO>

    /** The searches suggested for what is being typed (or the trending ones). */
    @GET
    fun getEmpathize(
        @Url url: String?,
        @Query("lang") lang: String?,
        @Query("warehouse") warehouse: String?,
        @Query("scope") scope: String?,
        @Query("store") storeId: Long?,
        @Query("catalogue") catalogue: Long?,
        @Query("rows") rows: Int?,
        @Query("q") query: String?
    ): Call<ColbensonResponseDTO>

    /** The tags (or next queries) related to a query. */
    @GET
    fun relatedTags(
        @Url url: String?,
        @Query("lang") lang: String?,
        @Query("warehouse") warehouse: String?,
        @Query("scope") scope: String?,
        @Query("store") storeId: Long?,
        @Query("catalogue") catalogue: Long?,
        @Query("rows") rows: Int?,
        @Query("q") query: String?
    ): Call<List<RelatedTagsDTO>>

    /** The products most clicked in searches. */
    @GET
    fun topClicked(
        @Url url: String?,
        @Query("lang") lang: String?,
        @Query("warehouse") warehouse: String?,
        @Query("scope") scope: String?,
        @Query("store") storeId: Long?,
        @Query("catalogue") catalogue: Long?,
        @Query("rows") rows: Int?
    ): Call<TopClikedResponseDTO>
}
