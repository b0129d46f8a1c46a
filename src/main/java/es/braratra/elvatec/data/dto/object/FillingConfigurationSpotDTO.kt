package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A spot setting of the fillings offered with a product quality: the quality, the countries that
 * offer them and the filling products (part numbers).
 */
data class FillingConfigurationSpotDTO(
    @SerializedName("quality")
    var quality: String? = null,
    @SerializedName("countries")
    var countries: List<String>? = null,
    @SerializedName("mocacos")
    var mocacos: List<String>? = null
)
