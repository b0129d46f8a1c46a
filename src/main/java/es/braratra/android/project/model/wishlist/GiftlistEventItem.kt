package es.braratra.android.project.model.wishlist

/**
 * A gift list line with the gifts that users made of it.
 */
class GiftlistEventItem(
    categoryId: Long?,
    productId: Long,
    catentryId: Long,
    quantity: Long,
    partNumber: String?,
    val inputs: List<GiftlistEventItemInput>
) : WishlistItem(categoryId, catentryId, productId, quantity, partNumber)
