package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Mexican tax data of an invoice: the CFDI use code.
 */
data class InvoiceCustomerDataLocationMexicoDTO(
    @SerializedName("cfdi")
    var cfdi: String?
)
