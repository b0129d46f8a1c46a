/*
 * Request body that only names the gift card by its guid.
 */
package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

data class GiftCardMovementsListRequestDTO(
    @SerializedName("cardGuid")
    val cardGuid: String
)
