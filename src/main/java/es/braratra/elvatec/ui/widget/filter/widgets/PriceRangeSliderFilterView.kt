/*
 * Filters products by price range and gives its row's holder the seek bar and price labels. The
 * widget filters through DefaultFilter with the range values the manager holds for this group. The
 * holder, made by a subclass, binds the views and hears the thumbs. Apply and clean are forwarded
 * to the last holder made.
 */
package es.braratra.elvatec.ui.widget.filter.widgets

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter

/**
 * A price range row: a range bar over the prices of the group (in minor units) whose thumbs choose
 * the range the products' prices must fall in. Subclasses give the row's layout and holder.
 */
abstract class PriceRangeSliderFilterView(attributeBO: AttributeBO) : BaseFilterWidget(attributeBO) {

    /**
     * Null until createViewHolder runs, and until then apply and clean do nothing.
     */
    private var holder: PriceViewHolder? = null

    abstract fun getHolder(view: View): PriceViewHolder

    /**
     * A float price in the slider's units.
     */
    open fun getIntPrice(price: Float): Int = price.toInt()

    override fun createViewHolder(view: View): FilterWidgetViewHolder {
        return getHolder(view).also { holder = it }
    }

    /**
     * A product passes when the price of any of its sizes, converted by toFloatPrice, lies in a
     * chosen range. With no range chosen, every product passes.
     */
    override fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> =
        DefaultFilter.filterByDefault(products, attributeBO)

    override fun previewFilterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> =
        DefaultFilter.previewFilterByDefault(products, attributeBO)

    override fun filtersHaveBeenApplied() {
        holder?.filtersHaveBeenApplied()
    }

    override fun cleanFilters() {
        holder?.cleanFilters()
    }

    /**
     * Inner, so each holder reaches its widget's attribute and state. It listens to the range bar,
     * and subclasses react when the thumbs move.
     */
    abstract inner class PriceViewHolder(itemView: View) : FilterWidgetViewHolder(itemView), OnRangeSeekbarChangeListener {

        @BindView(R.id.product_filter__seekbar__price)
        lateinit var seekbarPrice: CrystalRangeSeekbar

        @JvmField
        @BindView(R.id.product_filter__label__price_from)
        var forPrice: TextView? = null

        @JvmField
        @BindView(R.id.product_filter__label__price_to)
        var toPrice: TextView? = null

        @JvmField
        @BindView(R.id.product_filter__label__price_between)
        var priceBetween: TextView? = null

        init {
            // Binds during construction, so the views are set before the first bindViewHolder. A
            // missing seek bar view makes the bind throw.
            ButterKnife.bind(this, itemView)
        }

        abstract fun setSelectedValuesInSeekBar(minSelected: Int, maxSelected: Int)

        abstract fun updateIndicators(minValue: Int, maxValue: Int)
    }
}
