package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * A new password: with the current one (a signed-in user) or with the hash of the recovery link,
 * and the captcha's text where the server asks for one.
 */
data class ChangePasswordRequestDTO(
    @SerializedName("oldPassword") val oldPassword: String?,
    @SerializedName("hash") val hash: String?,
    @SerializedName("newPassword") val newPassword: String?,
    @SerializedName("captcha") val captcha: String?
)
