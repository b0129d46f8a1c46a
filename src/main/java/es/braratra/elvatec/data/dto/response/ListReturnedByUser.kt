/*
 * Gson maps the JSON keys User, ReceiptUID, Quantity and Date onto nullable properties of one
 * record.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class ListReturnedByUser(
    @SerializedName("User") val user: Int?,
    @SerializedName("ReceiptUID") val receiptUID: String?,
    @SerializedName("Quantity") val quantity: Int?,
    @SerializedName("Date") val date: String?,
)
