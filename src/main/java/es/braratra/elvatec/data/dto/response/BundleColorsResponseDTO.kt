/*
 * Wraps the colors list that Gson reads from the JSON key colors.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

import es.braratra.elvatec.data.dto.`object`.ColorDTO

class BundleColorsResponseDTO(
    @SerializedName("colors")
    val colors: List<ColorDTO>
)
