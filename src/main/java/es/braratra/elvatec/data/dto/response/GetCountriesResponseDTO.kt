/*
 * Wraps the country list that Gson reads from key countries.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class GetCountriesResponseDTO(
    @SerializedName("countries") val countries: List<CountryResponseDTO>
)
