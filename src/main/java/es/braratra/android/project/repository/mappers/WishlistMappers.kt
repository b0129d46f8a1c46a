/*
 * Converts wishlist and gift list data between network DTOs, local DBO records and domain models,
 * and between enum values and the string keys those records carry. The gift list event mapping
 * joins an event DTO with its wishlist DTO, attaching contributions to matching items by part
 * number and collecting those without a part number at event level. Wishlist DBOs hold no items:
 * items are stored as separate rows tagged with the wishlist name. Dates travel as strings,
 * written in one pattern and read with a fallback pattern. The object holds no state, and each
 * date call builds its own formatter.
 */
package es.braratra.android.project.repository.mappers

import es.braratra.android.project.api.wishlist.dto.GiftlistCodeRequestDTO
import es.braratra.android.project.api.wishlist.dto.GiftlistEventDTO
import es.braratra.android.project.api.wishlist.dto.GiftlistEventTypeDTO
import es.braratra.android.project.api.wishlist.dto.WishlistDTO
import es.braratra.android.project.api.wishlist.dto.WishlistItemDTO
import es.braratra.android.project.local.wishlist.dbo.WishlistDBO
import es.braratra.android.project.local.wishlist.dbo.WishlistItemDBO
import es.braratra.android.project.model.wishlist.CreateGiftlistEventRequest
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.GiftlistEvent
import es.braratra.android.project.model.wishlist.GiftlistEventItem
import es.braratra.android.project.model.wishlist.GiftlistEventItemInput
import es.braratra.android.project.model.wishlist.GiftlistEventType
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.model.wishlist.WishlistKind
import es.braratra.android.project.model.wishlist.WishlistType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

object WishlistMappers {

    /**
     * The only pattern dateToString writes, and the first one stringToDate tries, so time of day
     * is lost on any round trip through a string.
     */
    private const val DATE_FORMAT = "dd-MM-yyyy"
    /**
     * Used only as a parsing fallback, so a value read in this pattern is written back in
     * DATE_FORMAT. Month names and AM/PM markers follow Locale.getDefault().
     */
    private const val DATE_FORMAT_ALTERNATIVE = "MMM dd, yyyy hh:mm:ss a"

    /**
     * For each wishlist item, every contributor's input list is scanned for entries with that
     * item's part number; the inputs are then scanned a second time for entries with no part
     * number, which become event-level inputs. For example, if user A gave one entry for part X
     * and one with no part, the item with part X gets A's first entry and the event gets A's
     * second. Entries whose part number matches no item are dropped, and the work grows with items
     * times all entries.
     */
    fun giftlistEventDtoToModel(
        eventDTO: GiftlistEventDTO,
        wishlistDTO: WishlistDTO
    ): GiftlistEvent {
        val items = wishlistDTO.items.map { wishlistItem ->
            val inputs = mutableListOf<GiftlistEventItemInput>()
            // Null event inputs leave each item with an empty inputs list.
            eventDTO.inputs?.forEach { inputItems ->
                inputItems.items.filter { item ->
                    item.partnumber != null &&
                            item.partnumber == wishlistItem.partnumber
                }.takeIf {
                    it.isNotEmpty()
                }?.forEach { item ->
                    inputs.add(
                        GiftlistEventItemInput(
                            userName = inputItems.username,
                            quantity = item.quantity,
                            amount = item.amount
                        )
                    )
                }
            }

            GiftlistEventItem(
                categoryId = wishlistItem.categoryId,
                productId = wishlistItem.productId,
                catentryId = wishlistItem.catentryId,
                quantity = wishlistItem.quantity,
                partNumber = wishlistItem.partnumber,
                inputs = inputs
            )
        }
        // This is for global items
        val inputs = mutableListOf<GiftlistEventItemInput>()
        // Each global entry keeps the username of the input list it came from.
        eventDTO.inputs?.forEach { inputItems ->
            inputItems.items.filter { item ->
                item.partnumber == null
            }.takeIf {
                it.isNotEmpty()
            }?.forEach { item ->
                inputs.add(
                    GiftlistEventItemInput(
                        userName = inputItems.username,
                        quantity = item.quantity,
                        amount = item.amount
                    )
                )
            }
        }
        // Id, token and totals come from the event; name, subtype, description, pin and event date
        // come from the wishlist. An event date that neither pattern can parse becomes null.
        return GiftlistEvent(
            id = eventDTO.id,
            token = eventDTO.token,
            date = eventDTO.date,
            items = items,
            inputs = inputs,
            totalAmount = eventDTO.totalAmount,
            totalItemsAmount = eventDTO.totalItemsAmount,
            totalFreeAmount = eventDTO.totalFreeAmount,
            totalAvailableAmount = eventDTO.totalAvailableAmount,
            name = wishlistDTO.name,
            wishlistSubtype = wishlistDTO.wishlistSubtype,
            description = wishlistDTO.description,
            eventDate = stringToDate(wishlistDTO.eventDate),
            pin = wishlistDTO.pin
        )
    }

