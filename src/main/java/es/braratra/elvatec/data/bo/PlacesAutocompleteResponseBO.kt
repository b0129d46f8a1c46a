package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.dto.response.PlacesAutocompletePredictionsItemDTO
import es.braratra.elvatec.data.dto.response.PlacesAutocompleteResponseDTO

/**
 * The places the address search suggests for what the user typed.
 */
class PlacesAutocompleteResponseBO(
    val predictions: List<PlacesAutocompletePredictionsItemDTO>?
) {
    constructor(dto: PlacesAutocompleteResponseDTO) : this(dto.predictions)
}
