package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * A gift card as the user types it: its number and CCV, the activation code (to activate it) and
 * the captcha answered.
 */
data class GiftCardRequestDTO(
    @SerializedName("num")
    var num: String? = null,
    @SerializedName("ccv")
    var ccv: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("captcha")
    var captcha: String? = null,
    @SerializedName("captchaValueId")
    var captchaValueId: String? = null
)
