package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The products a look is made of, for the look-book relations.
 */
data class RelatedFlorenDTO(
    @SerializedName("relatedList")
    var relatedList: List<FlorenDTO>? = null
)
