package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.PhoneDTO

/**
 * Body of the social log-in call: the social network's token, the user's phone and SMS code when
 * asked for, and the network ("W" WeChat, ...).
 */
data class SocialLoginRequestDTO(
    @SerializedName("token")
    val token: String?,
    @SerializedName("phone")
    val phone: PhoneDTO?,
    @SerializedName("smsCode")
    val smsCode: String?,
    @SerializedName("socialNetwork")
    val socialNetwork: String?
)
