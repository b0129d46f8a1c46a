/*
 * Deletes wishlists by name in three steps: read the store's wishlists, drop the matches, and
 * write the remaining collection back. As in creation, the write response is mapped to models for
 * saveWishlists.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkResource

class DeleteWishlistsNetworkResource(
    private val repository: WishlistRepositoryImpl,
    private val storeId: Long,
    private val wishlistToDeleteNames: List<String>,
) : NetworkResource<List<Wishlist>, WishlistRequestAndResponseDTO>() {

    override suspend fun requestCallAsync(): WishlistRequestAndResponseDTO {
        val response = repository.datasource.readWishlists(storeId)
        val filteredWishlistsDto = response.wishlists.toMutableList()
        // Every entry whose name is in wishlistToDeleteNames is removed, including duplicate
        // names. Names with no match are ignored, and an empty name list writes the collection
        // back unchanged.
        filteredWishlistsDto.removeAll { wishlistToDeleteNames.contains(it.name) }
        val body = WishlistRequestAndResponseDTO(wishlists = filteredWishlistsDto)
        return repository.datasource.writeWishlists(storeId, body)
    }

    override fun processResponse(response: WishlistRequestAndResponseDTO): List<Wishlist> =
        response.wishlists.map(WishlistMappers::wishlistDtoToModel)

    override suspend fun saveCallResults(items: List<Wishlist>) = repository.saveWishlists(items)
}
