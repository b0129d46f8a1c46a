/*
 * The spot's JSON nests three levels: spots, each holding a list of texts, each holding one text
 * string.
 */
package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The "more information" spot: blocks of texts.
 */
data class MSpotMoreInfoDTO(
    @SerializedName("spots")
    val spots: List<MSpotMoreInfoItemDTO> = emptyList()
) {
    /**
     * texts and text are nullable, so readers must handle a missing list or string.
     */
    data class MSpotMoreInfoItemDTO(
        @SerializedName("texts")
        var texts: List<MSpotMoreInfoTextDTO>? = null
    )

    data class MSpotMoreInfoTextDTO(
        @SerializedName("text")
        var text: String? = null
    )
}
