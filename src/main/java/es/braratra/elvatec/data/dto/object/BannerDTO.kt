package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Banner data a product's long description holds as JSON: its image path and whether it takes
 * two grid cells.
 */
data class BannerDTO(
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("double")
    var double: Boolean? = null
)
