package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The user's newsletter subscription: its state, null when there is none.
 */
data class NewsletterStateDTO(
    @SerializedName("state")
    var state: String? = null
)
