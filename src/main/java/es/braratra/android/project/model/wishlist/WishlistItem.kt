package es.braratra.android.project.model.wishlist

/**
 * One line of a wishlist: a size (catentryId) of a product and how many.
 */
open class WishlistItem(
    var categoryId: Long?,
    var catentryId: Long,
    var productId: Long,
    var quantity: Long,
    var partnumber: String?
)
