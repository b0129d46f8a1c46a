package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A trending search term.
 */
data class TopTrendDTO(
    @SerializedName("title")
    var title: String? = null
)
