package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.CreateGiftlistEventRequestDTO
import es.braratra.android.project.api.wishlist.dto.WishlistDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.model.wishlist.CreateGiftlistEventRequest
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkResource

/**
 * Creates a gift list: the new list is written to servcart with the user's other wishlists (the
 * server gives it its shared token and PIN), then its event is created under that token and PIN.
 * The result is the gift list as the server wrote it.
 */
class CreateGiftlistEventResource(
    private val repository: WishlistRepositoryImpl,
    private val storeId: Long,
    private val request: CreateGiftlistEventRequest
) : NetworkResource<Wishlist, WishlistDTO>() {

    override suspend fun requestCallAsync(): WishlistDTO {
        val datasource = repository.datasource
        val wishlists = datasource.readWishlists(storeId).wishlists.toMutableList()
        require(wishlists.none { it.name == request.eventName }) { "wishlist name already exists" }
        wishlists.add(0, WishlistMappers.wishlistFromCreateGiftListRequest(request))
        val giftlist = datasource.writeWishlists(storeId, WishlistRequestAndResponseDTO(wishlists))
            .wishlists.firstOrNull { it.name == request.eventName }
            ?: error("Giftlist not created")
        datasource.createEventAsync(
            storeId,
            CreateGiftlistEventRequestDTO(
                eventToken = giftlist.sharedToken ?: error("Giftlist without shared token"),
                eventDate = giftlist.eventDate.orEmpty(),
                eventName = giftlist.name,
                eventAccessCode = giftlist.pin.orEmpty()
            )
        )
        return giftlist
    }

    override fun processResponse(response: WishlistDTO): Wishlist = WishlistMappers.wishlistDtoToModel(response)

    override suspend fun saveCallResults(result: Wishlist) = repository.saveWishlist(result)
}
