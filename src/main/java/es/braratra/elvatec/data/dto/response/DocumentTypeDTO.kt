package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * An identity document type: the code sent and its name.
 */
data class DocumentTypeDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("regex")
    var regex: String? = null
)
