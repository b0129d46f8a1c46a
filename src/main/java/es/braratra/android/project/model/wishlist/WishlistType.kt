package es.braratra.android.project.model.wishlist

/**
 * A plain wishlist or a gift list tied to an event.
 */
enum class WishlistType {
    WISHLIST,
    GIFTLIST
}
