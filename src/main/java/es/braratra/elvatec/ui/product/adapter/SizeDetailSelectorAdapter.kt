/*
 * Lists size names in rows of R.layout.row_size_detail_selector and marks the label whose name
 * equals sizeSelected. Because selection goes by name, two sizes that share a name are both
 * marked.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeDimensionBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

/**
 * The sizes whose measures the product's information shows, side by side; the size whose
 * measures show is selected.
 */
class SizeDetailSelectorAdapter(sizes: List<SizeDimensionBO>) :
    RecyclerBaseAdapter<SizeDimensionBO, SizeDetailSelectorAdapter.SizeViewHolder>(sizes) {

    /**
     * The name of the size selected.
     */
    var sizeSelected: String? = null
        set(value) {
            field = value
            // Every row is rebound because the adapter keeps no position for either the old or the
            // new selected row.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): SizeViewHolder =
        SizeViewHolder(layoutInflater.inflate(R.layout.row_size_detail_selector, parent, false))

    override fun bindViewHolder(holder: SizeViewHolder, item: SizeDimensionBO, position: Int) {
        holder.name.text = item.sizeName
        // The selected state goes on the label, not on the row. A null sizeSelected marks no named
        // size.
        holder.name.isSelected = item.sizeName == sizeSelected
    }

    class SizeViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<SizeDimensionBO>(itemView) {
        val name: TextView = itemView.findViewById(R.id.row_size_detail_selector__label__name)
    }
}
