/*
 * Puts the gift list event service and the servcart wishlist service behind one class, and most
 * methods pass their arguments straight to a single call. addItemsToWishlist alone holds logic: it
 * reads every wishlist of the store, changes one of them in memory and writes the whole response
 * back. As a result, the write sends all wishlists as they were read, not only the edited one.
 */
package es.braratra.android.project.api.wishlist

import es.braratra.android.project.api.wishlist.dto.CreateGiftlistEventRequestDTO
import es.braratra.android.project.api.wishlist.dto.CreateGiftlistEventResponseDTO
import es.braratra.android.project.api.wishlist.dto.EventBarCodeRequestDTO
import es.braratra.android.project.api.wishlist.dto.GiftlistCodeRequestDTO
import es.braratra.android.project.api.wishlist.dto.GiftlistEventDTO
import es.braratra.android.project.api.wishlist.dto.GiftlistEventTypeDTO
import es.braratra.android.project.api.wishlist.dto.WishlistDTO
import es.braratra.android.project.api.wishlist.dto.WishlistItemDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestShareDTO

class WishlistDatasource(
    private val wishlistServCartWs: WishlistServCartWs,
    private val giftlistEventWs: GiftlistEventWs,
) {
    suspend fun createEventAsync(
        storeId: Long,
        request: CreateGiftlistEventRequestDTO
    ): CreateGiftlistEventResponseDTO {
        return giftlistEventWs.createEvent(storeId, request)
    }

    suspend fun getEventAsync(
        storeId: Long,
        sharedToken: String
    ): GiftlistEventDTO {
        return giftlistEventWs.getEvent(storeId, sharedToken)
    }

    suspend fun getEventTypeList(url: String): List<GiftlistEventTypeDTO> {
        return giftlistEventWs.getEventTypeList(url)
    }

    suspend fun readWishlists(storeId: Long): WishlistRequestAndResponseDTO {
        // Every read sends a fixed 0 as the second argument, so callers cannot choose that value.
        return wishlistServCartWs.readWishlists(storeId, 0)
    }

    suspend fun writeWishlists(
        storeId: Long,
        request: WishlistRequestAndResponseDTO
    ): WishlistRequestAndResponseDTO {
        return wishlistServCartWs.writeWishlists(storeId, request)
    }

    suspend fun addBarCodeEvent(
        storeId: Long,
        orderId: Long,
        eventBarCodeRequestDTO: EventBarCodeRequestDTO
    ) {
        giftlistEventWs.addEventBarCode(storeId, orderId, eventBarCodeRequestDTO)
    }

    suspend fun validateGiftlist(
        storeId: Long,
        code: GiftlistCodeRequestDTO
    ): WishlistDTO {
        return wishlistServCartWs.validateGiftlist(storeId, code)
    }

    suspend fun searchWishlist(
        storeId: Long,
        pin: String,
        name: String,
    ): WishlistRequestAndResponseDTO {
        return wishlistServCartWs.searchWishlist(storeId, pin, name)
    }

    suspend fun shareWishList(
        storeId: Long,
        wishlistRequestShareDTO: WishlistRequestShareDTO
    ) {
        giftlistEventWs.shareWishList(
            storeId = storeId,
            requestDTO = wishlistRequestShareDTO
        )
    }

    /**
     * Adds the items to the wishlist of that name on servcart (read, change, write back whole): an
     * item whose catentryId the wishlist holds gets the new quantity when shouldOverrideQuantity
     * is set, else the two quantities added. With no wishlist of that name nothing is written and
     * the wishlists as read are returned.
     */
    suspend fun addItemsToWishlist(
        storeId: Long,
        wishlistName: String,
        wishlistItems: List<WishlistItemDTO>,
        shouldOverrideQuantity: Boolean = false
    ): WishlistRequestAndResponseDTO {
        val response = readWishlists(storeId)
        // Names must match exactly and case-sensitively, and when several wishlists share a name
        // only the first one is edited.
        val wishlist = response.wishlists.find { it.name == wishlistName } ?: return response
        // The list is copied so new items can be appended, but the existing item objects are still
        // shared with response, so the quantity changes below alter response directly.
        val items = wishlist.items.toMutableList()
        wishlistItems.forEach { newItem ->
            val item = items.find { it.catentryId == newItem.catentryId }
            when {
                // copy() keeps the caller's object out of the list, so a later duplicate that adds
                // to this entry changes the copy and never the caller's item.
                item == null -> items.add(newItem.copy())
                shouldOverrideQuantity -> item.quantity = newItem.quantity
                else -> item.quantity += newItem.quantity
            }
        }
        // The assignment is required because items is a separate list, while wishlist is the
        // object held inside response, so this is what puts the change into the write.
        wishlist.items = items
        // An empty wishlistItems still triggers a write, sending the wishlists back unchanged.
        return writeWishlists(storeId, response)
    }

    suspend fun getWishlistFromSharedToken(
        storeId: Long,
        sharedToken: String
    ): WishlistDTO {
        return wishlistServCartWs.getWishlistFromSharedToken(storeId, sharedToken)
    }
}
