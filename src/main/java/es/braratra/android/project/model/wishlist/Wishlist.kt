package es.braratra.android.project.model.wishlist

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A named list of products of the user, a plain wishlist or a gift list (with its event data,
 * shared token and PIN).
 */
data class Wishlist(
    var creationDate: Date? = null,
    var items: List<WishlistItem>,
    var modificationDate: Date? = null,
    var name: String,
    var sharedToken: String? = null,
    var shared: Boolean = false,
    var wishlistKind: WishlistKind? = null,
    var wishlistType: WishlistType = WishlistType.WISHLIST,
    var description: String? = null,
    var eventDate: Date? = null,
    var userName: String? = null,
    var userLastName: String? = null,
    var wishlistSubtype: String? = null,
    var validationCode: String? = null,
    var pin: String? = null,
    var lastRefreshed: Long = System.currentTimeMillis()
) {

    companion object {
        /** How long a stored wishlist is trusted before it is read again from the server. */
        val REFRESH_TIME = TimeUnit.MINUTES.toMillis(5)
    }

    fun haveToRefreshFromNetwork(): Boolean = System.currentTimeMillis() - lastRefreshed > REFRESH_TIME
}
