/*
 * Address field with Google components and a validate value, all nullable.
 */
package es.braratra.elvatec.data.dto.response

data class AddressValidationComponentDTO(
    val addressField: String?,
    val googleComponents: List<TypeValueDTO>?,
    val validate: String?
)