    /**
     * The raw name is kept as the value key, while the display name falls back to it when texts or
     * its text is null.
     */
    fun giftlistEventTypeDtoToModel(
        giftlistEventTypeDTO: GiftlistEventTypeDTO
    ): GiftlistEventType {
        return GiftlistEventType(
            value = giftlistEventTypeDTO.name,
            name = giftlistEventTypeDTO.texts?.text ?: giftlistEventTypeDTO.name,
            default = giftlistEventTypeDTO.default
        )
    }

    private fun wishlistItemDtoToModel(wishlistItemDTO: WishlistItemDTO): WishlistItem {
        return WishlistItem(
            categoryId = wishlistItemDTO.categoryId,
            catentryId = wishlistItemDTO.catentryId,
            productId = wishlistItemDTO.productId,
            quantity = wishlistItemDTO.quantity,
            partnumber = wishlistItemDTO.partnumber
        )
    }

    fun wishlistItemDboToModel(wishlistItemDBO: WishlistItemDBO): WishlistItem {
        return WishlistItem(
            categoryId = wishlistItemDBO.categoryId,
            productId = wishlistItemDBO.productId,
            catentryId = wishlistItemDBO.catentryId,
            quantity = wishlistItemDBO.quantity,
            partnumber = wishlistItemDBO.partnumber
        )
    }

    /**
     * The wishlist name ties the item row to its WishlistDBO, which has no items of its own.
     */
    fun wishlistItemModelToDbo(wishlistItem: WishlistItem, wishlistName: String): WishlistItemDBO {
        return WishlistItemDBO(
            categoryId = wishlistItem.categoryId,
            productId = wishlistItem.productId,
            catentryId = wishlistItem.catentryId,
            quantity = wishlistItem.quantity,
            partnumber = wishlistItem.partnumber,
            wishlistName = wishlistName
        )
    }

    fun wishlistItemModelToDto(wishlistItem: WishlistItem): WishlistItemDTO {
        return WishlistItemDTO(
            categoryId = wishlistItem.categoryId,
            partnumber = wishlistItem.partnumber,
            catentryId = wishlistItem.catentryId,
            productId = wishlistItem.productId,
            quantity = wishlistItem.quantity
        )
    }

    /**
     * Unrecognised or null kind and type strings map to PRIVATE and WISHLIST, and dates that fail
     * both patterns become null.
     */
    fun wishlistDtoToModel(wishlistDTO: WishlistDTO): Wishlist {
        return Wishlist(
            creationDate = stringToDate(wishlistDTO.creationDate),
            items = wishlistDTO.items.map(::wishlistItemDtoToModel),
            modificationDate = stringToDate(wishlistDTO.modificationDate),
            name = wishlistDTO.name,
            sharedToken = wishlistDTO.sharedToken,
            shared = wishlistDTO.shared,
            wishlistKind = wishlistKindFromKey(wishlistDTO.wishlistKind),
            wishlistType = wishlistTypeFromKey(wishlistDTO.wishlistType),
            description = wishlistDTO.description,
            eventDate = stringToDate(wishlistDTO.eventDate),
            userName = wishlistDTO.userName,
            userLastName = wishlistDTO.userLastName,
            wishlistSubtype = wishlistDTO.wishlistSubtype,
            validationCode = wishlistDTO.validationCode,
            pin = wishlistDTO.pin
        )
    }

    /**
     * Items are left out and must be stored separately with wishlistItemModelToDbo; dates are
     * copied as Date objects without formatting.
     */
    fun wishlistModelToDbo(wishlist: Wishlist): WishlistDBO {
        return WishlistDBO(
            creationDate = wishlist.creationDate,
            modificationDate = wishlist.modificationDate,
            name = wishlist.name,
            sharedToken = wishlist.sharedToken,
            shared = wishlist.shared,
            wishlistKind = wishlistKindToKey(wishlist.wishlistKind),
            wishlistType = wishlistTypeToKey(wishlist.wishlistType),
            description = wishlist.description,
            eventDate = wishlist.eventDate,
            userName = wishlist.userName,
            userLastName = wishlist.userLastName,
            wishlistSubtype = wishlist.wishlistSubtype,
            validationCode = wishlist.validationCode,
            pin = wishlist.pin,
            lastRefreshed = wishlist.lastRefreshed
        )
    }

