/*
 * Plain type and value string pair; either one may be null.
 */
package es.braratra.elvatec.data.dto.response

data class TypeValueDTO (
        val type: String?,
        val value: String?
)
