/*
 * One drop-off point as Gson reads it: a Long id, a description and a URL.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class DropOffPointDTO(
    @SerializedName("id")
    val id: Long,
    @SerializedName("description")
    val description: String,
    @SerializedName("url")
    val url: String
)
