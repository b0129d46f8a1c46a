package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.MSpotItemDTO

/**
 * Answer of the spot call: the spots asked for.
 */
data class MSpotResponseDTO(
    @SerializedName("spots")
    var spots: List<MSpotItemDTO>? = null
)
