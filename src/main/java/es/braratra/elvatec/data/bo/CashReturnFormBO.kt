/*
 * Immutable cash-return form data, with only middleName defaulting to null.
 */
package es.braratra.elvatec.data.bo

data class CashReturnFormBO(

	val firstName: String?,

	val lastName: String?,

	val returnMethodFormBO: ReturnMethodFormBO?,

	val middleName: String? = null,

	val associatedPaymentMethod: Int?,

	val documentNumber: String?
)
