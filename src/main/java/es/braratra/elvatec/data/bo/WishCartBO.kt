package es.braratra.elvatec.data.bo

/**
 * The wishlist: its lines, each a CartItemBO.
 */
class WishCartBO {
    var id: Long? = null
    var wishCartItems: MutableList<CartItemBO> = mutableListOf()
}
