package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Naver profile call: a result code, a message and the user's profile.
 */
data class DataNaverResponseDTO(
    @SerializedName("resultcode")
    var resultCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("response")
    var response: UserDataNaverResponseDTO? = null
)
