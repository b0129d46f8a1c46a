/*
 * Fetches the giftlist event for a named wishlist. It finds the wishlist in the store's
 * collection, uses its shared token to request the event, and maps the wishlist and event together
 * into a GiftlistEvent.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.GiftlistEventDTO
import es.braratra.android.project.api.wishlist.dto.WishlistDTO
import es.braratra.android.project.model.wishlist.GiftlistEvent
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkResource

class GetEventDetailNetworkResource(
    private val repository: WishlistRepositoryImpl,
    private val storeId: Long,
    private val wishlistName: String
) : NetworkResource<GiftlistEvent, Pair<WishlistDTO, GiftlistEventDTO>>() {

    override fun processResponse(response: Pair<WishlistDTO, GiftlistEventDTO>): GiftlistEvent =
        WishlistMappers.giftlistEventDtoToModel(response.second, response.first)

    override suspend fun requestCallAsync(): Pair<WishlistDTO, GiftlistEventDTO> {
        val response = repository.datasource.readWishlists(storeId)
        // A missing name and a missing sharedToken both raise IllegalStateException with the same
        // message, so callers cannot tell the two cases apart.
        val wishlist = response.wishlists.firstOrNull { it.name == wishlistName } ?: error("Wishlist or event not found")
        val token = wishlist.sharedToken ?: error("Wishlist or event not found")
        return wishlist to repository.datasource.getEventAsync(storeId, token)
    }
}
