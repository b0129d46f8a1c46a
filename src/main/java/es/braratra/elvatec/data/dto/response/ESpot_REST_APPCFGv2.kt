package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * App settings spot; its size guide part lists the size guide image of each section and
 * families (a comma-separated list of family numbers).
 */
data class ESpot_REST_APPCFGv2(
    @SerializedName("appcfg")
    var appcfg: AppCfg? = null
) {
    data class AppCfg(
        @SerializedName("sizeguide")
        var sizeguide: List<SizeGuideImage>? = null
    )

    data class SizeGuideImage(
        @SerializedName("section")
        var section: Int? = null,
        @SerializedName("family")
        var family: String? = null,
        @SerializedName("img")
        var img: String? = null
    )
}
