package es.braratra.android.project.model.wishlist

import java.util.Date

/**
 * The event of a gift list: its items with their gifts, the free contributions (inputs) and the
 * totals, joined with the data of its wishlist.
 */
class GiftlistEvent(
    val id: Long,
    val token: String,
    val date: String,
    val items: List<GiftlistEventItem>,
    val inputs: List<GiftlistEventItemInput>,
    val totalAmount: Long,
    val totalItemsAmount: Long,
    val totalFreeAmount: Long,
    val totalAvailableAmount: Long,
    val name: String,
    val wishlistSubtype: String?,
    val description: String?,
    val eventDate: Date?,
    val pin: String?
)
