/*
 * Holds the JSON array under the bestSellers key, exposed as the topMocacos strings.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class MSpotTopMocacoDTO(
    @SerializedName("bestSellers") val topMocacos: List<String>
)
