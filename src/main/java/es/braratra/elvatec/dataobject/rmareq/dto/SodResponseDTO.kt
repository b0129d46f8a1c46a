package es.braratra.elvatec.dataobject.rmareq.dto

import com.google.gson.annotations.SerializedName

/**
 * The user's return requests.
 */
data class SodResponseDTO(
    @SerializedName("sods")
    var sods: List<SodDTO> = emptyList()
)
