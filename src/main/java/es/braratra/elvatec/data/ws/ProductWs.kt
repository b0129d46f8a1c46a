package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.ProductBundleDTO
import es.braratra.elvatec.data.dto.response.BundleColorsResponseDTO
import es.braratra.elvatec.data.dto.response.ProductListResponseDTO
import es.braratra.elvatec.data.dto.response.ProductStockListResponseDTO
import es.braratra.elvatec.data.dto.request.ProductStockNotificationRequestDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Products of a store's catalog: by category, by id, by part number, and their stock.
 */
interface ProductWs {

    /**
     * The products of a category; offset and limit (both or none) ask for one page.
     */
    @GET("catalog/store/{storeId}/{catalogId}/category/{categoryId}/product")
    fun getProductList(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Path("categoryId") categoryId: Long?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("preview") preview: Boolean?
    ): Call<ProductListResponseDTO>

    /** The product with its whole detail; a category id of 0 means none. */
    @GET("catalog/store/{storeId}/{catalogId}/category/{categoryId}/product/{productId}/detail")
    fun getProductDetail(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Path("categoryId") categoryId: Long?,
        @Path("productId") productId: Long?
    ): Call<ProductBundleDTO>

    /** As above; withRelated false leaves out the related products (they are asked for later). */
    @GET("catalog/store/{storeId}/{catalogId}/category/{categoryId}/product/{productId}/detail")
    fun getProductDetail(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Path("categoryId") categoryId: Long?,
        @Path("productId") productId: Long?,
        @Query("withRelated") withRelated: Boolean?
    ): Call<ProductBundleDTO>

    /** The products with the given ids ("12,34"), with their detail. */
    @GET("catalog/store/{storeId}/{catalogId}/productsArray")
    fun getProductListWithDetail(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Query("productIds") productIds: String?
    ): Call<ProductListResponseDTO>

    @GET("catalog/store/{storeId}/{catalogId}/product/partnumber/{partNumber}")
    fun getProductByPartNumber(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Path("partNumber") partNumber: String?
    ): Call<ProductBundleDTO>

    /** The colours of the bundles that share the reference. */
    @GET("catalog/store/{storeId}/{catalogId}/product/partnumber/{partNumber}/colors")
    fun getProductBundleColorsByPartnumber(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Path("partNumber") partNumber: String?
    ): Call<BundleColorsResponseDTO>

    /** The stock of each size of the products with the given ids ("12,34"). */
    @GET("catalog/store/{storeId}/{catalogId}/product/stock")
    fun getProductsStock(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Query("productIds") productIds: String?
    ): Call<ProductStockListResponseDTO>

    /** The stock of every product of a category. */
    @GET("catalog/store/{storeId}/{catalogId}/category/{categoryId}/product/stock")
    fun getCategoryStock(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Path("categoryId") categoryId: Long?
    ): Call<ProductStockListResponseDTO>

    /** The products whose name, colours, description or reference hold the term. */
    @GET("catalog/store/{storeId}/{catalogId}/productsearch")
    fun searchProducts(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Query("term") term: String?,
        @Query("filter") filter: String?
    ): Call<ProductListResponseDTO>

    /** Tells the e-mail of the request when its size is in stock again. */
    @POST("catalog/store/{storeId}/{catalogId}/product/{productId}/stock/notification")
    fun notifyProductStock(
        @Path("storeId") storeId: Long?,
        @Path("catalogId") catalogId: Long?,
        @Path("productId") productId: Long?,
        @Body request: ProductStockNotificationRequestDTO
    ): Call<Void>
}
