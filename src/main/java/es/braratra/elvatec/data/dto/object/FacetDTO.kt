package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A facet of a search: its identifier, the shown value and the number of hits under it.
 */
data class FacetDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("count")
    var count: Int? = null
)
