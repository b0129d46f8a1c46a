package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.CreateGiftlistEventRequest
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class CreateGiftlistEventUseCase @Inject constructor(private val repository: WishlistRepository) {

    /**
     * Creates a gift list with its event; the result carries its shared token and PIN.
     */
    suspend operator fun invoke(storeId: Long, request: CreateGiftlistEventRequest): LiveData<AsyncResult<Wishlist>> =
        repository.createGiftlistEvent(storeId, request)
}
