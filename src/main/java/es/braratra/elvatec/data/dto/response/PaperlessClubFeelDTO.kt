package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Body of the call that turns paper tickets off (isTicketless true) or on.
 */
data class PaperlessClubFeelDTO(
    @SerializedName("isTicketless")
    val isTicketless: Boolean?
)
