/*
 * Loads a store's wishlists from the repository and turns each emitted list result into a result
 * holding the one wishlist whose name equals wishlistName.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.WishlistRepository
import javax.inject.Inject

class GetWishlistUseCase @Inject constructor(private val repository: WishlistRepository) {

    suspend operator fun invoke(storeId: Long, wishlistName: String?, forceRefresh: Boolean = false, shouldFilterBuyLater: Boolean = false): LiveData<AsyncResult<Wishlist>> {
        // forceRefresh and shouldFilterBuyLater go to the repository untouched, and the name match
        // runs on whatever it returns.
        val result = repository.getWishlists(storeId, forceRefresh, shouldFilterBuyLater)
        return Transformations.map(result) { input ->
            val wishlist = input.data?.firstOrNull { it.name == wishlistName }
            AsyncResult.changeData(input, wishlist)
        }
    }

}
