/*
 * Converts pickup drop points from the server into business objects, one at a time or as a list; a
 * null list gives an empty one.
 */
package es.braratra.elvatec.data.mapper

import android.location.Location
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.dto.response.DropPointDTO

object DropPointMapper {

    @JvmStatic
    fun dtoToBo(dto: DropPointDTO): DropPointBO = DropPointBO().apply {
        id = dto.id
        name = dto.name
        carrier = dto.carrier
        provider = dto.provider
        networkTypeDesc = dto.networkTypeDesc
        // A missing address-line list becomes an empty mutable one.
        addressLines = dto.addressLines.orEmpty().toMutableList()
        city = dto.city
        state = dto.state
        zipCode = dto.zipCode
        countryCode = dto.countryCode
        openingHours = dto.openingHours
        // A point gets a location only when it has both latitude and longitude. With either one
        // missing, the field keeps whatever a new DropPointBO has.
        if (dto.latitude != null && dto.longitude != null) {
            // The Location object is built only to hold the two coordinates.
            location = Location("").apply {
                latitude = dto.latitude!!
                longitude = dto.longitude!!
            }
        }
    }

    @JvmStatic
    fun dtoListToBoList(dtos: List<DropPointDTO>?): List<DropPointBO> = dtos.orEmpty().map(::dtoToBo)
}
