/*
 * Renders one collapsible filter group as a row with a title, an arrow icon and a horizontally
 * scrolling list of the group's values, and filters products through DefaultFilter for that group.
 * The view holder is created through createViewHolder and kept in holder, so cleanFilters only
 * reaches the row once a holder exists. When the row is clicked, the listener receives
 * setUpFilterValuesList and animateIcon as callbacks. Each callback takes the layout manager that
 * the listener picks. The list is then rebuilt with that manager and the arrow is switched and
 * animated to match.
 */
package es.braratra.elvatec.ui.widget.filter.widgets

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.flexbox.FlexboxLayoutManager

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.widget.filter.adapter.HorizontalFlexFilterAdapter
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.util.getNameById
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter
import es.braratra.elvatec.util.filterOutNoValueAttribute
import es.braratra.elvatec.util.FilterUtils

class BaseCollapseFilterView(groupAttribute: AttributeBO) : BaseFilterWidget(groupAttribute) {
    private var holder: BaseCollapseViewHolder? = null
    /**
     * Computed once, on first read, and reused for every later expand or collapse.
     */
    private val shouldUseGridLayoutManagerWhenExpandingFilters: Boolean by lazy { ShouldUseGridLayoutManagerWhenExpandingFilters() }

    companion object {
        private const val SIZE: String = "size"
        private const val FEATURES: String = "features"

        private const val TWO_COLUMNS: Int = 2
        private const val THREE_COLUMNS: Int = 3
        private const val FOUR_COLUMNS: Int = 4
    }

    /**
     * A preview uses the same filtering as the real filter, so preview counts match what gets
     * applied.
     */
    override fun previewFilterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return filterProducts(products)
    }

    override fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return DefaultFilter.filterByDefault(products, attributeBO)
    }

    override fun filtersHaveBeenApplied() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.row_filter_group_collapse
    }

    override fun createViewHolder(view: View): FilterWidgetViewHolder {
        // Kept so that cleanFilters can reach the bound row. Before this call, holder is null and
        // cleanFilters does nothing.
        holder = BaseCollapseViewHolder(view)
        return holder!!
    }

    override fun cleanFilters() {
        holder?.cleanFilters()
    }

    inner class BaseCollapseViewHolder(itemView: View) : FilterWidgetViewHolder(itemView) {

        @BindView(R.id.collapse_filter__list__filter_values)
        lateinit var filterValuesList: RecyclerView
        @BindView(R.id.collapse_filter__label__title)
        lateinit var nameLabel: TextView
        @BindView(R.id.collapse_filter__img__arrow)
        lateinit var arrowImg: ImageView

        override fun bindViewHolder() {
            ButterKnife.bind(this, itemView)
            //Set up the text
            nameLabel.text = attributeBO.getNameById()
            // Set up the layout manager
            filterValuesList.layoutManager = LinearLayoutManager(filterValuesList.context, RecyclerView.HORIZONTAL, false)

            // The group's values are looked up again on every bind, and values without data are
            // dropped by filterOutNoValueAttribute.
            val attributeListByGroup = filterManager.getAttributeListByGroup(attributeBO)
            val filteredAttributeList = filterOutNoValueAttribute(attributeListByGroup)
            // Set up the adapter with all data
            filterValuesList.adapter = HorizontalFlexFilterAdapter(filteredAttributeList, false)
            // Passing method references lets the listener choose a layout manager and then call
            // back into this holder with it.
            itemView.setOnClickListener { listener.onFilterBySectionClick(this, this@BaseCollapseFilterView, ::setUpFilterValuesList, ::animateIcon) }
        }

        override fun cleanFilters() {
            // Only redraws the existing rows. The adapter's data is not rebuilt.
            filterValuesList.adapter?.notifyDataSetChanged()
        }

        internal fun setUpFilterValuesList(layoutManager: RecyclerView.LayoutManager) {
            // The adapter flag is false when the incoming manager is Flexbox or Grid. Otherwise it
            // takes the lazy flag. The manager change below always receives the lazy flag itself.
            val filterValuesListLayoutManager =
                    if (layoutManager is FlexboxLayoutManager || layoutManager is GridLayoutManager) false
                    else shouldUseGridLayoutManagerWhenExpandingFilters

            filterValuesList.layoutManager = FilterUtils.changeLayoutManager(filterValuesList.context, layoutManager, getSpanCount(),
                    shouldUseGridLayoutManagerWhenExpandingFilters)
            val attributeListByGroup = filterManager.getAttributeListByGroup(attributeBO)
            val filteredAttributeList = filterOutNoValueAttribute(attributeListByGroup)
            // Set up the adapter with all data
            filterValuesList.adapter = HorizontalFlexFilterAdapter(filteredAttributeList, filterValuesListLayoutManager)
        }

        /**
         * The attribute value picks the span count: "size" gives 4, "features" gives 3, and any
         * other value, such as "color", gives 2.
         */
        private fun getSpanCount() = when(attributeBO.value) {
            SIZE -> FOUR_COLUMNS
            FEATURES -> THREE_COLUMNS
            else -> TWO_COLUMNS
        }

        internal fun animateIcon(layoutManager: RecyclerView.LayoutManager) {
            // A Flexbox or Grid manager counts as opening and shows the down-to-up arrow. Any
            // other manager shows the up-to-down arrow.
            changeDrawableFromState(layoutManager is FlexboxLayoutManager || layoutManager is GridLayoutManager)
            val drawable = arrowImg.drawable

            // Only animated drawables are started. A static drawable is simply swapped.
            if (drawable is Animatable) {
                (drawable as Animatable).start()
            }
        }

        private fun changeDrawableFromState(isOpening: Boolean) {
            arrowImg.setImageResource(if (isOpening) openIcon else collapseIcon)
        }

        private val collapseIcon: Int
            @DrawableRes get() {
                return R.drawable.ic_arrow_up_to_down
            }

        private val openIcon: Int
            @DrawableRes get() {
                return R.drawable.ic_arrow_down_to_up
            }
    }
}
