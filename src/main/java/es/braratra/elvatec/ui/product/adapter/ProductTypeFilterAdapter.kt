/*
 * Shows product-type attributes as tags, with one position highlighted at a time. lastSelected
 * holds the highlighted position, and binding styles each row as selected or unselected by
 * comparing its position with that value. A click reports the row's item to the listener, moves
 * lastSelected to the clicked position and refreshes only the old and new rows.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ResourceUtil

class ProductTypeFilterAdapter(val data: List<AttributeBO>, val listener: ProductTypeClick) : RecyclerBaseAdapter<AttributeBO, ProductTypeFilterAdapter.ProductTypeHolder>(data) {

    /**
     * Starts at 0, so the first tag is highlighted before any click.
     */
    var lastSelected: Int = 0

    interface ProductTypeClick {
        fun onProductTypeFilterClick(attributeBO: AttributeBO)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ProductTypeHolder {
        return ProductTypeHolder(layoutInflater.inflate(R.layout.row_subcategory, parent, false))
    }

    override fun bindViewHolder(holder: ProductTypeHolder, item: AttributeBO?, position: Int) {
        item?.let {

            holder.titleLabel.text = item.value
            // A null item gets neither text nor styling. Both branches set background and color
            // because holders are reused for other positions.
            if (lastSelected == position) {
                holder.titleLabel.background = ResourceUtil.getDrawable(R.drawable.bg_subcategory_select)
                holder.titleLabel.setTextColor(ResourceUtil.getColor(R.color.black))
            } else {
                holder.titleLabel.background = ResourceUtil.getDrawable(R.drawable.bg_subcategory_unselect)
                holder.titleLabel.setTextColor(ResourceUtil.getColor(R.color.gray_unselected))
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    inner class ProductTypeHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<AttributeBO>(itemView) {

        @BindView(com.quaravo.ecommerce.uterque.R.id.row_subcategory_tag)
        lateinit var titleLabel: TextView

        override fun onClick(productTypeView: View) {
            super.onClick(productTypeView)
            // The listener is told about the item before the highlight moves.
            listener.onProductTypeFilterClick(item)
            // The old position is kept so that its row can be redrawn as unselected.
            val prev = lastSelected
            // adapterPosition is NO_POSITION (-1) when the holder is no longer bound. In that case
            // no row stays highlighted.
            lastSelected = adapterPosition
            // The prev >= 0 check skips the refresh when the earlier click left lastSelected at
            // NO_POSITION.
            if (prev >= 0 && prev != RecyclerView.NO_POSITION)
                notifyItemChanged(prev)
            if (lastSelected != RecyclerView.NO_POSITION)
                notifyItemChanged(lastSelected)
        }

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
