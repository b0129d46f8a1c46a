package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A tax code with, possibly, the codes under it.
 */
data class TaxCodeValueDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("values")
    var values: List<TaxCodeValueDTO>? = null
)
