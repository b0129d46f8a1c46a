/*
 * Implements the wishlist repository by wrapping each operation in a NetworkResource or
 * NetworkBoundResource subclass, written inline or as a named class that is given this repository,
 * and returning the LiveData of AsyncResult produced by its build step. Each inline resource makes
 * one or more datasource calls and turns the DTO response into model types through
 * WishlistMappers. getWishlists also reads the dao cache, rebuilding each wishlist's items with a
 * query per wishlist name, and asks for a fetch when refresh is forced or the cache is empty.
 * saveWishlists and saveWishlist write wishlist rows before their items and link each item to its
 * wishlist by name.
 */
package es.braratra.android.project.repository

import androidx.lifecycle.LiveData

import es.braratra.android.project.api.wishlist.WishlistDatasource
import es.braratra.android.project.api.wishlist.dto.CreateGiftlistEventRequestDTO
import es.braratra.android.project.api.wishlist.dto.EventBarCodeRequestDTO
import es.braratra.android.project.api.wishlist.dto.GiftlistEventTypeDTO
import es.braratra.android.project.api.wishlist.dto.WishlistDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestAndResponseDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestShareDTO
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.local.wishlist.WishlistDao
import es.braratra.android.project.model.wishlist.CreateGiftlistEventRequest
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.GiftlistEvent
import es.braratra.android.project.model.wishlist.GiftlistEventType
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.repository.mappers.WishlistMappers
import es.braratra.android.project.repository.util.NetworkBoundResource
import es.braratra.android.project.repository.util.NetworkResource

/**
 * Network calls go through the datasource. Only the methods that override saveCallResults write to
 * the dao, always through saveWishlist or saveWishlists.
 */
