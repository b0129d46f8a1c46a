/*
 * WeChat user profile that Gson reads, mapping lowercase keys such as openid and unionid to these
 * properties; sex is kept as a string.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class DataWeChatUserInfoResponseDTO(
    @SerializedName("openid") val openId: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("sex") val sex: String,
    @SerializedName("province") val province: String,
    @SerializedName("city") val city: String,
    @SerializedName("country") val country: String,
    @SerializedName("unionid") val unionid: String
)
