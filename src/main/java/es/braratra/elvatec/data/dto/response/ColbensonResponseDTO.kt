package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.ContentDTO
import es.braratra.elvatec.data.dto.`object`.DirectDTO
import es.braratra.elvatec.data.dto.`object`.TopTrendDTO

/**
 * Answer of the search engine: the content found, the trending terms and, for a query that names
 * a page, the direct links.
 */
data class ColbensonResponseDTO(
    @SerializedName("content")
    var content: ContentDTO? = null,
    @SerializedName("topTrends")
    var topTrends: List<TopTrendDTO>? = null,
    @SerializedName("direct")
    var direct: List<DirectDTO> = emptyList()
)
