package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class UpdateWishlistUseCase @Inject constructor(private val repository: WishlistRepository) {

    /**
     * Updates the stored wishlist that was called oldName with the data (and name) of wishlist.
     */
    suspend operator fun invoke(storeId: Long, wishlist: Wishlist, oldName: String): LiveData<AsyncResult<Wishlist>> =
        repository.updateWishlist(storeId, wishlist, oldName)
}
