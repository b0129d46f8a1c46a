/*
 * A group with a Long id and a name, holding its CountryAgrupation entries.
 */
package es.braratra.elvatec.dataobject.countrygroup.dto

data class Group(
	val id: Long,
	val name: String,
	val xagrupations: List<CountryAgrupation>
)
