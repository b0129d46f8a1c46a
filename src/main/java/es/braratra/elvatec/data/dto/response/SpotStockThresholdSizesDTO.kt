package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Spot with the texts shown next to a size for each stock level.
 */
data class SpotStockThresholdSizesDTO(
    @SerializedName("lowText")
    var lowText: String? = null,
    @SerializedName("mediumText")
    var mediumText: String? = null,
    @SerializedName("highText")
    var highText: String? = null,
    @SerializedName("avaliableText")
    var availableText: String? = null,
    @SerializedName("noneText")
    var noneText: String? = null
)
