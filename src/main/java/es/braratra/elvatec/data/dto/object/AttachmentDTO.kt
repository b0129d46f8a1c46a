package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * An attachment of a category or a tag: a file or a value with its type.
 */
data class AttachmentDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("path")
    var path: String? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @SerializedName("codes")
    var codes: String? = null
)
