package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The loyalty-club code to show as a QR code.
 */
data class QRClubFeelDTO(
    @SerializedName("code")
    var code: String? = null
)
