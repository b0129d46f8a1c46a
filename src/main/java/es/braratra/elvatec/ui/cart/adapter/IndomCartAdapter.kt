package es.braratra.elvatec.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.logic.IndomError

/**
 * The cart's lines, to pick those to remove when the cart can't be delivered as it is (lines out
 * of stock or that can't reach the address). The lines with an error come selected; the listener
 * hears the selection each time it changes.
 */
class IndomCartAdapter(
    private val rows: MutableList<IndomItemWrapper>,
    private val onItemSelected: (List<CartItemBO>) -> Unit
) : RecyclerView.Adapter<IndomCartAdapter.ViewHolder>() {

    private var shopCart: ShopCartBO? = null

    /** A row: the line(s) it shows and whether they are selected. */
    data class IndomItemWrapper(val items: List<CartItemBO>, var selected: Boolean)

    fun updateData(items: List<CartItemBO>) {
        val newRows = items.map { item ->
            IndomItemWrapper(listOf(item), item.isOutOfStock || (item.indomError != null && item.indomError !is IndomError.NoError))
        }
        val diff = DiffUtil.calculateDiff(IndomCartDiffCallback(rows.toList(), newRows))
        rows.clear()
        rows.addAll(newRows)
        diff.dispatchUpdatesTo(this)
        onItemSelected(getSelectedItems())
    }

    fun updateShopCart(shopCart: ShopCartBO) {
        this.shopCart = shopCart
    }

    fun getSelectedItems(): List<CartItemBO> = rows.filter { it.selected }.flatMap { it.items }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_indom_cart_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = rows[position]
        holder.rowView.bind(row.items.firstOrNull())
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = row.selected
        holder.check.setOnCheckedChangeListener { _, checked ->
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) rows[pos].selected = checked
            onItemSelected(getSelectedItems())
        }
        holder.itemView.setOnClickListener { holder.check.toggle() }
    }

    override fun getItemCount(): Int = rows.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.row_indom_cart__check__selected)
        val rowView: CartRowView = view.findViewById(R.id.row_indom_cart__view__item)
    }
}
