/*
 * Forwards a giftlist code check for a store to the repository and returns its LiveData, whose
 * result data is typed as a Wishlist.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class ValidateGiftlistCodeUseCase @Inject constructor(private val repository: WishlistRepository) {

    /**
     * The code object is passed on exactly as received, with no trimming or checks here.
     */
    suspend operator fun invoke(storeId: Long, code: GiftlistCodeRequest): LiveData<AsyncResult<Wishlist>> =
        repository.validateGiftlistCode(storeId, code)
}
