/*
 * Updates one stored wishlist for a store through the NetworkResource steps. requestCallAsync
 * reads every wishlist for storeId, finds the first one named oldName, overwrites its items, name,
 * date, subtype and description from wishlist, and writes the whole list back. processResponse
 * looks for the new name in a response and maps that entry to a model, and saveCallResults passes
 * that single model to the repository. Both lookups throw IllegalStateException when no name
 * matches.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkResource

internal class UpdateWishlistNetworkResource(private val repository: WishlistRepositoryImpl,
                                             private val storeId: Long, private val oldName: String,
                                             private val wishlist: Wishlist) : NetworkResource<Wishlist, WishlistRequestAndResponseDTO>() {

    /**
     * The lookup uses oldName, so a rename works: with oldName "A" and wishlist.name "B", the
     * entry "A" is found and stored as "B".
     */
    override suspend fun requestCallAsync(): WishlistRequestAndResponseDTO {
        val wishlists = repository.datasource.readWishlists(storeId).wishlists
        // The matching wishlist is updated in place and the whole list is written back
        return wishlists.firstOrNull { it.name == oldName }?.apply {
            items = wishlist.items.map(WishlistMappers::wishlistItemModelToDto)
            name = wishlist.name
            eventDate = WishlistMappers.dateToString(wishlist.eventDate)
            wishlistSubtype = wishlist.wishlistSubtype
            description = wishlist.description
        }?.let {
            repository.datasource.writeWishlists(storeId, WishlistRequestAndResponseDTO(wishlists))
        } ?: throw IllegalStateException("Wishlist no exists")
    }

    /**
     * This searches by the new name because the entry was renamed before it was written.
     */
    override fun processResponse(response: WishlistRequestAndResponseDTO): Wishlist =
            response.wishlists.firstOrNull { it.name == wishlist.name }?.let(WishlistMappers::wishlistDtoToModel)
                    ?: throw IllegalStateException("Wishlist no exists")

    override suspend fun saveCallResults(result: Wishlist) {
        repository.saveWishlists(listOf(result))
    }
}
