/*
 * Gson fills the formatted address, place ID, name and geometry, and the place_id property keeps
 * its snake_case JSON name.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class PlacesAutocompleteDetailResultDTO(
    @SerializedName("formatted_address") val formattedAddress: String ,
    @SerializedName("place_id") val place_id: String ,
    @SerializedName("name") val name: String ,
    @SerializedName("geometry") val geometry : PlacesAutocompleteDetailGeometryDTO
)
