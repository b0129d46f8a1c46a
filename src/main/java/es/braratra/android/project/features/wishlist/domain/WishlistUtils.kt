/*
 * Decides whether the giftlist feature applies to the signed-in user and strips giftlist entries
 * from wishlist results when it does not; nothing is cached between calls.
 */
package es.braratra.android.project.features.wishlist.domain

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.repository.config.AppConfiguration

const val BUYLATER_INDEX = 1

const val WISHLIST_INDEX = 0

/**
 * Returns false when the feature is off; when it is on with a non-empty restriction value, returns
 * the contains check below; otherwise returns true.
 */
fun isGiftlistEnabled(): Boolean {
    val isEnable = AppConfiguration.isGiftlistEnabled()

    if (isEnable) {
        // When a restriction value is configured, only the users it contains get the giftlist
        AppConfiguration.getGiftlistUserRestrictedValue()?.let { stringList ->
            if (stringList.isNotEmpty()) {
                // The user id is matched ignoring case, and with no session user the text "null"
                // is what gets looked up.
                return stringList.contains(Session.user()?.userId.toString(), true)
            }
        }
    }
    return isEnable
}

fun checkAndFilterGiftlist(wishlists: AsyncResult<List<Wishlist>>): AsyncResult<List<Wishlist>> =
    if (!isGiftlistEnabled() && wishlists.data != null) {
        val filtered = wishlists.data?.filterNot { it.wishlistType == WishlistType.GIFTLIST }
        // copy keeps every other field of the result and swaps only its data.
        wishlists.copy(data = filtered)
    } else {
        wishlists
    }
