package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Tracking urls the search engine gives for a query and for its results: the query itself, a
 * click on a result and an add to cart of a result.
 */
data class EbTaggingDTO(
    @SerializedName("query")
    var query: String? = null,
    @SerializedName("click")
    var click: String? = null,
    @SerializedName("add2cart")
    var add2cart: String? = null
) : Serializable
