package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Address settings of a country: its code and name, the identity documents accepted, its tax
 * codes and its tax regimes.
 */
data class AddressConfigDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("documentTypes")
    var documentTypes: List<DocumentTypeDTO>? = null,
    @SerializedName("taxCode")
    var taxCode: TaxCodeDTO? = null,
    @SerializedName("taxRegimes")
    var taxRegimes: List<TaxRegimeDTO>? = null
)
