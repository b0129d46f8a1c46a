package es.braratra.elvatec.ui.widget.filter.adapter

import es.braratra.elvatec.data.bo.AttributeBO

/**
 * The values of a collapsible filter row as chips, in a row or, expanded, in a grid
 * (useGridLayout).
 */
class HorizontalFlexFilterAdapter(data: List<AttributeBO>, val useGridLayout: Boolean) : FilterValueChipAdapter(data)
