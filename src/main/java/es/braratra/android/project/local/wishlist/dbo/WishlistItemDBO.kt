package es.braratra.android.project.local.wishlist.dbo

import androidx.room.Entity

/**
 * A stored wishlist line, tied to its wishlist by name.
 */
@Entity(tableName = "wishlist_item", primaryKeys = ["wishlistName", "catentryId"])
data class WishlistItemDBO(
    val categoryId: Long?,
    val productId: Long,
    val catentryId: Long,
    val quantity: Long,
    val partnumber: String?,
    val wishlistName: String
)
