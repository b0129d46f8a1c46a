package es.braratra.elvatec.data.bo

/**
 * The reply of the Naver sign-in profile call.
 */
data class DataNaverBO(
    val resultCode: String?,
    val message: String?,
    val response: UserDataNaverBO?
)
