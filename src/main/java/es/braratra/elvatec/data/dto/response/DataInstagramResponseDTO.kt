package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Instagram token call: the access token and the user it belongs to.
 */
data class DataInstagramResponseDTO(
    @SerializedName("access_token")
    var accessToken: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("user_name")
    var userName: String? = null
)
