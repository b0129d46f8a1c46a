/*
 * Shows an attribute group's values in a RecyclerView wrapped by FlexboxLayoutManager and filters
 * products for that group. The group with id "APP_SIZETYPEFILTER" filters by size through
 * ProductSizeFilter. Every other group uses DefaultFilter, for both the preview and the final
 * result. The widget keeps the holder it creates so that cleanFilters can forward to it.
 */
package es.braratra.elvatec.ui.widget.filter.widgets

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.flexbox.FlexboxLayoutManager

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.widget.filter.adapter.SimpleTextBoldSelectedAdapter
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.util.getNameById
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter
import es.braratra.elvatec.ui.widget.filter.util.ProductSizeFilter

class SimpleTextBoldSelectedFilterView(groupAttribute: AttributeBO) : BaseFilterWidget(groupAttribute) {

    private var holder: SimpleTextBoldSelectedViewHolder? = null

    override fun getLayoutResource(): Int = R.layout.row_filter_group_simple_text_bold_selected

    /**
     * Preview and final filtering give the same result, since the non-size branch simply calls
     * filterProducts.
     */
    override fun previewFilterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return if(attributeBO.id == "APP_SIZETYPEFILTER") {
            ProductSizeFilter.filterBySize(products, attributeBO)
        } else filterProducts(products)
    }

    override fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return if(attributeBO.id == "APP_SIZETYPEFILTER") {
            ProductSizeFilter.filterBySize(products, attributeBO)
        } else DefaultFilter.filterByDefault(products, attributeBO)
    }

    /**
     * Saves the holder so later cleanFilters calls can reach it.
     */
    override fun createViewHolder(view: View): FilterWidgetViewHolder {
        holder = SimpleTextBoldSelectedViewHolder(view)
        return holder as SimpleTextBoldSelectedViewHolder
    }

    /**
     * Does nothing until createViewHolder has run.
     */
    override fun cleanFilters() {
        holder?.cleanFilters()
    }

    override fun filtersHaveBeenApplied() {

    }

    inner class SimpleTextBoldSelectedViewHolder(itemView: View) : FilterWidgetViewHolder(itemView) {
        @BindView(R.id.simple_text_bold_filter__list__filter_values)
        lateinit var listFilterValues: RecyclerView
        @BindView(R.id.simple_text_bold_filter__label__title)
        lateinit var name: TextView

        override fun bindViewHolder() {
            // Views are bound here, not in the constructor, so the lateinit fields must not be
            // read before bindViewHolder.
            ButterKnife.bind(this, itemView)
            name.text = attributeBO.getNameById()
            listFilterValues.layoutManager = FlexboxLayoutManager(listFilterValues.context)
            // A new adapter is built on every bind from the group's current attribute list.
            listFilterValues.adapter = SimpleTextBoldSelectedAdapter(attributeBO, filterManager.getAttributeListByGroup((attributeBO)))
        }

        override fun cleanFilters() {
            // Only asks the adapter to redraw every row; this method itself changes no selection.
            listFilterValues.adapter?.notifyDataSetChanged()
        }
    }
}
