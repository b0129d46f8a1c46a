package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

/**
 * One line of a wishlist as servcart keeps it. quantity is changed in place when items are merged.
 */
data class WishlistItemDTO(
    @SerializedName("categoryId") val categoryId: Long?,
    @SerializedName("partnumber") val partnumber: String?,
    @SerializedName("catentryId") val catentryId: Long,
    @SerializedName("productId") val productId: Long,
    @SerializedName("quantity") var quantity: Long
)
