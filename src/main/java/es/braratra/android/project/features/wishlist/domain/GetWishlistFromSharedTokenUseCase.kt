/*
 * Passes a store id and a shared token straight to the wishlist repository and returns the
 * repository's LiveData of AsyncResult unchanged.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class GetWishlistFromSharedTokenUseCase @Inject constructor(private val repository: WishlistRepository) {

    /**
     * Declared as operator invoke, so callers run the use case like a function call.
     */
    suspend operator fun invoke(storeId: Long, sharedToken: String): LiveData<AsyncResult<Wishlist>>
        = repository.getWishlistFromSharedToken(storeId, sharedToken)

}
