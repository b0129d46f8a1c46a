package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * A product of a Meccano tracking event, by its part number (model, quality, colour and size).
 */
data class MocacocaDTO(
    @SerializedName("tmocacoca")
    val mocacoca: String?,
    @SerializedName("size")
    val size: String? = null,
    @SerializedName("quantity")
    val quantity: Int? = null
)
