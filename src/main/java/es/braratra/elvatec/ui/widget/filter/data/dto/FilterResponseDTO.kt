/*
 * Filter configuration with the default settings and an optional list of typed entries, which may
 * be absent.
 */
package es.braratra.elvatec.ui.widget.filter.data.dto

import com.google.gson.annotations.SerializedName

data class FilterResponseDTO (@SerializedName("default") val default: FilterDefaultDTO,
                              @SerializedName("types") val types: List<FilterTypesDTO>?)
