package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.dto.response.PlacesAutocompleteDetailDTO

/**
 * A place chosen from the address search: its address as one line and its coordinates.
 */
class PlacesAutocompleteDetailBO(
    val placeId: String?,
    val name: String?,
    val formattedAddress: String?,
    val lat: Double?,
    val lng: Double?
) {
    constructor(dto: PlacesAutocompleteDetailDTO) : this(
        dto.result?.place_id,
        dto.result?.name,
        dto.result?.formattedAddress,
        dto.result?.geometry?.location?.lat,
        dto.result?.geometry?.location?.lng
    )
}
