package es.braratra.elvatec.ui.widget.filter.manager

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.product.controller.ProductBundleComparatorAvailabilityDate
import es.braratra.elvatec.ui.product.controller.ProductBundleComparatorPercentDiscount
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.IFilterWidget
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter
import es.braratra.elvatec.ui.widget.filter.util.SortType
import es.braratra.elvatec.ui.widget.filter.widgets.ColorCircleFilterView
import es.braratra.elvatec.ui.widget.filter.widgets.DefaultFilterView
import es.braratra.elvatec.ui.widget.filter.widgets.NoDropDownPriceRangeFilterView
import es.braratra.elvatec.ui.widget.filter.widgets.SimpleTextBoldSelectedFilterView
import es.braratra.elvatec.ui.widget.filter.widgets.sort.NoDropdownSortWidget
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.Callback
import javax.inject.Inject

/**
 * The filters of the product grid. The groups (colour, size, price range, the products' attribute
 * types and the sort) and their values are taken from the products of the grid (loadFilters); the
 * values chosen in the filter panel are the selected ones until they are applied. Every instance
 * works on the same state, so the panel, its rows and the grid agree.
 */
class ModularFilterManager @Inject constructor() {

    companion object {
        const val SORT_GROUP_ID = "SORTFILTER"

        private val groups = mutableListOf<AttributeBO>()
        private val valuesByGroup = LinkedHashMap<String, MutableList<AttributeBO>>()
        private val selected = mutableListOf<AttributeBO>()
        private val applied = mutableListOf<AttributeBO>()
        private val widgets = mutableListOf<IFilterWidget>()
        private val onLoadedFiltersListeners = mutableListOf<Callback>()
        private val onSelectedFiltersListeners = mutableListOf<Callback>()
        private var selectedSort: SortType? = SortType.NONE
        private var appliedSort: SortType? = SortType.NONE
        private var category: CategoryBO? = null
        private var priceFilterSetted = false

        /**
         * A price of the product data (minor units) as a float price, e.g. 1990 with 2 decimals
         * gives 19.9.
         */
        @JvmStatic
        fun toFloatPrice(minorUnits: Float): Float =
            DIManager.getAppComponent().formatManager.getFloatPrice(minorUnits.toInt()) ?: minorUnits
    }

    val filtersGroup: List<AttributeBO>
        get() = groups.toList()

    val filterWidgetList: List<IFilterWidget>?
        get() = widgets.toList()

    var currentCategory: CategoryBO?
        get() = category
        set(value) {
            category = value
        }

    var selectedSortType: SortType?
        get() = selectedSort
        set(value) {
            selectedSort = value
        }

    val appliedSortType: SortType?
        get() = appliedSort

    var isPriceFilterSetted: Boolean
        get() = priceFilterSetted
        set(value) {
            priceFilterSetted = value
        }

    /**
     * Builds the groups and values from the products and the widgets of the filter panel, then
     * tells the listeners. Choices whose value is still offered are kept.
     */
    fun loadFilters(products: List<ProductBundleBO>, currentCategory: CategoryBO?) {
        category = currentCategory
        groups.clear()
        valuesByGroup.clear()

        addGroup(DefaultFilter.GROUP_COLOR, "color", products.flatMap { it.productDetail?.colors.orEmpty() }
            .mapNotNull { it.name }.distinct())
        addGroup(DefaultFilter.GROUP_SIZE, "size", products.flatMap { it.productDetail?.colors.orEmpty() }
            .flatMap { it.sizes.orEmpty() }.mapNotNull { it.name }.distinct())
        addGroup(DefaultFilter.GROUP_PRICE_RANGE, "price", products.flatMap { it.productDetail?.colors.orEmpty() }
            .flatMap { it.sizes.orEmpty() }.mapNotNull { it.price?.toFloatOrNull()?.toInt()?.toString() }.distinct())
        products.flatMap { it.attributes.orEmpty() }
            .filter { !it.type.isNullOrEmpty() && !it.value.isNullOrEmpty() }
            .groupBy { it.type }
            .forEach { (type, attributes) -> addAttributeGroup(type, attributes) }

        selected.retainAll { isOffered(it) || isPriceRange(it) }
        applied.retainAll { isOffered(it) || isPriceRange(it) }

        widgets.clear()
        widgets.addAll(createWidgets())
        onLoadedFiltersListeners.toList().forEach { it.call() }
    }

    private fun addGroup(id: String, name: String, values: List<String>) {
        if (values.isEmpty()) return
        val group = AttributeBO(id, name).apply { this.name = name }
        groups.add(group)
        valuesByGroup[id] = values.map { value ->
            AttributeBO(ProductUtils.getAttributeEqualsLogic()).apply {
                this.id = id + value
                this.name = value
                this.value = value
                this.type = id
                this.groupFilter = group
            }
        }.toMutableList()
    }

    private fun addAttributeGroup(type: String, attributes: List<AttributeBO>) {
        val group = AttributeBO(type, type).apply { name = type }
        groups.add(group)
        valuesByGroup[type] = attributes.distinctBy { it.id ?: it.value }.map { attribute ->
            AttributeBO(ProductUtils.getAttributeEqualsLogic()).apply {
                id = attribute.id
                name = attribute.name ?: attribute.value
                value = attribute.value
                this.type = type
                groupFilter = group
            }
        }.toMutableList()
    }

    private fun isOffered(attribute: AttributeBO): Boolean =
        valuesByGroup[attribute.groupFilter?.id]?.any { same(it, attribute) } == true

    private fun isPriceRange(attribute: AttributeBO): Boolean =
        attribute.groupFilter?.id == DefaultFilter.GROUP_PRICE_RANGE

