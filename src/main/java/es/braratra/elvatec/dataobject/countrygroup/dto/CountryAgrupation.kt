/*
 * Immutable value pairing a Long id with a name, compared by both.
 */
package es.braratra.elvatec.dataobject.countrygroup.dto

data class CountryAgrupation(
	val id: Long,
	val name: String
)
