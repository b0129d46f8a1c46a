package es.braratra.elvatec.data.dto.request.chinese_phone_login

import com.google.gson.annotations.SerializedName

/**
 * Gson sends logon under the key newLogon and logonConfirm under newLogonConfirm. The property
 * names do not match these keys.
 */
data class UpdatePhoneLogonDTO(
    /** Phone number */
    @SerializedName("newLogon")
    val logon: String,
    @SerializedName("newLogonConfirm")
    val logonConfirm: String,
    /** User input password */
    @SerializedName("password")
    val password: String,
    /** Verification code input by user */
    @SerializedName("code")
    val code: String
)
