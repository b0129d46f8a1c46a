package es.braratra.elvatec.manager

import es.braratra.elvatec.data.bo.WishCartBO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the user's current wishlist (wish cart), as the last server call returned it.
 */
@Singleton
class WishCartManager @Inject constructor() {

    var wishCartBO: WishCartBO? = null

    /**
     * How many lines the wishlist has; 0 without one.
     */
    val wishCartItemCount: Int
        get() = wishCartBO?.wishCartItems?.size ?: 0
}
