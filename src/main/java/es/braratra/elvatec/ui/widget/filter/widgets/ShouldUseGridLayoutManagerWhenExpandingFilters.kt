@file:JvmName("ShouldUseGridLayoutManagerWhenExpandingFiltersKt")

package es.braratra.elvatec.ui.widget.filter.widgets

import es.braratra.elvatec.R
import es.braratra.elvatec.util.ResourceUtil

/**
 * Whether an expanded collapsible filter row lays its values out in a grid (rather than a flow).
 */
fun ShouldUseGridLayoutManagerWhenExpandingFilters(): Boolean =
    ResourceUtil.getBoolean(R.bool.filter_should_use_grid_layout_manager_when_expanding)
