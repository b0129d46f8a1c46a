/*
 * Gson reads the nested location object found under the geometry key.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class PlacesAutocompleteDetailGeometryDTO(
    @SerializedName("location") val location: PlacesAutocompleteDetailLocationDTO
)
