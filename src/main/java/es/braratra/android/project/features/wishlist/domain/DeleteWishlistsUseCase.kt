/*
 * Deletes wishlists by name within a store and runs each emitted result through
 * checkAndFilterGiftlist, the same step used when adding items.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository

import javax.inject.Inject

class DeleteWishlistsUseCase @Inject constructor(
    private val repository: WishlistRepository
) {
    /**
     * An empty name list goes to the repository as is, since nothing here checks it.
     */
    suspend operator fun invoke(storeId: Long, wishlistToDeleteNames: List<String>): LiveData<AsyncResult<List<Wishlist>>> =
        Transformations.map(repository.deleteWishlists(storeId, wishlistToDeleteNames), ::checkAndFilterGiftlist)
}
