package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Body of the loyalty-club code call: the user's e-mail and the functionality the code is for.
 */
data class UserQRClubFeelDTO(
    @SerializedName("email")
    val email: String?,
    @SerializedName("functionality")
    val functionality: String?
)
