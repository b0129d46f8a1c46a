/*
 * Gson-mapped list of maps from category key to that category's filter type entry.
 */
package es.braratra.elvatec.ui.widget.filter.data.dto

import com.google.gson.annotations.SerializedName

data class CategoryFilterDTO (@SerializedName("categories") val categories: List<Map<String, CategoryFilterTypeDTO>>)
