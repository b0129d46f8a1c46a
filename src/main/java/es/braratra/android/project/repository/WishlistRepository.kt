/*
 * Declares wishlist and gift-list operations, each a suspend function that returns LiveData
 * wrapping an AsyncResult of its payload. Callers await the call and then observe the returned
 * LiveData for the outcome. Every operation is scoped by a store id except getEventTypeList, which
 * takes a URL instead.
 */
package es.braratra.android.project.repository

import androidx.lifecycle.LiveData
import es.braratra.android.project.api.wishlist.dto.EventBarCodeRequestDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestShareDTO
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.CreateGiftlistEventRequest
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.GiftlistEvent
import es.braratra.android.project.model.wishlist.GiftlistEventType
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem

interface WishlistRepository {
    /**
     * The defaults leave forceRefresh off and filterBuyLater on, so a call with only storeId uses
     * those settings.
     */
    suspend fun getWishlists(
        storeId: Long,
        forceRefresh: Boolean = false,
        filterBuyLater: Boolean = true
    ): LiveData<AsyncResult<List<Wishlist>>>

    /**
     * Takes both a pin and a name and returns a list of wishlists rather than a single one.
     */
    suspend fun searchWishlist(
        storeId: Long,
        pin: String,
        name: String
    ): LiveData<AsyncResult<List<Wishlist>>>

    /**
     * Yields a list of wishlists, whereas the buy-later variant below yields a single Wishlist.
     */
    suspend fun addItemsToWishlist(
        storeId: Long,
        wishlistItems: List<WishlistItem>,
        wishlistName: String
    ): LiveData<AsyncResult<List<Wishlist>>>

    /**
     * Both flags default to true, so a caller who omits them gets quantity override and the
     * buy-later sub type.
     */
    suspend fun addItemsToWishlistBuyLater(
        storeId: Long,
        wishlistItems: List<WishlistItem>,
        wishlistName: String,
        shouldOverrideQuantity: Boolean = true,
        isSubTypeBuyLater: Boolean = true
    ): LiveData<AsyncResult<Wishlist>>

    /**
     * Wishlists to delete are identified by name, not by id.
     */
    suspend fun deleteWishlists(
        storeId: Long,
        wishlistToDeleteNames: List<String>
    ): LiveData<AsyncResult<List<Wishlist>>>

    /**
     * Fetches a single Wishlist identified by a shared token instead of by name.
     */
    suspend fun getWishlistFromSharedToken(
        storeId: Long,
        sharedToken: String
    ): LiveData<AsyncResult<Wishlist>>

    suspend fun createWishlist(
        storeId: Long,
        wishlistName: String,
        isPublicWishlist: Boolean
    ): LiveData<AsyncResult<List<Wishlist>>>

    /**
     * Share details are passed as the API-layer DTO directly, not as a model type.
     */
    suspend fun shareWishlist(
        storeId: Long,
        wishlistRequestShareDTO: WishlistRequestShareDTO
    ): LiveData<AsyncResult<Boolean>>

    /**
     * oldName travels with the edited wishlist because names identify wishlists in these calls,
     * and the edit may change the name.
     */
    suspend fun updateWishlist(
        storeId: Long,
        wishlist: Wishlist,
        oldName: String
    ): LiveData<AsyncResult<Wishlist>>

    suspend fun getWishlistByName(
        storeId: Long,
        wishlistName: String,
        forceRefresh: Boolean = false
    ): LiveData<AsyncResult<Wishlist>>

    suspend fun getEventTypeList(url: String): LiveData<AsyncResult<List<GiftlistEventType>>>

    /**
     * Creating an event yields a Wishlist, not a GiftlistEvent; the event's details are read
     * through getEventDetail by wishlist name.
     */
    suspend fun createGiftlistEvent(
        storeId: Long,
        request: CreateGiftlistEventRequest
    ): LiveData<AsyncResult<Wishlist>>

    suspend fun getEventDetail(
        storeId: Long,
        wishlistName: String
    ): LiveData<AsyncResult<GiftlistEvent>>

    suspend fun validateGiftlistCode(
        storeId: Long,
        code: GiftlistCodeRequest
    ): LiveData<AsyncResult<Wishlist>>

    /**
     * Only this call also takes an orderId, linking the event bar code to an order.
     */
    suspend fun addEventBarCode(
        storeId: Long,
        orderId: Long,
        eventBarCodeRequestDTO: EventBarCodeRequestDTO
    ): LiveData<AsyncResult<Boolean>>
}