    /**
     * One widget per group, in the order of the groups, the sort first; the spots may reorder
     * them.
     */
    private fun createWidgets(): List<IFilterWidget> {
        val created = mutableListOf<BaseFilterWidget>()
        if (ResourceUtil.getBoolean(R.bool.product_list_filters_show_sort)) {
            created.add(NoDropdownSortWidget(AttributeBO(SORT_GROUP_ID, SORT_GROUP_ID).apply { name = SORT_GROUP_ID }))
        }
        groups.forEach { group ->
            created.add(
                when (group.id) {
                    DefaultFilter.GROUP_COLOR -> ColorCircleFilterView(group)
                    DefaultFilter.GROUP_SIZE -> SimpleTextBoldSelectedFilterView(group)
                    DefaultFilter.GROUP_PRICE_RANGE -> NoDropDownPriceRangeFilterView(group)
                    else -> DefaultFilterView(group)
                }
            )
        }
        created.forEachIndexed { index, widget -> widget.setOrder(index) }
        return created
    }

    fun addOnLoadedFiltersListener(listener: Callback) {
        if (!onLoadedFiltersListeners.contains(listener)) onLoadedFiltersListeners.add(listener)
    }

    fun removeOnLoadedFiltersListener(listener: Callback) {
        onLoadedFiltersListeners.remove(listener)
    }

    /**
     * Hears every change of the chosen values (a row tapped, a range moved).
     */
    fun addOnSelectedFiltersListener(listener: Callback) {
        if (!onSelectedFiltersListeners.contains(listener)) onSelectedFiltersListeners.add(listener)
    }

    fun removeOnSelectedFiltersListener(listener: Callback) {
        onSelectedFiltersListeners.remove(listener)
    }

    fun notifySelectedFiltersChanged() {
        onSelectedFiltersListeners.toList().forEach { it.call() }
    }

    /**
     * The values of the group (empty for an unknown or null group).
     */
    fun getAttributeListByGroup(group: AttributeBO?): MutableList<AttributeBO> =
        valuesByGroup[group?.id]?.toMutableList() ?: mutableListOf()

    fun isFilterSelected(attribute: AttributeBO?): Boolean =
        attribute != null && selected.any { same(it, attribute) }

    fun addSelectedFilter(attribute: AttributeBO?) {
        if (attribute != null && !isFilterSelected(attribute)) selected.add(attribute)
    }

    fun removeSelectedFilter(attribute: AttributeBO) {
        selected.removeAll { same(it, attribute) }
    }

    fun removeAllSelectedFilter(attributes: List<AttributeBO>?) {
        attributes?.forEach { removeSelectedFilter(it) }
    }

    fun getSelectedFiltersByGroup(group: AttributeBO?): List<AttributeBO> =
        if (group == null) emptyList() else selected.filter { it.groupFilter?.id == group.id }

    fun getSelectedFilters(): List<AttributeBO> = selected.toList()

    fun getAppliedFilters(): List<AttributeBO> = applied.toList()

    /**
     * The chosen values and order become the grid's.
     */
    fun applyFilters() {
        applied.clear()
        applied.addAll(selected)
        appliedSort = selectedSort
        widgets.forEach { it.filtersHaveBeenApplied() }
    }

    /**
     * Drops the choices not applied yet.
     */
    fun restoreSelectedFilters() {
        selected.clear()
        selected.addAll(applied)
        selectedSort = appliedSort
    }

    /**
     * Drops every choice and order, applied or not.
     */
    fun cleanFilters() {
        selected.clear()
        applied.clear()
        selectedSort = SortType.NONE
        appliedSort = SortType.NONE
        priceFilterSetted = false
        widgets.forEach { it.cleanFilters() }
    }

    fun isAnyFilterSelectedOnGrid(): Boolean = applied.isNotEmpty()

    fun getSelectedFiltersCount(): Int = applied.size

    /**
     * Drops the product type choices (XTYPEFILTER).
     */
    fun cleanNonProductTypeNotFilters() {
        selected.removeAll { it.type == "XTYPEFILTER" }
    }

    fun applySelectedXTypeFilters() {
        applyFilters()
    }

    /**
     * Drops the product feature choices (XCATFILTER).
     */
    fun cleanNonXCatTypeNotFilters() {
        selected.removeAll { it.type == "XCATFILTER" }
    }

    fun applySelectedXCatFilters() {
        applyFilters()
    }

    /**
     * The products that pass every group's choices, in the chosen order.
     */
    fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        var filtered = products
        groups.forEach { group ->
            filtered = DefaultFilter.filterBy(filtered, group, getSelectedFiltersByGroup(group))
        }
        return sortProducts(selectedSort, filtered).toMutableList()
    }

    /**
     * A copy of the products in the order: newest first, by price, or by discount; NONE and null
     * keep the order.
     */
    fun sortProducts(sortType: SortType?, products: List<ProductBundleBO>): List<ProductBundleBO> =
        when (sortType) {
            SortType.NEWEST -> products.sortedWith(ProductBundleComparatorAvailabilityDate())
            SortType.PRICE_ASC -> products.sortedBy { minPrice(it) }
            SortType.PRICE_DESC -> products.sortedByDescending { minPrice(it) }
            SortType.DISCOUNT -> products.sortedWith(ProductBundleComparatorPercentDiscount())
            else -> products.toList()
        }

    private fun minPrice(product: ProductBundleBO): Float =
        product.productDetail?.colors.orEmpty().flatMap { it.sizes.orEmpty() }
            .mapNotNull { it.price?.toFloatOrNull() }.minOrNull() ?: Float.MAX_VALUE

    private fun same(a: AttributeBO, b: AttributeBO): Boolean =
        a.groupFilter?.id == b.groupFilter?.id && a.id == b.id && a.value == b.value
}