    /**
     * The returned wishlist starts with an empty item list; its items live in WishlistItemDBO rows
     * read with wishlistItemDboToModel.
     */
    fun wishlistDboToModel(wishlistDBO: WishlistDBO): Wishlist {
        return Wishlist(
            creationDate = wishlistDBO.creationDate,
            items = LinkedList(),
            modificationDate = wishlistDBO.modificationDate,
            name = wishlistDBO.name,
            sharedToken = wishlistDBO.sharedToken,
            shared = wishlistDBO.shared,
            wishlistKind = wishlistKindFromKey(wishlistDBO.wishlistKind),
            wishlistType = wishlistTypeFromKey(wishlistDBO.wishlistType),
            description = wishlistDBO.description,
            eventDate = wishlistDBO.eventDate,
            userName = wishlistDBO.userName,
            userLastName = wishlistDBO.userLastName,
            wishlistSubtype = wishlistDBO.wishlistSubtype,
            validationCode = wishlistDBO.validationCode,
            pin = wishlistDBO.pin,
            lastRefreshed = wishlistDBO.lastRefreshed
        )
    }

    /**
     * Both timestamps are the current time in DATE_FORMAT, so time of day is dropped. Kind "S"
     * reads back as SEMIPRIVATE, the type key is the gift list key, shared is true, and token,
     * validation code and pin are left null.
     */
    fun wishlistFromCreateGiftListRequest(
        request: CreateGiftlistEventRequest
    ): WishlistDTO {
        return WishlistDTO(
            creationDate = dateToString(Date()),
            items = LinkedList(),
            modificationDate = dateToString(Date()),
            name = request.eventName,
            sharedToken = null,
            shared = true,
            wishlistKind = "S",
            wishlistType = wishlistTypeToKey(WishlistType.GIFTLIST),
            description = request.eventMessage,
            eventDate = dateToString(request.eventDate),
            userName = request.userName,
            userLastName = request.userLastName,
            wishlistSubtype = request.eventType,
            validationCode = null,
            pin = null
        )
    }

    /**
     * The comparison ignores case, so "LISTA DE REGALOS" also gives GIFTLIST, while null, the wish
     * list key and any other string all give WISHLIST.
     */
    fun wishlistTypeFromKey(wishlistType: String?): WishlistType {
        return when {
            "Lista de regalos".equals(wishlistType, ignoreCase = true) -> WishlistType.GIFTLIST
            else -> WishlistType.WISHLIST
        }
    }

    /**
     * Matching ignores case, so "g" gives PUBLIC and "s" gives SEMIPRIVATE; null, "P" and any
     * unknown key give PRIVATE.
     */
    fun wishlistKindFromKey(wishlistKind: String?): WishlistKind {
        return when {
            "G".equals(wishlistKind, ignoreCase = true) -> WishlistKind.PUBLIC
            "S".equals(wishlistKind, ignoreCase = true) -> WishlistKind.SEMIPRIVATE
            else -> WishlistKind.PRIVATE
        }
    }

    fun wishlistTypeToKey(wishlistType: WishlistType): String {
        // The when has no else branch, so adding a WishlistType constant will not compile until it
        // gets a key here.
        return when (wishlistType) {
            WishlistType.WISHLIST -> "Lista de deseos"
            WishlistType.GIFTLIST -> "Lista de regalos"
        }
    }

    /**
     * Null falls to "P", which wishlistKindFromKey reads back as PRIVATE.
     */
    fun wishlistKindToKey(wishlistKind: WishlistKind?): String {
        return when (wishlistKind) {
            WishlistKind.PUBLIC -> "G"
            WishlistKind.SEMIPRIVATE -> "S"
            else -> "P"
        }
    }

    /**
     * Null input returns null without parsing. SimpleDateFormat.parse(String) needs only a
     * matching prefix, so a value in the primary pattern followed by extra text parses with that
     * text ignored, while a value starting with a month name fails the primary pattern and falls
     * through to the alternative.
     */
    fun stringToDate(dateString: String?): Date? {
        return dateString?.let {
            try {
                // A new formatter on each call keeps concurrent callers from sharing a
                // SimpleDateFormat, which is not thread-safe.
                SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(dateString)
            } catch (ex: Exception) {
                try {
                    SimpleDateFormat(DATE_FORMAT_ALTERNATIVE, Locale.getDefault()).parse(dateString)
                } catch (ignore: Exception) {
                    // Failing both patterns yields null and the exception is discarded, so callers
                    // cannot tell a bad string from a missing one.
                    null
                }
            }
        }
    }

    /**
     * Null gives null; any other date is formatted in the default time zone and locale with the
     * day-month-year pattern only.
     */
    fun dateToString(date: Date?): String? {
        return date?.let {
            SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date)
        }
    }

    /**
     * Copies only the pin and shared token.
     */
    fun giftlistCodeToDTO(
        code: GiftlistCodeRequest
    ): GiftlistCodeRequestDTO {
        return GiftlistCodeRequestDTO(
            pin = code.pin,
            sharedToken = code.sharedToken
        )
    }

}
