package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkResource

class AddItemsToWishlistResource(private val repository: WishlistRepositoryImpl,
								 private val storeId: Long,
								 private val wishlistName: String,
								 private val wishlistItems: List<WishlistItem>) : NetworkResource<List<Wishlist>, WishlistRequestAndResponseDTO>() {

	override suspend fun requestCallAsync(): WishlistRequestAndResponseDTO {
		val wishlistDataSource = repository.datasource
				// consulto wishlists
		val result = wishlistDataSource.readWishlists(storeId)
				// busco la wishlist con el nombre recibido
		val wishlistDto = result.wishlists.find { it ->
			it.name == this.wishlistName
		}
		// With no wishlist of that exact name, nothing is written and the items are dropped; the
		// wishlists as read are still returned and saved.
		if (wishlistDto != null) {
			// si existe tengo que añadir items
			val wishlistItems = wishlistDto.items.toMutableList()
			// An incoming item that repeats a catentryId, even one added earlier in this loop, is
			// merged into that entry rather than added twice.
			for (model in this.wishlistItems) {
				// busco si hay algún item con el mismo catentryId
				val wishlistItemDto = wishlistItems.find { it ->
					it.catentryId == model.catentryId
				}
				// si existe: le sumamos la quantity del modelo.
				if (wishlistItemDto != null) {
					// Quantities add up: an existing 2 plus an incoming 3 gives 5.
					wishlistItemDto.quantity += model.quantity
				} else {
					// y si no existe: ese wishlistItem lo añadimos a la wishlist
					val wishlistItemDto = WishlistMappers.wishlistItemModelToDto(model)
					wishlistItems.add(wishlistItemDto)
				}
			}
			// Writing this back into result makes writeWishlists send the merged items.
			wishlistDto.items = wishlistItems
			// escribe
			return wishlistDataSource.writeWishlists(storeId, result)
		} else {
			// devuelvo el resultado
			return result
		}
	}

	override suspend fun saveCallResults(result: List<Wishlist>) = repository.saveWishlists(result)

	override fun processResponse(response: WishlistRequestAndResponseDTO): List<Wishlist> =
		response.wishlists.map { WishlistMappers.wishlistDtoToModel(it) }

}
