package es.braratra.android.project.features.wishlist.util

import es.braratra.android.project.features.wishlist.domain.GetWishlistsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WishlistUtils {

    /**
     * Fetches the store's wishlists again in the background, so that they are stored for the screens
     * that read them next.
     */
    @JvmStatic
    fun refreshWishlists(getWishlistsUseCase: GetWishlistsUseCase, storeId: Long) {
        GlobalScope.launch(Dispatchers.IO) { getWishlistsUseCase(storeId, true) }
    }
}
