package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

/**
 * Every wishlist of the user: servcart answers reads with it and takes it whole on writes.
 */
data class WishlistRequestAndResponseDTO(
    @SerializedName("wishlists") val wishlists: List<WishlistDTO>
)
