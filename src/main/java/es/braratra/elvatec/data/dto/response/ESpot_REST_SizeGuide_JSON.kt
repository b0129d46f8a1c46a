package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Size guides spot: groups of guides, each guide with a title naming its section and the blocks
 * (tables) it shows.
 */
data class ESpot_REST_SizeGuide_JSON(
    @SerializedName("guides")
    var guides: List<List<SizeGuide>>? = null
) {
    data class SizeGuide(
        @SerializedName("title")
        val title: String = "",
        @SerializedName("blocks")
        val blocks: List<SizeGuideBlockDTO> = emptyList()
    )
}
