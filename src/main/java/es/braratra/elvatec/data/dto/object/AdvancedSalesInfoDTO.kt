package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Advance sales setting (an xconf value): the categories on advance sale and the dates
 * ("yyyy-MM-dd HH:mm:ss") from which VIP and non-VIP users may buy them.
 */
data class AdvancedSalesInfoDTO(
    @SerializedName("categoriesIds")
    var categoriesIds: List<Long>? = null,
    @SerializedName("fromVip")
    var fromVip: String? = null,
    @SerializedName("fromNoVip")
    var fromNoVip: String? = null
)
