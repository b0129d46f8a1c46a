package es.braratra.elvatec.ui.common.location

/**
 * An address found for a place: its first line (street and number), its city, its province and
 * its zip code.
 */
data class LocationData(
        val firstLine: String?,
        val city: String?,
        val province: String?,
        val zipCode: String?
)
