package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Result part of a search-engine answer: the number of hits, the documents found, the facets,
 * spelling suggestions and the tagging urls for analytics.
 */
data class ContentDTO(
    @SerializedName("numFound")
    var numFound: Int? = null,
    @SerializedName("docs")
    var docs: List<DocDTO>? = null,
    @SerializedName("facets")
    var facets: List<FacetDTO>? = null,
    @SerializedName("suggestions")
    var suggestions: List<SuggestionDTO>? = null,
    @SerializedName("ebTagging")
    var ebTagging: EbTaggingDTO? = null
)
