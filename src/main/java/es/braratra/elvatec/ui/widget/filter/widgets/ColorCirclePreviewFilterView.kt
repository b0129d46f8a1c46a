/*
 * A filter widget that shows an attribute group's colors as circles in a six-column grid,
 * collapsed to the first five until expanded. Filtering and preview filtering go through
 * DefaultFilter with the widget's attribute. The holder's adapter calls back into these, and also
 * into the no-products and apply-and-dismiss hooks. createViewHolder stores the holder so
 * cleanFilters can reach it; before that call, cleanFilters does nothing.
 */
package es.braratra.elvatec.ui.widget.filter.widgets

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.widget.filter.adapter.ColorCircleAdapter
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter
import es.braratra.elvatec.ui.widget.filter.util.FilterColorUrlImageGenerator
import es.braratra.elvatec.ui.widget.filter.util.getNameById

class ColorCirclePreviewFilterView(
        attributeBO: AttributeBO?,
        private val filterColorUrlImageGenerator: FilterColorUrlImageGenerator)
    : BaseFilterWidget(attributeBO) {

    /**
     * Null until createViewHolder runs.
     */
    var holder: ColorCircleFilterViewHolder? = null

    override fun cleanFilters() {
        holder?.cleanFilters()
    }

    override fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return DefaultFilter.filterByDefault(products, attributeBO)
    }

    override fun previewFilterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return DefaultFilter.previewFilterByDefault(products, attributeBO)
    }

    override fun filtersHaveBeenApplied() {

    }

    override fun getLayoutResource(): Int = R.layout.row_filter_circular_color_preview

    override fun createViewHolder(view: View): ColorCircleFilterViewHolder {
        val viewHolder = ColorCircleFilterViewHolder(view)
        holder = viewHolder
        return viewHolder
    }

    inner class ColorCircleFilterViewHolder(itemView: View) : FilterWidgetViewHolder(itemView) {

        @BindView(R.id.product_filter__label__title)
        lateinit var titleView: TextView

        @BindView(R.id.product_filter__recycler__filters)
        lateinit var recycler: RecyclerView

        @BindView(R.id.product_filter__btn__expand)
        lateinit var expandBtn: ImageButton

        var isExpanded = false

        /**
         * First read during init, through the adapter, so filterManager must already be usable
         * when the holder is constructed.
         */
        val data by lazy {
            filterManager.getAttributeListByGroup(attributeBO)
        }

        /**
         * Built with the full list; setUpExpand then swaps in the truncated list while the grid is
         * collapsed.
         */
        val adapter : ColorCircleAdapter by lazy {
            ColorCircleAdapter(data, { products ->
                filterProducts(products)
            }, { products ->
                previewFilterProducts(products)
            }, {
                onNoProductsForCurrentFilters()
            }, {
                applyFiltersAndDismissDialog()
            }, filterColorUrlImageGenerator).apply {
                this.attributeFilterManager = this@ColorCirclePreviewFilterView.getFilterManager()
                this.filterBottomSheetDialogListener = this@ColorCirclePreviewFilterView.filterListener
                this.defaultColorsFilter = false
            }
        }

        init {
            // Must run before the recycler is touched, because the lateinit views are only filled
            // by this call.
            ButterKnife.bind(this, itemView)
            recycler.layoutManager = GridLayoutManager(itemView.context, NUM_COLUMNS)
            recycler.adapter = this.adapter
        }

        override fun bindViewHolder() {
            titleView.text = attributeBO.getNameById()
            // Reapplies the stored expand state on every bind, so a reused row shows the list that
            // matches isExpanded.
            setUpExpand(isExpanded)
        }

        override fun cleanFilters() {
            // Only asks the adapter to redraw its rows; no data changes here.
            recycler.adapter?.notifyDataSetChanged()
        }

        @OnClick(R.id.product_filter__btn__expand)
        fun btnExpandClick() {
            isExpanded = isExpanded.not()
            setUpExpand(isExpanded)
        }

        /**
         * Button visibility reads the isExpanded field, while truncation reads the argument; both
         * callers pass isExpanded, so the two agree. With 8 colors collapsed, the button shows and
         * the grid gets 5. Once expanded, the button hides and all 8 show. With 5 or fewer colors,
         * the button stays hidden and the whole list shows.
         */
        fun setUpExpand(expand: Boolean) {
            expandBtn.visibility = if((!this.isExpanded) && (data.size > NUM_FILTERS_WHEN_COLLAPSE)) View.VISIBLE else View.GONE
            val dataToSet = if((!expand) && (data.size > NUM_FILTERS_WHEN_COLLAPSE)) data.take(NUM_FILTERS_WHEN_COLLAPSE) else data
            this.adapter.setData(dataToSet)
            // Redraws the grid after the new list is set.
            cleanFilters()
        }
    }

    companion object {
        private const val NUM_COLUMNS = 6
        /**
         * Five circles fit in the first row of the six-column grid.
         */
        private const val NUM_FILTERS_WHEN_COLLAPSE = 5
    }
}
