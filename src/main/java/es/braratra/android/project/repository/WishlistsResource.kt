/*
 * Loads all of a store's wishlists from the network and can optionally drop those with the
 * buy_later subtype. The result is saved through the repository. Local reads rebuild every stored
 * wishlist together with its items from the dao.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkBoundResource

class WishlistsResource(private val repository: WishlistRepositoryImpl,
                        private val filterBuyLater: Boolean,
                        private val forceRefresh: Boolean,
                        private val storeId: Long) : NetworkBoundResource<List<Wishlist>, WishlistRequestAndResponseDTO>() {
    override suspend fun requestCallAsync() = repository.datasource.readWishlists(storeId)

    /**
     * With filterBuyLater set, only DTOs whose wishlistSubtype equals "buy_later" are excluded;
     * every other subtype, including null, is kept.
     */
    override fun processResponse(response: WishlistRequestAndResponseDTO) = if (filterBuyLater) {
        response.wishlists.filterNot { it.wishlistSubtype == "buy_later" }.map { WishlistMappers.wishlistDtoToModel(it) }
    } else {
        response.wishlists.map { WishlistMappers.wishlistDtoToModel(it) }
    }


    override suspend fun saveCallResults(result: List<Wishlist>) = repository.saveWishlists(result)

    /**
     * An empty stored list counts as missing data and triggers a fetch. A single stale wishlist is
     * enough to make this true for the whole list.
     */
    override fun shouldFetch(data: List<Wishlist>?): Boolean = forceRefresh || data.isNullOrEmpty() || data.any { it.haveToRefreshFromNetwork() }

    override suspend fun loadFromDb(): List<Wishlist> {
        return repository.dao.getWishlists().map { WishlistMappers.wishlistDboToModel(it) }.also {
            it.forEach {
                it.items = repository.dao.getItemsFromWishlist(it.name).map { WishlistMappers.wishlistItemDboToModel(it) }
            }
        }
    }
}
