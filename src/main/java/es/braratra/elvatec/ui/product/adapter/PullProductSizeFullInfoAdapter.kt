/*
 * Lists product sizes below a header row and shows each size's stock state. getContentItemViewType
 * gives a size whose name matches sizeSelected its own layout. The view type marked as the header
 * gets the header layout, and every other type gets the normal row. Binding writes the size name,
 * adds an out-of-stock text when there is no stock, shows the low-stock label and back-soon icon,
 * and gives the final row a gradient.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ResourceUtil

/**
 * Adapter to show product sizes.
 *
 */
class PullProductSizeFullInfoAdapter(data: List<SizeBO>) : RecyclerBaseAdapter<SizeBO, PullProductSizeFullInfoAdapter.ProductSizeViewHolder>(data) {

    private var sizeSelected = ""

    init {
        // Turns on the base adapter's header row.
        enableHeader(true)
    }

    /**
     * The match ignores case, so "m" matches a sizeSelected of "M". A null item or null name gives
     * NORMAL.
     */
    override fun getContentItemViewType(position: Int): Int =
            if (sizeSelected.equals(getItem(position)?.name, ignoreCase = true)) SELECTED else NORMAL

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ProductSizeViewHolder {
        val view = when (viewType) {
            SELECTED -> layoutInflater.inflate(R.layout.row_detail_size_selected_pull, parent, false)
            // header view type
            45784 -> layoutInflater.inflate(R.layout.row_detail_size_header_pull, parent, false)
            else -> layoutInflater.inflate(R.layout.row_detail_size_pull, parent, false)
        }
        return ProductSizeViewHolder(view)
    }


    override fun bindViewHolder(holder: ProductSizeViewHolder, item: SizeBO?, position: Int) {

        item?.let {

            // Example: size "M" without stock shows "M - " followed by the out-of-stock string.
            val size = if (it.hasStock())
                it.name
            else
                it.name + " - " + ResourceUtil.getString(R.string.out_of_stock)
            holder.size?.text = size

            // The low-stock label is shown or hidden on every bind, so a reused row does not keep
            // the previous size's state.
            holder.lastSizes.setVisible(it.hasLowStock())

            // Sizes without stock get the dimmer color.
            holder.size?.setTextColor(ResourceUtil.getColor(if (it.hasStock()) R.color.semi_black else R.color.symbol_more_less_pull_detail))

            // The back-soon icon appears only when the size has no stock and is either back soon
            // or coming soon.
            val comingSoon = it.isBackSoon() || it.isComingSoon()
            holder.backsoon.setVisible(!it.hasStock() && comingSoon)
        }

        // Only the last adapter position gets the gradient. Every other row is reset to
        // transparent, because a reused holder may have been the last row before.
        if (position + 1 == itemCount) {
            holder.itemView.background = ResourceUtil.getDrawable(R.drawable.shape_gradient_first_row_size)
        } else {
            holder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent))
        }
    }


    inner class ProductSizeViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<SizeBO>(itemView) {

        @BindView(R.id.product_detail_size_row)
        @JvmField
        var size: TextView? = null

        @BindView(R.id.row_detail_size__label__last_sizes)
        @JvmField
        var lastSizes: TextView? = null

        @BindView(R.id.product_detail_size_backsoon)
        @JvmField
        var backsoon: ImageView? = null


        init {
            ButterKnife.bind(this, itemView)
        }

    }

    companion object {
        private const val SELECTED: Int = 1
        private const val NORMAL: Int = 2
    }
}
