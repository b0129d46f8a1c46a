package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.GiftlistEvent
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class GetGiftlistEventDetailUseCase @Inject constructor(private val repository: WishlistRepository) {

    /**
     * The event of the user's gift list of that name, with its items, gifts and totals.
     */
    suspend operator fun invoke(storeId: Long, wishlistName: String): LiveData<AsyncResult<GiftlistEvent>> =
        repository.getEventDetail(storeId, wishlistName)
}
