/*
 * Holds the contact e-mail, possibly null, that RefundDTO sends as contactDetail.
 */
package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

data class ContactDetailDTO(
    @SerializedName("email")
    val email: String?
)
