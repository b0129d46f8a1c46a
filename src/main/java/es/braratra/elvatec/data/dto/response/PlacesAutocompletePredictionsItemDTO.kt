/*
 * One autocomplete suggestion, where Gson maps the id, description and place_id keys, renaming
 * place_id to placeId.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class PlacesAutocompletePredictionsItemDTO(
    @SerializedName("id") val id: String,
    @SerializedName("description") val description: String,
    @SerializedName("place_id") val placeId: String
)
