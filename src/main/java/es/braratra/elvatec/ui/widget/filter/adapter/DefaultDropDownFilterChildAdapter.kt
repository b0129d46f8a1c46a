package es.braratra.elvatec.ui.widget.filter.adapter

import es.braratra.elvatec.data.bo.AttributeBO

/**
 * The values of a default filter row (its group is attributeGroup) as chips.
 */
class DefaultDropDownFilterChildAdapter(val attributeGroup: AttributeBO?, data: List<AttributeBO>) : FilterValueChipAdapter(data)
