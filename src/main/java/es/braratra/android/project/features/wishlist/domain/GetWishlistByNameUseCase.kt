package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class GetWishlistByNameUseCase @Inject constructor(private val repository: WishlistRepository) {

    /**
     * The user's wishlist of that name (an empty one when there is none).
     */
    suspend operator fun invoke(storeId: Long, wishlistName: String, forceRefresh: Boolean = false): LiveData<AsyncResult<Wishlist>> =
        repository.getWishlistByName(storeId, wishlistName, forceRefresh)
}
