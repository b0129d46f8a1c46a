package es.braratra.elvatec.ui.widget.filter.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A filter type of the filter configuration spot: its id and the attribute type ids of its
 * widgets, in their order.
 */
data class FilterTypesDTO(@SerializedName("id") val id: Int,
                          @SerializedName("attributeTypes") val attributeTypes: List<String>?)
