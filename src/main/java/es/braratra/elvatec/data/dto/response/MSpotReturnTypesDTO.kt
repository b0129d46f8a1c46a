/*
 * Gson reads the JSON array under the returnTypes key into a list.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class MSpotReturnTypesDTO(
    @SerializedName("returnTypes") val returnTypes: List<ReturnTypeDTO>
)
