/*
 * Adds items to a named wishlist as a buy-later entry and returns the repository's LiveData
 * unchanged.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.repository.WishlistRepository

import javax.inject.Inject

class AddItemsToWishlistBuyLaterUseCase @Inject constructor(
    private val repository: WishlistRepository
) {
    /**
     * Both flags default to true, so a caller that omits them sends shouldOverrideQuantity and
     * isSubTypeBuyLater as true. Pass false to change either flag.
     */
    suspend operator fun invoke(storeId: Long, wishlistItems: List<WishlistItem>, wishlistName: String, shouldOverrideQuantity: Boolean = true, isSubTypeBuyLater: Boolean = true): LiveData<AsyncResult<Wishlist>> {
        // Every argument goes to the repository as given, with no checks or filtering here.
        return repository.addItemsToWishlistBuyLater(storeId, wishlistItems, wishlistName, shouldOverrideQuantity, isSubTypeBuyLater)
    }
}