class WishlistRepositoryImpl(
    val datasource: WishlistDatasource,
    val dao: WishlistDao,
) : WishlistRepository {

    /**
     * Looks up a wishlist by its shared token and never touches the dao; a null DTO from the
     * datasource becomes a null Wishlist.
     */
    override suspend fun getWishlistFromSharedToken(
        storeId: Long,
        sharedToken: String,
    ): LiveData<AsyncResult<Wishlist>> =
        object : NetworkResource<Wishlist?, WishlistDTO?>() {

            override suspend fun requestCallAsync(): WishlistDTO? =
                datasource.getWishlistFromSharedToken(storeId, sharedToken)

            override fun processResponse(response: WishlistDTO?): Wishlist? =
                response?.let(WishlistMappers::wishlistDtoToModel)
        }.build().asLiveData()

    /**
     * Delegates to WishlistByNameResource, passing this repository along with the lookup
     * arguments.
     */
    override suspend fun getWishlistByName(
        storeId: Long,
        wishlistName: String,
        forceRefresh: Boolean,
    ): LiveData<AsyncResult<Wishlist>> =
        WishlistByNameResource(this, storeId, wishlistName, forceRefresh).build().asLiveData()

    override suspend fun createGiftlistEvent(
        storeId: Long,
        request: CreateGiftlistEventRequest
    ): LiveData<AsyncResult<Wishlist>> = object : NetworkBoundResource<Wishlist?, WishlistDTO?>() {

        // Runs three datasource calls in order: it reads every wishlist, puts the new gift list
        // first, and writes the whole list back. It then finds the new entry by matching the
        // returned names against request.eventName and creates the event from that returned entry.
        // The event is built from the written response, not from the request. first throws if no
        // returned wishlist has that name.
        override suspend fun requestCallAsync(): WishlistDTO? {
            val wishlists = datasource.readWishlists(storeId).wishlists.toMutableList()
            wishlists.add(0, WishlistMappers.wishlistFromCreateGiftListRequest(request))
            val giftlist = datasource.writeWishlists(storeId, WishlistRequestAndResponseDTO(wishlists)).wishlists.first { it.name == request.eventName }
            // A null sharedToken, eventDate or pin is sent as an empty string rather than null.
            datasource.createEventAsync(storeId, CreateGiftlistEventRequestDTO(giftlist.sharedToken.orEmpty(), giftlist.eventDate.orEmpty(), giftlist.name, giftlist.pin.orEmpty()))
            return giftlist
        }

        override fun processResponse(response: WishlistDTO?): Wishlist? =
            response?.let(WishlistMappers::wishlistDtoToModel)
    }.build().asLiveData()

    override suspend fun getEventDetail(
        storeId: Long,
        wishlistName: String,
    ): LiveData<AsyncResult<GiftlistEvent>> =
        GetEventDetailNetworkResource(this, storeId, wishlistName).build().asLiveData()

    /**
     * oldName comes before wishlist here, which is the reverse of this method's own parameter
     * order.
     */
    override suspend fun updateWishlist(
        storeId: Long,
        wishlist: Wishlist,
        oldName: String,
    ): LiveData<AsyncResult<Wishlist>> =
        UpdateWishlistNetworkResource(this, storeId, oldName, wishlist).build().asLiveData()

    /**
     * The barcode request is already a DTO, so it goes to the datasource without any mapping.
     */
    override suspend fun addEventBarCode(
        storeId: Long,
        orderId: Long,
        barCodeRequestDTO: EventBarCodeRequestDTO,
    ): LiveData<AsyncResult<Boolean>> = object : NetworkBoundResource<Boolean, Boolean>() {

        // The datasource result is discarded, so the value is true whenever the call returns
        // without throwing.
        override suspend fun requestCallAsync(): Boolean =
            datasource.addBarCodeEvent(storeId, orderId, barCodeRequestDTO).let { true }

        override fun processResponse(response: Boolean): Boolean = response
    }.build().asLiveData()

    override suspend fun getWishlists(
        storeId: Long,
        forceRefresh: Boolean,
        filterBuyLater: Boolean,
    ): LiveData<AsyncResult<List<Wishlist>>> =
        object : NetworkBoundResource<List<Wishlist>?, WishlistRequestAndResponseDTO>() {

            // Returns true when forceRefresh is set or when the cached list is null or empty, so
            // an empty cache is never accepted as final.
            override fun shouldFetch(data: List<Wishlist>?): Boolean = forceRefresh || data.isNullOrEmpty()

            // Runs one dao items query per cached wishlist, keyed by its name, and assigns the
            // result to that wishlist's items.
            override suspend fun loadFromDb(): List<Wishlist>? =
                dao.getWishlists().map(WishlistMappers::wishlistDboToModel)
                    .onEach { it.items = dao.getItemsFromWishlist(it.name).map(WishlistMappers::wishlistItemDboToModel) }

            override suspend fun requestCallAsync(): WishlistRequestAndResponseDTO =
                datasource.readWishlists(storeId)

            // With filterBuyLater true, any wishlist whose subtype is "buy_later" is dropped. For
            // example, subtypes ["buy_later", null] leave only the second wishlist. With
            // filterBuyLater false, every wishlist is kept.
            override fun processResponse(response: WishlistRequestAndResponseDTO): List<Wishlist>? =
                response.wishlists
                    .filter { wishlist -> !filterBuyLater || wishlist.wishlistSubtype != "buy_later" }
                    .map(WishlistMappers::wishlistDtoToModel)

            // The filtered list is the one that gets cached, so filtered-out buy-later wishlists
            // are not written by this call.
            override suspend fun saveCallResults(item: List<Wishlist>?) {
                item?.let { saveWishlists(it) }
            }
        }.build().asLiveData()

    override suspend fun createWishlist(
        storeId: Long,
        wishlistName: String,
        isPublicWishlist: Boolean,
    ): LiveData<AsyncResult<List<Wishlist>>> =
        CreateWishlistNetworkResource(this, storeId, wishlistName, isPublicWishlist).build().asLiveData()

    override suspend fun deleteWishlists(
        storeId: Long,
        wishlistToDeleteNames: List<String>,
    ): LiveData<AsyncResult<List<Wishlist>>> =
        DeleteWishlistsNetworkResource(this, storeId, wishlistToDeleteNames).build().asLiveData()

    override suspend fun addItemsToWishlist(
        storeId: Long,
        wishlistItems: List<WishlistItem>,
        wishlistName: String,
    ): LiveData<AsyncResult<List<Wishlist>>> {
        return object : NetworkBoundResource<List<Wishlist>, WishlistRequestAndResponseDTO>() {

            /**
             * The response holds every wishlist, not only the one the items were added to.
             */
            override suspend fun requestCallAsync(): WishlistRequestAndResponseDTO =
                datasource.addItemsToWishlist(
                    storeId,
                    wishlistName,
                    wishlistItems.map(WishlistMappers::wishlistItemModelToDto),
                )

            override fun processResponse(response: WishlistRequestAndResponseDTO): List<Wishlist> =
                response.wishlists.map(WishlistMappers::wishlistDtoToModel)

            /**
             * Caches every returned wishlist together with its items.
             */
            override suspend fun saveCallResults(item: List<Wishlist>) {
                saveWishlists(item)
            }
        }.build().asLiveData()
    }

    override suspend fun addItemsToWishlistBuyLater(
        storeId: Long,
        wishlistItems: List<WishlistItem>,
        wishlistName: String,
        shouldOverrideQuantity: Boolean,
        isSubTypeBuyLater: Boolean,
    ): LiveData<AsyncResult<Wishlist>> {
        return object : NetworkBoundResource<Wishlist?, WishlistRequestAndResponseDTO>() {

            /**
             * Same datasource call as addItemsToWishlist, with the extra shouldOverrideQuantity
             * argument passed through.
             */
            override suspend fun requestCallAsync(): WishlistRequestAndResponseDTO =
                datasource.addItemsToWishlist(
                    storeId,
                    wishlistName,
                    wishlistItems.map(WishlistMappers::wishlistItemModelToDto),
                    shouldOverrideQuantity,
                )

            /**
             * Keeps only the wishlist that matches the name (and the subtype when
             * isSubTypeBuyLater is set). If none matches the result is null, and saveCallResults
             * then writes nothing.
             */
            override fun processResponse(response: WishlistRequestAndResponseDTO): Wishlist? =
                filterWishlistWhenIsBuyLater(wishlistName, isSubTypeBuyLater, response)
                    ?.let(WishlistMappers::wishlistDtoToModel)

            override suspend fun saveCallResults(item: Wishlist?) {
                item?.let { saveWishlist(it) }
            }
        }.build().asLiveData()
    }

    override suspend fun validateGiftlistCode(
        storeId: Long,
        code: GiftlistCodeRequest
    ): LiveData<AsyncResult<Wishlist>> = object : NetworkResource<Wishlist?, WishlistDTO?>() {

        // The code model is turned into its DTO form before the call, and the response is mapped
        // back in the same way as the shared-token lookup.
        override suspend fun requestCallAsync(): WishlistDTO? =
            datasource.validateGiftlist(storeId, WishlistMappers.giftlistCodeToDTO(code))

        override fun processResponse(response: WishlistDTO?): Wishlist? =
            response?.let(WishlistMappers::wishlistDtoToModel)
    }.build().asLiveData()

    /**
     * Takes a full url instead of a storeId and maps each returned event type one by one.
     */
    override suspend fun getEventTypeList(url: String): LiveData<AsyncResult<List<GiftlistEventType>>> =
        object : NetworkResource<List<GiftlistEventType>, List<GiftlistEventTypeDTO>>() {

            override suspend fun requestCallAsync(): List<GiftlistEventTypeDTO> =
                datasource.getEventTypeList(url)

            override fun processResponse(response: List<GiftlistEventTypeDTO>): List<GiftlistEventType> {
                return response.map(WishlistMappers::giftlistEventTypeDtoToModel)
            }
        }.build().asLiveData()

    override suspend fun searchWishlist(
        storeId: Long,
        pin: String,
        name: String,
    ): LiveData<AsyncResult<List<Wishlist>>> =
        object : NetworkBoundResource<List<Wishlist>, WishlistRequestAndResponseDTO>() {

            // Search results are mapped and returned but never written to the dao.
            override suspend fun requestCallAsync(): WishlistRequestAndResponseDTO =
                datasource.searchWishlist(storeId, pin, name)

            override fun processResponse(response: WishlistRequestAndResponseDTO): List<Wishlist> =
                response.wishlists.map(WishlistMappers::wishlistDtoToModel)
        }.build().asLiveData()

    override suspend fun shareWishlist(
        storeId: Long,
        wishlistRequestShareDTO: WishlistRequestShareDTO,
    ): LiveData<AsyncResult<Boolean>> =
        object : NetworkBoundResource<Boolean, Boolean>() {

            // As with addEventBarCode, the share call's result is replaced by true once it
            // returns.
            override suspend fun requestCallAsync(): Boolean =
                datasource.shareWishList(storeId, wishlistRequestShareDTO).let { true }

            override fun processResponse(response: Boolean): Boolean = response
        }.build().asLiveData()

    /**
     * Writes all wishlist rows in a single dao.save call, then calls saveItems once per wishlist,
     * including wishlists with no items. An empty input list still calls dao.save with an empty
     * list and makes no saveItems calls.
     */
    suspend fun saveWishlists(wishlists: List<Wishlist>) {
        dao.save(wishlists.map(WishlistMappers::wishlistModelToDbo))
        // map is used only for its side effects here; the list it builds is discarded.
        wishlists.map { wishlist ->
            dao.saveItems(
                wishlist.items.map { item ->
                    WishlistMappers.wishlistItemModelToDbo(item, wishlist.name)
                },
            )
        }
    }

    /**
     * Single-wishlist form of saveWishlists, writing the row before its items.
     */
    suspend fun saveWishlist(wishlist: Wishlist) {
        dao.save(WishlistMappers.wishlistModelToDbo(wishlist))
        dao.saveItems(wishlist.items.map { item ->
            WishlistMappers.wishlistItemModelToDbo(item, wishlist.name)
        })
    }

    // Finds the wishlist by name; buy-later lookups also require the buy-later subtype.
    private fun filterWishlistWhenIsBuyLater(
        wishlistName: String,
        forBuyLater: Boolean,
        wishlistResponse: WishlistRequestAndResponseDTO,
    ): WishlistDTO? = wishlistResponse.wishlists.find { wishlist ->
        if (forBuyLater) {
            // find returns the first match in response order, so if two wishlists share a name,
            // only the earlier one is returned.
            wishlist.name == wishlistName && wishlist.wishlistSubtype == "buy_later"
        } else {
            wishlist.name == wishlistName
        }
    }
}
