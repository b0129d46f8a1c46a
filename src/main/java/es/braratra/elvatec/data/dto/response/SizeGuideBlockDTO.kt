package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A size table of a guide: the families it applies to (comma-separated family numbers), its
 * title, its column headers and its rows.
 */
data class SizeGuideBlockDTO(
    @SerializedName("families")
    var families: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("headers")
    var headers: List<String>? = null,
    @SerializedName("rows")
    var rows: List<List<String>>? = null
)
