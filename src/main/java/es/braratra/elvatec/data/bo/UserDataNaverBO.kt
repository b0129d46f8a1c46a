package es.braratra.elvatec.data.bo

/**
 * The Naver profile of the user signing in.
 */
data class UserDataNaverBO(
    val id: String?,
    val nickName: String?,
    val profileImage: String?,
    val age: String?,
    val gender: String?,
    val email: String?,
    val name: String?,
    val birthDate: String?
)
