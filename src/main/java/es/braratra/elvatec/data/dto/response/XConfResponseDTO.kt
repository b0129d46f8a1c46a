package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The remote configuration of a store: (key, value) pairs.
 */
data class XConfResponseDTO(
    @SerializedName("configurations")
    var configurations: List<XConfDTO>? = null
)

data class XConfDTO(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null
)
