package es.braratra.elvatec.ui.widget.filter.widgets.sort

import es.braratra.elvatec.ui.widget.filter.util.SortType

/**
 * A row of the sort filter: an order and whether it is the one chosen.
 */
data class SelectableSortType(val sortType: SortType, val isSelected: Boolean)
