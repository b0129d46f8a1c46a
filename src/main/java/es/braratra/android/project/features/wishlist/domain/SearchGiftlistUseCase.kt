/*
 * Searches a store's wishlists by pin and name, then applies the same giftlist filter as the
 * wishlist listing to every result emitted.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class SearchGiftlistUseCase @Inject constructor(private val repository: WishlistRepository) {

    suspend operator fun invoke(storeId: Long, pin: String, name: String): LiveData<AsyncResult<List<Wishlist>>> {
        val data = repository.searchWishlist(storeId, pin, name)
        // A result with null data passes through as is; otherwise giftlist entries are removed
        // when the feature is disabled.
        return Transformations.map(data, ::checkAndFilterGiftlist)
    }
}
