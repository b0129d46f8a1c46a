package es.braratra.android.project.local.wishlist.dbo

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A stored wishlist, without its items (see WishlistItemDBO), keyed by its name. lastRefreshed is
 * when it came from the server (epoch milliseconds).
 */
@Entity(tableName = "wishlist")
data class WishlistDBO(
    val creationDate: Date?,
    val modificationDate: Date?,
    @PrimaryKey val name: String,
    val sharedToken: String?,
    val shared: Boolean,
    val wishlistKind: String,
    val wishlistType: String,
    val description: String?,
    val eventDate: Date?,
    val userName: String?,
    val userLastName: String?,
    val wishlistSubtype: String?,
    val validationCode: String?,
    val pin: String?,
    val lastRefreshed: Long
)
