/*
 * Loads every wishlist of a store and, on each result the repository emits, drops giftlists when
 * the giftlist feature is off for the current user.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class GetWishlistsUseCase @Inject constructor(private val repository: WishlistRepository) {

    suspend operator fun invoke(storeId: Long, forceRefresh: Boolean = false): LiveData<AsyncResult<List<Wishlist>>> {
        val data = repository.getWishlists(storeId, forceRefresh)
        // The check runs for each emission and reads configuration and session afresh, so a later
        // change shows up in the next value.
        return Transformations.map(data, ::checkAndFilterGiftlist)
    }

}
