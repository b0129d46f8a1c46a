package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A spot holding one plain message.
 */
data class MSpotMessageDTO(
    @SerializedName("message")
    var message: String = ""
)
