package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Home footer ticker spot: its messages and how many seconds each one shows.
 */
data class MSpotHomeFooterPopUpContainerDTO(
    @SerializedName("messages")
    var messages: List<MSpotHomeFooterPopUpDTO>? = null,
    @SerializedName("autoPagingInSeconds")
    var autoPagingInSeconds: Int = 0
)
