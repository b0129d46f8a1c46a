package es.braratra.elvatec.ui.cart.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.modelbinder.cart_item_bo.CartItemBOWithActionsAdapter
import es.braratra.elvatec.ui.cart.viewmodel.CartViewModel

/**
 * Cart lines shown as they are (image, name, reference, size, colour, quantity, prices and a
 * warning when out of stock), without actions. A line opens its product through the listener
 * unless the list is read only or the cart is in edit mode.
 */
class CartAdapter(
    private val activity: Activity?,
    items: List<CartItemBO>,
    private val cartViewModel: CartViewModel?,
    private val listener: CartItemBOWithActionsAdapter.CartItemListener?,
    private val editableList: Boolean,
    private val showWishButton: Boolean,
    private val usesSummaryView: Boolean,
    private val isTeenPay: Boolean,
    private val readOnly: Boolean
) : RecyclerView.Adapter<CartAdapter.ViewHolder>() {

    private val items: MutableList<CartItemBO> = items.toMutableList()

    fun setCartData(newItems: List<CartItemBO>) {
        val diff = DiffUtil.calculateDiff(CartDiffCallback(newItems, items))
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = CartRowView(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.row.bind(item)
        holder.row.setOnClickListener {
            if (!readOnly && cartViewModel?.isOnEditMode != true) {
                listener?.goToDetail(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val row: CartRowView) : RecyclerView.ViewHolder(row)
}
