package es.braratra.elvatec.ui.product.view.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent

/**
 * When data are changed in adapter holder should set them again calling bindViewHolder.
 */

abstract class ProductDetailWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holders in this package leave this empty and set their data during construction instead.
     */
    abstract fun bindViewHolder(widget: BaseProductDetailWidget)
    abstract fun setOnClickListener(onWidgetDetailClick: (event: ProductDetailWidgetClickEvent) -> Unit)

}
