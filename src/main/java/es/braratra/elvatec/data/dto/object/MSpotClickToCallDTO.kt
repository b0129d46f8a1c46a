package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Click-to-call text of one country, keyed by language code.
 */
data class MSpotClickToCallDTO(
    @SerializedName("country")
    var country: String = "",
    @SerializedName("textInfo")
    var textInfo: Map<String, String>? = null
)
