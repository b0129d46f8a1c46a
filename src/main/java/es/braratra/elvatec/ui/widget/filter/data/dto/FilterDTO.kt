/*
 * Gson wrapper that holds the filter configuration found under the "filters" key.
 */
package es.braratra.elvatec.ui.widget.filter.data.dto

import com.google.gson.annotations.SerializedName

data class FilterDTO (@SerializedName("filters") val filters: FilterResponseDTO)
