/*
 * Pairs a newsletter origin id with its description and turns it into the request DTO.
 */
package es.braratra.elvatec.util.newsletter

import es.braratra.elvatec.data.dto.request.NewsletterOriginDTO

data class NewsletterOriginBO(val id: Int, val description: String) {
    fun toDto(): NewsletterOriginDTO {
        return NewsletterOriginDTO(id, description)
    }
}
