/*
 * Top-level detail response, from which Gson reads the result object and the status string.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class PlacesAutocompleteDetailDTO(
    @SerializedName("result") val result : PlacesAutocompleteDetailResultDTO,
    @SerializedName("status") val status : String
)
