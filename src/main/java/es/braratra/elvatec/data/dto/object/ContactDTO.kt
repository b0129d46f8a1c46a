package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A question to customer service: who asks (name, e-mail, phone and its country), about what
 * (topic, subject) and the message; the privacy policy must be accepted.
 */
data class ContactDTO(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("topic") val topic: String?,
    @SerializedName("subject") val subject: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("privacyPolicy") val privacyPolicy: Boolean
)
