/*
 * Retrofit declaration of the servcart wishlist endpoints. Every call suspends and is scoped by a
 * store ID in the path. Reads and writes move the whole WishlistRequestAndResponseDTO, so callers
 * send back the full collection rather than one list. Search, PIN validation and shared-token
 * lookup each return a set or a single WishlistDTO.
 */
package es.braratra.android.project.api.wishlist

import es.braratra.android.project.api.wishlist.dto.GiftlistCodeRequestDTO
import es.braratra.android.project.api.wishlist.dto.WishlistDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The wishlists that servcart keeps for the user: read and written whole, searched by PIN and
 * name, opened by their shared token and validated with their PIN.
 */
interface WishlistServCartWs {

    @GET("servcart/store/{storeId}/wishlist")
    suspend fun readWishlists(
        @Path("storeId") storeId: Long,
        @Query("offset") offset: Int
    ): WishlistRequestAndResponseDTO

    @PUT("servcart/store/{storeId}/wishlist")
    suspend fun writeWishlists(
        @Path("storeId") storeId: Long,
        @Body request: WishlistRequestAndResponseDTO
    ): WishlistRequestAndResponseDTO

    /**
     * The PIN code goes in the POST body rather than the URL, and the answer is a single wishlist.
     */
    @POST("servcart/store/{storeId}/wishlist/validate")
    suspend fun validateGiftlist(
        @Path("storeId") storeId: Long,
        @Body code: GiftlistCodeRequestDTO
    ): WishlistDTO

    /**
     * pin and name are both required query parameters; Retrofit URL-encodes them.
     */
    @GET("servcart/store/{storeId}/wishlist/search")
    suspend fun searchWishlist(
        @Path("storeId") storeId: Long,
        @Query("pin") pin: String,
        @Query("name") name: String
    ): WishlistRequestAndResponseDTO

    /**
     * The shared token fills a path segment, so Retrofit encodes any reserved characters in it.
     */
    @GET("servcart/store/{storeId}/wishlist/shared/{sharedToken}")
    suspend fun getWishlistFromSharedToken(
        @Path("storeId") storeId: Long,
        @Path("sharedToken") sharedToken: String
    ): WishlistDTO
}
