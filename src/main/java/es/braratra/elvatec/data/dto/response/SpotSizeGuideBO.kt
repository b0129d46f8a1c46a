package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Size guide spot: a table (title, column headers, rows) and, for products whose primary guide
 * does not apply, an alternative table.
 */
data class SpotSizeGuideBO(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("headers")
    var headers: List<String>? = null,
    @SerializedName("rows")
    var rows: List<List<String>>? = null,
    @SerializedName("alternative")
    var alternative: SpotSizeGuideBO? = null
) {
    companion object {
        /**
         * The guide itself when the primary guide applies or there is no alternative; otherwise
         * its alternative.
         */
        @JvmStatic
        fun getPrimarySpotSizeGuide(sizeGuide: SpotSizeGuideBO?, isPrimary: Boolean): SpotSizeGuideBO? =
            if (isPrimary || sizeGuide?.alternative == null) sizeGuide else sizeGuide.alternative
    }
}
