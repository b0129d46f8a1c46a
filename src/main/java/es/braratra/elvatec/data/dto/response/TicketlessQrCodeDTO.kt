package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The code of the user's ticketless card.
 */
class TicketlessQrCodeDTO(@SerializedName("code") val code: String?)
