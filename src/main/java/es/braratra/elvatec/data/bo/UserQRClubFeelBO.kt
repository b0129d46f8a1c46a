package es.braratra.elvatec.data.bo

/**
 * What the club QR code is asked for: the user's e-mail and the function the code is for.
 */
data class UserQRClubFeelBO(
    val email: String?,
    val functionality: String?
)
