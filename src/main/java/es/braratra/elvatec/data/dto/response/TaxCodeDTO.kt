package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Tax codes a company and a private customer can choose.
 */
data class TaxCodeDTO(
    @SerializedName("company")
    var company: List<TaxCodeValueDTO>? = null,
    @SerializedName("particular")
    var particular: List<TaxCodeValueDTO>? = null
)
