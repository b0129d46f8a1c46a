/*
 * Lists cart items in a RecyclerView, where each row_simple_cart_item row holds a CartRowView. The
 * holder binds that view once through ButterKnife, and each onBindViewHolder passes the item at
 * that position to CartRowView.bind.
 */
package es.braratra.elvatec.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO

class SimpleCartItemAdapter(var items: List<CartItemBO>) :
    RecyclerView.Adapter<SimpleCartItemAdapter.SimpleCartItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleCartItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_simple_cart_item, parent, false)
        return SimpleCartItemViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SimpleCartItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * notifyDataSetChanged rebinds every visible row with no per-item diff or animation.
     */
    fun updateData(items: List<CartItemBO>) {
        this.items = items
        // The whole list is replaced, so its size may change too.
        notifyDataSetChanged()
    }

    inner class SimpleCartItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        @BindView(R.id.row_simple_cart_item__view__product_view)
        lateinit var cartRowView: CartRowView

        /**
         * The row layout must contain row_simple_cart_item__view__product_view, or the lateinit
         * cartRowView is never set.
         */
        init {
            ButterKnife.bind(this, view)
        }

        fun bind(item: CartItemBO) {
            cartRowView.bind(item)
        }
    }
}
