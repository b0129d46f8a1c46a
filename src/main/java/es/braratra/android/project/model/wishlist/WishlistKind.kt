package es.braratra.android.project.model.wishlist

/**
 * Who can see a wishlist: everyone, those who have its link (and PIN), or only its owner.
 */
enum class WishlistKind {
    PUBLIC,
    SEMIPRIVATE,
    PRIVATE
}
