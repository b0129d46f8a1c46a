package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * One ticker message: HTML title and description, and a background colour ("#RRGGBB") or "".
 */
data class MSpotHomeFooterPopUpDTO(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("backgroundColor")
    var backgroundColor: String = ""
)
