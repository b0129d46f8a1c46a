/*
 * Sends a request to share a wishlist within a store and reports the outcome as a Boolean.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.WishlistRequestShareDTO
import es.braratra.android.project.repository.util.NetworkResource

class ShareWishlistResource(private val repository: WishlistRepositoryImpl,
                            private val storeId: Long,
                            private val wishlistRequestShareDTO: WishlistRequestShareDTO) : NetworkResource<Boolean, Boolean>() {
    /**
     * The datasource result is discarded, so the value is always true whenever the share call
     * returns without throwing.
     */
    override suspend fun requestCallAsync() = true.also  { repository.datasource.shareWishList(storeId, wishlistRequestShareDTO) }

    override fun processResponse(response: Boolean) = true
}
