/*
 * Creates a wishlist for a store by reading the store's full wishlist collection, adding a new
 * empty entry and writing the whole collection back. The write response is mapped to Wishlist
 * models, and saveCallResults passes a list of that type to the repository's saveWishlists.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.WishlistDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkResource

class CreateWishlistNetworkResource(
    private val repository: WishlistRepositoryImpl,
    private val storeId: Long,
    private val wishlistName: String,
    private val isPublicWishlist: Boolean
) : NetworkResource<List<Wishlist>, WishlistRequestAndResponseDTO>() {

    override suspend fun requestCallAsync(): WishlistRequestAndResponseDTO {
        val response = repository.datasource.readWishlists(storeId)
        val wishlistsMutableList = response.wishlists.toMutableList()

        // Wishlist names must be unique. A duplicate makes require throw IllegalArgumentException
        // before any write is sent.
        require(wishlistsMutableList.none { it.name == wishlistName }) { "wishlist name already exists" }

        val wishlistTypeCode = if (isPublicWishlist) "G"
                                else "P"

        // Inserting at index 0 puts the new list first. The body carries every existing entry
        // along with the new one.
        wishlistsMutableList.add(0, WishlistDTO(
            items = emptyList(),
            name = wishlistName,
            isPublic = isPublicWishlist,
            wishlistTypeCode = wishlistTypeCode,
            wishlistTypeName = "Lista de deseos",
        ))

        val body = WishlistRequestAndResponseDTO(wishlists = wishlistsMutableList)
        return repository.datasource.writeWishlists(storeId, body)
    }

    override fun processResponse(response: WishlistRequestAndResponseDTO): List<Wishlist> =
        response.wishlists.map(WishlistMappers::wishlistDtoToModel)

    override suspend fun saveCallResults(items: List<Wishlist>) = repository.saveWishlists(items)
}
