package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A kind of relation and the most products it gives.
 */
data class RelatedProductsTypeDTO(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("max")
    var max: Int? = null
)
