package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A Naver user's profile.
 */
data class UserDataNaverResponseDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("profile_image")
    var profileImage: String? = null,
    @SerializedName("age")
    var age: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("birthday")
    var birthday: String? = null
)
