/*
 * Base for the widgets of the product detail screen. Each subclass supplies a layout and a view
 * holder, and the public createViewHolder inflates that layout, builds the holder and installs the
 * click callback. Widgets sort by their order value through Comparable, and the TYPE constants are
 * string tags for the type field.
 */
package es.braratra.elvatec.ui.product.view.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent

abstract class BaseProductDetailWidget(
        private var order: Int = 0,
        val type: String,
        private val onWidgetDetailClick: ((clickEvent: ProductDetailWidgetClickEvent) -> Unit)
) : Comparable<BaseProductDetailWidget> {

    companion object {
        const val TYPE_LOOK = "TYPE_LOOK"
        const val TYPE_MECCANO_RELATED = "TYPE_MECCANO_RELATED"
        const val TYPE_MORE_COLORS = "TYPE_MORE_COLORS"
        const val TYPE_LAST_VIEW = "TYPE_LAST_VIEW"
        const val TYPE_RELATED = "TYPE_RELATED"
        const val TYPE_IMAGE = "TYPE_IMAGE"
        const val TYPE_PRODUCT_INFO = "TYPE_PRODUCT_INFO"
    }

    /**
     * The view is inflated without attaching to the parent, passed to the subclass factory, and
     * then given the callback, so every holder has its listener before it is returned.
     */
    fun createViewHolder(parent: ViewGroup): ProductDetailWidgetViewHolder =
            LayoutInflater.from(parent.context)
                    .inflate(getLayoutResource(), parent, false)
                    .let { createViewHolder(it) }
                    .apply { setOnClickListener(onWidgetDetailClick) }

    /**
     * Sorting is ascending by order; for example, order 1 comes before order 3, and equal orders
     * compare as 0.
     */
    override fun compareTo(other: BaseProductDetailWidget): Int =
            order.compareTo(other.order)

    protected abstract fun createViewHolder(view: View): ProductDetailWidgetViewHolder

    protected abstract fun getLayoutResource(): Int
}
