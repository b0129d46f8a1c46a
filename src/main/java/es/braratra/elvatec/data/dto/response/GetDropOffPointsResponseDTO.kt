/*
 * Gson fills dropOffPoints from the JSON key dropoffInfoList, not a matching name.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class GetDropOffPointsResponseDTO(
    @SerializedName("dropoffInfoList")
    val dropOffPoints: List<DropOffPointDTO>
)
