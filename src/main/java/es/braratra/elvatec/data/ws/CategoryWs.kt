package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.CategoryDTO
import es.braratra.elvatec.data.dto.response.CategoryListResponseDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The category tree of a store's catalog.
 */
interface CategoryWs {

    /** The whole tree: the top categories with their subcategories. */
    @GET("catalog/store/{storeId}/{catalogId}/category")
    fun getCategoryList(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Query("languageId") languageId: Long?,
        @Query("preview") preview: Boolean?
    ): Call<CategoryListResponseDTO>

    /** One category with its subcategories. */
    @GET("catalog/store/{storeId}/{catalogId}/category/{categoryId}")
    fun getCategory(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Path("categoryId") categoryId: Long?,
        @Query("languageId") languageId: Long?,
        @Query("preview") preview: Boolean?
    ): Call<CategoryDTO>
}
