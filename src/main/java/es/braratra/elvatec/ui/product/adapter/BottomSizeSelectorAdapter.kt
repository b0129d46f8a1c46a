package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.util.ResourceUtil

/**
 * The sizes of the size selector (or the size types of one size). One row is selected at a time
 * and reported; with checkStock a size out of stock says so (its choice leads to the stock
 * notice).
 */
class BottomSizeSelectorAdapter(
    sizes: List<SizeBO>,
    private var isSizeType: Boolean,
    private val checkStock: Boolean,
    private val onSizeSelected: (SizeBO?) -> Unit
) : RecyclerView.Adapter<BottomSizeSelectorAdapter.SizeViewHolder>() {

    private val data = ArrayList(sizes)
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Shows another list (the size types of a size, or the sizes again); nothing is selected.
     */
    fun updateData(sizes: List<SizeBO>, isSizeType: Boolean) {
        data.clear()
        data.addAll(sizes)
        this.isSizeType = isSizeType
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder =
        SizeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_bottom_size_selector, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
        val size = data[position]
        holder.nameLabel.text = if (isSizeType && !size.sizeType.isNullOrEmpty()) size.sizeType else size.name
        val outOfStock = checkStock && !size.hasStock()
        holder.stockLabel.visibility = if (outOfStock || size.hasLowStock()) View.VISIBLE else View.GONE
        holder.stockLabel.text = ResourceUtil.getString(if (outOfStock) R.string.size_out_stock else R.string.low_stock)
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val previous = selectedPosition
                selectedPosition = adapterPosition
                if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
                notifyItemChanged(adapterPosition)
                onSizeSelected(data[adapterPosition])
            }
        }
    }

    class SizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameLabel: TextView = itemView.findViewById(R.id.row_bottom_size_selector__label__name)
        val stockLabel: TextView = itemView.findViewById(R.id.row_bottom_size_selector__label__stock)
    }
}
