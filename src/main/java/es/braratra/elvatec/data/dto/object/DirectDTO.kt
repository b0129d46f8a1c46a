package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A direct link the search engine answers for a query that names a page.
 */
data class DirectDTO(
    @SerializedName("url")
    var url: String = ""
)
