/*
 * Provides a product filter widget that lists size attributes grouped by size type, with a button
 * that switches between showing the first group and showing all groups. createViewHolder builds
 * the inner holder and keeps it so that cleanFilters can reach it. The holder gets this group's
 * attributes from filterManager, sorts them by size type order, groups them and passes the map to
 * SizeByProductTypeAdapter. bindViewHolder and button clicks then call setUpExpand, which swaps
 * the adapter's data between one group and the whole map. Filtering of products is delegated to
 * DefaultFilter with this widget's attribute.
 */
package es.braratra.elvatec.ui.widget.filter.widgets

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.SizeType
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexextensions.view.firstOrNull
import es.braratra.elvatec.ui.widget.filter.adapter.SizeByProductTypeAdapter
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.util.getNameById
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter

class SizeByProductTypeFilterView(attributeBO: AttributeBO) : BaseFilterWidget(attributeBO) {

    companion object {
        /**
         * Number of size groups shown while collapsed; the expand button appears only when there
         * are more groups than this.
         */
        private const val NUM_FILTERS_WHEN_COLLAPSE = 1
    }

    /*****************************************************
     *
     * Vars.
     *
     */

    var holder : SizeByProductTypeViewHolder? = null

    /*****************************************************
     *
     * BaseFilterWidget implementation.
     *
     */

    override fun createViewHolder(view: View): SizeByProductTypeViewHolder {
        // The holder is stored as a side effect; until this runs, holder is null and cleanFilters
        // does nothing.
        return SizeByProductTypeViewHolder(view).also { holder = it }
    }

    override fun getLayoutResource(): Int {
        return R.layout.row_filter_size_by_product_type_preview
    }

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

    /*****************************************************
     *
     * Inner class.
     *
     */

    inner class SizeByProductTypeViewHolder(itemView: View) : FilterWidgetViewHolder(itemView) {

        /*****************************************************
         *
         * Vars.
         *
         */

        @BindView(R.id.product_filter__label__title)
        lateinit var titleView: TextView

        @BindView(R.id.product_filter__recycler__filters)
        lateinit var recycler: RecyclerView

        @BindView(R.id.product_filter__btn__expand)
        lateinit var expandBtn: ImageButton

        /**
         * Keyed by size type in sorted order, because groupBy keeps the order in which keys first
         * appear.
         */
        var data : Map<SizeType, List<AttributeBO>> = emptyMap()
        var adapter : SizeByProductTypeAdapter? = null
        /**
         * Starts collapsed and is changed only by btnExpandClick.
         */
        var isExpanded = false

        /*****************************************************
         *
         * Init.
         *
         */

        init {
            ButterKnife.bind(this, itemView)

            val attributeList = filterManager.getAttributeListByGroup(attributeBO)
            // sortBy is stable, so attributes of the same size type keep their relative order, and
            // attributes with no size type sort first.
            if(attributeList.size > 1) attributeList.sortBy { it.sizeType?.order }
            data = attributeList.groupBy { it.sizeType }

            // The adapter starts with the full map, and setUpExpand narrows it when collapsed.
            adapter = SizeByProductTypeAdapter(data, attributeBO)
            recycler.adapter = adapter
        }

        /*****************************************************
         *
         * SizeByProductTypeViewHolder implementation.
         *
         */

        override fun cleanFilters() {
            // Only redraws the list; data and the expansion state are left unchanged.
            recycler.adapter?.notifyDataSetChanged()
        }

        fun setUpExpand(expand: Boolean) {
            // The button shows only while collapsed with more than one group; for example, three
            // groups show it when collapsed and hide it after one tap.
            expandBtn.visibility = if(!isExpanded && data.size > NUM_FILTERS_WHEN_COLLAPSE) View.VISIBLE else View.GONE
            // When collapsed only the first size group is shown
            if(!expand && data.size > NUM_FILTERS_WHEN_COLLAPSE) {
                val groupAttributeList = data.firstOrNull()
                groupAttributeList?.let {
                    // Wraps the first entry in a one-entry map, so size types A, B and C collapse
                    // to just A.
                    val groupMap = hashMapOf(Pair(groupAttributeList.key, groupAttributeList.value))
                    adapter?.data = groupMap
                }
            } else {
                adapter?.data = data
            }
            // Redraws after every assignment of the adapter data, whichever branch ran.
            recycler.adapter?.notifyDataSetChanged()
        }

        @OnClick(R.id.product_filter__btn__expand)
        fun btnExpandClick() {
            // Toggled first so setUpExpand receives the new state.
            isExpanded = !isExpanded
            setUpExpand(isExpanded)
        }

        override fun bindViewHolder() {
            titleView.text = attributeBO.getNameById()
            // Reapplies the stored state on each bind, so a rebound row keeps its expanded or
            // collapsed view.
            setUpExpand(isExpanded)
        }

    }
}
