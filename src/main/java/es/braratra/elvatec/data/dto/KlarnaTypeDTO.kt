package es.braratra.elvatec.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of the Klarna session and authorise calls: the Klarna payment type.
 */
data class KlarnaTypeDTO(
    @SerializedName("type")
    val type: String?
)
