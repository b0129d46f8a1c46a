package es.braratra.elvatec.ui.wishCart.adapter

import es.braratra.android.project.model.wishlist.Wishlist

/**
 * What the list of wishlists (WishlistAdapter) reports to its screen.
 */
interface WishlistAdapterListener {

    /** A wishlist's row was tapped outside selection mode. */
    fun onWishlistClick(wishlist: Wishlist)

    /** The "new list" row (the last one) was tapped. */
    fun onAddNewListClick(position: Int)
}
