package es.braratra.elvatec.ui.product.adapter

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO

/**
 * A row of a list of cart items split into deliveries: a header (the delivery's title and date),
 * one item, or (isList) the items of one delivery together.
 */
data class WrapperItemVO(
    val isHeader: Boolean,
    val cartItem: CartItemBO?,
    val title: String?,
    val deliveryInfoBO: DeliveryInfoBO?,
    val isList: Boolean = false,
    val wrappedCartItems: List<WrapperItemVO>? = null
) {
    /** The delivery's title of a header row. */
    val headerTitle: String?
        get() = title

    /** A list row: its items are shown together in a carousel. */
    val isParent: Boolean?
        get() = isList

    /** The item rows that a list row holds (none for the others). */
    val childWrapperItemList: List<WrapperItemVO>
        get() = wrappedCartItems.orEmpty()
}
