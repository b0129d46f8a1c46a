/*
 * Shows a product's colors in a nested RecyclerView on the product detail screen. The widget
 * passes its colors and reference to a holder it creates. That holder stores the click callback
 * from the base class and, on bind, attaches a ColorSelectorViewAdapter. Each color the adapter
 * selects becomes an OnColorClick event tagged TYPE_MORE_COLORS, whatever type the widget was
 * built with.
 */
package es.braratra.elvatec.ui.product.view.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent
import es.braratra.elvatec.ui.widget.colorSizeSelectorView.ColorSelectorViewAdapter

class MoreColorsWidget(
        val colors: List<ColorBO>,
        private val reference: String,
        type: String,
        order: Int,
        onWidgetDetailClick: ((clickEvent: ProductDetailWidgetClickEvent) -> Unit)
) : BaseProductDetailWidget(order, type, onWidgetDetailClick) {

    /**
     * The holder gets the colors and reference when it is created, so binding does not read them
     * from the widget argument.
     */
    override fun createViewHolder(view: View): ProductDetailWidgetViewHolder = MoreColorViewHolder(view, reference, colors)

    override fun getLayoutResource(): Int = R.layout.widget_more_colors

    class MoreColorViewHolder(
            itemView: View,
            private val reference: String,
            private val colors: List<ColorBO>
    ) : ProductDetailWidgetViewHolder(itemView) {
        @BindView(R.id.color_widget__recycler__colors)
        lateinit var recyclerView: RecyclerView

        /**
         * Starts as a no-op, so a selection made before setOnClickListener runs sends no event.
         */
        private var onWidgetDetailClick: ((clickEvent: ProductDetailWidgetClickEvent) -> Unit) = {}

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun setOnClickListener(onWidgetDetailClick: (clickEvent: ProductDetailWidgetClickEvent) -> Unit) {
            this.onWidgetDetailClick = onWidgetDetailClick
        }

        /**
         * A new adapter is built on each bind and replaces the previous one. The widget argument
         * is not used.
         */
        override fun bindViewHolder(widget: BaseProductDetailWidget) {
            recyclerView.adapter = ColorSelectorViewAdapter(colors, reference,
                    null, true, this::onColorSelected)
        }

        /**
         * Passes on the selected color and its position in the color list unchanged.
         */
        private fun onColorSelected(colorBO: ColorBO, position: Int) {
            onWidgetDetailClick.invoke(ProductDetailWidgetClickEvent.OnColorClick(
                    colorBO,
                    position,
                    BaseProductDetailWidget.TYPE_MORE_COLORS))
        }
    }
}
