/*
 * Creates a wishlist in a store and narrows the returned list so that callers see only entries of
 * type WISHLIST.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.android.project.repository.WishlistRepository

import javax.inject.Inject

class CreateWishlistUseCase @Inject constructor(
    private val repository: WishlistRepository
) {
    suspend operator fun invoke(storeId: Long, wishlistToCreateName: String, isPublicWishlist: Boolean): LiveData<AsyncResult<List<Wishlist>>> =
        Transformations.map(repository.createWishlist(storeId, wishlistToCreateName, isPublicWishlist)) { asyncResult ->
            asyncResult.data?.let { wishlists ->
                asyncResult.copy(data = wishlists.filter { it.wishlistType == WishlistType.WISHLIST })
            } ?: asyncResult
        }
}
