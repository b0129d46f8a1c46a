package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A term the search engine suggests instead of the one searched, with its hits.
 */
data class SuggestionDTO(
    @SerializedName("suggestion")
    var suggestion: String? = null,
    @SerializedName("numFound")
    var numFound: Int? = null,
    @SerializedName("docs")
    var docs: List<DocDTO>? = null
)
