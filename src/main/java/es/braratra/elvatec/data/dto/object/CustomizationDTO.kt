package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A text printed on a cart line: its area, typography and colour (ids of the store's
 * customization config) and the text.
 */
data class CustomizationDTO(
    @SerializedName("dataType")
    var dataType: String? = null,
    @SerializedName("areaId")
    var areaId: Int? = null,
    @SerializedName("typographyId")
    var typographyId: Int? = null,
    @SerializedName("colorId")
    var colorId: Int? = null,
    @SerializedName("text")
    var text: String? = null
)
