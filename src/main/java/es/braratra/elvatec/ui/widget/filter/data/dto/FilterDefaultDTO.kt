/*
 * Default filter settings: a fallback type id and, for each filter type id, ordered attribute
 * groups.
 */
package es.braratra.elvatec.ui.widget.filter.data.dto

import com.google.gson.annotations.SerializedName

data class FilterDefaultDTO (@SerializedName("type") val type: Int,
                             @SerializedName("ordering") val ordering: Map<String, List<XFilterDTO>>)
