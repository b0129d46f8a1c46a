package es.braratra.elvatec.ui.widget.filter.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The filter type id a category uses, in the category filter configuration spot.
 */
data class CategoryFilterTypeDTO(@SerializedName("filterType") val filterType: Int)
