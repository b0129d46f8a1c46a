package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of a call-back request: the order it is about, the language to speak and the phone to call.
 */
data class ClickToCallRequestDTO(
    @SerializedName("orderNumber")
    var orderNumber: String? = null,
    @SerializedName("languageCode")
    var languageCode: String? = null,
    @SerializedName("phone")
    var phone: String? = null
)
