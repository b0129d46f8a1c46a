/*
 * Tells DiffUtil how two widget lists differ. Items match when their type is equal, and only image
 * widgets can keep the same contents, when both have the same url. Every other matched pair is
 * reported as changed and rebound.
 */
package es.braratra.elvatec.ui.product.adapter

import androidx.recyclerview.widget.DiffUtil
import es.braratra.elvatec.inditexextensions.view.checkIndex
import es.braratra.elvatec.ui.product.view.widgets.BaseProductDetailWidget
import es.braratra.elvatec.ui.product.view.widgets.ProductDetailImageWidget

class ProductDetailWidgetDiffUtil(var newList: List<BaseProductDetailWidget>, var oldList: List<BaseProductDetailWidget>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Out-of-range positions on either side count as different items.
        return oldList.checkIndex(oldItemPosition) && newList.checkIndex(newItemPosition) && oldList[oldItemPosition].type == newList[newItemPosition].type;

    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Reads the old list into newItem and the new list into oldItem; since the checks below
        // are symmetric, the result is the same either way.
        val newItem = oldList[oldItemPosition]
        val oldItem = newList[newItemPosition]

        // image widgets are compared by url
        if (oldItem is ProductDetailImageWidget && newItem is ProductDetailImageWidget) {
            return oldItem.url == newItem.url
        }

        // other widgets are treated as changed
        return false;
    }
}
