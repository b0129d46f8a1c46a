/*
 * Sends a wishlist share request to the repository after trimming the recipient email entries held
 * in the request object.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.api.wishlist.dto.WishlistRequestShareDTO
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class ShareWishlistUseCase @Inject constructor(private val repository: WishlistRepository) {

    suspend operator fun invoke(storeId: Long, wishlistRequestShareDTO: WishlistRequestShareDTO): LiveData<AsyncResult<Boolean>> {
        // Each entry loses its surrounding whitespace, so " x " becomes "x", and a null list stays
        // null; the passed DTO is changed, so the caller sees the trimmed list.
        wishlistRequestShareDTO.listEmailOfAddressedUsers = wishlistRequestShareDTO.listEmailOfAddressedUsers?.map { it.trim() }
        return repository.shareWishlist(storeId, wishlistRequestShareDTO)
    }
}
