/*
 * Builds one row per size plus one trailing size-guide row, all from the same layout, and sends
 * each tap to whichever of the two optional callbacks fits that row. The size shown as selected is
 * fixed when the adapter is made and is marked through the row's selected state.
 */
package es.braratra.elvatec.ui.widget.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.util.ResourceUtil

/**
 * The sizes with their detail (description and stock), and a last row that opens the size guide.
 * Every size is reported when tapped; one without stock says "Notify me" when back soon or coming soon, else out of stock.
 */
class SizeSelectorProductAdapter(
    private val sizes: List<SizeBO>,
    private val selectedSize: SizeBO?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onSizeSelectedListener: ((SizeBO) -> Unit)? = null
    private var onSizeGuideListener: (() -> Unit)? = null

    fun setOnSizeSelectedListener(listener: (SizeBO) -> Unit) {
        onSizeSelectedListener = listener
    }

    fun setOnSizeGuideListener(listener: () -> Unit) {
        onSizeGuideListener = listener
    }

    /**
     * Positions below sizes.size are sizes and the one equal to it is the guide; with 3 sizes,
     * rows 0 to 2 are sizes and row 3 is the guide.
     */
    override fun getItemViewType(position: Int): Int = if (position < sizes.size) TYPE_SIZE else TYPE_SIZE_GUIDE

    /**
     * The extra row is the size guide, so an empty size list still shows one row.
     */
    override fun getItemCount(): Int = sizes.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_bottom_size_selector, parent, false)
        // Both view types share one layout, so a plain anonymous holder is enough and the labels
        // are found again on each bind.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val nameLabel: TextView = holder.itemView.findViewById(R.id.row_bottom_size_selector__label__name)
        val stockLabel: TextView = holder.itemView.findViewById(R.id.row_bottom_size_selector__label__stock)
        // The guide row hides the stock label and returns early; a size row sets the label's
        // visibility on every bind, so a recycled guide holder is put right.
        if (getItemViewType(position) == TYPE_SIZE_GUIDE) {
            nameLabel.text = ResourceUtil.getString(R.string.sizeguide_title)
            stockLabel.visibility = View.GONE
            holder.itemView.setOnClickListener { onSizeGuideListener?.invoke() }
            return
        }
        val size = sizes[position]
        // The name alone when the description is null or empty, else the name and description
        // joined by one space.
        nameLabel.text = if (size.description.isNullOrEmpty()) size.name else "${size.name} ${size.description}"
        stockLabel.visibility = if (size.hasStock()) View.GONE else View.VISIBLE
        // The text is set even while the label is hidden; a size that is back soon or coming soon
        // gets size_out_stock, any other stockless size gets out_of_stock.
        stockLabel.text = ResourceUtil.getString(if (size.isBackSoon() || size.isComingSoon()) R.string.size_out_stock else R.string.out_of_stock)
        // Compared by equality with the size given at construction; when that is null, no size row
        // shows selected.
        holder.itemView.isSelected = size == selectedSize
        holder.itemView.setOnClickListener { onSizeSelectedListener?.invoke(size) }
    }

    companion object {
        private const val TYPE_SIZE = 0
        private const val TYPE_SIZE_GUIDE = 1
    }
}
