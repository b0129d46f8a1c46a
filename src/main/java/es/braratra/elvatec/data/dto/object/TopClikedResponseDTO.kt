package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Answer of the top-clicked products call: the most clicked documents.
 */
data class TopClikedResponseDTO(
    @SerializedName("topclicked")
    var topClikedDTO: ContentDTO? = ContentDTO()
)
