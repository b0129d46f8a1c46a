/*
 * Copies the contact form into the DTO sent to the server, field by field, without checking or
 * changing any value.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.ContactBO
import es.braratra.elvatec.data.dto.`object`.ContactDTO

/**
 * The contact form's question as the server takes it.
 */
object ContactMapper {

    @JvmStatic
    fun boToDTO(contact: ContactBO): ContactDTO = ContactDTO(
            firstName = contact.firstName,
            lastName = contact.lastName,
            email = contact.email,
            country = contact.country,
            phone = contact.phone,
            topic = contact.topic,
            subject = contact.subject,
            message = contact.message,
            privacyPolicy = contact.privacyPolicy
    )
}
