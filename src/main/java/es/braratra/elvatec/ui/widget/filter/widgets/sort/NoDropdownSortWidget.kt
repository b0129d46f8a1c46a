/*
 * Plugs the sort option list into the modular filter framework as a BaseFilterWidget.
 * createViewHolder keeps the holder so cleanFilters can reach it. Binding shows the manager's
 * applied sort type and sends taps into filterManager.selectedSortType. filterProducts then sorts
 * by that selected type, while previews return products unsorted.
 */
package es.braratra.elvatec.ui.widget.filter.widgets.sort

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import es.braratra.elvatec.ui.widget.filter.util.SortType

class NoDropdownSortWidget(attributeBO: AttributeBO) : BaseFilterWidget(attributeBO) {
    /**
     * Null until createViewHolder runs, so cleanFilters does nothing before then.
     */
    private var holder: NoDropdownSortRowViewHolder? = null


    override fun getLayoutResource(): Int {
        return R.layout.row_sort_group_no_dropdown
    }


    override fun createViewHolder(view: View): FilterWidgetViewHolder {
        holder = NoDropdownSortRowViewHolder(view)

        return holder as NoDropdownSortRowViewHolder
    }

    override fun filtersHaveBeenApplied() {

    }

    override fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        var products = products
        // Without a manager, the products come back in their incoming order.
        filterManager?.let {
            products = it.sortProducts(it.selectedSortType, products)
        }

        return products
    }

    override fun previewFilterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return products
    }

    override fun cleanFilters() {
        holder?.cleanFilters()
    }

    internal inner class NoDropdownSortRowViewHolder(itemView: View) : FilterWidgetViewHolder(itemView) {

        @BindView(R.id.row_sort_group__view__sort_no_dropdown)
        lateinit var sortFilterView: NoDropdownSortFilterView


        init {
            ButterKnife.bind(this, itemView)
        }

        override fun bindViewHolder() {
            val filterManager: ModularFilterManager = filterManager


            // A null appliedSortType is ignored by the view, so the row marked earlier stays.
            sortFilterView.setSelectSortType(filterManager.appliedSortType)
            sortFilterView.setSortTypeSelectionListener(object : NoDropdownSortFilterView.SortTypeSelectionListener {
                override fun onSelectedSortType(sortType: SortType) {
                    // The manager is looked up when the tap happens, not captured when the view is
                    // bound.
                    val filterManager: ModularFilterManager = this@NoDropdownSortWidget.filterManager
                    filterManager.selectedSortType = sortType
                }
            })
        }

        override fun cleanFilters() {
            val filterManager: ModularFilterManager = filterManager
            // Re-marks whatever the manager holds as selected instead of calling cleanSort, so the
            // shown row follows the manager's state.
            sortFilterView.setSelectSortType(filterManager.selectedSortType)
        }
    }


}
