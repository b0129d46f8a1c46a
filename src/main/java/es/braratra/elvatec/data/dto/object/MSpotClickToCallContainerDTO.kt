package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Click-to-call spot: one entry per country.
 */
data class MSpotClickToCallContainerDTO(
    @SerializedName("clickToCall")
    var clickToCallObject: List<MSpotClickToCallDTO>? = null
)
