/*
 * Holds a list of Group values; equality compares the whole list.
 */
package es.braratra.elvatec.dataobject.countrygroup.dto

data class CountryAgrupationDTO(
	val groups: List<Group>
)
