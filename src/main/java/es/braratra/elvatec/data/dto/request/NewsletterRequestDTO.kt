package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * A newsletter subscription (accept true) or unsubscription of an e-mail, for a section, from an
 * origin.
 */
data class NewsletterRequestDTO(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("accept")
    var accept: Boolean? = null,
    @SerializedName("section")
    var section: String? = null,
    @SerializedName("origin")
    var origin: NewsletterOriginDTO? = null
)
