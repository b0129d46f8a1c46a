/*
 * Reads two cached spot values once at construction and parses them into the attribute-ordering
 * and category-to-type configurations. The first method picks a filter type from the current
 * category, falling back to the default type, and gives each filter widget a sort index through
 * setOrder. The second method rewrites each type's attribute list in place into titled groups
 * taken from the default ordering. Neither method reorders or replaces its input when the
 * configuration it needs is null.
 */
package es.braratra.elvatec.ui.widget.filter.manager

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.IFilterWidget
import es.braratra.elvatec.ui.widget.filter.data.dto.CategoryFilterDTO
import es.braratra.elvatec.ui.widget.filter.data.dto.FilterDTO
import es.braratra.elvatec.ui.widget.filter.data.dto.FilterTypesDTO
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil

class FilterSortBySpotManager {
    /**
     * Nullable; both methods check it before use, and only the second method can run when the
     * category configuration is null.
     */
    private var filterAttributesSortOrder: FilterDTO?
    private var filterCategorySortOrder: CategoryFilterDTO?
    private val otherFilterTitle = "other_filters"

    /**
     * The configuration is read only here, so later cache changes are not seen by this instance.
     */
    init {
        val mSpotsManager = DIManager.appComponent.mSpotsManager
        val filtersConf = mSpotsManager.getSpotsCacheValueFromCacheKey(ResourceUtil.getString(R.string.mspot__filter_conf))
        val attributesOrderConf = mSpotsManager.getSpotsCacheValueFromCacheKey(ResourceUtil.getString(R.string.mspot__filter_order_category_conf))
        filterAttributesSortOrder = mSpotsManager.parseValue(filtersConf, FilterDTO::class.java)
        filterCategorySortOrder = mSpotsManager.parseValue(attributesOrderConf, CategoryFilterDTO::class.java)
    }

    /**
     * Sets an order on each widget but leaves the list order unchanged. It does nothing if either
     * configuration is null or the chosen type has no attributeTypes.
     */
    fun applySortOrderToFilterCategories(currentCategory: CategoryBO?, filterCategoriesList: List<IFilterWidget>) {
        val categorySortOrderConfig = filterCategorySortOrder
        val filterAttributesSortOrderConfig = filterAttributesSortOrder
        if (categorySortOrderConfig != null && filterAttributesSortOrderConfig != null) {
            val requestedFilters: Int = filterAttributesSortOrderConfig.filters.default.type
            val categoryKey = currentCategory?.key
            // Only the first map in categories is consulted. For example, if category key "X" maps
            // to filterType 3, type 3 is used; with no category, no key or no mapping, the default
            // type is used.
            val typeFilterId = categoryKey?.let { categorySortOrderConfig.categories.getOrNull(0)?.get(it) }?.filterType ?: requestedFilters
            val filteredType: FilterTypesDTO? = filterAttributesSortOrderConfig.filters.types?.firstOrNull { it.id == typeFilterId }
            // This copy keeps the caller's list intact; whatever remains after the loop is the set
            // of widgets without a configured position.
            val unorderedFilters = filterCategoriesList.toMutableList()
            val filteredTypeAttributesTypes = filteredType?.attributeTypes
            filteredTypeAttributesTypes?.let {filtersOrderSpot ->
                val iterator = unorderedFilters.iterator()
                while (iterator.hasNext()) {
                    val filter = iterator.next()
                    // The sort filter gets -1 so it comes before every configured index, which
                    // start at 0.
                    if("SORTFILTER".equals(filter.attributeBO.id, ignoreCase = true)) {
                        (filter as? BaseFilterWidget)?.setOrder(-1)
                        iterator.remove()
                    } else if(filter.attributeBO?.id != null) {
                        // A widget's position in attributeTypes becomes its order. For example,
                        // with ["color","size"], a "size" widget gets 1.
                        val index = filtersOrderSpot.indexOfFirst { state ->
                            state == filter.attributeBO.id
                        }
                        if(index >= 0) {
                            (filter as BaseFilterWidget).setOrder(index)
                            iterator.remove()
                        }
                    }
                }
                if (unorderedFilters.isNotEmpty()) {
                    // Leftover widgets are sorted by id and placed after the configured ones. For
                    // example, with two configured types, leftovers "brand" and "fit" get 2 and 3.
                    unorderedFilters.sortWith(Comparator { filter1, filter2 -> filter1.attributeBO.id.compareTo(filter2.attributeBO.id) })
                    unorderedFilters.forEachIndexed { index, filter -> (filter as BaseFilterWidget).setOrder(filtersOrderSpot.size + index) }
                }
            }
        }
    }


    /**
     * Matches each ordering key to an AttributeBO id in the map and replaces that key's value with
     * a regrouped list.
     */
    fun applySortOrderToFilterCategories(typeAttributesMap: MutableMap<AttributeBO, List<AttributeBO>>) {
        val filterSortBy = filterAttributesSortOrder?.filters ?: return
        val filterTypes = typeAttributesMap.keys
        val orderedSpotFilterMap = filterSortBy.default?.ordering ?: return
        orderedSpotFilterMap.entries.forEach { (filterTypeId, filterOrderGroup) ->
            val filterType = filterTypes.firstOrNull { filter -> filter.id == filterTypeId } ?: return@forEach
            // Attributes are removed as groups claim them, so each one lands in at most one group
            // and the rest form the "other" group.
            val filterAttributesList = typeAttributesMap[filterType]?.toMutableList() ?: return@forEach
            val orderedFilterAttributes = mutableListOf<AttributeBO>()
            filterOrderGroup.forEach { group ->
                val groupedAttributes = mutableListOf<AttributeBO>()
                // Matching is by name and takes the first hit. Names with no matching attribute
                // are ignored.
                group.order?.forEach { filterName ->
                    filterAttributesList.firstOrNull { attribute -> attribute.name == filterName }?.let { attribute ->
                        filterAttributesList.remove(attribute)
                        groupedAttributes.add(attribute)
                    }
                }
                // A FILTER_HEADER entry precedes the group only if the group matched something and
                // has a title.
                if (groupedAttributes.isNotEmpty() && group.title.isNotEmpty()) {
                    val titleAttribute = AttributeBO(ProductUtils.getAttributeEqualsLogic())
                    titleAttribute.id = "FILTER_HEADER"
                    titleAttribute.name = group.title
                    titleAttribute.value = group.title
                    orderedFilterAttributes.add(titleAttribute)
                }
                orderedFilterAttributes.addAll(groupedAttributes)
            }
            // For example, if the groups claim red and blue and green is left over, the result is
            // [header, red, blue, other_filters header, green].
            if (orderedFilterAttributes.isNotEmpty() && filterAttributesList.isNotEmpty()) {
                val otherFilterTitleAttribute = AttributeBO(ProductUtils.getAttributeEqualsLogic())
                otherFilterTitleAttribute.id = "FILTER_HEADER"
                otherFilterTitleAttribute.name = otherFilterTitle
                otherFilterTitleAttribute.value = otherFilterTitle
                orderedFilterAttributes.add(otherFilterTitleAttribute)
                orderedFilterAttributes.addAll(filterAttributesList)
            }
            if(orderedFilterAttributes.isNotEmpty()) {
                typeAttributesMap[filterType] = orderedFilterAttributes
            } else {
                // If no group matched anything, the attributes are kept and sorted by value
                // instead.
                filterAttributesList.sortWith(Comparator { attr1, attr2 -> attr1.value.compareTo(attr2.value) })
                typeAttributesMap[filterType] = filterAttributesList
            }
        }
    }
}
