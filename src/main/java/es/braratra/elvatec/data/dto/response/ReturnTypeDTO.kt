/*
 * Gson model for a return option: its type, description and price as strings, and an optional
 * title.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class ReturnTypeDTO(
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String,
    @SerializedName("price")
    val price: String
)
