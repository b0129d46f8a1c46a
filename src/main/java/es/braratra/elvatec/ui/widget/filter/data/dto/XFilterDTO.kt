package es.braratra.elvatec.ui.widget.filter.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A titled group of filter values in the ordering of the filter configuration spot: the values'
 * names in their order.
 */
data class XFilterDTO(@SerializedName("title") val title: String,
                      @SerializedName("order") val order: List<String>?)
