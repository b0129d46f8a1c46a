/*
 * Searches a store's wishlists on the network by pin and name and maps each returned DTO to a
 * Wishlist model, without any local database step.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.WishlistDTO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkResource

class SearchWishlistResource(private val repository: WishlistRepositoryImpl,
                             private val storeId: Long,
                             private val pin: String,
                             private val name: String) : NetworkResource<List<Wishlist>, List<WishlistDTO>>() {
    /**
     * Only the wishlists list is taken from the search response, and processResponse maps it one
     * to one.
     */
    override suspend fun requestCallAsync() = repository.datasource.searchWishlist(storeId, pin, name).wishlists

    override fun processResponse(response: List<WishlistDTO>) = response.map { WishlistMappers.wishlistDtoToModel(it) }
}
