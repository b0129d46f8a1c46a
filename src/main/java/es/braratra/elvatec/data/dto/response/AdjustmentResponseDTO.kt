package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.AdjustmentCartDTO

/**
 * The adjustments of an order after changing its payments.
 */
data class AdjustmentResponseDTO(
    @SerializedName("adjustments")
    var adjustments: List<AdjustmentCartDTO>? = null
)
