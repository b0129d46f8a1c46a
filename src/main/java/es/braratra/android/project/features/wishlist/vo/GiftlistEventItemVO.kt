package es.braratra.android.project.features.wishlist.vo

import es.braratra.android.project.model.wishlist.GiftlistEventItem
import es.braratra.elvatec.data.bo.CartItemBO

/**
 * A gift-list line with the product it asks for (as a cart item: name, image, size, price).
 */
class GiftlistEventItemVO(
    val giftlistEventItem: GiftlistEventItem,
    val cartItemBO: CartItemBO
)
