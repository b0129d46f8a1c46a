package es.braratra.android.project.model.wishlist

/**
 * What one user gave to a gift list: units of an item, or a free amount (in cents).
 */
class GiftlistEventItemInput(
    val userName: String?,
    val quantity: Int?,
    val amount: Long
)
