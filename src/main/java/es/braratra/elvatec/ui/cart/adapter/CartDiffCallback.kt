package es.braratra.elvatec.ui.cart.adapter

import androidx.recyclerview.widget.DiffUtil
import es.braratra.elvatec.data.bo.CartItemBO

/**
 * Compares two lists of cart items: a line is the same when its id (else its sku) is; its content
 * when quantity, size, colour and price are too.
 */
class CartDiffCallback(
    private val newList: List<CartItemBO>,
    private val oldList: List<CartItemBO>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return if (old.id != null && new.id != null) old.id == new.id else old.sku == new.sku
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.sku == new.sku && old.quantity == new.quantity && old.size == new.size &&
                old.colorId == new.colorId && old.price == new.price && old.isOutOfStock == new.isOutOfStock
    }
}
