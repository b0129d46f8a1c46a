package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the private sales show to the user (1) or not (0).
 */
data class ShowPrivateSaleDTO(
    @SerializedName("showPrivateSales")
    var showPrivateSales: Int? = null
)
