package es.braratra.elvatec.data.dto.request

/**
 * the Id and description of the place where the newsletter promo are shown.
 */
data class NewsletterOriginDTO(
    val id: Int,
    val description: String
)
