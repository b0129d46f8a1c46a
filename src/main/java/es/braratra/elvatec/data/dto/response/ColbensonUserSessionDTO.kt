package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The search engine's tracking user: the ids its analytics calls carry.
 */
data class ColbensonUserSessionDTO(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("sessionId")
    var sessionId: String? = null
)
