package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Body of the call that records whether the user shares their data with the loyalty club.
 */
data class AcceptShowClubFeelDTO(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("accept")
    var accept: Boolean? = null
)
