/*
 * Adds items to a named wishlist in a store and passes the repository's result through
 * checkAndFilterGiftlist before handing it back.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.repository.WishlistRepository

import javax.inject.Inject

class AddItemToWishlistUseCase @Inject constructor(
    private val repository: WishlistRepository
) {
    suspend operator fun invoke(storeId: Long, wishlistItems: List<WishlistItem>, wishlistName: String): LiveData<AsyncResult<List<Wishlist>>> {
        // The mapping is lazy. It runs checkAndFilterGiftlist on each value the repository
        // LiveData emits, and only while the returned LiveData is observed.
        return Transformations.map(repository.addItemsToWishlist(storeId, wishlistItems, wishlistName), ::checkAndFilterGiftlist)
    }
}
