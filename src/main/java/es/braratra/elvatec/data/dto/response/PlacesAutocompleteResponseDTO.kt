/*
 * Gson response model for a places autocomplete call, holding the list of predictions.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class PlacesAutocompleteResponseDTO(
        @SerializedName("predictions")
        val predictions: List<PlacesAutocompletePredictionsItemDTO>
)
