/*
 * Shows product detail widgets in a RecyclerView, each widget creating and binding its own view
 * holder. Each position is its own view type, so onCreateViewHolder receives the position and asks
 * that widget for its holder. updateData replaces the list and uses ProductDetailWidgetDiffUtil to
 * send only the differences.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.inditexextensions.view.checkIndex
import es.braratra.elvatec.ui.product.view.widgets.BaseProductDetailWidget
import es.braratra.elvatec.ui.product.view.widgets.ProductDetailWidgetViewHolder

class ProductDetailWidgetAdapter(private val widgets: ArrayList<BaseProductDetailWidget>) :
    RecyclerView.Adapter<ProductDetailWidgetViewHolder>() {

    /**
     * Separate list from the constructor argument; only this list is read for display and changed
     * by updateData.
     */
    private val data = ArrayList<BaseProductDetailWidget>()

    init {
        data.addAll(widgets.toList())
    }

    fun getItem(position: Int) : BaseProductDetailWidget? =
        if(data.checkIndex(position)) data[position] else null

    /**
     * Because the type equals the position, holders are never shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ProductDetailWidgetViewHolder =
            data[position].createViewHolder(parent)

    override fun onBindViewHolder(holder: ProductDetailWidgetViewHolder, position: Int) {
        // An out-of-range position leaves the holder unbound.
        if(data.checkIndex(position)) {
            val item = data[position]
            holder.bindViewHolder(item)
        }
    }

    override fun getItemCount(): Int = data.size
    fun getWidgets(): ArrayList<BaseProductDetailWidget> {
        return widgets
    }

    /**
     * Update data and notify diff util
     */
    fun updateData(widgets: ArrayList<BaseProductDetailWidget>) {
        // Snapshot taken before clear, since clearing data would otherwise empty the old list used
        // for the diff.
        val oldList = data.toList()

        data.clear()
        data.addAll(widgets.toList())

        // The new list is passed first, matching the callback's constructor order.
        val diffResult = DiffUtil.calculateDiff(ProductDetailWidgetDiffUtil(data, oldList))
        diffResult.dispatchUpdatesTo(this)
    }
}
