/*
 * Loads one wishlist by name, combining the store's network wishlists with locally stored
 * wishlists and items. From the network response, only the wishlist with the matching name is kept
 * and then saved through the repository. Local reads rebuild that wishlist from the wishlist rows
 * and its item rows.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkBoundResource

class WishlistByNameResource(private val repository: WishlistRepositoryImpl,
                             private val storeId: Long,
                             private val wishlistName: String,
                             private val forceRefresh: Boolean) : NetworkBoundResource<Wishlist, WishlistRequestAndResponseDTO>() {

    override suspend fun requestCallAsync() = repository.datasource.readWishlists(storeId)

    // Falls back to an empty wishlist with the requested name when the response has none
    override fun processResponse(response: WishlistRequestAndResponseDTO): Wishlist =
        response.wishlists
            .find { it.name == wishlistName }
            ?.let { WishlistMappers.wishlistDtoToModel(it) }
            ?: Wishlist(items = emptyList(), name = wishlistName, wishlistType = WishlistType.WISHLIST)

    override suspend fun saveCallResults(result: Wishlist) = repository.saveWishlist(result)

    /**
     * Fetches when forced, when no stored wishlist has this name (null data), or when the stored
     * one reports that it must be refreshed.
     */
    override fun shouldFetch(data: Wishlist?): Boolean = forceRefresh || data?.haveToRefreshFromNetwork() ?: true

    override suspend fun loadFromDb() =
        repository.dao.getWishlists().map { WishlistMappers.wishlistDboToModel(it) }.find { it.name == wishlistName }?.also {
            it.items = repository.dao.getItemsFromWishlist(wishlistName).map { WishlistMappers.wishlistItemDboToModel(it) }
        }

}
