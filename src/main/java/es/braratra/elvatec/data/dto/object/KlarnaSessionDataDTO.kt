package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A Klarna payment session: its id and the client token the Klarna view starts with.
 */
data class KlarnaSessionDataDTO(
    @SerializedName("sessionId")
    var sessionId: String? = null,
    @SerializedName("clientToken")
    var clientToken: String? = null
)
