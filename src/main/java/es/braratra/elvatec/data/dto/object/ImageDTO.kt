package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A product picture: the path it is served from, its timestamp, the ids of its auxiliary
 * pictures, its types and the styles it exists in.
 */
data class ImageDTO(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @SerializedName("aux")
    var aux: List<String>? = null,
    @SerializedName("type")
    var type: List<String>? = null,
    @SerializedName("style")
    var style: List<String>? = null
)
