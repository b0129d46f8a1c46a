/*
 * Shows cart or wishlist rows with controls for quantity, size and colour, and refreshes only the
 * row that changed. A per-row edit calls DiffUtil.calculateDiff with a private callback first,
 * then changes the item in items. The callback compares items as they stand with copies that carry
 * the pending selection, so order matters: if the item were changed first, nothing would differ
 * and no update would be sent. Rows that differ get a string payload, and onBindViewHolder then
 * rebinds only quantity, size and colour. updateData swaps in a whole new list and diffs it with
 * CartDiffCallback.
 */
package es.braratra.elvatec.modelbinder.cart_item_bo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.ui.cart.adapter.CartDiffCallback

/**
 * listener and isWishlist go to each view holder created here.
 */
class CartItemBOWithActionsAdapter(data: List<CartItemBO>, val listener: CartItemListener, val isWishlist: Boolean) :
    CartItemBODetailAdapter(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): CartItemBOBaseViewHolder? {
        val view = layoutInflater.inflate(R.layout.model_row_cart_item_bo_with_actions, parent, false)
        return CartItemBOWithActionsViewHolder(view, listener, isWishlist)
    }

    override fun onBindViewHolder(holder: CartItemBOBaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // A payload that is not this constant string, or is not a string, rebinds nothing.
            if (payloads[0] is String) {
                val payload = payloads[0] as String
                if (payload == CartItemDiffUtilCallback.UPDATE_COLOR_QUANTITY_AND_PRICE &&
                    position != RecyclerView.NO_POSITION) {
                    (holder as? CartItemBOWithActionsViewHolder)?.run {
                        bindQuantity(items[position])
                        bindSize(items[position])
                        bindColor(items[position])
                    }
                }
            }
        } else {
            // No payload means a full bind, left to the parent adapter.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * The view holders call these for the actions on a row.
     */
    interface CartItemListener {
        fun goToDetail(cartItem: CartItemBO?)
        fun updateQuantity(position: Int, quantity: Int)
        fun onSizeChangeClick(cartItem: CartItemBO?, position: Int)
        fun onChooseQuantity(cartItem: CartItemBO?, position: Int)
        fun onChooseColor(cartItem: CartItemBO?, position: Int)
        fun moveItemToWishlist(cartItem: CartItemBO?)
        fun deleteItem(cartItem: CartItemBO?)
        fun isInEditMode(): Boolean
        fun moveItemToBuyLater(cartItem: CartItemBO?)
        fun moveItemToCart(cartItem: CartItemBO?)
    }

    fun updateQuantityForItem(cartItemPosition: Int, selectedQuantity: Int) {
        // The diff must run while the item still holds its old quantity, because the callback
        // reads items as the old list. Setting the quantity first would make the old and new lists
        // equal, so no payload would be sent.
        DiffUtil.calculateDiff(CartItemDiffUtilCallback(items, cartItemPosition, selectedQuantity))
            .dispatchUpdatesTo(this)
        (items[cartItemPosition]).quantity = selectedQuantity.toLong()
    }

    fun updateColorForItem(cartItemPosition: Int, selectedColor: ColorBO) {
        DiffUtil.calculateDiff(CartItemDiffUtilCallback(items, cartItemPosition, selectedColor = selectedColor))
            .dispatchUpdatesTo(this)
        // The item keeps its size name where it can: the size with the same name is looked up in
        // the new colour's sizes. If that colour has no size with this name, find returns null and
        // null is passed to updateSizeInfo.
        val cartItem = (items[cartItemPosition])
        val newSelectedSize = selectedColor.sizes.find { it.name == cartItem.size }
        cartItem.updateSizeInfo(newSelectedSize)
    }

    fun setNewSizeSelected(cartItemPosition: Int, size: SizeBO) {
        DiffUtil.calculateDiff(CartItemDiffUtilCallback(items, cartItemPosition, selectedSize = size))
            .dispatchUpdatesTo(this)
        (items[cartItemPosition]).updateSizeInfo(size)
    }

    fun updateData(newList: List<CartItemBO>) {
        // calculateDiff runs while items still holds the old rows.
        val diffCallback = CartDiffCallback(newList, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(newList)

        // Updates are sent only after items holds newList, so rows are bound from the new data.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Both lists have the same length and order, so only the row at cartItemPosition can differ.
     */
    private class CartItemDiffUtilCallback(private val cartItems: List<CartItemBO>, private val cartItemPosition: Int,
                                           private val selectedQuantity: Int? = null, private val selectedSize: SizeBO? = null,
                                           private val selectedColor: ColorBO? = null) : DiffUtil.Callback() {
        companion object {
            /**
             * Written into the diff as the change payload for a row whose contents changed.
             */
            const val UPDATE_COLOR_QUANTITY_AND_PRICE = "UPDATE_COLOR_QUANTITY_AND_PRICE"
        }

        // Current items with the pending selection applied to the item at cartItemPosition
        private val newCartItemsVO: MutableList<CartItemVO> by lazy {
            // This is computed lazily, on first use inside calculateDiff, so it copies the items
            // before the caller changes them.
            if (cartItems.isNotEmpty()) {
                cartItems.map { cartItem -> CartItemVO(cartItem.sku, cartItem.quantity, cartItem.selectedSize, cartItem.colors) }
                    .toMutableList()
                    .apply {
                        this[cartItemPosition] = (this[cartItemPosition]).run {
                            // Only one selection is applied, in this order. A colour counts only
                            // when size and quantity are both null. For example, colours [red,
                            // blue] with blue selected become [blue], which then differs from the
                            // old list.
                            when {
                                selectedSize != null && selectedQuantity != null ->
                                    copy(quantity = selectedQuantity.toLong(), size = selectedSize)
                                selectedSize != null ->
                                    copy(size = selectedSize)
                                selectedQuantity != null ->
                                    copy(quantity = selectedQuantity.toLong())
                                selectedColor != null ->
                                    copy(colors = listOf(selectedColor).toMutableList())
                                else ->
                                    copy()
                            }
                        }
                    }
            } else mutableListOf()
        }

        /**
         * Each row matches the new row with the same sku, which here means the row in the same
         * position.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            cartItems.isNotEmpty() && newCartItemsVO.isNotEmpty() &&
                    cartItems[oldItemPosition].sku == newCartItemsVO[newItemPosition].sku

        /**
         * Rows whose quantity, size or colours changed get the constant string as payload.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            if (!areContentsTheSame(oldItemPosition, newItemPosition)) UPDATE_COLOR_QUANTITY_AND_PRICE
            else super.getChangePayload(oldItemPosition, newItemPosition)

        override fun getOldListSize(): Int = cartItems.size

        override fun getNewListSize(): Int = newCartItemsVO.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (cartItems.isNotEmpty() && newCartItemsVO.isNotEmpty()) {
                val oldItem = cartItems[oldItemPosition]
                val newItem = newCartItemsVO[newItemPosition]
                if (oldItem.quantity != newItem.quantity ||
                    oldItem.selectedSize != newItem.size ||
                    oldItem.colors != newItem.colors
                )
                    return false
            }

            return true
        }

        /**
         * A data class, so copy above can replace single fields.
         */
        data class CartItemVO(val sku: Long, val quantity: Long, val size: SizeBO, val colors: MutableList<ColorBO>)
    }
}
