package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * The e-mail (or phone logon) of the account whose password is forgotten.
 */
data class RecoverPasswordRequestDTO(
    @SerializedName("email") val email: String?
)
